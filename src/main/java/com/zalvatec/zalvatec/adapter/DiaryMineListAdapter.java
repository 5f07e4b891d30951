/*
 * Feeds a RecyclerView with one header row followed by one row per diary, so adapter positions are
 * the diary indexes shifted up by one. The constructor's customerHeader flag chooses the header: a
 * book card with its owner and a follow button, or an add-diary row. getItemViewType maps position
 * to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the
 * diary or book to the holder's bindData. The inner holders read the adapter's diaries, book,
 * customerHeader and listener fields directly, and clicks go out through the three listener
 * interfaces, which must be set before the rows are tapped.
 */
package com.zalvatec.zalvatec.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

/**
 * Raw RecyclerView.Adapter, so holders come back as the base type and onBindViewHolder checks
 * their class before binding.
 */
public class DiaryMineListAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so changes made to the caller's list show up here once the RecyclerView
     * is notified.
     */
    private List<Diary> diaries;
    /**
     * Only read by the customer header; may be set after construction through setBook.
     */
    private DiaryBook book;

    /**
     * View type ids; only their being distinct matters to getItemViewType and onCreateViewHolder.
     */
    public final int TYPE_ITEM = 1;
    public final int TYPE_NO_DATA = 2;
    public final int TYPE_CUSTOMER = 3;

    /**
     * When true, position 0 shows the book card; when false it shows the add-diary row.
     */
    private boolean customerHeader = false;

    private AddDiaryListener addDiaryListener;
    private ItemClickListener itemClickListener;
    private FocusClickListener focusClickListener;

    public DiaryMineListAdapter(List<Diary> diaries, boolean customerHeader, DiaryBook book) {
        this.diaries = diaries;
        this.customerHeader = customerHeader;
        this.book = book;
    }

    /**
     * Each view type gets its own layout and holder class, matching what getItemViewType returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_data, parent, false);
                holder = new DiaryMineListAdapter.ItemViewHolder(view);
                break;
            case TYPE_NO_DATA:
                View noDataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_diary, parent, false);
                holder = new DiaryMineListAdapter.NoDataViewHolder(noDataView);
                break;
            case TYPE_CUSTOMER:
                View customerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail, parent, false);
                holder = new DiaryMineListAdapter.CustomerViewHolder(customerView);
                break;
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_diary, parent, false);
                holder = new DiaryMineListAdapter.ItemViewHolder(defaultView);
                break;
        }

        return holder;
    }

    /**
     * Position 0 binds the header chosen by customerHeader; any other position p binds
     * diaries.get(p - 1), e.g. position 3 shows the diary at index 2.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Position 0 is the header; diary items start at position 1.
        if (position == 0) {
            if (customerHeader) {
                // The class check keeps a header holder from receiving item data and the other way
                // round.
                if (holder instanceof CustomerViewHolder) {
                    ((CustomerViewHolder) holder).bindData();
                }
            } else {
                if (holder instanceof NoDataViewHolder) {
                    ((NoDataViewHolder) holder).bindData();
                }
            }
        } else {
            Diary diary = diaries.get(position - 1);
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bindData(diary, position - 1);
            }
        }


    }

    /**
     * One extra row for the header: three diaries give four rows, an empty list gives one, and a
     * null list gives none, so no header either.
     */
    @Override
    public int getItemCount() {
        return diaries != null ? diaries.size() + 1 : 0;
    }

    /**
     * Only position 0 is a header; every later position is a diary row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? (customerHeader ? TYPE_CUSTOMER : TYPE_NO_DATA) : TYPE_ITEM;
    }

    /**
     * Only stores the book; the header shows it the next time it is bound.
     */
    public void setBook(DiaryBook book) {
        this.book = book;
    }

    public void setAddDiaryListener(AddDiaryListener addDiaryListener) {
        this.addDiaryListener = addDiaryListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFocusClickListener(FocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    public interface AddDiaryListener {
        void onAddDiaryClick();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface FocusClickListener {
        void onFocusClick();
    }

    /**
     * One diary in a vertical timeline, with a line above and below its dot, a date, an optional
     * cover and the text.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_line_top)
        View leftLineTop;
        @BindView(R.id.left_line_bottom)
        View leftLineBottom;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.diaryRl)
        RelativeLayout diaryRl;
        @BindView(R.id.onlyWorde)
        View onlyWorde;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is the index into diaries, not the adapter position, and it is what the item
         * click listener receives.
         */
        public void bindData(final Diary diary, final int position) {
            if (diary != null) {

                // The last diary has no line below it; with three diaries only index 2 hides
                // leftLineBottom.
                if (diaries.size() - 1 == position) {
                    leftLineBottom.setVisibility(View.GONE);
                } else {
                    leftLineBottom.setVisibility(View.VISIBLE);
                }

                // Under the book card the first diary starts the timeline, so its top line is
                // hidden but keeps its space; under the add-diary row the top line stays visible
                // to join it.
                if ((position == 0 && customerHeader)) {
                    leftLineTop.setVisibility(View.INVISIBLE);
                } else {
                    leftLineTop.setVisibility(View.VISIBLE);
                }

                // Without a cover the text-only view takes its place; both branches set both views
                // because recycled holders keep the previous row's visibility.
                if (TextUtils.isEmpty(diary.cover)) {
                    cover.setVisibility(View.GONE);
                    onlyWorde.setVisibility(View.VISIBLE);
                } else {
                    cover.setVisibility(View.VISIBLE);
                    onlyWorde.setVisibility(View.GONE);
                    // Loads the cover with rounded corners and shows default_img1 until it
                    // arrives.
                    Glide.with(itemView.getContext()).load(diary.cover).placeholder(R.drawable.default_img1).
                            bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 2)}).into(cover);
                }

                content.setText(diary.content);
                timeTv.setText(diary.note_date);

                // The listener is set on every bind so a recycled holder reports its current
                // index.
                diaryRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Header row that offers adding a diary when customerHeader is false.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.left_line)
        View leftLine;
        @BindView(R.id.add_diary)
        LinearLayout addDiary;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The connecting line is hidden when there are no diaries below it to join.
         */
        public void bindData() {
            if (diaries.size() == 0) {
                leftLine.setVisibility(View.GONE);
            } else {
                leftLine.setVisibility(View.VISIBLE);
            }

            // Clicks are passed to addDiaryListener, read at click time, so it may be set after
            // binding.
            addDiary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDiaryListener.onAddDiaryClick();
                }
            });
        }
    }

    /**
     * Header card for another user's diary book: the owner's avatar, name and follow button, then
     * the book's cover, title, start date, clinic and doctor.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.focusLin)
        LinearLayout focusLin;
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
        @BindView(R.id.focusAddIg)
        ImageView focusAddIg;
        @BindView(R.id.focusTv)
        TextView focusTv;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Does nothing while book is null; the owner section is skipped when book.user is null
         * while the book fields are still shown.
         */
        public void bindData() {
            if (book != null) {
                if (book.user != null) {
                    Glide.with(itemView.getContext()).load(book.user.avatar).placeholder(R.drawable.default_avatar_circle).
                            transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(avatar);
                    name.setText(book.user.nickname);

                    // is_follow equal to "1" shows the unfollow style without the plus icon; any
                    // other value shows the follow style with the icon.
                    if (book.user.is_follow.equals("1")) {
                        focusAddIg.setVisibility(View.GONE);
                        focusTv.setText("取消关注");
                        focusTv.setTextColor(Color.parseColor("#dddddd"));
                        focusLin.setBackgroundResource(R.drawable.bg_stroke_ddd_100);
                    } else {
                        focusAddIg.setVisibility(View.VISIBLE);
                        focusTv.setText("关注");
                        focusTv.setTextColor(Color.parseColor("#36d5b5"));
                        focusLin.setBackgroundResource(R.drawable.bg_stroke_main_100);
                    }

                    // Only the follow toggle is reported; the caller decides what to do and must
                    // rebind to show the new state.
                    focusLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            focusClickListener.onFocusClick();
                        }
                    });
                }

                // Book cover uses default_img as placeholder; the owner avatar above is cropped to
                // a circle.
                Glide.with(itemView.getContext()).load(book.cover).placeholder(R.drawable.default_img).into(coverIg);
                title.setText(book.title);
                beginTime.setText("开始时间：" + book.begin_date);
                hospital.setText("牙科：" + book.hospital_name);
                doctor.setText("医生：" + book.doctor_name);
            }
        }
    }
}
