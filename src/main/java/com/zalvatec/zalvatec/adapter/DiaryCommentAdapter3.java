/*
 * Fills a RecyclerView with diary comments, one row per DiaryComment, inflated from
 * item_case_comment and populated by ItemViewHolder.bind. Each row shows the author, floor label,
 * text, a first-image preview, the nested replies and the like count. Its taps open other
 * activities, call the optional comment and reply listeners, or send requests through
 * YataoApiClient. Like and delete results are published on the default EventBus as holder events.
 * The adapter's context field is shared by every holder and is filled by the first holder created,
 * before any bind runs.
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
import com.zalvatec.zalvatec.activity.casenew.CaseCommentDetail;
import com.zalvatec.zalvatec.event.DiaryCommentHolder;
import com.zalvatec.zalvatec.event.DiaryThreadHolder;
import com.zalvatec.zalvatec.component.DiaryReplyView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.DiaryComment;
import com.zalvatec.zalvatec.entity.DiaryReplayComment;
import com.zalvatec.zalvatec.entity.User;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiaryCommentAdapter3 extends RecyclerView.Adapter {
    /**
     * Fixed id given to every DiaryReplyView so onClick can recognise reply taps; because it is a
     * constant, it can serve as a switch case label.
     */
    final int replyViewId = 111111;
    private List<DiaryComment> comments;
    /**
     * When true, bind shows at most five replies per comment and appends a summary row that opens
     * the full list.
     */
    private boolean limitReplies = true;
    private CommentClickListener commentListener;
    private ReplyClickListener replyListener;
    private Diary diary;
    /**
     * Passed unchanged to bind for each row as the floor label.
     */
    private int startFloor;
    private TextView headerText;
    /**
     * Taken from the first holder's item view. addReplyView, confirmDelete, toggleLike and
     * createImageGrid all use it, so it must be set before any of them runs.
     */
    private Context context;

    /**
     * comments may be null, in which case the list is empty. diary may be null, which only hides
     * the owner badge.
     */
    public DiaryCommentAdapter3(List<DiaryComment> comments, Diary diary, boolean limitReplies, int startFloor) {
        this.comments = comments;
        this.diary = diary;
        this.limitReplies = limitReplies;
        this.startFloor = startFloor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is an ItemViewHolder, so the instanceof check passes for every holder made by
        // onCreateViewHolder.
        DiaryComment comment = comments.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(comment,startFloor);
        }
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    public void setCommentListener(CommentClickListener listener) {
        commentListener = listener;
    }

    public void setReplyListener(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }
    /**
     * Holds one row's views, bound by Butter Knife, and the comment last passed to bind. It is its
     * own click listener for the avatar, name, comment and like buttons, the delete label and each
     * reply view, and it dispatches on view id.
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

        private DiaryComment comment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Only the first holder fills the adapter-wide context; later holders reuse it.
            if (context == null) {
                context = itemView.getContext();
            }
            // Binding must come before the setOnClickListener calls below, since those fields are
            // null until Butter Knife fills them.
            ButterKnife.bind(this, itemView);
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
        }

        /**
         * Fills the row from item. Because RecyclerView reuses holders, child views and
         * visibilities are reset on each call rather than added to.
         */
        public void bind(DiaryComment item, int floor) {
            this.comment = item;
            // comment is stored before this check, so a null item still replaces the previous
            // comment while the views keep their old content.
            if (item == null) {
                return;
            }
            if (item.user != null) {
                String nickname = item.user.nickname;
                String headUrl = item.user.avatar;

                // The doctor badge depends only on whether the user carries a doctor object.
                if (item.user.doctor != null) {
                    doctorFlag.setVisibility(View.VISIBLE);
                } else {
                    doctorFlag.setVisibility(View.GONE);
                }
                userName.setText(nickname);
                Glide.with(itemView.getContext())
                        .load(headUrl)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())})
                        .into(avatar);
            }

            // The owner badge appears when the commenter's user_id equals the diary author's
            // user_id, for example when both are 42.
            if (diary != null && item.user_id == diary.user_id) {
                imgOwner.setVisibility(View.VISIBLE);
            } else {
                imgOwner.setVisibility(View.GONE);
            }
            floorView.setText(String.format("%d 楼", floor));
            this.content.setText(item.content);
            this.time.setText(item.created_since);


            int imgsCount = item.image_urls != null ? item.image_urls.size() : 0;
            // Cleared first so a reused holder does not keep the previous comment's preview. At
            // most one preview view is added, however many images there are.
            glImgs.removeAllViews();
            if (imgsCount > 0) {
                glImgs.addView(createImageGrid());
            }

            // Same reset for replies. It is needed because addReplyView decides whether to draw a
            // divider from the current child count.
            llComments.removeAllViews();
            int replyCount = item.reply_list != null ? item.reply_list.size() : 0;
            if (replyCount > 0) {
                llComments.setVisibility(View.VISIBLE);
                for (int index = 0; index < replyCount; index++) {
                    // With the limit on, replies 0 to 4 are added; for example, eight replies show
                    // five reply rows plus a summary row with the total 8.
                    if (limitReplies && index == 5) break;
                    addReplyView(llComments, item.reply_list.get(index));
                }

                if (limitReplies && replyCount > 5) {
                    addReplySummary(replyCount, item.reply_list);
                }
            } else {
                llComments.setVisibility(View.INVISIBLE);
            }

            // The icon's selected state mirrors is_like, where 1 means liked.
            icCommentCount.setSelected(item.is_like == 1);
            // A zero count is hidden but still written as "0", because toggleLike later parses
            // this text as the current count.
            if (item.like_num != 0) {
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setText(item.like_num + "");
            } else {
                likeCount.setVisibility(View.GONE);
                likeCount.setText("0");
            }

            //判断权限
            User loginUser = AppPrefs.getLoginUser();

            // Delete is offered to the comment's author and to any admin. The comment goes in the
            // view tag so onClick can pass it to confirmDelete.
            if(loginUser!=null&&item.user!=null&&( loginUser.id == item.user.id)){
                del.setVisibility(View.VISIBLE);
                del.setTag(item);
                del.setOnClickListener(this);
            }else if(loginUser!=null&&loginUser.is_admin==1) {
                del.setVisibility(View.VISIBLE);
                del.setTag(item);
                del.setOnClickListener(this);
            }else{
                // In the hidden case the old tag and listener stay on the view, but a gone view
                // receives no taps.
                del.setVisibility(View.GONE);
            }
         }

        private void addReplySummary(int replyCount, final List<DiaryReplayComment> replylist) {
            // Builds the summary row shown after the first five replies. It is appended with no
            // divider before it, unlike reply rows.
            View headerView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable,null);
            TextView caseLable = (TextView) headerView.findViewById(R.id.caseLable);
            caseLable.setText("共"+replyCount+"条回复");
            headerView.setTag(replylist);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the comment's reply_list, and this cast relies on it being an
                    // ArrayList of DiaryReplayComment at runtime.
                    ArrayList<DiaryReplayComment> tag = (ArrayList<DiaryReplayComment>) v.getTag();
                    Intent intent = new Intent();
                    intent.putExtra("replyLst",tag);
                    intent.setClass(itemView.getContext(),CaseCommentDetail.class);
                    itemView.getContext().startActivity(intent);
                }
            });
            llComments.addView(headerView);
        }

        private void addReplyView(LinearLayout layout, final DiaryReplayComment reply) {
            // A one-pixel grey divider, indented by line_padding_left, goes before each reply
            // except the first child, so n replies give n minus 1 dividers.
            if (layout.getChildCount() != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                View lineView = new View(context);
                int leftPadding = context.getResources().getDimensionPixelOffset(R.dimen.line_padding_left);
                layoutParams.setMargins(leftPadding, 0, 0, 0);
                lineView.setLayoutParams(layoutParams);
                lineView.setBackgroundColor(Color.parseColor("#dddddd"));

                layout.addView(lineView);
            }
            View view = LayoutInflater.from(context).inflate(R.layout.replay_case, null);
            LinearLayout replayLin = (LinearLayout) view.findViewById(R.id.replay_lin);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            TextView userName = (TextView) view.findViewById(R.id.user_name);
            TextView time = (TextView) view.findViewById(R.id.time);

            // A reply without a user (its account was cancelled) shows the placeholder avatar and
            // an empty name.
            Glide.with(context)
                    .load(reply.user != null ? reply.user.avatar : null)
                    .placeholder(R.drawable.default_avatar_circle)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})
                    .into(avatar);

            // Tapping a reply's avatar opens UserDetailActivity with the reply's user; a reply
            // without a user does nothing.
            avatar.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (reply.user != null&&reply.user.doctor!=null) {
                        Intent intent = new Intent(itemView.getContext(),UserDetailActivity.class);
                        intent.putExtra("user",reply.user);
                        itemView.getContext().startActivity(intent);
                    } else if(reply.user != null){
                        Intent intent = new Intent(itemView.getContext(),UserDetailActivity.class);
                        intent.putExtra("user",reply.user);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
            userName.setText(reply.user != null ? reply.user.nickname : "");
            time.setText(reply.created_since);

            // The reply body is a DiaryReplyView given the shared replyViewId and this holder as
            // its listener, so its taps reach the first case in onClick.
            final DiaryReplyView replyView = new DiaryReplyView(context);
            replyView.setId(replyViewId);
            replyView.setComment(reply);
            replyView.setOnClickListener(this);
            replayLin.addView(replyView);


            layout.addView(view);
        }

        @Override
        public void onClick(View v) {
            // Reply views are matched by the shared replyViewId and read back their reply through
            // getComment.
            switch (v.getId()) {
                case replyViewId:
                    if (v instanceof DiaryReplyView) {
                        DiaryReplayComment reply = ((DiaryReplyView) v).getComment();
                        replyListener.onReplyClick(reply);
                    }
                    break;
                // The comment comes from the tag set in bind, not from the holder's comment field.
                case R.id.del:
                    DiaryComment diaryComment = (DiaryComment) v.getTag();
                    confirmDelete(diaryComment);
                    break;
                case R.id.user_name:
                case R.id.avatar:
                    openAuthor();
                    break;
                case R.id.btn_comment:
                    // Logged-out users are sent to login instead of reaching the comment listener,
                    // which may be unset.
                    if (AppPrefs.getLoginUser() == null) {
                        Intent intent = new Intent(itemView.getContext(),LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                        return;
                    }
                    if (commentListener != null) {
                        commentListener.onCommentClick(comment);
                    }
                    break;
                case R.id.btn_like:
                    // Disabled until a response callback runs or login opens, so repeated taps do
                    // not send overlapping requests. The failure, success, exception and
                    // unauthorized paths all re-enable it.
                    btnLike.setEnabled(false);
                    toggleLike();
                    break;
            }
        }

        private void confirmDelete(final DiaryComment comment) {
            // Shows a confirmation dialog; the cancel button only closes it.
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("提示");
            alertDialog.setMessage("是否确定删除？");
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MobclickAgent.onEvent(context,context.getResources().getString(R.string.talk_delete_doing));
                    // The confirm button logs an analytics event, then sends likeDiary with the
                    // comment id. Each result callback shows a toast, or does nothing when
                    // unauthorized.
                    YataoApiClient.getInstance().likeDiary(comment.id, new HttpSubscriber<Object>() {
                        @Override
                        protected void onFailure(String message) {
                            Toast.makeText(context,"删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(Object data, String message) {
                            Toast.makeText(context,"删除成功！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onException(Throwable throwable) {
                            Toast.makeText(context,"删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onUnauthorized(String message) {

                        }
                        // When the subscriber completes, a DiaryThreadHolder carrying the comment
                        // is posted on the default EventBus, after super.onComplete has run.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            DiaryThreadHolder holder = new DiaryThreadHolder();
                            holder.comment = comment;
                            EventBus.getDefault().post(holder);
                        }
                    });
                }
            });
            alertDialog.show();
        }

        private void toggleLike() {
            // For a logged-out user, the button is re-enabled at once and login opens without a
            // request being sent.
            if (AppPrefs.getLoginUser() == null) {
                btnLike.setEnabled(true);
                Intent intent = new Intent(context,LoginActivity.class);
                context.startActivity(intent);
            } else {
                // Sends reportContent with type note.comment and the comment id as text. The
                // response's is_like gives the resulting state, so the same tap both likes and
                // unlikes.
                YataoApiClient.getInstance().reportContent("note.comment", comment.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        btnLike.setEnabled(true);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        // Gson turns an untyped JSON object into a LinkedTreeMap and its numbers
                        // into Double, hence the cast before intValue. Any other data shape skips
                        // the update and the event but still re-enables the button.
                        if (data != null && (data instanceof LinkedTreeMap)) {
                            LinkedTreeMap map = (LinkedTreeMap) data;
                            int isLike = ((Double) map.get("is_like")).intValue();//1 点赞 0 取消
                            DiaryCommentHolder holder = new DiaryCommentHolder();

                            // The count is read from the label, not from comment.like_num, and
                            // stepped by one. Text 3 with is_like 1 becomes 4; text 1 with is_like
                            // 0 becomes 0 and hides the label.
                            if (isLike == 1) {
                                icCommentCount.setSelected(true);
                                likeCount.setVisibility(View.VISIBLE);
                                String txt = likeCount.getText().toString();
                                int count = Integer.parseInt(txt);
                                likeCount.setText((++count) + "");
                                // comment is updated too, so a later bind of this holder shows the
                                // new state.
                                comment.like_num = count;
                                comment.is_like = 1;
                                Toast.makeText(context,"点赞成功", Toast.LENGTH_SHORT).show();
                            } else if (isLike == 0) {
                                icCommentCount.setSelected(false);
                                String txt = likeCount.getText().toString();
                                int count = Integer.parseInt(txt);
                                likeCount.setText((--count) + "");
                                if (count == 0) {
                                    likeCount.setVisibility(View.GONE);
                                }
                                comment.like_num = count;
                                comment.is_like = 0;
                                Toast.makeText(context,"取消点赞成功", Toast.LENGTH_SHORT).show();
                            }

                            // A DiaryCommentHolder with the comment is posted whenever is_like was
                            // read, even if it was neither 0 nor 1.
                            holder.comment = comment;
                            EventBus.getDefault().post(holder);
                        }

                        btnLike.setEnabled(true);
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        btnLike.setEnabled(true);
                        Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        btnLike.setEnabled(true);
                    }
                });
            }
        }

        // 打开作者主页
        private void openAuthor() {
            // Doctors open DoctorActivityModify by doctor id and other users open
            // UserDetailActivity with the user object; a comment without a user does nothing.
            if (comment.user != null && comment.user.doctor != null) {
                openDoctorDetail();
            }else if(comment.user != null){
                openUserDetail();
            }
        }

        private void openUserDetail() {
            Intent intent = new Intent(itemView.getContext(),UserDetailActivity.class);
            intent.putExtra("user",comment.user);
            itemView.getContext().startActivity(intent);
        }

        private void openDoctorDetail() {
            Intent intent = new Intent(itemView.getContext(),DoctorActivityModify.class);
            intent.putExtra("doctor_id",comment.user.doctor.id);
            itemView.getContext().startActivity(intent);
        }

        // 创建评论图片预览（首图及图片数量）
        private View createImageGrid() {
            // bind calls this only when image_urls is non-empty. The thumbnail is the first entry
            // of image_min_urls, while a tap opens ImageBrowseActivity at position 0 over the full
            // image_urls list.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.img);
            TextView imgCount = (TextView) view.findViewById(R.id.img_count);

            Glide.with(context)
                    .load(comment.image_min_urls.get(0))
                    .placeholder(R.drawable.default_img)
                    .into(imgView);

            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comment.image_urls!=null){
                        Intent intent = new Intent(context,ImageBrowseActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imagePath", comment.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            // The count badge appears only for two or more images; for example, 3 images show 3
            // followed by 图. Otherwise its visibility is whatever the layout sets.
            if(comment.image_urls.size()>1){
                imgCount.setVisibility(View.VISIBLE);
                imgCount.setText(comment.image_urls.size()+"图");
            }

            return view;
        }
    }

    /**
     * Receives the comment whose comment button a logged-in user tapped.
     */
    public interface CommentClickListener {
        void onCommentClick(DiaryComment comment);
    }

    /**
     * Receives the reply whose DiaryReplyView was tapped. onClick calls it directly, so it must be
     * set through setReplyListener before reply rows are tapped.
     */
    public interface ReplyClickListener {
        void onReplyClick(DiaryReplayComment reply);
    }

}
