/*
 * Shows the user's diary books, or a single placeholder row when the list is empty. For an empty
 * list getItemCount reports one row, and getItemViewType returns TYPE_EMPTY for it.
 * onCreateViewHolder then inflates no_data_diary_book, and onBindViewHolder skips the list lookup.
 * With entries, every row is TYPE_ITEM, and bind fills the cover, the public/private badge and the
 * texts, and sets the modify and delete handlers. Both listener interfaces report the tapped view
 * and row position back to the owner.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

/**
 * 日记本
 */

public class DiaryBookMineListAdapter extends RecyclerView.Adapter {
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder, where any
     * other code also falls to the item layout.
     */
    public final int TYPE_ITEM = 1;//常规Item的type
    public final int TYPE_EMPTY =2;//空白页面的Item

    /**
     * Both listeners are read inside the click handlers at tap time, not during bind, so a
     * listener set after binding still reaches existing rows.
     */
    private OnModifyClickListener modifyListener;
    private OnDeleteClickListener deleteListener;

    public void setModifyListener(OnModifyClickListener modifyListener) {
        this.modifyListener = modifyListener;
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Set by the first ItemViewHolder created, from its item view.
     */
    private Context context;
    private List<DiaryBook> books;

    public DiaryBookMineListAdapter(List<DiaryBook> books) {
        this.books = books;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // default shares the TYPE_ITEM branch, so only TYPE_EMPTY gets the placeholder layout.
        switch (viewType) {
            case TYPE_ITEM:
            default:
                // 常规Item的ViewHolder
                View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_diary_book, parent, false);
                return  new ItemViewHolder(itemview);
            case TYPE_EMPTY:
                // 空白行的ViewHolder
                View empty = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_diary_book, parent, false);
                return new EmptyViewHolder(empty);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An empty list has one row, position 0, which is the placeholder, so books.get must not
        // be called for it.
        if (books.size() == 0){
            if (holder instanceof EmptyViewHolder){

                ((EmptyViewHolder) holder).bind();

            }
        }else {
            final DiaryBook h = books.get(position);
            if (holder instanceof  ItemViewHolder) {
                ((ItemViewHolder) holder).bind(h,position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, an empty list 1 (the placeholder), and otherwise there is one
        // row per book. For example, 3 books give 3 rows and 0 books give 1 row.
        return books != null ? books.size() == 0 ? 1 :books.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on position: every row of a non-empty list is
        // TYPE_ITEM.
        if (books.size() == 0){
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coverIg)
        ImageView coverIg;
        @BindView(R.id.isPublic)
        ImageView isPublic;
        @BindView(R.id.bookName)
        TextView bookName;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.hospital)
        TextView hospital;
        @BindView(R.id.doctor)
        TextView doctor;
        @BindView(R.id.modifyLin)
        LinearLayout modifyLin;
        @BindView(R.id.delLin)
        LinearLayout delLin;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * The cover is drawn through RoundedCornersTransformation built with 4, with default_img
         * while it loads. is_public equal to 1 picks the open triangle drawable, and any other
         * value picks the private one.
         */
        public void bind(final DiaryBook h, final int position) {
            if (h != null) {
                Glide.with(itemView.getContext()).load(h.cover).bitmapTransform(new Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)}).placeholder(R.drawable.default_img).into(coverIg);
                //是否公开
                if (h.is_public == 1){
                    //open
                    Glide.with(itemView.getContext()).load(R.drawable.diary_triangle_open).placeholder(R.drawable.default_img1).into(isPublic);
                }else {
                    //private
                    Glide.with(itemView.getContext()).load(R.drawable.diary_triangle_private).placeholder(R.drawable.default_img1).into(isPublic);
                }
                // Each value is concatenated after a fixed caption, so a doctor_name of A shows as
                // 牙医：A.
                time.setText("开始时间："+h.begin_date);
                hospital.setText("牙科："+h.hospital_name);
                doctor.setText("牙医："+h.doctor_name);
                bookName.setText(h.title);
                // The position captured at bind time is reported together with the tapped view,
                // which is modifyLin here and delLin below.
                modifyLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modifyListener.onModifyClick(v,position);
                    }
                });
                delLin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteListener.onDeleteClick(v,position);
                    }
                });
            }
        }
    }

    // 空白行的ViewHolder
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        /**
         * No views are declared here, and bind() does nothing, so the placeholder shows
         * no_data_diary_book as inflated.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
        public void bind(){

        }
    }
    /**
     * Called with the tapped view and the row's bound position; the owner supplies the
     * implementations through the setters above.
     */
    public interface OnModifyClickListener {
        void onModifyClick(View v, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View v, int position);
    }

}
