/*
 * Shows a case's comments in a RecyclerView, one row per CaseComment, each row bound through
 * ItemViewHolder. Binding fills the author's name and avatar, the owner and doctor markers, the
 * floor number, the text, a single image preview, replies (at most five when collapsed) with a
 * link to the full thread, the like count and the delete button. Taps on a row go to one onClick,
 * which routes them by view id. Reply taps go to the reply listener and comment taps to the
 * comment listener. Like and delete send requests through YataoApiClient and report results by
 * posting events on EventBus.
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
import com.zalvatec.zalvatec.event.CaseCommentHolder;
import com.zalvatec.zalvatec.event.CaseThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CaseCommentAdapter2 extends RecyclerView.Adapter {

    /**
     * Backing list, read by position in onBindViewHolder. getItemCount treats null as empty.
     */
    private List<CaseComment> comments;
    /**
     * Case the comments belong to. Its user_id marks the owner's comments and reply views, and it
     * is passed to the thread detail screen.
     */
    private Case caseInfo;
    private TextView titleView;


    /**
     * Set by the first ItemViewHolder built, then shared by all rows for toasts, dialogs, Glide
     * and activity starts.
     */
    private Context context;
    private CaseCommentAdapter2.OnCommentClickListener commentListener;
    private CaseCommentAdapter2.OnReplyClickListener replyListener;

    /**
     * Shared id given to every reply view so onClick can tell them from the row's own views. As a
     * final field with a constant value, it can serve as a case label.
     */
    final int REPLY_VIEW_ID = 111111;

    /**
     * When true, bind shows at most five replies per comment. The three-argument constructor can
     * turn this off.
     */
    private boolean collapseReplies = true;

    public CaseCommentAdapter2(List<CaseComment> comments, Case caseInfo) {
        this.comments = comments;
        this.caseInfo = caseInfo;
    }

    public CaseCommentAdapter2(List<CaseComment> comments, Case caseInfo, boolean collapseReplies) {
        this.comments = comments;
        this.caseInfo = caseInfo;
        this.collapseReplies = collapseReplies;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the row itself. Every row uses
        // the same layout whatever the viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    /**
     * Binds by position. Only ItemViewHolder rows are bound, and onCreateViewHolder makes only
     * those.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CaseComment comment = comments.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(comment, position);
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    /**
     * Optional. Without one, comment-button taps by logged-in users do nothing.
     */
    public void setCommentListener(CaseCommentAdapter2.OnCommentClickListener listener) {
        this.commentListener = listener;
    }

    /**
     * Reply taps call this listener directly, so it must be set before any reply view can be
     * tapped.
     */
    public void setReplyListener(CaseCommentAdapter2.OnReplyClickListener listener){
        this.replyListener = listener;
    }

    /**
     * Holds one row's views and the comment last bound to it. It is the click listener for the
     * avatar, name, comment and like buttons, and for the delete and reply views set up during
     * bind.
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
         * Comment last passed to bind. The click handlers, toggleLike and createImagesView read
         * it.
         */
        private CaseComment comment;

        public ItemViewHolder(View view) {
            super(view);
            // Only the first holder sets the adapter's shared context.
            if (context == null) {
                context = itemView.getContext();
            }

            // Views must be bound before the listeners below are set, since the fields are null
            // until then.
            ButterKnife.bind(this, view);

            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);

            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
        }

        /**
         * Rebinds a recycled row, so each branch sets visibility and contents both ways, and the
         * image grid and reply list are emptied before refilling. A null item leaves the row
         * showing whatever it held before.
         */
        public void bind(CaseComment item, final int position) {
            this.comment = item;

            if (item != null) {

                if (item.user != null) {
                    String nickname = item.user.nickname;
                    String avatarUrl = item.user.avatar;
                    // A non-null doctor on the user marks a doctor and shows the flag.
                    if (item.user.doctor != null) {
                        doctorFlag.setVisibility(View.VISIBLE);
                    } else {
                        doctorFlag.setVisibility(View.GONE);
                    }
                    userName.setText(nickname);

                    Glide.with(itemView.getContext())
                            .load(avatarUrl)
                            .placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(itemView.getContext()))
                            .into(this.avatar);
                } else {
                    // Glide.clear cancels any pending load for an earlier user before the default
                    // avatar is set, so a late load cannot overwrite it.
                    doctorFlag.setVisibility(View.GONE);
                    userName.setText("");
                    Glide.clear(this.avatar);
                    this.avatar.setImageResource(R.drawable.default_avatar_circle);
                }

                // The owner marker shows when the commenter's user_id equals the case's user_id.
                // With no caseInfo it stays hidden.
                if (caseInfo != null && item.user_id == caseInfo.user_id) {
                    imgOwner.setVisibility(View.VISIBLE);
                } else {
                    imgOwner.setVisibility(View.GONE);
                }

                // The floor is one-based from the adapter position, so position 0 shows floor 1.
                floorView.setText(String.format("%d 楼", position + 1));
                content.setText(item.content);
                time.setText(item.created_since);

                // Only one preview view is added even when several images exist. createImagesView
                // shows the total on it.
                int imgCount = item.image_urls != null ? item.image_urls.size() : 0;
                glImgs.removeAllViews();
                if (imgCount > 0) {
                    View imgsView = createImagesView();
                    glImgs.addView(imgsView);
                }

                llComments.removeAllViews();
                // reply_num is a total, while reply_list may hold fewer. Visibility follows the
                // total and the number of views follows the list. Example: reply_num 8 with 8
                // listed replies and collapseReplies true adds five reply views, then a label
                // giving 8 replies.
                int replyCount = item.reply_num;
                if (replyCount > 0) {
                    int n = 0;
                    llComments.setVisibility(View.VISIBLE);
                    if (item.reply_list != null) {
                        n = item.reply_list.size();
                    }
                    if (n > 0) {
                        for (int i = 0; i < n; i++) {
                            // When collapsed, only indexes 0 to 4 are shown.
                            if (collapseReplies && i == 5) {
                                break;
                            }
                            addReplyView(llComments, item.reply_list.get(i), item);
                        }
                        // The label depends on the total, so it appears for more than five replies
                        // whether or not replies are collapsed. It appears only when at least one
                        // reply is listed.
                        if (replyCount > 5) {
                            addMoreRepliesView(replyCount, item, position);
                        }
                    }
                } else {
                    // INVISIBLE keeps the reply area's space in the layout, unlike GONE.
                    llComments.setVisibility(View.INVISIBLE);
                }

                icCommentCount.setSelected(item.is_like == 1);
                if (item.like_num != 0) {
                    likeCount.setVisibility(View.VISIBLE);
                    likeCount.setText(""+ item.like_num);
                } else {
                    likeCount.setVisibility(View.GONE);
                }

                // Delete shows for the comment's author or for a logged-in user with is_admin 1.
                // In both cases the comment is stored as the tag that onClick reads back.
                User currUser = AppPrefs.getLoginUser();
                if (currUser != null && item.user != null && currUser.id == item.user.id) {
                    del.setVisibility(View.VISIBLE);//本人发的楼
                    del.setTag(item);
                    del.setOnClickListener(this);
                } else if (currUser != null && currUser.is_admin == 1) {//管理员或超级管理员
                    del.setVisibility(View.VISIBLE);
                    del.setTag(item);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);//一键不可见；
                }

            }
        }

        /**
         * The caller disables btnLike before calling this. Each request callback enables it again,
         * as does the login path, which sends no request.
         */
        private void toggleLike(){
            User currUser = AppPrefs.getLoginUser();
            if (currUser == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                ((CaseCommentAdapter2.this.context)).startActivity(intent);
                btnLike.setEnabled(true);
            } else {
                // Request tagged "case.comment" with the comment id. The response carries the like
                // state after the toggle.
                YataoApiClient.getInstance().reportContent("case.comment", comment.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        btnLike.setEnabled(true);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object response, String msgDesc) {
                        // Gson parses an untyped JSON object into a LinkedTreeMap and its numbers
                        // into Double, hence the cast before intValue.
                        if (response != null && response instanceof com.google.gson.internal.LinkedTreeMap) {
                            com.google.gson.internal.LinkedTreeMap map = (com.google.gson.internal.LinkedTreeMap) response;
                            int likeStatus = ((Double) (map.get("is_like"))).intValue();

                            CaseCommentHolder event = new CaseCommentHolder();

                            if (likeStatus==1) {
                                icCommentCount.setSelected(true);
                                likeCount.setVisibility(View.VISIBLE);
                                // Counts change locally from the stored like_num. For example,
                                // like_num 3 becomes 4 on a like, and on unlike 1 becomes 0, which
                                // hides the count.
                                int n = comment.like_num + 1;
                                likeCount.setText("" + n);
                                comment.like_num = n;
                                comment.is_like=1;
                                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                            } else if(likeStatus==0){//取消点赞
                                icCommentCount.setSelected(false);
                                int n = comment.like_num - 1;
                                likeCount.setText("" + n);
                                if (n == 0) {
                                    likeCount.setVisibility(View.GONE);
                                }
                                comment.like_num = n;
                                comment.is_like=0;
                                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                            }

                            // The comment is posted only when the response was a map. That
                            // includes statuses other than 0 and 1, which change nothing here.
                            event.comment=comment;
                            EventBus.getDefault().post(event);
                        }
                        // Re-enabled after every success, even when the response was not a map.
                        btnLike.setEnabled(true);
                    }

                    @Override
                    protected void onUnauthorized(String msg) {

                        btnLike.setEnabled(true);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                        btnLike.setEnabled(true);
                    }
                });
            }
        }

        /**
         * Adds a tappable label with the total reply count n. Tapping opens CaseCommentDetail with
         * the comment, the case and floor, where floor is the adapter position, not the one-based
         * number shown.
         */
        private void addMoreRepliesView(int n, CaseComment item, final int floor) {
            View lableView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
            TextView caseLableTextView = (TextView) lableView.findViewById(R.id.caseLable);
            caseLableTextView.setText("共" + n + "条回复");

            lableView.setTag(item);
            lableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment comes from the view's tag, set just above to this item.
                    CaseComment comment = (CaseComment) view.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("comment", comment);
                    intent.putExtra("case", caseInfo);
                    intent.putExtra("floor", floor);
                    intent.setClass(itemView.getContext(), CaseCommentDetail.class);
                    itemView.getContext().startActivity(intent);
                }
            });

            llComments.addView(lableView);
        }

        private void addReplyView(LinearLayout container, CaseReplayComment replyComment, CaseComment caseComment) {

            // Each reply view gets the case owner's id.
            CaseReplayCommentTextView textView = new CaseReplayCommentTextView(context, caseInfo.user_id);
            textView.setId(REPLY_VIEW_ID);
            textView.setComment(replyComment);
            textView.setTag(caseComment);
            textView.setOnClickListener(this);

            container.addView(textView);
        }

        @Override
        public void onClick(View v) {
            // Views are told apart by id, and every reply view shares REPLY_VIEW_ID.
            switch (v.getId()) {
                case REPLY_VIEW_ID:
                    if (v instanceof CaseReplayCommentTextView) {
                        CaseReplayComment replyComment = ((CaseReplayCommentTextView) v).getComment();
                        replyListener.onReplyClick(replyComment);
                    }
                    break;
                case R.id.del:
                    // bind set this tag to the row's comment.
                    CaseComment comment = (CaseComment) v.getTag();
                    confirmDelete(comment);
                    break;
                case R.id.avatar://头像
                    openUser();
                    break;
                case R.id.btn_comment://评论
                    // Commenting needs a login. Without one the login screen opens and no listener
                    // is called.
                    User loginUser = AppPrefs.getLoginUser();
                    if (loginUser == null) {
                        Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                    } else if (commentListener != null) {
                        commentListener.onCommentClick(ItemViewHolder.this.comment);
                    }
                    break;
                case R.id.user_name://名称
                    openUser();
                    break;
                case R.id.btn_like://点赞
                    // Disabled before the request so repeated taps cannot stack requests.
                    // toggleLike enables it again on every outcome.
                    btnLike.setEnabled(false);
                    toggleLike();
                    break;
            }
        }

        //是否确认删除
        private void confirmDelete(final CaseComment item) {
            // Nothing is deleted until the positive button is pressed. The negative button only
            // closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("提示");
            alertDialog.setMessage("是否确定删除？");
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));
                            // Delete request for the comment id. On success a CaseThreadHolder
                            // carrying the comment is posted. The adapter itself neither removes
                            // the row nor changes comments.
                            YataoApiClient.getInstance().cancelFavorite(item.id + "", new HttpSubscriber<Object>() {
                                @Override
                                protected void onFailure(String message) {
                                    Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onSuccess(Object response, String msg) {
                                    Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                    CaseThreadHolder event = new CaseThreadHolder();
                                    event.comment = item;
                                    EventBus.getDefault().post(event);
                                }

                                // An unauthorized response shows nothing.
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
            alertDialog.show();
        }

        private void openUser() {
            // Doctors open the doctor screen by doctor id, and other users open the user detail
            // screen with the whole user. A comment with no user ignores the tap.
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

        private View createImagesView() {
            // Shows only the first thumbnail from image_min_urls. Tapping it opens the image
            // browser at position 0 with the full image_urls list.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            TextView imgCount = (TextView) view.findViewById(R.id.img_count);
            Glide.with(context)
                    .load(comment.image_min_urls.get(0))
                    .placeholder(R.drawable.default_img)
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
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
            // The count badge shows only for two or more images. For example, three images show
            // "3图", and with one image the badge keeps its layout visibility.
            if (comment.image_urls.size() > 1) {
                imgCount.setVisibility(View.VISIBLE);
                imgCount.setText(comment.image_urls.size() + "图");
            }
            return view;
        }
    }

    /**
     * Receives the comment whose comment button a logged-in user tapped.
     */
    public interface OnCommentClickListener {
        void onCommentClick(CaseComment comment);
    }

    /**
     * Receives the reply held by the tapped reply view.
     */
    public interface OnReplyClickListener {
        void onReplyClick(CaseReplayComment replyComment);
    }
}
