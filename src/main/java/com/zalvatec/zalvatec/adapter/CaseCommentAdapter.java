/*
 * Feeds a RecyclerView with the comment thread of one case: row 0 is a header showing the total
 * comment count, and every later row shows one CaseComment with author, owner badge, first image,
 * up to five nested replies, likes and a delete option. Position minus one indexes the comments
 * list, and the position itself is shown as the floor number. Taps on the comment button or a
 * reply require a logged-in user and are passed to listeners set by the host, while likes and
 * deletions call the API client directly. Item holders share the adapter's caseInfo and a context
 * taken from the first item row.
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
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseCommentDetail;
import com.zalvatec.zalvatec.component.CaseReplayCommentTextView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseComment;
import com.zalvatec.zalvatec.entity.CaseReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CaseThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder checks the holder type with instanceof before
 * casting.
 */
public class CaseCommentAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the first ItemViewHolder's row view and reused for dialogs, toasts, thumbnails
     * and intents; it stays null until an item row has been created.
     */
    private Context context;
    /**
     * May be null; in that case item rows hide the owner badge and the header keeps its inflated
     * text until setCaseInfo runs.
     */
    private Case caseInfo;
    /**
     * The constructor stores the reference itself; a null list yields the header row alone.
     */
    private List<CaseComment> comments;
    //楼中楼回复视图的id
    final int replyViewId = 111111;

    /**
     * Both listeners are optional; comment and reply taps are dropped while they are null.
     */
    private ReplyClickListener replyListener;
    private CommentClickListener commentListener;

    public interface CommentClickListener {
        void onCommentClick(CaseComment comment);
    }

    public interface ReplyClickListener {
        void onReplyClick(CaseReplayComment reply);
    }

    /**
     * comments may be null, which getItemCount handles by showing just the header.
     */
    public CaseCommentAdapter(List<CaseComment> comments, Case caseInfo) {
        this.comments = comments;
        this.caseInfo = caseInfo;
    }

    /**
     * Header row view, kept so setCaseInfo can rewrite its count text later; each time a header
     * holder is created, this is replaced.
     */
    private View commentCountView;
    private TextView commentCountText;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 marks the header, and getItemViewType returns 0 for position 0 alone.
        if (viewType == 0) {
            //如果是viewType == 0，则返回特殊阶段的ViewHolder（头布局）
            commentCountView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment_count, parent, false);
            RecyclerView.ViewHolder holder = new CommentCountViewHolder(commentCountView);
            return holder;
        }

        // Any other view type is a comment row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header's text is set in its constructor and is not rebound here. For other rows the
        // comment index is position minus one, e.g. position 3 shows comments.get(2) and passes 3
        // as the floor number.
        if(position != 0) {
            CaseComment comment = comments.get(position - 1);

            if (holder instanceof ItemViewHolder) {
                ItemViewHolder h = (ItemViewHolder) holder;
                h.bind(comment, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: 4 comments give 5 rows, and a null or empty list still
        // gives the single header row.
        return comments != null ? comments.size() + 1: 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); every other position is a comment (type 1).
        return position == 0 ? 0: 1;
    }

    /**
     * Reads commentCountView, so the header must already have been inflated by onCreateViewHolder.
     * The new case applies to item rows bound after this call; rows already on screen keep their
     * owner badge until they are rebound.
     */
    public void setCaseInfo(Case caseInfo) {
        this.caseInfo = caseInfo;

        TextView textView = (TextView) commentCountView.findViewById(R.id.comment_count);
        textView.setText(
                String.format("共%d条评论", caseInfo.comment_count));
    }

    public void setCommentListener(CommentClickListener l) {
        this.commentListener = l;
    }

    public void setReplyListener(ReplyClickListener l) {
        this.replyListener = l;
    }

    /**
     * Header holder; its count text is written once, at construction.
     */
    public class CommentCountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_count)
        TextView commentCount;

        public CommentCountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Without caseInfo the text stays as inflated, and setCaseInfo can fill it later.
            if (caseInfo != null) {
                commentCount.setText(
                        String.format("共%d条评论", caseInfo.comment_count));
            }
        }
    }

    /**
     * One comment row. It is its own click listener for the avatar, name, comment and like
     * buttons, the delete button and the reply views, and onClick dispatches on the view id.
     */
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

        /**
         * Comment last passed to bind; the click handlers read it, so they act on whatever this
         * row currently shows.
         */
        private CaseComment comment;


        public ItemViewHolder(View itemView) {
            super(itemView);

            // Only the first item row sets the shared context; later rows reuse it.
            if (context == null) {
                context = itemView.getContext();
            }

            // Fields must be bound before the listeners below are attached, or those calls would
            // hit null fields.
            ButterKnife.bind(this, itemView);

            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
        }

        /**
         * Fills every part of the row from comment, with floor being the adapter position. Each
         * branch sets visibility both ways because a recycled holder keeps the state of the
         * comment it showed before. A null comment leaves the row untouched.
         */
        public void bind(CaseComment comment, int floor) {
            this.comment = comment;

            if (comment != null) {

                if (comment.user != null) {
                    String userName = comment.user.nickname;
                    String avatarUrl = comment.user.avatar;

                    if (comment.user.doctor != null) {
                        this.doctorFlag.setVisibility(View.VISIBLE);
                    } else {
                        this.doctorFlag.setVisibility(View.GONE);
                    }

                    this.userName.setText(userName);
                    Glide.with(itemView.getContext())
                            .load(avatarUrl)
                            .placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(itemView.getContext()))
                            .into(this.avatar);
                } else {
                    // No author: reset the name and avatar, clearing any image load still aimed at
                    // this recycled ImageView so an old picture cannot land on it later.
                    this.doctorFlag.setVisibility(View.GONE);
                    this.userName.setText("");
                    Glide.clear(this.avatar);
                    this.avatar.setImageResource(R.drawable.default_avatar_circle);
                }

                if (caseInfo != null) {
                    // Owner badge when the commenter's user id equals the case author's id.
                    if (comment.user_id == caseInfo.user_id) {
                        imgOwner.setVisibility(View.VISIBLE);
                    } else {
                        imgOwner.setVisibility(View.GONE);
                    }
                } else {
                    imgOwner.setVisibility(View.GONE);
                }

                // Label uses the position, e.g. position 2 shows floor 2.
                floorView.setText(String.format("%d 楼", floor));
                content.setText(comment.content);
                time.setText(comment.created_since);

                int numImages = 0;

                if (comment.image_urls != null) {
                    numImages = comment.image_urls.size();
                }

                // Cleared first so recycled rows do not pile up images; at most one preview view
                // is added, however many images there are.
                glImgs.removeAllViews();

                if (numImages > 0) {
                    //只显示一张图
                    glImgs.addView(createImagesView());
                }

                // Cleared for the same reason, since replies are added as new child views on every
                // bind.
                llComments.removeAllViews();

                // reply_num decides visibility and the count label, while the reply rows
                // themselves come from reply_list; the two are read separately.
                int replyNum = comment.reply_num;

                if (replyNum > 0) {//有回复，最多显示五条
                    llComments.setVisibility(View.VISIBLE);

                    int numReplys = 0;

                    if (comment.reply_list != null) {
                        numReplys = comment.reply_list.size();
                    }

                    if (numReplys > 0) {

                        // At most five replies are added, e.g. a list of 8 adds indices 0 to 4.
                        for(int i=0; i < numReplys; i++) {
                            if (i == 5) break;
                            CaseReplayComment replayComment = comment.reply_list.get(i);
                            addReplyView(llComments, replayComment, comment);
                        }

                        //显示楼中楼总数
                        if (replyNum > 5) {
                            // Label only when the total exceeds five: reply_num 8 shows five rows
                            // plus a total of 8, while reply_num 5 shows no label.
                            addReplyCountLabel(replyNum, comment, floor);
                        }
                    }
                } else {
                    // INVISIBLE keeps the space the reply block takes up, unlike GONE.
                    llComments.setVisibility(View.INVISIBLE);
                }

                //点赞
                icCommentCount.setSelected(comment.is_like == 1);

                // Zero likes hide the counter instead of showing 0.
                if (comment.like_num != 0) {
                    this.likeCount.setVisibility(View.VISIBLE);
                    this.likeCount.setText(comment.like_num + "");
                } else {
                    this.likeCount.setVisibility(View.GONE);
                }

                // Delete is offered to the comment's author or to any user with is_admin 1. The
                // comment is stored as the button's tag so that onClick deletes the comment this
                // row showed when it was bound.
                User loginUser = AppPrefs.getLoginUser();

                if (loginUser != null && comment.user != null && loginUser.id == comment.user.id) {
                    //设置删除
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                } else if (loginUser != null && loginUser.is_admin == 1) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void onClick(final View view) {

            // Dispatches on view id; the replyViewId case matches every reply view added by
            // addReplyView.
            switch (view.getId()) {
                case R.id.btn_like:
                    toggleLike();
                    break;

                case R.id.btn_comment:
                    //评论此楼
                    if (AppPrefs.getLoginUser() == null) {
                        // Users who are not logged in are sent to the login screen instead of
                        // reaching the listener.
                        Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                        return;
                    }

                    if (commentListener != null) {
                        commentListener.onCommentClick(this.comment);
                    }

                    break;

                case R.id.del:

                    // Tag set in bind, holding the comment for which the delete button was shown.
                    CaseComment comment = (CaseComment) view.getTag();
                    showDeleteConfirm(comment);

                    break;

                // Avatar and name both lead to the same profile page.
                case R.id.avatar:
                    openUserProfile();
                    break;

                case R.id.user_name:
                    openUserProfile();
                    break;

                case replyViewId:
                    //评论此用户

                    if (view instanceof CaseReplayCommentTextView) {

                        if (AppPrefs.getLoginUser() == null) {
                            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                            itemView.getContext().startActivity(intent);
                            return;
                        }

                        if (replyListener != null) {
                            CaseReplayCommentTextView v = (CaseReplayCommentTextView) view;
                            CaseReplayComment reply = v.getComment();
                            replyListener.onReplyClick(reply);
                        }
                    }

                    break;
            }
        }

        /**
         * Builds a confirm dialog whose negative button only closes it. On confirm it logs an
         * analytics event, sends a request with the comment id and shows a toast with the outcome;
         * on success it posts a CaseThreadHolder carrying the comment on the EventBus. The
         * adapter's own list is not changed here.
         */
        private void showDeleteConfirm(final CaseComment comment) {
            AlertDialog deleteDialog = new AlertDialog.Builder(context).create();
            deleteDialog.setTitle("提示");
            deleteDialog.setMessage("是否确定删除？");
            deleteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            deleteDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));
                            YataoApiClient.getInstance().cancelFavorite("" + comment.id, new HttpSubscriber<Object>() {
                                @Override
                                protected void onFailure(String message) {
                                    Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onSuccess(Object data, String message) {
                                    Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                    CaseThreadHolder holder = new CaseThreadHolder();
                                    holder.comment = comment;
                                    EventBus.getDefault().post(holder);
                                }

                                // Unauthorized responses end silently, without a toast.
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
            deleteDialog.show();
        }

        /**
         * Doctors open the doctor page by doctor id, and other users open the user page with the
         * user object; a comment without a user does nothing.
         */
        private void openUserProfile() {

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
         * The thumbnail comes from the first entry of image_min_urls, and a tap opens the image
         * browser at index 0 with the full image_urls list. bind calls this only when image_urls
         * is non-empty. The count label shows for more than one image, e.g. 3 images show a count
         * of 3.
         */
        private View createImagesView() {

            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);

            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView text = (TextView)view.findViewById(R.id.img_count);
            Glide.with(context).load(comment.image_min_urls.get(0)).placeholder(R.drawable.default_img).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (comment.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imagePath", comment.image_urls);
                        context.startActivity(intent);

                    }
                }
            });

            if (comment.image_urls.size() > 1){
                text.setVisibility(View.VISIBLE);
                text.setText(comment.image_urls.size() + "图");
            }
            return view;
        }

        /**
         * Each reply view gets the shared replyViewId, the reply it displays and the parent
         * comment as its tag; the case author's id is passed to the view as well.
         */
        private void addReplyView(LinearLayout layout, CaseReplayComment replyComment, final CaseComment comment) {
            CaseReplayCommentTextView tv = new CaseReplayCommentTextView(context, caseInfo.user_id);

            tv.setId(replyViewId);
            tv.setComment(replyComment);
            tv.setTag(comment);
            tv.setOnClickListener(this);

            layout.addView(tv);
        }

        /**
         * Appends the total-replies label after the reply rows; tapping it opens CaseCommentDetail
         * with the parent comment, the case and the floor number.
         */
        private void addReplyCountLabel(int casequeCount, final CaseComment comment, final int floor) {
            View labelView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
            TextView textView = (TextView) labelView.findViewById(R.id.caseLable);
            textView.setText("共" + casequeCount + "条回复");

            labelView.setTag(comment);

            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseComment comment = (CaseComment) view.getTag();

                    //跳转到详情页面
                    Intent intent = new Intent();
                    intent.putExtra("comment", comment);
                    intent.putExtra("case", caseInfo);
                    intent.putExtra("floor", floor);
                    intent.setClass(itemView.getContext(), CaseCommentDetail.class);
                    itemView.getContext().startActivity(intent);
                }
            });

            llComments.addView(labelView);
        }

        /**
         * Users who are not logged in go to login. Otherwise a request typed case.comment is sent
         * with the comment id, and the is_like in the response gives the new state. The local
         * count moves by one to match, e.g. like_num 3 becomes 4 on a like or 2 on an unlike. This
         * also updates the bound comment, so later binds show the same values.
         */
        private void toggleLike() {

            if (AppPrefs.getLoginUser() == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }

            YataoApiClient.getInstance().reportContent("case.comment", ""+this.comment.id, new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) {
                    btnLike.setEnabled(true);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onUnauthorized(String msg) {
                    btnLike.setEnabled(true);
                }

                @Override
                protected void onException(Throwable e) {
                    btnLike.setEnabled(true);
                    Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(Object data, String message) {

                    if(data != null && data instanceof LinkedTreeMap) {
                        LinkedTreeMap rs = (LinkedTreeMap) data;
                        // Gson parses untyped JSON numbers as Double, so the value is cast to
                        // Double before being converted to int.
                        int isLike = ((Double) rs.get("is_like")).intValue();

                        if (isLike == 1) {
                            icCommentCount.setSelected(true);
                            likeCount.setVisibility(View.VISIBLE);
                            int v = comment.like_num + 1;
                            likeCount.setText("" + v);
                            comment.like_num = v;
                            comment.is_like = 1;

                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                        } else if (isLike == 0) {
                            icCommentCount.setSelected(false);

                            int v = comment.like_num - 1;
                            likeCount.setText("" + v);

                            // Reaching zero hides the counter, matching what bind does.
                            if (v == 0) {
                                likeCount.setVisibility(View.GONE);
                            }

                            comment.like_num = v;
                            comment.is_like = 0;

                            Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Re-enabled after every success, whether or not the response body was a map.
                    btnLike.setEnabled(true);
                }
            });

        }
    }

}
