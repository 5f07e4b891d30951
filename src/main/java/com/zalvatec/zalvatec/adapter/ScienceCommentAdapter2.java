/*
 * Shows the comments on a popular-science item as a RecyclerView list, one item_case_comment row
 * per comment. Each row has the author, floor number, text, time, one image preview, up to five
 * inline replies with a more-replies label, a like count and a delete button. Each ItemViewHolder
 * keeps the comment it was last bound to, and its onClick routes taps by view id to login, the
 * comment and reply listeners, the author page, the like toggle or a delete dialog. Like and
 * delete results go to the server through YataoApiClient and are broadcast on the default EventBus
 * as ScienceCommentHolder and ScienceThreadHolder. The Context used for dialogs, toasts and reply
 * views comes from the first holder created.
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
import com.zalvatec.zalvatec.activity.science.ScienceCommentDetail;
import com.zalvatec.zalvatec.component.ScienceCommentView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.ScienceComment;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.ScienceCommentHolder;
import com.zalvatec.zalvatec.event.ScienceThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class ScienceCommentAdapter2 extends RecyclerView.Adapter {
    /**
     * Backing list, held by reference. A null list gives zero rows.
     */
    private List<ScienceComment> comments;
    /**
     * Left unset by the constructors. The first ItemViewHolder fills it from its item view, and
     * every later holder reuses that Context.
     */
    private Context context;
    private Science science;
    /**
     * Declared here, but no shown method reads or writes it.
     */
    private TextView headerView;
    /**
     * When true, bind adds at most five inline replies per comment. The three-argument constructor
     * can turn the cap off.
     */
    private boolean limitReplies = true;
    private OnCommentClickListener commentClickListener;
    private OnReplyClickListener replyClickListener;
    /**
     * Shared id given to every inline reply view so onClick can route their taps. It is a final
     * int constant, so it can serve as a switch case label.
     */
    final int replyViewId = 111111;

    public ScienceCommentAdapter2(List<ScienceComment> comments, Science science) {
        this.comments = comments;
        this.science = science;
    }

    /**
     * Pass false for limitReplies to list every loaded reply inline.
     */
    public ScienceCommentAdapter2(List<ScienceComment> comments, Science science, boolean limitReplies) {
        this.comments = comments;
        this.science = science;
        this.limitReplies = limitReplies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attach set to false, so the row gets the parent's layout
        // params without being added to it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScienceComment comment = comments.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(comment, position);
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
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
        TextView likeCount;//点赞数
        @BindView(R.id.btn_like)
        LinearLayout btnLike;//点赞按钮部分
        @BindView(R.id.ic_comment_count)
        ImageView icCommentCount;

        private ScienceComment comment;

        public ItemViewHolder(View view) {
            super(view);

            // Only the first holder sets the adapter's shared context; the others keep that one.
            if (context == null) {
                context = itemView.getContext();
            }

            ButterKnife.bind(this, view);
            // The four fixed click targets are wired once per holder. del is wired in bind, only
            // when it is shown.
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
        }

        /**
         * Stores the comment for the click handlers. Every view is reset, because holders are
         * recycled and would otherwise show an earlier comment's data. A null comment leaves the
         * row as it was.
         */
        public void bind(ScienceComment comment, int position) {
            this.comment = comment;

            if (comment != null) {
                if (comment.user != null) {
                    String userNameStr = comment.user.nickname;
                    String userAvatar = comment.user.avatar;

                    if (comment.user.doctor != null) {
                        doctorFlag.setVisibility(View.VISIBLE);
                    } else {
                        doctorFlag.setVisibility(View.GONE);
                    }

                    userName.setText(userNameStr);

                    Glide.with(itemView.getContext())
                            .load(userAvatar)
                            .placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(itemView.getContext()))
                            .into(avatar);
                } else {
                    // With no user, the row falls back to an empty name and the default avatar, so
                    // a recycled row shows no earlier author.
                    doctorFlag.setVisibility(View.GONE);
                    userName.setText("");
                    Glide.with(itemView.getContext())
                            .load(R.drawable.default_avatar_circle)
                            .into(avatar);
                }

                // The floor is one-based, so position 0 shows "1 楼".
                floorView.setText(String.format("%d 楼", position + 1));
                content.setText(comment.content);
                time.setText(comment.created_since);

                int imgCount = 0;
                if (comment.image_urls != null) {
                    imgCount = comment.image_urls.size();
                }
                // Old previews are cleared first. At most one preview is added, whatever the image
                // count.
                glImgs.removeAllViews();
                if (imgCount > 0) {
                    glImgs.addView(createImagePreview());
                }

                // reply_num is the server's total, while reply_list holds only the replies that
                // were loaded. The inline list is built from reply_list.
                llComments.removeAllViews();
                int replyCount = comment.reply_num;
                if (replyCount > 0) {
                    llComments.setVisibility(View.VISIBLE);

                    int realCount = 0;
                    if (comment.reply_list != null) {
                        realCount = comment.reply_list.size();
                    }

                    if (realCount > 0) {
                        // With limitReplies on and eight loaded replies, the loop adds indexes 0
                        // to 4 and stops at i == 5.
                        for (int i = 0; i < realCount; i++) {

                            if (limitReplies && i == 5) {
                                break;
                            }

                            ScienceReplayComment replyComment = comment.reply_list.get(i);
                            addReplyView(llComments, replyComment, comment);
                        }
                        // The more-replies label depends on the total reply_num, not on how many
                        // are loaded. It is added only when at least one reply was loaded.
                        if (replyCount > 5) {
                            addMoreRepliesView(replyCount, comment, position);
                        }
                    }
                } else {
                    // INVISIBLE keeps the reply area's space in the layout, where GONE would
                    // collapse it.
                    llComments.setVisibility(View.INVISIBLE);
                }

                // The selected state of the icon reflects is_like == 1.
                icCommentCount.setSelected(comment.is_like == 1);
                if (comment.like_num != 0) {
                    likeCount.setVisibility(View.VISIBLE);
                    likeCount.setText(comment.like_num + "");
                } else {
                    likeCount.setVisibility(View.GONE);
                }

                // The delete button shows for the comment's own author and for any admin. The
                // comment goes in the tag so onClick can pass it to confirmDelete.
                User currUser = AppPrefs.getLoginUser();
                if (currUser != null && comment.user != null && currUser.id == comment.user.id) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                } else if (currUser != null && currUser.is_admin == 1) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);
                }
            }
        }

        //点赞
        private void toggleLike(){
            // onClick disabled btnLike before calling here, so each path, including this login
            // redirect, enables it again.
            if (AppPrefs.getLoginUser() == null) {
                btnLike.setEnabled(true);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                YataoApiClient.getInstance()
                        .reportContent("popularScience.comment", comment.id + "", new HttpSubscriber<Object>() {
                            @Override
                            protected void onFailure(String s) {
                                btnLike.setEnabled(true);
                                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            protected void onSuccess(Object o, String s) {
                                // Gson parses untyped JSON into a LinkedTreeMap and stores numbers
                                // as Double, which is why is_like is cast to Double before
                                // intValue.
                                if (o != null && o instanceof com.google.gson.internal.LinkedTreeMap) {
                                    com.google.gson.internal.LinkedTreeMap json = (com.google.gson.internal.LinkedTreeMap) o;
                                    int isLike = ((Double) json.get("is_like")).intValue();

                                    ScienceCommentHolder holder = new ScienceCommentHolder();

                                    if (isLike == 1) {
                                        icCommentCount.setSelected(true);
                                        likeCount.setVisibility(View.VISIBLE);
                                        // On like the new count comes from comment.like_num; on
                                        // unlike it comes from the text on screen.
                                        int number = comment.like_num;
                                        number += 1;
                                        likeCount.setText(number + "");
                                        comment.like_num = number;
                                        comment.is_like = 1;

                                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                    } else if (isLike == 0) {
                                        icCommentCount.setSelected(false);
                                        // The on-screen count "3" becomes 2. When it reaches 0,
                                        // the count is hidden, matching how bind hides a zero
                                        // count.
                                        int number = Integer.parseInt(likeCount.getText().toString());
                                        number -= 1;
                                        likeCount.setText(number + "");
                                        if (number == 0) {
                                            likeCount.setVisibility(View.GONE);
                                        }
                                        comment.like_num = number;
                                        comment.is_like = 0;

                                        Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                    }

                                    // The updated comment object is broadcast so other EventBus
                                    // subscribers can show the new like state.
                                    holder.comment = comment;
                                    org.greenrobot.eventbus.EventBus.getDefault().post(holder);
                                }

                                // This runs for every success reply, including a reply that is not
                                // a map, so the button never stays disabled.
                                btnLike.setEnabled(true);
                            }

                            @Override
                            protected void onUnauthorized(String errorMessage) {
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
         * floor is the adapter position, which is zero-based, not the one-based number shown in
         * the row. It is sent with the comment and the science item to ScienceCommentDetail.
         */
        private void addMoreRepliesView(int replyCount, ScienceComment comment, final int floor) {
            View tv = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
            TextView textView = (TextView) tv.findViewById(R.id.caseLable);
            // With reply_num 12, the label reads "共12条回复".
            textView.setText("共" + replyCount + "条回复");
            tv.setTag(comment);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScienceComment c = (ScienceComment) v.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("comment", c);
                    intent.putExtra("science",science);
                    intent.putExtra("floor", floor);
                    intent.setClass(ItemViewHolder.this.itemView.getContext(), ScienceCommentDetail.class);
                    ItemViewHolder.this.itemView.getContext().startActivity(intent);
                }
            });
            llComments.addView(tv);
        }

        /**
         * Each reply view gets the shared replyViewId, and the parent comment goes in its tag.
         * This holder's onClick then receives the tap and identifies it as a reply.
         */
        private void addReplyView(LinearLayout parent, ScienceReplayComment replyComment, ScienceComment comment) {
            ScienceCommentView scienceCommentView = new ScienceCommentView(context);
            scienceCommentView.setId(replyViewId);
            scienceCommentView.setComment(replyComment);
            scienceCommentView.setTag(comment);
            scienceCommentView.setOnClickListener(this);
            parent.addView(scienceCommentView);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Reads the reply back from the tapped ScienceCommentView and passes it to the
                // listener from setReplyClickListener.
                case replyViewId://评论回复
                    if (v instanceof ScienceCommentView) {
                        ScienceCommentView comment = (ScienceCommentView) v;
                        ScienceReplayComment replyComment = comment.getComment();
                        replyClickListener.onReplyClick(replyComment);

                    }
                    break;
                case R.id.del: //删除评论
                    ScienceComment cm = (ScienceComment) v.getTag();
                    confirmDelete(cm);
                    break;
                // The avatar and the user name both open the author page.
                case R.id.avatar://头像事件走文本事件处理
                    openAuthor();
                    break;
                case R.id.user_name://用户名事件
                    openAuthor();
                    break;
                // Logged-out users go to LoginActivity. Otherwise the comment bound to this holder
                // goes to the comment listener, when one is set.
                case R.id.btn_comment:
                    if (AppPrefs.getLoginUser() == null) {
                        Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                    } else {
                        if (commentClickListener != null) {
                            commentClickListener.onCommentClick(comment);
                        }
                    }
                    break;
                case R.id.btn_like://点赞部分
                    // The button stays disabled until toggleLike or one of its callbacks enables
                    // it again, which blocks repeated taps while a request is pending.
                    btnLike.setEnabled(false);
                    toggleLike();
                    break;
            }
        }

        /**
         * Deletion runs only from the positive button. The request goes through likeScience with
         * the comment id, and success posts a ScienceThreadHolder carrying the comment. This
         * method does not remove the row from the list itself.
         */
        private void confirmDelete(final ScienceComment comment) {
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
                    // Records an analytics event, named by a string resource, before the request
                    // is sent.
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));
                    YataoApiClient.getInstance().likeScience(comment.id + "", new HttpSubscriber<Object>() {
                        @Override
                        protected void onFailure(String errorMessage) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(Object data, String requestId) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();

                            ScienceThreadHolder holder = new ScienceThreadHolder();
                            holder.comment = comment;
                            org.greenrobot.eventbus.EventBus.getDefault().post(holder);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        protected void onUnauthorized(String errorMessage) {

                        }

                        @Override
                        protected void onException(Throwable e) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

            dialog.show();
        }

        //评论主人的头像和昵称事件（作者方法）
        private void openAuthor() {
            // A user with a doctor record opens the doctor page by doctor id, any other user opens
            // the user page, and a comment with no user does nothing.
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
         * Builds one preview from the first thumbnail in image_min_urls. Tapping it opens
         * ImageBrowseActivity at index 0 with the full image_urls list. bind calls this only when
         * image_urls has at least one entry, and image_min_urls must hold at least one entry as
         * well.
         */
        private View createImagePreview() {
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

            // A count label appears only for more than one image, so three images show "3图".
            if (comment.image_urls.size() > 1) {
                imgCount.setVisibility(View.VISIBLE);
                imgCount.setText(comment.image_urls.size() + "图");
            }

            return view;
        }
    }

    /**
     * Called with the bound comment when a logged-in user taps btnComment.
     */
    public interface OnCommentClickListener {
        void onCommentClick(ScienceComment comment);
    }

    /**
     * Called with the reply from a tapped inline reply view.
     */
    public interface OnReplyClickListener {
        void onReplyClick(ScienceReplayComment replayComment);
    }

    /**
     * Setting this to null makes taps on btnComment do nothing.
     */
    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * This listener is used whenever an inline reply view is tapped.
     */
    public void setReplyClickListener(OnReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }
}
