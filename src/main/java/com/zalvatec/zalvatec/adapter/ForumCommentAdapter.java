/*
 * Feeds a RecyclerView with the comments of one forum article. Position 0 is a header row showing
 * the article's reply count, and each later position shows comments[position - 1] as a comment
 * row. onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder hands the
 * shifted comment and its position to ItemViewHolder.bind. Taps on a row's avatar or name open a
 * profile screen. The reply button opens login or calls the listener given to
 * setOnCommentClickListener. The article is shared by both holder types, for the header count and
 * for marking comments written by the article's author.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.component.ForumCommentTextView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.ForumComment;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

/**
 * 论坛评论适配器
 */
public class ForumCommentAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports only the header row.
     */
    private List<ForumComment> comments;
    /**
     * May be null; the header then keeps its layout text and no comment is marked as the author's.
     */
    private ForumArticle article;
    /**
     * Set to the header view each time a type-0 holder is created.
     */
    private TextView countView;
    /**
     * Null until setOnCommentClickListener is called; reply taps by a logged-in user are then
     * ignored.
     */
    private ForumCommentAdapter.OnCommentClickListener commentClickListener;

    public ForumCommentAdapter(List<ForumComment> comments, ForumArticle article) {
        this.comments = comments;
        this.article = article;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 is the header row; any other type inflates a comment row.
        if (viewType == 0) {
            countView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_comment_count, parent, false);
            holder = new CommentCountViewHolder(countView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_comment, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's text is set once in its constructor, so nothing is bound at position 0.
        // Comment rows are shifted by one, e.g. position 3 shows comments.get(2).
        if (position != 0) {
            ForumComment comment = comments.get(position - 1);
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(comment, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header: 5 comments give 6 items, and a null list still gives 1.
        return comments != null ? comments.size() + 1 : 1;
    }

    /**
     * 这个方法用来设置item的类型，不同的item有不同的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only the first row gets type 0, matching the header check in onBindViewHolder.
        if (position == 0) return 0;
        else return 1;
    }

    public class CommentCountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_count)
        TextView commentCount;

        public CommentCountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // reply_num is formatted only when the header holder is created, so a later count
            // change shows only in a newly created header.
            if (article != null) {
                commentCount.setText(String.format("评论(%d)", article.reply_num));
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.user_name)
        TextView userName;

        @BindView(R.id.img_owner)
        View imgOwner;

        @BindView(R.id.doctor_flag)
        View doctorFlag;

        @BindView(R.id.img_doctor_vip)
        View imgDoctorVip;

        @BindView(R.id.floor)
        TextView floorView;

        @BindView(R.id.content)
        ForumCommentTextView content;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.btn_comment)
        View btnComment;

        @BindView(R.id.gl_imgs)
        GridLayout glImgs;

        /**
         * Comment last passed to bind; the click handlers read it, so they act on whatever comment
         * the row currently shows.
         */
        private ForumComment comment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Avatar, name and reply button share this holder's onClick, which dispatches on view
            // id.
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
        }


        /**
         * position is the adapter position, which equals the floor number because the header takes
         * slot 0. A null comment leaves the views as the previous bind left them.
         */
        public void bind(ForumComment comment, int position) {
            this.comment = comment;
            if (comment != null) {
                String name;
                String avatarUrl;
                // Registered users supply nickname, avatar and the doctor flag. Otherwise the dz_
                // name and avatar fields are used and the doctor flag is hidden.
                if (comment.user != null) {
                    name = comment.user.nickname;
                    avatarUrl = comment.user.avatar;
                    if (comment.user.doctor != null) {
                        doctorFlag.setVisibility(View.VISIBLE);
                    } else {
                        doctorFlag.setVisibility(View.GONE);
                    }
                } else {
                    name = comment.dz_user_name;
                    avatarUrl = comment.dz_user_avatar;
                    doctorFlag.setVisibility(View.GONE);
                }
                userName.setText(name);
                // Loads the avatar with a circle crop, showing the default circle avatar until the
                // image arrives.
                Glide.with(itemView.getContext()).load(avatarUrl).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(itemView.getContext())).into(avatar);

                // Marks the comment as the article author's when its dz_user_id matches the
                // article's.
                if (article != null && comment.dz_user_id == article.dz_user_id) {
                    imgOwner.setVisibility(View.VISIBLE);
                } else {
                    imgOwner.setVisibility(View.GONE);
                }

                // Floor label from the position, e.g. the first comment at position 1 reads "1 楼".
                floorView.setText(String.format("%d 楼", position));
                content.setComment(comment);
                time.setText(comment.dateline);

                int imgCount = (comment.image_list != null) ? comment.image_list.size() : 0;
                // The grid is cleared first because a recycled holder may still hold another
                // comment's thumbnail. At most one thumbnail view is added, whatever the image
                // count.
                glImgs.removeAllViews();
                if (imgCount > 0) {
                    View view = createImageView();
                    glImgs.addView(view);
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    openProfile();
                    break;
                case R.id.user_name:
                    openProfile();
                    break;
                case R.id.btn_comment:
                    // Replying requires a logged-in user; without one, the login screen opens and
                    // the listener is not called.
                    if (AppPrefs.getLoginUser() == null) {
                        Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                    } else if (commentClickListener != null) {
                        commentClickListener.onCommentClick(comment);
                    }
                    break;
            }
        }

        /**
         * Doctors open the doctor screen by doctor id, and other registered users open the user
         * detail screen; comments without a user object do nothing.
         */
        private void openProfile() {
            if (comment.user != null && comment.user.doctor != null) {
                openDoctorDetail();
            } else if (comment.user != null) {
                openUserDetail();
            }
        }

        private void openUserDetail() {
            Intent userDetail = new Intent(itemView.getContext(), UserDetailActivity.class);
            // Passes the whole user object as the "user" extra, so its type must be one an Intent
            // can carry.
            userDetail.putExtra("user", comment.user);
            itemView.getContext().startActivity(userDetail);
        }

        private void openDoctorDetail() {
            Intent doctorDetail = new Intent(itemView.getContext(), DoctorActivityModify.class);
            doctorDetail.putExtra("doctor_id", comment.user.doctor.id);
            itemView.getContext().startActivity(doctorDetail);
        }

        /**
         * Builds one thumbnail view showing the first image. Tapping it opens the image browser at
         * index 0 with the full list. Callers must ensure image_list is non-empty, as bind does.
         */
        private View createImageView() {
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            TextView imgCountView = (TextView) view.findViewById(R.id.img_count);
            Glide.with(itemView.getContext()).load(comment.image_list.get(0)).placeholder(R.drawable.default_img).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comment.image_list != null) {
                        Intent intent = new Intent(itemView.getContext(), ImageBrowseActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imagePath", comment.image_list);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
            // The count label appears only for two or more images, e.g. 3 images read "3图"; with
            // one image it keeps its layout visibility.
            if (comment.image_list.size() > 1) {
                imgCountView.setVisibility(View.VISIBLE);
                imgCountView.setText(comment.image_list.size() + "图");
            }
            return view;
        }
    }


    /**
     * Callback for a comment row's reply button, receiving that row's comment.
     */
    public interface OnCommentClickListener {
        void onCommentClick(ForumComment comment);
    }


    public void setOnCommentClickListener(ForumCommentAdapter.OnCommentClickListener onCommentClickListener) {
        this.commentClickListener = onCommentClickListener;
    }
}
