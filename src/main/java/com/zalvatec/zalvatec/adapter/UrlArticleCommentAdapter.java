/*
 * Feeds a RecyclerView with an article's comments plus one header row at position 0 that shows the
 * article's comment count, so comment i sits at position i+1. Each comment row shows author, floor
 * number, text, time, one image preview, up to five inline replies with a label leading to the
 * full reply list, a like toggle and, for the author or an admin, a delete action. The row
 * holder's onClick routes clicks by view id. Reply and comment-button clicks go to listeners the
 * owner sets. Like and delete call the API client and then update the row or post an event on
 * success. The context field is filled lazily from the first parent or row view and is shared by
 * every holder.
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
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UrlArticleCommentDetail;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.component.UrlArticleReplayCommentTextView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UrlArticalComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.UrlThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class UrlArticleCommentAdapter extends RecyclerView.Adapter {
    private List<UrlArticalComment> comments;
    /**
     * Holds the most recently inflated header row. updateCommentCount writes into it, so it is
     * usable only after onCreateViewHolder has built a header.
     */
    private View commentCountView;
    private TextView commentCountText;
    /**
     * Used for toasts, dialogs, analytics and starting activities from every row. It is set once,
     * from whichever of onCreateViewHolder or a holder constructor runs first.
     */
    private Context context;
    private CommentClickListener commentClickListener;
    private ReplyClickListener replyClickListener;
    private UrlArtical article;
    /**
     * One fixed id shared by every inline reply view. It lets onClick tell reply views apart from
     * the row's own views, which use resource ids.
     */
    final int replyViewId = 111111;

    /**
     * The list is kept by reference, so later changes the caller makes to it appear once the
     * caller notifies the adapter.
     */
    public UrlArticleCommentAdapter(List<UrlArticalComment> comments, UrlArtical article) {
        this.comments = comments;
        this.article = article;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        RecyclerView.ViewHolder viewHolder = null;
        // Type 0 comes only from position 0 in getItemViewType, so this branch builds the header
        // and every other position gets a comment row.
        if (viewType == 0) { // comment count
            commentCountView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment_count, parent, false);
            viewHolder = new CommentCountViewHolder(commentCountView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
            viewHolder = new ItemViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's text is set when its holder is created and by updateCommentCount, so
        // nothing is bound here.
        if (position == 0) { // comment count
            return;
        }

        // Offset by one for the header: position 3 reads comments.get(2), and that row is later
        // labelled floor 3.
        final UrlArticalComment comment = comments.get(position - 1);

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind(comment, position);
        }
    }

    @Override
    public int getItemCount() {
        // The header row is always counted. Four comments give 5 rows, and a null list still gives
        // 1, the header alone.
        return comments != null ? comments.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    // 刷新评论数量
    public void updateCommentCount(UrlArtical article) {
        // The new article is kept so that reply-count labels pass the current one to the detail
        // screen.
        this.article = article;
        // The text is found through commentCountView, which is null until a header row has been
        // created.
        TextView commentCount = (TextView) commentCountView.findViewById(R.id.comment_count);
        commentCount.setText(String.format("共%d条评论", article.comment_num));
    }

    // 评论view
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The comment bound last. Click handlers read it at click time, so they always act on what
         * the row currently shows.
         */
        private UrlArticalComment comment;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.img_owner)
        View imgOwner;  // 楼主标记
        @BindView(R.id.doctor_flag)
        View doctorFlag;
        @BindView(R.id.img_doctor_vip)
        View imgDoctorVip;
        @BindView(R.id.floor)
        TextView floorView;     // 楼层
        @BindView(R.id.del)
        TextView del;   //删除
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


        public ItemViewHolder(View itemView) {
            super(itemView);
            if (context == null) {
                context = itemView.getContext();
            }
            // Must run before the listeners below, because it is what fills the view fields.
            ButterKnife.bind(this, itemView);
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);

        }

        /**
         * Refreshes every part of the recycled row from the comment. position is the adapter
         * position and doubles as the floor number. A null comment leaves the row showing whatever
         * it held before.
         */
        public void bind(UrlArticalComment comment, int position) {
            this.comment = comment;
            if (comment != null) {

                if (comment.user != null) {
                    String nick_name = comment.user.nickname;
                    String avatarUrl = comment.user.avatar;
                    // The doctor badge depends only on whether a doctor object is attached to the
                    // user.
                    if (comment.user.doctor != null) {
                        doctorFlag.setVisibility(View.VISIBLE);
                    } else {
                        doctorFlag.setVisibility(View.GONE);
                    }
                    userName.setText(nick_name);
                    Glide.with(itemView.getContext())
                            .load(avatarUrl)
                            .placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(itemView.getContext()))
                            .into(avatar);
                } else {
                    doctorFlag.setVisibility(View.GONE);
                    userName.setText("");
                    // Cancelling any pending Glide load keeps a recycled row from later receiving
                    // the previous comment's avatar over the default image.
                    Glide.clear(avatar);
                    avatar.setImageResource(R.drawable.default_avatar_circle);
                }
                // Uses the adapter position, which counts the header, so the first comment is
                // floor 1.
                floorView.setText(String.format("%d 楼", position));
                content.setText(comment.content);
                time.setText(comment.created_since);
                int imgCount = comment.image_urls != null ? comment.image_urls.size() : 0;
                // Cleared first because holders are recycled and would otherwise keep the previous
                // comment's preview.
                glImgs.removeAllViews();

                // At most one preview view is added, however many images there are. The preview
                // itself shows the total.
                if (imgCount > 0) {
                    View preview = createImagePreview();
                    glImgs.addView(preview);
                }
                llComments.removeAllViews();
                // reply_num is the server's total and decides visibility. reply_list holds only
                // the replies sent inline, so it can be shorter, or empty while the area is still
                // shown.
                int commentNum = comment.reply_num;

                if (commentNum > 0) {
                    llComments.setVisibility(View.VISIBLE);

                    int showCommentCount = 0;
                    if (comment.reply_list != null) {
                        showCommentCount = comment.reply_list.size();
                    }

                    if (showCommentCount > 0) {
                        for (int i = 0; i < showCommentCount; i++) {
                            // Caps the inline replies at five: a list of 8 shows the first 5.
                            if (i == 5) {
                                break;
                            }
                            UrlArtclaReplayComment reply = comment.reply_list.get(i);
                            addReplyView(llComments, reply, comment);
                        }
                        // The label appears only when the total exceeds five and at least one
                        // reply was listed. For example, reply_num 12 with five listed replies
                        // shows five replies and then the label with 12.
                        if (commentNum > 5) {
                            addReplyCountLabel(commentNum, comment, position);
                        }
                    }

                } else {
                    // INVISIBLE rather than GONE keeps the area's space in the row layout.
                    llComments.setVisibility(View.INVISIBLE);
                }

                // The selected state of this icon stands for whether the current user likes the
                // comment.
                icCommentCount.setSelected(comment.is_like == 1);
                if (comment.like_num != 0) {
                    likeCount.setVisibility(View.VISIBLE);
                    likeCount.setText("" + comment.like_num);
                } else {
                    likeCount.setVisibility(View.GONE);
                }


                // Delete is offered to the comment's author, matched by user id, or to any admin.
                // Its listener and tag are set here because the view stays hidden for everyone
                // else.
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
         * A logged-out user is sent to the login screen. Otherwise the request is keyed by the
         * comment id, and the server's is_like value in the reply decides whether the row switches
         * to liked or unliked.
         */
        private void onLikeClick() {
            User user = AppPrefs.getLoginUser();
            if (user == null) {
                Intent loginIntent = new Intent(context, LoginActivity.class);
                context.startActivity(loginIntent);
            } else {
                YataoApiClient.getInstance()
                        .reportContent("urlArticle.comment", "" + comment.id,
                                new HttpSubscriber<Object>() {
                                    @Override
                                    protected void onFailure(String msg) {
                                        btnLike.setEnabled(true);
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void onSuccess(Object data, String msg) {
                                        // Gson parses untyped JSON objects into LinkedTreeMap and
                                        // JSON numbers into Double, which is why the value is cast
                                        // to Double and then converted with intValue.
                                        if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                                            com.google.gson.internal.LinkedTreeMap map = (com.google.gson.internal.LinkedTreeMap) data;
                                            Object is_like_obj = map.get("is_like");
                                            int is_like = ((Double) is_like_obj).intValue();
                                            if (is_like == 1) {
                                                icCommentCount.setSelected(true);
                                                likeCount.setVisibility(View.VISIBLE);
                                                // The count is derived from the comment's own
                                                // like_num and written back to it, so a later rebind
                                                // shows the same number. For example, 4 becomes 5.
                                                int count = comment.like_num;
                                                count++;
                                                likeCount.setText("" + count);

                                                comment.like_num = count;
                                                comment.is_like = 1;

                                                Toast.makeText(UrlArticleCommentAdapter.this.context, "点赞成功", Toast.LENGTH_SHORT).show();
                                            } else if (is_like == 0) {
                                                icCommentCount.setSelected(false);
                                                int count = comment.like_num;
                                                count--;
                                                likeCount.setText("" + count);
                                                // Hiding the count at zero matches how bind treats a
                                                // zero like_num.
                                                if (count == 0) {
                                                    likeCount.setVisibility(View.GONE);
                                                }
                                                comment.like_num = count;
                                                comment.is_like = 0;

                                                Toast.makeText(UrlArticleCommentAdapter.this.context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // The like button ends up enabled after every outcome:
                                        // success, failure, unauthorized and exception.
                                        btnLike.setEnabled(true);
                                    }

                                    @Override
                                    protected void onUnauthorized(String msg) {
                                        btnLike.setEnabled(true);
                                    }

                                    @Override
                                    protected void onException(java.lang.Throwable e) {
                                        btnLike.setEnabled(true);
                                        Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                                    }
                                });
            }
        }

        /**
         * floor is the row's adapter position. It is handed to the detail screen together with the
         * comment and the article.
         */
        private void addReplyCountLabel(int commentNum, UrlArticalComment comment, final int floor) {

            View lableView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
            TextView caseLable = (TextView) lableView.findViewById(R.id.caseLable);
            caseLable.setText("共" + commentNum + "条回复");
            // The comment travels in the view tag, and the click handler reads it back from there.
            lableView.setTag(comment);
            lableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlArticalComment comment = (UrlArticalComment) v.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("comment", comment);
                    // Reads the adapter's article field at click time, so it reflects any later
                    // updateCommentCount call.
                    intent.putExtra("url_article", article);
                    intent.putExtra("floor", floor);
                    intent.setClass(itemView.getContext(), UrlArticleCommentDetail.class);
                    itemView.getContext().startActivity(intent);
                }
            });
            llComments.addView(lableView);
        }

        // 回复view
        private void addReplyView(LinearLayout llComments, final UrlArtclaReplayComment reply, final UrlArticalComment parentComment) {
            // Every reply view gets the same replyViewId. The reply itself is stored in the view,
            // and the tag holds the parent comment.
            UrlArticleReplayCommentTextView replyView = new UrlArticleReplayCommentTextView(context);
            replyView.setId(replyViewId);
            replyView.setComment(reply);
            replyView.setTag(parentComment);
            replyView.setOnClickListener(this);
            llComments.addView(replyView);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on view id. Avatar and name share one branch, and every inline reply view
            // shares the replyViewId branch.
            switch (v.getId()) {
                case R.id.avatar:
                case R.id.user_name:
                    onUserClick();
                    break;
                case replyViewId:
                    if (v instanceof UrlArticleReplayCommentTextView) {
                        // The reply is taken from the clicked view, not from this holder's
                        // comment, because a row can hold up to five reply views.
                        UrlArtclaReplayComment reply = ((UrlArticleReplayCommentTextView) v).getComment();
                        replyClickListener.onReplyClick(reply);
                    }
                    break;
                case R.id.del:
                    // The tag was set to the bound comment in bind, next to making the delete view
                    // visible.
                    confirmDelete((UrlArticalComment) v.getTag());
                    break;

                case R.id.btn_comment:
                    // Commenting needs a logged-in user. Without one the login screen opens and
                    // the listener is not called.
                    User user = AppPrefs.getLoginUser();
                    if (user == null) {
                        Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                    } else {
                        if (commentClickListener != null) {
                            // The listener is optional; if none is set, clicks on the comment
                            // button do nothing for logged-in users.
                            commentClickListener.onCommentClick(comment);
                        }
                    }
                    break;

                case R.id.btn_like:
                    onLikeClick();

                    break;
            }

        }

        /**
         * Asks for confirmation first. The negative button only closes the dialog. The positive
         * one records an analytics event and sends the request with the comment id. On success it
         * posts a UrlThreadHolder event carrying the comment; the adapter does not remove the row
         * itself.
         */
        private void confirmDelete(final UrlArticalComment comment) {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle("提示");
            dialog.setMessage("是否确定删除？");
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing)); //talk删除事件
                    YataoApiClient.getInstance().praiseItem(comment.id + "", new HttpSubscriber<Object>() {
                        @Override
                        protected void onFailure(String msg) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(Object data, String msg) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                            UrlThreadHolder threadHolder = new UrlThreadHolder();
                            threadHolder.comment = comment;
                            // Subscribers to this event receive the deleted comment object.
                            org.greenrobot.eventbus.EventBus.getDefault().post(threadHolder);
                        }

                        // An unauthorized reply is ignored, with no toast shown.
                        @Override
                        protected void onUnauthorized(String msg) {

                        }

                        @Override
                        protected void onException(Throwable e) {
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


        /**
         * A user with a doctor record opens the doctor page by doctor id, any other user opens the
         * user page, and a comment without a user does nothing.
         */
        private void onUserClick() {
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
         * Only called when image_urls has at least one entry. The thumbnail is taken from
         * image_min_urls[0], and a tap opens the full image_urls list at index 0. The count label
         * shows only for more than one image: 3 images give "3图".
         */
        private View createImagePreview() {
            View preview = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
            ImageView img = (ImageView) preview.findViewById(R.id.img);
            TextView text = (TextView) preview.findViewById(R.id.img_count);

            Glide.with(context)
                    .load(comment.image_min_urls.get(0))
                    .placeholder(R.drawable.default_img)
                    .into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (comment.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imagePath", comment.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            if (comment.image_urls.size() > 1) {
                text.setVisibility(View.VISIBLE);
                text.setText(comment.image_urls.size() + "图");
            }
            return preview;
        }
    }

    /**
     * Holder for the header row. Its text is filled once from the article available at creation,
     * and later changes arrive through updateCommentCount.
     */
    public class CommentCountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_count)
        TextView commentCount;

        public CommentCountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // With no article, the layout's own default text stays in place.
            if (article != null) {
                commentCount.setText(String.format("共%d条评论", article.comment_num));
            }
        }
    }

    /**
     * Clicks read the listener fields at click time, so a listener set after rows are bound still
     * takes effect.
     */
    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }


    public interface CommentClickListener {
        void onCommentClick(UrlArticalComment comment);
    }

    public interface ReplyClickListener {
        void onReplyClick(UrlArtclaReplayComment reply);
    }
}
