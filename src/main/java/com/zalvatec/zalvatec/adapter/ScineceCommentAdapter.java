/*
 * Backs a RecyclerView that shows one header row for a popular-science item, followed by one row
 * per comment. Position 0 is always the header, which holds the comment count plus like and
 * favorite toggles for the science item; position n shows comments.get(n - 1). Comment rows fill
 * in author, floor number, text, a first-image thumbnail, up to five replies and like state, and
 * route taps to login, profiles, image browsing, reply detail, a delete confirmation or the two
 * listener callbacks. Like, favorite and delete requests go through YataoApiClient, and their
 * success handlers update both the bound Science or ScienceComment object and the on-screen views.
 * The adapter's context is captured from the first parent view and shared by both holder types.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zalvatec.zalvatec.event.ScienceThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

/**
 * The raw adapter type lets it return two unrelated holder classes; onBindViewHolder checks the
 * holder class before casting.
 */
public class ScineceCommentAdapter extends RecyclerView.Adapter {

    /**
     * Shared id given to every reply view so onClick can tell reply taps apart from the other
     * buttons; as a case label it must differ from every R.id value in that switch.
     */
    final int replyViewId = 111111;
    /**
     * Held by reference, not copied: list index i appears at adapter position i + 1. A null list
     * shows only the header.
     */
    private List<ScienceComment> comments;
    /**
     * Taken from the first parent or item view, then reused by both holders for inflation, toasts,
     * dialogs and activity launches.
     */
    private Context context;
    /**
     * The item whose counts and flags the header displays; the header's like and favorite handlers
     * write their new values back into it.
     */
    private Science science;
    private TextView countText;

    /**
     * Reassigned each time a header holder is created; updateScience edits the comment count
     * inside it.
     */
    private View countHeaderView;

    public ScineceCommentAdapter(List<ScienceComment> comments, Science science) {
        this.comments = comments;
        this.science = science;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three comments give positions 0 to 3 with types 0, 1, 1, 1; type 0 selects the
        // header layout in onCreateViewHolder.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Only the first parent's context is kept; later calls leave it untouched.
        if (context == null)
            context = parent.getContext();

        if (viewType == 0) {
            // Inflated against the parent without attaching, so the layout's size attributes
            // resolve against the RecyclerView.
            countHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_science_comment_count, parent, false);
            viewHolder = new CommentCountViewHolder(countHeaderView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
            viewHolder = new ItemViewHolder(view);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header needs no binding here because its holder constructor fills it from science.
        // Every other position is shifted by one, so position 1 binds comments.get(0) and shows
        // floor 1.
        if (position != 0) {
            ScienceComment comment = comments.get(position - 1);

            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                itemViewHolder.bindComment(comment, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, which is present even when the list is null or empty.
        return (comments != null) ? comments.size() + 1 : 1;
    }

    /**
     * Precondition: a header holder must already exist, because countHeaderView is only assigned
     * in onCreateViewHolder. Only the comment count text is refreshed; the like and favorite
     * figures keep their earlier values.
     */
    public void updateScience(Science science) {
        this.science = science;

        TextView countText = (TextView) countHeaderView.findViewById(R.id.comment_count);
        countText.setText(String.format("共%d条评论", this.science.comment_count));
    }


    /**
     * Holder for a comment row. It keeps the comment last passed to bindComment, so its click
     * handlers act on the row's current data after recycling.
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
         * Replaced on every bind; likeComment, openAuthorProfile and createImageView all read it.
         */
        private ScienceComment comment;

        public ItemViewHolder(View itemView) {
            super(itemView);

            if (context == null)
                context = itemView.getContext();

            // Binding must happen before the listener calls below, which need the injected fields.
            // The delete link gets its listener in bindComment instead, and only when it is shown.
            ButterKnife.bind(this, itemView);

            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
        }

        /**
         * floor is the adapter position, which equals the comment's one-based index in the list.
         * Holders are reused, so each branch below sets visibility, text and listeners explicitly
         * rather than relying on layout defaults.
         */
        public void bindComment(ScienceComment comment, int floor) {
            this.comment = comment;

            if (comment != null) {

                if (comment.user != null) {
                    String username = comment.user.nickname;
                    String avatarurl = comment.user.avatar;

                    if (comment.user.doctor != null) {
                        doctorFlag.setVisibility(View.VISIBLE);
                    } else {
                        doctorFlag.setVisibility(View.GONE);
                    }

                    userName.setText(username);
                    Glide.with(itemView.getContext()).load(avatarurl).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(itemView.getContext())).into(avatar);
                } else {
                    // With no author, clearing the Glide request keeps a load started for the
                    // row's previous comment from landing on this avatar.
                    doctorFlag.setVisibility(View.GONE);
                    userName.setText("");
                    Glide.clear(avatar);
                    avatar.setImageResource(R.drawable.default_avatar_circle);
                }
                floorView.setText(String.format("%d 楼", floor));
                content.setText(comment.content);
                time.setText(comment.created_since);

                // A null image list counts as zero, which leaves the grid empty.
                int imgCount = (comment.image_urls != null) ? comment.image_urls.size() : 0;

                /* 处理上传的图片 */
                glImgs.removeAllViews();

                // Only one cell is added whatever the count; createImageView shows the first image
                // plus a count badge when there are several.
                if (imgCount > 0) {
                    View imgView = createImageView();
                    glImgs.addView(imgView);
                }

                /* 处理回复 */
                llComments.removeAllViews();

                int reply_num = comment.reply_num;

                // Rows with no replies hide the reply box but keep its space, since INVISIBLE is
                // used rather than GONE.
                if (reply_num > 0) {
                    llComments.setVisibility(View.VISIBLE);

                    int commentListCount = (comment.reply_list != null) ? comment.reply_list.size() : 0;

                    if (commentListCount > 0) {

                        for (int i = 0; i < commentListCount; i++) {
                            ScienceReplayComment replayComment = comment.reply_list.get(i);

                            // Caps the inline list at indices 0 to 4, so at most five replies are
                            // drawn.
                            if (i == 5)
                                break;

                            addReplyView(llComments, replayComment, comment);
                        }


                        // The label uses the server's reply_num, not the list size: for reply_num
                        // 8 it reads 共8条回复 beneath five replies. It is added only when the reply
                        // list itself is non-empty.
                        if (reply_num > 5) {
                            addRepliesLabel(reply_num, comment, floor);
                        }

                    }
                } else {
                    llComments.setVisibility(View.INVISIBLE);
                }


                // The icon's selected state mirrors is_like == 1, and a zero like count hides the
                // number.
                icCommentCount.setSelected(comment.is_like == 1);
                if (comment.like_num != 0){
                    likeCount.setVisibility(View.VISIBLE);
                    likeCount.setText(comment.like_num + "");
                } else {
                    likeCount.setVisibility(View.GONE);
                }



                User user = AppPrefs.getLoginUser();

                // The delete link shows for the comment's author or for any admin; both branches
                // store the comment as the tag that onClick hands to confirmDelete.
                if (user != null && comment.user != null && user.id == comment.user.id) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                } else if(user != null && user.is_admin == 1){
                    del.setVisibility(View.VISIBLE);
                    del.setTag(comment);
                    del.setOnClickListener(this);
                }else {
                    del.setVisibility(View.GONE);
                }


            }
        }

        /**
         * Without a login it opens the login screen and sends nothing. Otherwise it toggles the
         * like through reportContent with target type popularScience.comment. The server replies
         * with the new is_like, and the handler shifts the stored like_num by one.
         */
        private void likeComment(){

            User user = AppPrefs.getLoginUser();

            if (user == null){
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }

            YataoApiClient client = YataoApiClient.getInstance();
            String targetType = "popularScience.comment";
            String targetId = "" + comment.id;

            client.reportContent(targetType, targetId, new HttpSubscriber<Object>() {
                @Override
                protected void onSuccess(Object data, String msg) {
                    // The response's is_like gives the new state. The count is derived from the
                    // comment's stored like_num, not re-read: 4 becomes 5 on a like and 3 on an
                    // unlike.
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        com.google.gson.internal.LinkedTreeMap jsonObject = (com.google.gson.internal.LinkedTreeMap) data;
                        // Gson parses numbers in an untyped map as Double, hence the cast before
                        // intValue.
                        int is_like = ((Double)jsonObject.get("is_like")).intValue();

                        if (is_like == 1){
                            icCommentCount.setSelected(true);
                            likeCount.setVisibility(View.VISIBLE);
                            int count = ItemViewHolder.this.comment.like_num + 1;
                            likeCount.setText(count + "");
                            ItemViewHolder.this.comment.like_num = count;
                            // Inside the callback, comment resolves to the holder's field, the
                            // same object updated on the line above.
                            comment.is_like = 1;

                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                        }else if (is_like == 0){
                            icCommentCount.setSelected(false);
                            int count = ItemViewHolder.this.comment.like_num - 1;
                            likeCount.setText(count + "");

                            if (count == 0){
                                likeCount.setVisibility(View.GONE);
                            }
                            ItemViewHolder.this.comment.like_num = count;
                            comment.is_like = 0;

                            Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Each outcome handler below also re-enables btnLike.
                    btnLike.setEnabled(true);
                }

                @Override
                protected void onFailure(String msg) {
                    btnLike.setEnabled(true);
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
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

        /**
         * Appends a tappable 共N条回复 label at the bottom of the reply box. Tapping it opens
         * ScienceCommentDetail with the comment, the science item and the floor number.
         */
        private void addRepliesLabel(int count, ScienceComment comment, final int floor) {

            Context c = itemView.getContext();
            // Inflated with no parent, so layout attributes on the label's root are not applied.
            View labelResView = LayoutInflater.from(c).inflate(R.layout.case_lable, null);

            TextView label = (TextView) labelResView.findViewById(R.id.caseLable);
            label.setText("共" + count + "条回复");
            labelResView.setTag(comment);

            labelResView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment is read back from the view tag set below, not from the holder
                    // field.
                    ScienceComment comment = (ScienceComment) v.getTag();

                    Intent intent = new Intent();
                    // Extra keys are plain strings; the detail screen must read the same keys.
                    intent.putExtra("comment", comment);
                    intent.putExtra("science", science);
                    intent.putExtra("floor", floor);
                    intent.setClass(itemView.getContext(), ScienceCommentDetail.class);
                    itemView.getContext().startActivity(intent);
                }
            });

            llComments.addView(labelResView);
        }

        /**
         * Each reply view carries the shared replyViewId and the parent comment as its tag, and
         * uses this holder as its click listener, so taps arrive at the replyViewId case.
         */
        private void addReplyView(LinearLayout viewGroup, ScienceReplayComment replayComment, ScienceComment ownerComment) {
            ScienceCommentView commentView = new ScienceCommentView(context);
            commentView.setId(replyViewId);
            commentView.setComment(replayComment);
            commentView.setTag(ownerComment);
            commentView.setOnClickListener(this);

            viewGroup.addView(commentView);
        }

        @Override
        public void onClick(View v) {
            // btn_comment and reply taps both send anonymous users to login first. A reply tap
            // gives the tapped ScienceReplayComment to replyListener, while btn_comment gives the
            // row's top-level comment to commentListener. Either callback is skipped when no
            // listener is set.
            switch (v.getId()) {

                case R.id.btn_like:
                    likeComment();
                    break;

                case R.id.btn_comment:

                    User user = AppPrefs.getLoginUser();

                    if (user == null){
                        Intent intent = new Intent(this.itemView.getContext(), LoginActivity.class);
                        this.itemView.getContext().startActivity(intent);
                        return;
                    }

                    if (commentListener != null)
                        commentListener.onCommentClick(ItemViewHolder.this.comment);
                    break;

                case R.id.user_name:
                    openAuthorProfile();
                    break;

                case R.id.del:
                    // The comment comes from the tag set in bindComment.
                    ScienceComment comment = (ScienceComment) v.getTag();
                    confirmDelete(comment);
                    break;
                case R.id.avatar:
                    openAuthorProfile();
                    break;

                case replyViewId:

                    User loginUser = AppPrefs.getLoginUser();

                    if (loginUser == null) {
                        Intent loginIntent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(loginIntent);
                        return;
                    }

                    if (replyListener != null && v instanceof ScienceCommentView) {
                        ScienceCommentView commentView = (ScienceCommentView) v;

                        ScienceReplayComment replyComment = commentView.getComment();

                        replyListener.onReplyClick(replyComment);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Shows a confirmation dialog whose negative button only closes it. The positive button
         * logs an analytics event and sends the comment id through likeScience.
         */
        private void confirmDelete(final ScienceComment comment) {

            final AlertDialog dialog = new AlertDialog.Builder(context).create();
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

                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));

                    YataoApiClient client = YataoApiClient.getInstance();

                    client.likeScience(comment.id + "", new HttpSubscriber<Object>() {
                        @Override
                        protected void onSuccess(Object data, String msg) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                            // On success this method leaves the comments list untouched and
                            // instead posts a ScienceThreadHolder carrying the comment on the
                            // default EventBus, for subscribers to react to.
                            ScienceThreadHolder h = new ScienceThreadHolder();
                            h.comment = comment;
                            org.greenrobot.eventbus.EventBus.getDefault().post(h);
                        }

                        @Override
                        protected void onFailure(String msg) {

                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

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
         * Doctor authors open the doctor screen by doctor id, other authors open the user screen
         * with the whole user object, and a comment with no user opens nothing.
         */
        private void openAuthorProfile() {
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
         * Builds the single thumbnail cell. The first entry of image_min_urls is displayed, and a
         * tap opens ImageBrowseActivity on the full image_urls list starting at index 0.
         */
        private View createImageView() {
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);

            ImageView img = (ImageView) view.findViewById(R.id.img);
            TextView img_count = (TextView) view.findViewById(R.id.img_count);

            // Called only when image_urls is non-empty, but the thumbnail is read from the
            // separate image_min_urls list, which must have at least one entry.
            Glide.with(context).load(comment.image_min_urls.get(0)).placeholder(R.drawable.default_img).into(img);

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

            // Example: three images show the badge 3图, while a single image leaves the badge as
            // the layout defines it.
            if (comment.image_urls.size() > 1) {
                img_count.setVisibility(View.VISIBLE);
                img_count.setText(comment.image_urls.size() + "图");
            }

            return view;
        }
    }

    /**
     * Header holder. It is filled once, in its constructor, from the science item, and
     * onBindViewHolder never touches it.
     */
    public class CommentCountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_count)
        TextView commentCount;

        public CommentCountViewHolder(View headerView) {
            super(headerView);

            ButterKnife.bind(this, headerView);

            // With no science item, the header keeps its layout text and gets no click listeners.
            if (science != null) {
                commentCount.setText(String.format("共%d条评论", science.comment_count));

                // Zero counts leave the layout's default text in place rather than showing 0.
                if (science.like_count != 0){
                    goodCount.setText(science.like_count + "");
                }

                if (science.favorite_count != 0){
                    faviorCount.setText(science.favorite_count + "");
                }

                if (science.is_like == 1){
                    goodRl.setSelected(true);
                }

                if (science.is_favorite == 1){
                    faviorRl.setSelected(true);
                }

                goodRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLikeClick();
                    }
                });

                faviorRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFavoriteClick();
                    }
                });
            }
        }

        /**
         * These fields are declared after the constructor but are still assigned by
         * ButterKnife.bind before the constructor reads them.
         */
        @BindView(R.id.goodRl)
        RelativeLayout goodRl;
        @BindView(R.id.goodCount)
        TextView goodCount;
        @BindView(R.id.faviorRl)
        RelativeLayout faviorRl;
        @BindView(R.id.faviorCount)
        TextView faviorCount;

        /**
         * Toggles the like on the science item through reportContent with target type
         * popularScience. Unlike the comment row, the new count is taken from the text shown in
         * goodCount, not from science.like_count.
         */
        private void onLikeClick(){

            User user = AppPrefs.getLoginUser();

            if (user == null){
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                goodRl.setEnabled(true);
                return;
            }

            YataoApiClient client = YataoApiClient.getInstance();
            String targetType = "popularScience";
            String targetId = "" + science.id;

            client.reportContent(targetType, targetId, new HttpSubscriber<Object>() {
                @Override
                protected void onSuccess(Object data, String msg) {
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        com.google.gson.internal.LinkedTreeMap jsonObject = (com.google.gson.internal.LinkedTreeMap) data;
                        int is_like = ((Double)jsonObject.get("is_like")).intValue();

                        if (is_like == 1){
                            goodRl.setSelected(true);
                            goodCount.setVisibility(View.VISIBLE);
                            // Empty text counts as zero likes: empty gives 1, and 4 gives 5.
                            int count = (TextUtils.isEmpty(goodCount.getText()==null?null:goodCount.getText().toString())?1:Integer.parseInt(goodCount.getText().toString()) + 1);
                            goodCount.setText(count + "");

                            science.like_count = count;
                            science.is_like = 1;

                            Toast.makeText(context, "点赞成功。", Toast.LENGTH_SHORT).show();
                        }else if (is_like == 0){
                            goodRl.setSelected(false);
                            // 5 gives 4, and reaching 0 hides the number.
                            int count = Integer.parseInt(goodCount.getText().toString()) - 1;
                            goodCount.setText(count + "");

                            if (count == 0){
                                goodCount.setVisibility(View.GONE);
                            }
                            science.like_count = count;
                            science.is_like = 0;

                            Toast.makeText(context, "取消点赞成功。", Toast.LENGTH_SHORT).show();
                        }
                    }

                    goodRl.setEnabled(true);
                }

                @Override
                protected void onFailure(String msg) {
                    goodRl.setEnabled(true);
                }

                @Override
                protected void onUnauthorized(String msg) {

                }

                @Override
                protected void onException(Throwable e) {
                    goodRl.setEnabled(true);
                }

                // onComplete re-enables goodRl as well.
                @Override
                public void onComplete() {
                    super.onComplete();
                    goodRl.setEnabled(true);
                }
            });
        }

        /**
         * Toggles the favorite through markForumItem. The response field is_favorite gives the new
         * state, and the displayed faviorCount text is shifted by one, as with the like count.
         * Anonymous users are sent to login.
         */
        private void onFavoriteClick(){

            User user = AppPrefs.getLoginUser();

            if (user == null){
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return;
            }

            YataoApiClient client = YataoApiClient.getInstance();
            String object = "popularScience";
            String objectId = "" + science.id;

            client.markForumItem(object, objectId, new HttpSubscriber<Object>() {
                @Override
                protected void onSuccess(Object data, String msg) {
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        com.google.gson.internal.LinkedTreeMap obj = (com.google.gson.internal.LinkedTreeMap) data;

                        int is_favorite = ((Double)obj.get("is_favorite")).intValue();

                        if (is_favorite == 1){
                            Toast.makeText(context, "收藏成功。", Toast.LENGTH_SHORT).show();
                            faviorRl.setSelected(true);
                            faviorCount.setVisibility(View.VISIBLE);
                            // Null text counts as zero favorites, so the first favorite shows 1;
                            // otherwise 2 becomes 3.
                            int count = (faviorCount.getText() == null?1: Integer.parseInt(faviorCount.getText().toString()) + 1);
                            faviorCount.setText(count + "");
                            science.favorite_count = count;
                            science.is_favorite = 1;
                        }else if (is_favorite == 0){
                            Toast.makeText(context, "取消收藏成功。", Toast.LENGTH_SHORT).show();
                            faviorRl.setSelected(false);
                            // 3 becomes 2, and at 0 the number is hidden.
                            int count = Integer.parseInt(faviorCount.getText().toString()) - 1;
                            faviorCount.setText(count + "");

                            if (count == 0){
                                faviorCount.setVisibility(View.GONE);
                            }
                            science.favorite_count = count;
                            science.is_favorite = 0;
                        }
                    }

                    faviorRl.setEnabled(true);
                }

                @Override
                protected void onFailure(String msg) {
                    faviorRl.setEnabled(true);
                }

                @Override
                protected void onUnauthorized(String msg) {

                }

                @Override
                protected void onException(Throwable e) {
                    faviorRl.setEnabled(true);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    faviorRl.setEnabled(true);
                }
            });
        }
    }

    /* 评论人逻辑回调*/
    private OnCommentClickListener commentListener;

    /**
     * Implemented by the hosting screen and called with the top-level comment when a logged-in
     * user taps that comment's button.
     */
    public interface OnCommentClickListener {
        void onCommentClick(ScienceComment comment);
    }

    /**
     * May be left unset, in which case comment-button taps do nothing beyond the login check.
     */
    public void setCommentListener(OnCommentClickListener commentListener) {
        this.commentListener = commentListener;
    }

    /* 回复人回调*/
    private OnReplyClickListener replyListener;

    /**
     * Called with the tapped reply, and only for logged-in users.
     */
    public interface OnReplyClickListener {
        void onReplyClick(ScienceReplayComment comment);
    }

    /**
     * Optional; reply taps are ignored without it.
     */
    public void setReplyListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }
}
