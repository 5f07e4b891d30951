/*
 * Feeds a RecyclerView with a diary's comments behind a single header row that shows the diary's
 * comment count. Position 0 is always the header, so item position n shows comments.get(n - 1) and
 * labels it as floor n. Each comment row binds the author, the content, a one-image preview, up to
 * five inline replies and the like and delete controls, and it routes all of its clicks through
 * one onClick. Likes and deletes go through YataoApiClient, and a successful delete is only
 * announced on EventBus. Comment and reply clicks are handed to listeners the host registers with
 * the two setters.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.diary.DiaryCommentDetail;
import com.zalvatec.zalvatec.component.DiaryCommentView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.DiaryComment;
import com.zalvatec.zalvatec.entity.DiaryReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DiaryThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DiaryCommentAdapter extends RecyclerView.Adapter {
    /**
     * View id given to every inline reply view, so the shared onClick can tell reply clicks apart
     * from the row's own buttons.
     */
    final int replyViewId = 111111;
    /**
     * Taken from the first ItemViewHolder's view and reused by every row for dialogs, toasts,
     * Glide loads and activity starts; it stays null until a comment row has been created.
     */
    private Context context;
    private List<DiaryComment> comments;
    private Diary diary;
    private CommentClickListener commentClickListener;
    private ReplyClickListener replyClickListener;
    private TextView countText;
    /**
     * Header view kept from onCreateViewHolder so updateCommentCount can rewrite its text; it is
     * set only after a header holder exists, so updateCommentCount must not be called before that.
     */
    private View countView;

    public DiaryCommentAdapter(List<DiaryComment> comments, Diary diary) {
        this.comments = comments;
        this.diary = diary;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int posion) {
        RecyclerView.ViewHolder viewHolder = null;
        // posion here is the view type from getItemViewType, not a position: 0 builds the header
        // and any other value builds a comment row.
        if (posion == 0) {
            countView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment_count, parent, false);
            viewHolder = new CommentCountViewHolder(countView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int posion) {
        // position 0 is the comment count header
        if (posion != 0) {
            DiaryComment comment = null;
            // Shift by one for the header row: position 1 reads comments.get(0).
            comment = comments.get(posion - 1);
            if (viewHolder instanceof ItemViewHolder) {
                ((ItemViewHolder) viewHolder).bind(comment, posion);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 3 comments give 4 items, and a null list still yields the
        // header alone.
        return comments != null ? comments.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public void updateCommentCount(Diary diary) {
        // Replacing the stored diary also changes which commenter later binds mark as the author.
        this.diary = diary;
        ((TextView) countView.findViewById(R.id.comment_count)).setText(String.format("共%d条评论", diary.comment_count));
    }

    public class CommentCountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_count)
        TextView commentCount;

        public CommentCountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // With a null diary the header keeps the text from its layout.
            if (diary != null) {
                commentCount.setText(String.format("共%d条评论", diary.comment_count));
            }
        }
    }

    /**
     * Holds one comment row; bind fills it for a position, and the click handlers act on the
     * comment stored by the latest bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.img_owner)
        TextView imgOwner;
        @BindView(R.id.doctor_flag)
        View doctorFlag;
        @BindView(R.id.img_doctor_vip)
        View imgDoctorVip;
        @BindView(R.id.floor)
        TextView floorView;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gl_imgs)
        GridLayout glImgs;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.ll_comments)
        LinearLayout llComments;
        @BindView(R.id.btn_comment)
        View btnComment;
        @BindView(R.id.like_count)
        TextView likeCount;
        @BindView(R.id.btn_like)
        LinearLayout btnLike;
        @BindView(R.id.ic_comment_count)
        ImageView icCommentCount;
        private DiaryComment comment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Only the first holder sets the adapter-wide context, and later holders reuse it.
            if (context == null) {
                context = itemView.getContext();
            }
            ButterKnife.bind(this, itemView);
            // Only these four views get the listener here; del gets it in bind, and only when
            // deletion is allowed.
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
        }

        public void bind(DiaryComment comment, int posion) {
            this.comment = comment;
            if (comment != null) {
                if (comment.user != null) {
                    String userNameStr = comment.user.nickname;
                    String avatarUrl = comment.user.avatar;
                    // A non-null doctor on the user marks a doctor account and shows the flag.
                    if (comment.user.doctor != null) {
                        doctorFlag.setVisibility(View.VISIBLE);
                    } else {
                        doctorFlag.setVisibility(View.GONE);
                    }
                    userName.setText(userNameStr);
                    Glide.with(itemView.getContext()).load(avatarUrl).placeholder(R.drawable.default_avatar_circle).transform(new BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(avatar);
                } else {
                    doctorFlag.setVisibility(View.GONE);
                    userName.setText("");
                    // Without a user, any pending Glide load is cleared so that a recycled row's
                    // earlier avatar request cannot replace the default image.
                    Glide.clear(avatar);
                    avatar.setImageResource(R.drawable.default_avatar_circle);
                }
                // Author badge: shown when the commenter's user_id equals the diary's user_id.
                if (diary != null && comment.user_id == diary.user_id) {
                    imgOwner.setVisibility(View.VISIBLE);
                    imgOwner.setText("作者");
                } else {
                    imgOwner.setVisibility(View.GONE);
                }
                // The adapter position doubles as the floor number, so position 2 is labelled as
                // floor 2.
                floorView.setText(String.format("%d 楼", posion));
                content.setText(comment.content);
                time.setText(comment.created_since);
                int imageCount = comment.image_urls != null ? comment.image_urls.size() : 0;
                // Rows are recycled, so the previous preview is removed before a new one is added;
                // the reply container is cleared the same way below.
                glImgs.removeAllViews();
                // One preview is added however many images there are; createImagePreview shows the
                // first thumbnail plus a count when there is more than one.
                if (imageCount > 0) {
                    glImgs.addView(createImagePreview());
                }

                llComments.removeAllViews();
                // reply_num is the total, while reply_list holds the replies to show inline; for
                // example, reply_num 8 with 8 listed shows 5 reply views and then a total-replies
                // link.
                int replyCount = comment.reply_num;
                if (replyCount > 0) {
                    llComments.setVisibility(View.VISIBLE);
                    int cnt = comment.reply_list != null ? comment.reply_list.size() : 0;
                    if (cnt > 0) {
                        // show at most 5 replies inline, then a link to the full list
                        for (int i = 0; i < cnt; i++) {
                            if (i == 5) {
                                break;
                            }
                            addReplyView(llComments, comment.reply_list.get(i), comment);
                        }
                        // The link to the full thread appears only when the total exceeds five and
                        // at least one reply was listed.
                        if (replyCount > 5) {
                            addReplyCountView(replyCount, comment, posion);
                        }
                    }
                } else {
                    // INVISIBLE, unlike GONE, still reserves the container's space in the row.
                    llComments.setVisibility(View.INVISIBLE);
                }

                // The icon's selected state mirrors whether the current user liked this comment.
                icCommentCount.setSelected(comment.is_like == 1);
                if (comment.like_num != 0) {
                    likeCount.setVisibility(View.VISIBLE);
                    likeCount.setText(comment.like_num + "");
                } else {
                    // the like toggle parses this text, so a recycled view must not keep an old count
                    likeCount.setText("0");
                    likeCount.setVisibility(View.GONE);
                }
                // Delete is offered to the comment's own author or to an admin; the comment rides
                // in del's tag so onClick can pass it to confirmDelete.
                User user = AppPrefs.getLoginUser();
                if (user != null && comment.user != null && user.id == comment.user.id) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                } else if (user != null && user.is_admin == 1) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Sends the like toggle for this comment and, on success, updates the icon, the visible
         * count and the comment's like_num and is_like from the is_like value the server returns.
         * A logged-out user is sent to LoginActivity instead. Each response callback re-enables
         * btnLike.
         */
        private void toggleLike() {
            if (AppPrefs.getLoginUser() == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                YataoApiClient.getInstance().reportContent("note.comment", comment.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String msg) {
                        btnLike.setEnabled(true);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object data, String msg) {
                        if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                            // Gson decodes untyped JSON numbers as Double, so is_like is read as a
                            // Double and narrowed to int.
                            int is_like = ((Double) ((com.google.gson.internal.LinkedTreeMap) data).get("is_like")).intValue();
                            if (is_like == 1) {
                                icCommentCount.setSelected(true);
                                likeCount.setVisibility(View.VISIBLE);
                                // The new count comes from the displayed text, not from like_num:
                                // the text 3 with is_like 1 becomes 4.
                                int count = Integer.parseInt(likeCount.getText().toString()) + 1;
                                likeCount.setText(count + "");
                                comment.like_num = count;
                                comment.is_like = 1;
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                            } else if (is_like == 0) {
                                icCommentCount.setSelected(false);
                                int count = Integer.parseInt(likeCount.getText().toString()) - 1;
                                likeCount.setText(count + "");
                                // When the count falls to 0 the label hides, matching what bind
                                // shows for like_num 0.
                                if (count == 0) {
                                    likeCount.setVisibility(View.GONE);
                                }
                                comment.like_num = count;
                                comment.is_like = 0;
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reached after either branch and for any other response shape, so the
                        // button ends up enabled in every success case.
                        btnLike.setEnabled(true);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        btnLike.setEnabled(true);
                        Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String msg) {
                        btnLike.setEnabled(true);
                    }
                });
            }
        }

        /**
         * Adds a tappable total-replies label that opens DiaryCommentDetail with the comment, the
         * diary and the floor number; the comment travels in the view's tag.
         */
        private void addReplyCountView(int replyCount, DiaryComment comment, final int floor) {
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
            TextView caseLable = (TextView) view.findViewById(R.id.caseLable);
            caseLable.setText("共" + replyCount + "条回复");
            view.setTag(comment);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiaryComment comment = (DiaryComment) view.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("comment", comment);
                    intent.putExtra("diary", diary);
                    intent.putExtra("floor", floor);
                    intent.setClass(itemView.getContext(), DiaryCommentDetail.class);
                    itemView.getContext().startActivity(intent);
                }
            });
            llComments.addView(view);
        }

        /**
         * Builds one inline reply view tagged with its parent comment and given replyViewId, so
         * its clicks reach onClick's reply branch. It reads the adapter's diary user_id, so the
         * diary must be non-null whenever a comment has replies.
         */
        private void addReplyView(LinearLayout llComments, DiaryReplayComment comment, DiaryComment diaryComment) {
            DiaryCommentView diaryCommentView = new DiaryCommentView(context, diary.user_id);
            diaryCommentView.setId(replyViewId);
            diaryCommentView.setComment(comment);
            diaryCommentView.setTag(diaryComment);
            diaryCommentView.setOnClickListener(this);
            llComments.addView(diaryCommentView);
        }

        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.btn_comment:
                    if (AppPrefs.getLoginUser() == null) {
                        intent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                    } else {
                        if (commentClickListener != null) {
                            commentClickListener.onCommentClick(comment);
                        }
                    }
                    break;
                case R.id.avatar:
                case R.id.user_name:
                    showUser();
                    break;
                case replyViewId:
                    // Only a DiaryCommentView carries the reply to hand to the listener.
                    if (view instanceof DiaryCommentView) {
                        if (AppPrefs.getLoginUser() == null) {
                            intent = new Intent(itemView.getContext(), LoginActivity.class);
                            itemView.getContext().startActivity(intent);
                        } else {
                            if (replyClickListener != null) {
                                DiaryReplayComment comment = ((DiaryCommentView) view).getComment();
                                replyClickListener.onReplyClick(comment);
                            }
                        }
                    }
                    break;
                case R.id.btn_like:
                    toggleLike();
                    break;
                case R.id.del:
                    confirmDelete((DiaryComment) view.getTag());
                    break;
            }
        }

        /**
         * Asks for confirmation, and the negative button only dismisses. On confirm it records an
         * analytics event, sends the request for the comment's id and, on success, posts a
         * DiaryThreadHolder carrying the comment on EventBus. The list itself is not changed here,
         * so an EventBus subscriber has to remove the row.
         */
        private void confirmDelete(final DiaryComment comment) {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle("提示");
            dialog.setMessage("是否确定删除？");
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Context ctx = context;
                    MobclickAgent.onEvent(context, ctx.getResources().getString(R.string.talk_delete_doing));
                    YataoApiClient.getInstance().likeDiary(comment.id, new HttpSubscriber<Object>() {
                        @Override
                        protected void onSuccess(Object data, String msg) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                            DiaryThreadHolder holder = new DiaryThreadHolder();
                            holder.comment = comment;
                            EventBus.getDefault().post(holder);
                        }

                        @Override
                        protected void onUnauthorized(String msg) {

                        }

                        @Override
                        protected void onException(Throwable e) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onFailure(String msg) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
                }
            });
            dialog.show();
        }

        private void showUser() {

            // Doctor accounts open the doctor page by doctor id, other users open the user detail
            // page, and a comment without a user does nothing.
            if (comment.user != null && comment.user.doctor != null) {
                openDoctorDetail();
            } else if (comment.user != null) {
                openUserDetail();
            }
        }

        private void openUserDetail() {
            Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
            intent.putExtra("user", comment.user);
            itemView.getContext().startActivity(intent);
        }

        private void openDoctorDetail() {
            Intent intent = new Intent(itemView.getContext(), DoctorActivityModify.class);
            intent.putExtra("doctor_id", comment.user.doctor.id);
            itemView.getContext().startActivity(intent);
        }

        /**
         * Inflates one preview cell showing the first thumbnail from image_min_urls; tapping it
         * opens ImageBrowseActivity at index 0 over the full-size image_urls. bind calls this only
         * when image_urls is non-empty.
         */
        private View createImagePreview() {
            View caseTips = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
            ImageView image = (ImageView) caseTips.findViewById(R.id.img);
            TextView imgCount = (TextView) caseTips.findViewById(R.id.img_count);
            Glide.with(context).load(comment.image_min_urls.get(0)).placeholder(R.drawable.default_img).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View image) {
                    if (comment.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imagePath", comment.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            // With 3 URLs the count label shows 3 followed by the image suffix; with a single
            // image it keeps the layout's default visibility.
            if (comment.image_urls.size() > 1) {
                imgCount.setVisibility(View.VISIBLE);
                imgCount.setText(comment.image_urls.size() + "图");
            }
            return caseTips;
        }
    }

    /**
     * Host hook for a row's comment button; without it, a logged-in user's comment clicks are
     * ignored.
     */
    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Host hook for taps on inline replies; without it, a logged-in user's reply clicks are
     * ignored.
     */
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public interface CommentClickListener {
        void onCommentClick(DiaryComment commentDto);
    }

    public interface ReplyClickListener {
        void onReplyClick(DiaryReplayComment commentDto);
    }
}
