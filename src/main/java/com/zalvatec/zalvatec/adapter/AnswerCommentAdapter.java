/*
 * Feeds a RecyclerView with the answers to one question. A header row sits at position 0 and shows
 * the answer count, and each HomeAnswer follows it, so adapter position p shows answers[p-1].
 * Answer rows show the author with a doctor badge, the text, one thumbnail for any attached
 * images, and the inline replies. Their clicks open profile screens, open the login screen when
 * nobody is logged in, or reach the listener interfaces the host registers. A delete first asks
 * for confirmation, then calls the API, then posts an AskCommentState on the EventBus. The header
 * view and a Context taken from the first answer holder are state shared across holders.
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
import com.zalvatec.zalvatec.component.CommentTextView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AskReplayComment;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.AskCommentState;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class AnswerCommentAdapter extends RecyclerView.Adapter {
    /**
     * The header row's view, set in onCreateViewHolder for view type 0. The header's click
     * listener and updateCommentCount both read it, so the header must be created first.
     */
    private View commentCountView;
    private TextView countText;

    /**
     * The list reference is kept, not copied. Later changes to it show once the adapter is
     * notified.
     */
    public AnswerCommentAdapter(List<HomeAnswer> ans) {
        answers = ans;
    }

    private CommentButtonListener commentButtonListener;
    private ReplyClickListener replyClickListener;
    private CommentCountListener commentCountListener;

    // id given to the reply views so that onClick can recognise them
    final int commentViewId = 111111;

    /**
     * Set by the first ItemViewHolder constructed, from its item view. Reply views, the delete
     * dialog and image tiles all use it.
     */
    private Context context;

    /**
     * getItemViewType returns this for every position after 0, and returns 0 for the header.
     */
    public final int itemViewType = 1;
    public final int countViewType = 2;
    private List<HomeAnswer> answers;

    /**
     * With 3 answers, position 0 is type 0 and positions 1 to 3 are type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return 0;
        }else {
            return itemViewType;
        }
    }

    /**
     * Header holder. It binds and sets the label only when at least one answer exists, and it
     * reads the count from the first answer's ask. With an empty or null list, the label stays as
     * inflated.
     */
    public class CommentCountViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.comment_count) TextView commentCount;

        public CommentCountViewHolder(View view) {
            super(view);
            if (answers != null && answers.size() > 0) {
                ButterKnife.bind(this, view);
                commentCount.setText(String.format("%d人回答", answers.get(0).ask.answer_count));
                // commentCountView is the adapter field that onCreateViewHolder set just before
                // building this holder, so it is the same view passed in.
                commentCountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentCountListener.onCommentCountClick();
                    }
                });
            }
        }
    }

    /**
     * Holder for one answer row. It is also the click listener for the avatar, the name, the
     * comment button, the delete label and each reply view, and onClick tells them apart by view
     * id.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar) ImageView avatar;
        @BindView(R.id.user_name) TextView userName;
        @BindView(R.id.img_owner) View imgOwner;
        @BindView(R.id.doctor_flag) View doctorFlag;
        @BindView(R.id.img_doctor_vip) View imgDoctorVip;
        @BindView(R.id.del) TextView del;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.gl_imgs) GridLayout glImgs;
        @BindView(R.id.ll_comments) LinearLayout llComments;
        @BindView(R.id.btn_comment) View btnComment;
        @BindView(R.id.date) TextView dateTv;
        @BindView(R.id.comment_count) TextView commentCount;

        /**
         * The answer most recently bound. onClick, the profile helpers and the image tile read it,
         * so they act on whatever the recycled holder shows now.
         */
        private HomeAnswer answer;

        /**
         * Fills every view from answer. Visibility is set both ways in each branch because a
         * recycled holder keeps the previous answer's state.
         */
        public void bind(HomeAnswer answer, int position) {
            this.answer = answer;

            if (answer != null) {
                if (answer.user != null) {
                    String userNameStr = answer.user.nickname;
                    String avatarUrl = answer.user.avatar;
                    // is_doctor 1 with doctor_audit_status 3 shows the VIP badge. Any other audit
                    // status shows the plain doctor flag, and non-doctors show neither.
                    if (answer.user.is_doctor == 1) {
                        if (answer.user.doctor_audit_status == 3) {
                            doctorFlag.setVisibility(View.GONE);
                            imgDoctorVip.setVisibility(View.VISIBLE);
                        } else {
                            doctorFlag.setVisibility(View.VISIBLE);
                            imgDoctorVip.setVisibility(View.GONE);
                        }
                    } else {
                        imgDoctorVip.setVisibility(View.GONE);
                        doctorFlag.setVisibility(View.GONE);
                    }
                    userName.setText(userNameStr);
                    Glide.with(itemView.getContext())
                            .load(avatarUrl)
                            .placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(itemView.getContext()))
                            .into(avatar);
                }
                dateTv.setText(answer.created_since);
                content.setText(answer.content);
                // Appending an empty string turns the int into text, since setText(int) would
                // treat the number as a resource id.
                commentCount.setText(answer.reply_count + "");

                int imgCount = answer.image_urls != null ? answer.image_urls.size() : 0;
                // Children are cleared first so a recycled row does not keep the old tile. Only
                // one tile is added whatever the image count, and the tile itself shows the total.
                glImgs.removeAllViews();
                if (imgCount > 0) {
                    View gridView = createImageGrid();
                    glImgs.addView(gridView);
                }
                // Reply views are rebuilt on every bind. The loop walks reply_count entries of
                // reply_list: reply_count 2 adds reply_list[0] and reply_list[1].
                llComments.removeAllViews();
                int reply_count = answer.reply_count;
                if (reply_count > 0) {
                    llComments.setVisibility(View.VISIBLE);
                    for (int i = 0; i < reply_count; i++) {
                        llComments.setVisibility(View.VISIBLE);
                        addReplyView(llComments, answer.reply_list.get(i), answer);
                    }
                } else {
                    llComments.setVisibility(View.INVISIBLE);
                }
                // Delete is offered to the answer's author (the logged-in id equals
                // answer.user.id) or to any logged-in user with is_admin 1; otherwise it is
                // hidden. The answer goes into the tag, and onClick reads it back from there.
                User user = AppPrefs.getLoginUser();
                if (user != null && answer.user != null && user.id == answer.user.id) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(answer);
                    del.setOnClickListener(this);
                } else if (user != null && user.is_admin == 1) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(answer);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Each reply becomes a CommentTextView with the shared commentViewId, so onClick sends it
         * to the reply case. The tag holds the parent answer, and the reply itself is read back
         * through getComment.
         */
        private void addReplyView(LinearLayout llComments, AskReplayComment c, HomeAnswer case1) {
            CommentTextView ctv = new CommentTextView(context);
            ctv.setId(commentViewId);
            ctv.setComment(c);
            ctv.setTag(case1);
            ctv.setOnClickListener(this);
            llComments.addView(ctv);
        }

        /**
         * context is captured before binding, because the helpers need it. These three listeners
         * last for the holder's life, while the delete label and reply views get theirs in bind.
         */
        public ItemViewHolder(View view) {
            super(view);
            if (context == null) {
                context = itemView.getContext();
            }
            ButterKnife.bind(this, view);
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                case R.id.user_name:
                    performProfileClick();
                    break;
                case R.id.btn_comment:
                    // With no logged-in user, the login screen opens and the listener is not
                    // called.
                    if (AppPrefs.getLoginUser() == null) {
                        Intent loginIntent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(loginIntent);
                        break;
                    }
                    if (commentButtonListener != null) {
                        commentButtonListener.onCommentClick(answer);
                    }
                    break;
                case R.id.del:
                    HomeAnswer comment = (HomeAnswer) v.getTag();
                    confirmDelete(comment);
                    break;
                // commentViewId is a final int set to a constant, so it can serve as a case label.
                // The instanceof check guards the cast below.
                case commentViewId:
                    if (v instanceof CommentTextView) {
                        if (AppPrefs.getLoginUser() == null) {
                            Intent loginIntent = new Intent(itemView.getContext(), LoginActivity.class);
                            itemView.getContext().startActivity(loginIntent);
                            break;
                        }
                        if (replyClickListener != null) {
                            AskReplayComment c = ((CommentTextView) v).getComment();
                            replyClickListener.onReplyClick(c);
                        }
                    }
                    break;
            }
        }

        /**
         * Both buttons close the dialog; only the positive one sends the request, deleting the
         * answer by its id.
         */
        private void confirmDelete(final HomeAnswer comment) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog dialog = builder.create();
            dialog.setTitle("提示");
            dialog.setMessage("是否确定删除？");
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Logs an analytics event, using a string resource's text as the event id,
                    // before sending the request.
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));
                    YataoApiClient apiClient = YataoApiClient.getInstance();
                    // Sends comment.id. Failure and exception show the same toast, and only
                    // success posts the state event.
                    apiClient.acceptAnswer(comment.id, new HttpSubscriber<Object>() {
                        @Override
                        protected void onFailure(String message) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(Object result, String requestId) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                            // After a successful delete, an AskCommentState carrying the removed
                            // answer is passed on; loading makes the question screen reload its answers.
                            AskCommentState h = new AskCommentState();
                            h.answer = comment;
                            h.loading = true;
                            org.greenrobot.eventbus.EventBus.getDefault().post(h);
                        }

                        @Override
                        protected void onException(Throwable e) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onUnauthorized(String message) {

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
         * Doctors open the doctor page by doctor_id, and other users open the user detail page.
         * With no user, nothing opens.
         */
        private void performProfileClick() {
            if (answer.user != null && answer.user.is_doctor == 1) {
                openDoctorProfile();
            } else if (answer.user != null) {
                openUserDetail();
            }
        }

        private void openUserDetail() {
            Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
            intent.putExtra("user", answer.user);
            itemView.getContext().startActivity(intent);
        }

        private void openDoctorProfile() {
            Intent toDoctorDetail = new Intent(itemView.getContext(),DoctorActivityModify.class);
            toDoctorDetail.putExtra("doctor_id",answer.user.doctor_id);
            itemView.getContext().startActivity(toDoctorDetail);
        }

        /**
         * Inflates a single tile showing the first small image, image_min_urls[0]. Tapping it
         * opens the image browser at index 0 with the full image_urls list.
         */
        private View createImageGrid() {
            LayoutInflater inflater= LayoutInflater.from(itemView.getContext());
            View v = inflater.inflate(R.layout.case_comment_pic,null);
            ImageView img = (ImageView) v.findViewById(R.id.img);
            TextView img_count_tv = (TextView) v.findViewById(R.id.img_count);
            Glide.with(context).load(answer.image_min_urls.get(0)).placeholder(R.drawable.default_img).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (answer.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imagePath", answer.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            // The tile is inflated fresh each time, so the count label keeps the layout's own
            // visibility unless there are two or more images. For example, 4 images show 4
            // followed by a suffix.
            if (answer.image_urls.size()>1){
                img_count_tv.setVisibility(View.VISIBLE);
                img_count_tv.setText(answer.image_urls.size()+"图");
            }
            return v;
        }

    }

    /**
     * Type 0 inflates the header and stores it in commentCountView before building its holder,
     * because that holder's constructor reads the field. Any other type inflates an answer row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            commentCountView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_comment_count, parent, false);
            CommentCountViewHolder commentCountViewHolder = new CommentCountViewHolder(commentCountView);
            return commentCountViewHolder;
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_comment, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }
    }

    /**
     * Rewrites the header label from the first answer's ask.answer_count. It needs the header
     * already created and at least one answer present.
     */
    public void updateCommentCount(){
        TextView comment_count = (TextView) commentCountView.findViewById(R.id.comment_count);
        comment_count.setText(String.format("%d人回答", answers.get(0).ask.answer_count));
    }

    /**
     * The header is filled in its holder's constructor, so only answer rows bind here, shifted by
     * one: position 3 shows answers[2].
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position!=0){
            HomeAnswer answer = answers.get(position-1);
            if (holder instanceof ItemViewHolder){
                ((ItemViewHolder) holder).bind(answer,position);
            }
        }
    }

    /**
     * One extra slot for the header: 5 answers give 6 rows, and a null list still gives the header
     * alone.
     */
    @Override
    public int getItemCount() {
        if (answers != null) {
            return answers.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Host callbacks, each set through its setter below. The comment and reply callbacks are
     * reached only when someone is logged in and are skipped if unset.
     */
    public interface CommentButtonListener {
        void onCommentClick(HomeAnswer c);
    }

    public interface ReplyClickListener{
        void onReplyClick(AskReplayComment c);
    }

    public interface CommentCountListener{
        void onCommentCountClick();
    }

    public void setCommentButtonListener(CommentButtonListener commentButtonListener) {
        this.commentButtonListener = commentButtonListener;
    }

    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setCommentCountListener(CommentCountListener commentCountListener) {
        this.commentCountListener = commentCountListener;
    }
}
