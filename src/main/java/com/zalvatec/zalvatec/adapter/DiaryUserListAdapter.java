/*
 * Lists diary books in a RecyclerView, one row per book with no header, so positions map straight
 * to indexes in books. The doctorMode flag from the constructor picks one layout and holder for
 * every row: a card with the owner's avatar and name, or a card with the clinic and doctor.
 * onCreateViewHolder inflates that layout and onBindViewHolder passes the book to the holder's
 * bindData.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class DiaryUserListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; a null list gives an empty list view.
     */
    private List<DiaryBook> books;
    private Context context;
    /**
     * Fixed at construction, so every row uses the same holder class.
     */
    private boolean doctorMode = false;

    public DiaryUserListAdapter(List<DiaryBook> books, boolean doctorMode) {
        this.books = books;
        this.doctorMode = doctorMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // The layout depends only on doctorMode, not on viewType or position.
        if (doctorMode) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_diary, parent, false);
            holder = new ItemDoctorViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_diary2, parent, false);
            holder = new ItemViewHolder(itemView);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position equals the book index here, since this list has no header.
        DiaryBook book = books.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindData(book);
        } else if (holder instanceof ItemDoctorViewHolder) {
            ((ItemDoctorViewHolder) holder).bindData(book);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when books is null, so onBindViewHolder is never reached with a null list.
        return books != null ? books.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coverIg)
        ImageView coverIg;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.beginTime)
        TextView beginTime;
        @BindView(R.id.hospital)
        TextView hospital;
        @BindView(R.id.doctor)
        TextView doctor;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * A null book leaves the row's views as they were.
         */
        public void bindData(DiaryBook book) {
            if (book != null) {
                Glide.with(itemView.getContext()).load(book.cover).placeholder(R.drawable.default_img).into(coverIg);
                title.setText(book.title);
                beginTime.setText("开始时间：" + book.begin_date);
                hospital.setText("牙科：" + book.hospital_name);
                // Uses a different label before the doctor's name than the book card in
                // DiaryMineListAdapter.
                doctor.setText("牙医：" + book.doctor_name);
            }
        }
    }

    public class ItemDoctorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.coverIg)
        ImageView coverIg;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.date)
        TextView date;

        public ItemDoctorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * Shows the owner's avatar and name, the book cover, its title as content and the start
         * date; a null book leaves the row unchanged.
         */
        public void bindData(DiaryBook book) {
            if (book != null) {

                // With no user the avatar shows the placeholder and the name is left empty.
                if (book.user != null) {
                    Glide.with(itemView.getContext()).load(book.user.avatar).placeholder(R.drawable.bg_3).
                            transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(avatar);
                    name.setText(book.user.nickname);
                } else {
                    // Cancels any avatar load still pending for this recycled holder, so an
                    // earlier book's image cannot land after the placeholder is set.
                    Glide.clear(avatar);
                    avatar.setImageResource(R.drawable.bg_3);
                    name.setText("");
                }

                // The cover loads whether or not the book has a user.
                Glide.with(itemView.getContext()).load(book.cover).placeholder(R.drawable.default_img).into(coverIg);
                content.setText(book.title);
                date.setText("开始时间：" + book.begin_date);

            }
        }
    }
}
