/*
 * Shows the comments of a Science item in a RecyclerView, one row per comment. Each row has the
 * author, a floor label, the text, one image tile, nested replies, a like count and a delete
 * button. The adapter holds the list and display settings. Each ItemViewHolder fills its row in
 * bind and handles its own clicks: it opens profile, login, image and detail screens, or calls the
 * listeners set through setCommentListener and setReplyListener. Like and delete requests go
 * through YataoApiClient, and their results are posted on the EventBus as ScienceCommentHolder and
 * ScienceThreadHolder events. The Context used by all holders is an adapter field taken from the
 * first holder created.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.zalvatec.zalvatec.activity.science.ScienceCommentDetail;
import com.zalvatec.zalvatec.event.ScienceCommentHolder;
import com.zalvatec.zalvatec.event.ScienceThreadHolder;
import com.zalvatec.zalvatec.component.ScienceReplyView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.ScienceComment;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 科普评论
 */
public class ScienceCommentAdapter3 extends RecyclerView.Adapter {
    /**
     * Filled by the first ItemViewHolder's constructor from its item view, then reused by every
     * holder for inflating reply views, dialogs, toasts and starting activities. It stays null
     * until a holder exists.
     */
    private Context context;
    /**
     * Kept by reference, so changes the caller makes to this list show up on the next bind. A null
     * list gives zero rows.
     */
    private List<ScienceComment> comments;
    private TextView emptyView;

    private Science science;
    private CommentClickListener commentListener;
    private ReplyClickListener replyListener;
    private int startFloor;
    /**
     * Set as the ID of every ScienceReplyView so onClick can tell a reply tap from the other
     * views. It is a constant, so it can serve as a case label.
     */
    final int replyViewId = 111111;
    /**
     * When true, a row shows at most five replies and adds a "共N条回复" label that opens the full
     * list. When false, every reply is shown.
     */
    private boolean collapseReplies = true;

    /**
     * isCollapse sets collapseReplies. startFloor is the number passed to bind for every position,
     * so it becomes the floor label text.
     */
    public ScienceCommentAdapter3(List<ScienceComment> lst, Science science, boolean isCollapse, int startFloor) {
        comments = lst;
        this.science = science;
        this.collapseReplies = isCollapse;
        this.startFloor = startFloor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScienceComment comment = comments.get(position);
        // onCreateViewHolder only creates ItemViewHolder, so this check always passes.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(comment, startFloor);
        }
    }

    /**
     * 回复点击
     */
    public interface CommentClickListener {
        void onCommentClick(ScienceComment comment);
    }

    /**
     * 子回复点击
     */
    public interface ReplyClickListener {
        void onReplyClick(ScienceReplayComment scienceReplayComment);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return comments != null ? comments.size() : 0;
    }

    public void setCommentListener(CommentClickListener listener) {
        commentListener = listener;
    }

    public void setReplyListener(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ScienceComment comment;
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
         * Only the avatar, name, comment and like buttons get this listener here. The delete
         * button and reply views are wired in bind and addReplyView, because they depend on the
         * comment being shown.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            // The first holder sets the shared adapter context, and later holders keep it.
            if (context == null) {
                context = itemView.getContext();
            }
            ButterKnife.bind(this, itemView);
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
        }

        /**
         * comment is saved before the null check so click handlers act on the latest comment. A
         * null comment returns early and leaves a recycled row's previous content on screen.
         */
        public void bind(ScienceComment scienceComment, int floor) {
            comment = scienceComment;
            if (scienceComment == null)
                return;
            // With no user, the name, avatar and doctor flag are left as a recycled row last
            // showed them.
            if (scienceComment.user != null) {
                String username = scienceComment.user.nickname;
                String imgUrl = scienceComment.user.avatar;
                if (scienceComment.user.doctor != null) {
                    doctorFlag.setVisibility(View.VISIBLE);
                } else {
                    doctorFlag.setVisibility(View.GONE);
                }
                userName.setText(username);
                Glide.with(itemView.getContext()).load(imgUrl)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCropTransformation(itemView.getContext())
                        ).into(avatar);
            }

            // For example, a floor of 3 shows "3 楼".
            floorView.setText(String.format("%d 楼", floor));
            content.setText(scienceComment.content);//内容

            time.setText(scienceComment.created_since);

            // glImgs is emptied on every bind because rows are recycled. Even with several images
            // only one tile is added, and buildImageView shows the total.
            int imageCount = scienceComment.image_urls != null ? scienceComment.image_urls.size() : 0;
            glImgs.removeAllViews();
            if (imageCount > 0) {
                glImgs.addView(buildImageView());
            }

            // Reply rows are removed first, so addReplyView sees zero children and draws no
            // separator above the first reply.
            llComments.removeAllViews();
            int commentCount = scienceComment.reply_list != null ? scienceComment.reply_list.size() : 0;
            if (commentCount > 0) {
                llComments.setVisibility(View.VISIBLE);
                for (int i = 0; i < commentCount; i++) {
                    // Stops before index 5, so indices 0 to 4 are shown. For example, 8 replies
                    // with collapsing on give 5 reply views, with the count label added at the end
                    // of bind; with collapsing off, all 8 are added.
                    if (collapseReplies && i == 5)//最多显示5条评论
                        break;
                    addReplyView(llComments, scienceComment.reply_list.get(i));
                }
            } else {
                // INVISIBLE rather than GONE, so the empty reply area still keeps its space.
                llComments.setVisibility(View.INVISIBLE);
            }

            // The like icon's selected state follows is_like, where only the value 1 counts as
            // liked.
            icCommentCount.setSelected(scienceComment.is_like == 1);
            // A count of 0 hides the label instead of showing "0".
            if (scienceComment.like_num != 0) {
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText("" + scienceComment.like_num);
            } else {
                likeCount.setVisibility(View.GONE);
            }
            User currentUser = AppPrefs.getLoginUser();
            // The delete button appears for the comment's author or for an admin (is_admin == 1),
            // and is hidden otherwise. The comment goes into the tag so onClick can pass it to
            // showDeleteDialog.
            if (currentUser != null && scienceComment.user != null && currentUser.id == scienceComment.user.id) {
                del.setVisibility(View.VISIBLE);
                del.setTag(scienceComment);
                del.setOnClickListener(this);
            } else {
                if (currentUser != null && currentUser.is_admin == 1) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(scienceComment);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);
                }
            }
            // Runs after the reply loop, so the label is placed below the five shown replies.
            if (collapseReplies && commentCount > 5) {//表示还有更多
                addReplyCountLabel(commentCount, scienceComment.reply_list);
            }
        }

        /**
         * The label keeps the full reply list in its tag. Its click reads the list back and passes
         * it to ScienceCommentDetail as the "replyLst" extra, so the detail screen gets every
         * reply, not only the five shown.
         */
        private void addReplyCountLabel(int total, List<ScienceReplayComment> replayComments) {
            View lable = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
            TextView label = (TextView) lable.findViewById(R.id.caseLable);
            // For example, a total of 8 shows "共8条回复".
            label.setText("共" + total + "条回复");//label设置
            lable.setTag(replayComments);
            lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<ScienceReplayComment> replayComments = (ArrayList<ScienceReplayComment>) view.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("replyLst", replayComments);
                    intent.setClass(itemView.getContext(), ScienceCommentDetail.class);//进入详情页面
                    itemView.getContext().startActivity(intent);
                }
            });
            llComments.addView(lable);
        }

        /**
         * Adds one reply to parent: first a 1-pixel separator if parent already has children, then
         * an inflated replay_case view whose replay_lin holds a ScienceReplyView for the reply.
         * For example, three replies give five children: reply, line, reply, line, reply.
         */
        private void addReplyView(LinearLayout parent, final ScienceReplayComment replyComment) {
            //子回复之间的间隔线
            if (parent.getChildCount() != 0) {
                LinearLayout.LayoutParams params_line = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                View line = new View(context);
                // The separator spans the full width, is 1 pixel high, and is indented on the left
                // by the line_padding_left dimension.
                params_line.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.line_padding_left), 0, 0, 0);
                line.setLayoutParams(params_line);
                line.setBackgroundColor(Color.parseColor("#dddddd"));
                parent.addView(line);
            }
            //子回复view创建
            View replyView = LayoutInflater.from(context).inflate(R.layout.replay_case, null);
            LinearLayout lin = (LinearLayout) replyView.findViewById(R.id.replay_lin);
            ImageView imgView = (ImageView) replyView.findViewById(R.id.avatar);
            TextView usrName = (TextView) replyView.findViewById(R.id.user_name);
            TextView time = (TextView) replyView.findViewById(R.id.time);

            // A reply without a user (its account was cancelled) shows the placeholder avatar and
            // an empty name.
            Glide.with(context).load(replyComment.user != null ? replyComment.user.avatar : null)
                    .placeholder(R.drawable.default_avatar_circle)
                    .transform(new CircleCropTransformation(context))
                    .into(imgView);//头像
            // Any reply author that has a user opens UserDetailActivity, whether or not they are a
            // doctor. A reply without a user does nothing.
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (replyComment.user != null && replyComment.user.doctor != null) {
                        Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
                        intent.putExtra("user", replyComment.user);
                        itemView.getContext().startActivity(intent);
                    } else if (replyComment.user != null) {
                        Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
                        intent.putExtra("user", replyComment.user);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
            usrName.setText(replyComment.user != null ? replyComment.user.nickname : "");//用户名称
            time.setText(replyComment.created_since);

            //回复内容
            ScienceReplyView scienceReplyView = new ScienceReplyView(context);
            // The fixed ID sends this view's clicks to the replyViewId case in onClick, which
            // reads the reply back from the view instead of capturing it.
            scienceReplyView.setId(replyViewId);
            scienceReplyView.setComment(replyComment);
            scienceReplyView.setOnClickListener(this);
            lin.addView(scienceReplyView);
            parent.addView(replyView);
        }

        @Override
        public void onClick(View view) {
            // Several views share this one listener, so the click is routed by view ID.
            switch (view.getId()) {
                case replyViewId:
                    ScienceReplayComment replayComment;
                    // Passes the reply to replyListener, which setReplyListener must have set
                    // before a reply is tapped.
                    if (view instanceof ScienceReplyView) {
                        replayComment = ((ScienceReplyView) view).getComment();
                        replyListener.onReplyClick(replayComment);
                    }
                    break;
                case R.id.del:
                    // The tag is the comment that was shown when bind last ran for this row.
                    showDeleteDialog((ScienceComment) view.getTag());
                    break;
                case R.id.avatar:
                case R.id.user_name:
                    openUserProfile();
                    break;
                case R.id.btn_comment://回复
                    // A logged-out user goes to LoginActivity instead of the listener. If no
                    // listener is set, a logged-in tap does nothing.
                    if (AppPrefs.getLoginUser() == null) {
                        Intent iten = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(iten);
                    } else if (commentListener != null) {
                        commentListener.onCommentClick(comment);
                    }
                    break;
                case R.id.btn_like://点赞取消先赞
                    // Disabled so repeated taps can't send overlapping requests. The request
                    // callbacks in toggleLike enable it again; without a login, toggleLike
                    // enables it at once.
                    btnLike.setEnabled(false);
                    toggleLike();
                    break;
                default:
                    break;
            }
        }

        /**
         * Asks for confirmation, and the negative button only closes the dialog. The positive
         * button logs an analytics event and sends a request with the comment id, with toasts
         * reporting success or failure.
         */
        private void showDeleteDialog(final ScienceComment ct) {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle("提示");
            dialog.setMessage("是否确定删除？");
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));
                    YataoApiClient.getInstance().likeScience("" + ct.id, new HttpSubscriber<Object>() {
                        @Override
                        protected void onFailure(String msg) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(Object data, String msg) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onException(Throwable e) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onUnauthorized(String msg) {
                        }

                        // After super.onComplete, posts a ScienceThreadHolder carrying the comment
                        // so other subscribers can react. This row itself is not changed here.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            //发一个事件
                            ScienceThreadHolder holder = new ScienceThreadHolder();
                            holder.comment = ct;
                            EventBus.getDefault().post(holder);
                        }

                    });
                }
            });
            dialog.show();
        }

        /**
         * When logged out, re-enables the button and opens LoginActivity without sending a
         * request. When logged in, sends a request for this comment with the type
         * "popularScience.comment" and updates the row from the answer.
         */
        private void toggleLike() {

            if (AppPrefs.getLoginUser() == null) {
                btnLike.setEnabled(true);
                Intent iten = new Intent(context, LoginActivity.class);
                context.startActivity(iten);
            } else {
                YataoApiClient.getInstance().reportContent("popularScience.comment", "" + comment.id
                        , new HttpSubscriber<Object>() {

                            @Override
                            protected void onFailure(String errMsg) {
                                btnLike.setEnabled(true);
                                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(Object data, String msg) {
                                // Gson stores JSON numbers in a LinkedTreeMap as Double, hence the
                                // cast and intValue. For example, is_like 1 with like_num 3 shows
                                // 4 and selects the icon. is_like 0 with like_num 1 shows 0 and
                                // then hides the label. Any other value changes nothing but still
                                // posts the event.
                                if (data != null && data instanceof LinkedTreeMap) {
                                    LinkedTreeMap map = (LinkedTreeMap) data;
                                    int is_link = ((Double) map.get("is_like")).intValue();
                                    ScienceCommentHolder holder = new ScienceCommentHolder();
                                    if (is_link == 1) {
                                        icCommentCount.setSelected(true);
                                        likeCount.setVisibility(View.VISIBLE);
                                        int like_num = comment.like_num + 1;
                                        likeCount.setText("" + like_num);
                                        // The comment object is updated as well, so a later bind
                                        // of this row shows the new count and state.
                                        comment.like_num = like_num;
                                        comment.is_like = 1;
                                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                    } else if (is_link == 0) {
                                        icCommentCount.setSelected(false);
                                        int like_num = comment.like_num - 1;
                                        likeCount.setText("" + like_num);
                                        if (like_num == 0) {
                                            likeCount.setVisibility(View.GONE);
                                        }
                                        comment.like_num = like_num;
                                        comment.is_like = 0;
                                        Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();

                                    }
                                    // The event carries the updated comment for other subscribers.
                                    // The button is re-enabled afterwards whatever data came back.
                                    holder.comment = comment;
                                    EventBus.getDefault().post(holder);
                                }
                                btnLike.setEnabled(true);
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
                        });
            }
        }

        /**
         * A doctor opens DoctorActivityModify by doctor id, and any other user opens
         * UserDetailActivity with the user object. A comment without a user does nothing.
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
         * Builds the single image tile, using the first entry of image_min_urls as the thumbnail.
         * Tapping it opens ImageBrowseActivity at position 0 with the full image_urls list. bind
         * calls this only when image_urls has at least one entry.
         */
        private View buildImageView() {
            View root = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
            ImageView imgView = (ImageView) root.findViewById(R.id.img);
            TextView imgCount = (TextView) root.findViewById(R.id.img_count);
            Glide.with(context).load(comment.image_min_urls.get(0)).placeholder(R.drawable.default_img).into(imgView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (comment.image_urls != null) {
                        Intent it = new Intent(context, ImageBrowseActivity.class);
                        it.putExtra("position", 0);
                        it.putStringArrayListExtra("imagePath", comment.image_urls);//大图
                        context.startActivity(it);
                    }
                }
            });
            // For example, 3 images show "3图". With one image, the count label's visibility is
            // left as the layout sets it.
            if (comment.image_urls.size() > 1) {
                imgCount.setVisibility(View.VISIBLE);
                imgCount.setText(comment.image_urls.size() + "图");
            }
            return root;
        }
    }
}
