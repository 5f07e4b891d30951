/*
 * Turns a list of answer comments for one question into RecyclerView rows, each showing the
 * author, the text, a first picture, up to four replies, and like, favorite and reply counts.
 * ItemViewHolder.bind fills one row from an AskComment and keeps that comment for the row's click
 * handlers, all of which go through the holder's single onClick, keyed by view id. The like and
 * favorite toggles call the shared API client and, on success, adjust both the visible counter and
 * the cached comment, so a later rebind shows the same numbers. Deletion is announced by posting
 * an event on the default EventBus, and the list is never edited here. State shared by all rows is
 * the context taken from the first holder, the question used for owner checks, and the two
 * listener callbacks.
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
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.ask.AnswerDetailActivity;
import com.zalvatec.zalvatec.component.AskerCommentTextView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.AskComment;
import com.zalvatec.zalvatec.entity.AskReplayComment;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.AskCommentState;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AskCommentAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by position; nothing in this class adds or removes entries.
     */
    private List<AskComment> comments;
    /**
     * Set lazily by the first ItemViewHolder from its item view, then reused by every holder for
     * toasts, dialogs, Glide and starting activities.
     */
    private Context context;
    private View headerView;
    private TextView headerTitle;
    /**
     * Every reply row gets this same id so onClick can match reply rows with one switch case; it
     * must not equal any resource id used in the item layout, or that view's case would take the
     * taps.
     */
    final int replyViewId = 111111;
    /**
     * Constant initialisers let these serve as case labels in onCreateViewHolder.
     */
    public final int viewTypeComment = 1;
    public final int viewTypeEmpty = 2;
    private CommentClickListener commentClickListener;
    /**
     * The question these comments answer; its user_id marks the asker's own comments and is handed
     * to every reply row.
     */
    private HomeAsk ask;
    private ReplyClickListener replyClickListener;

    public AskCommentAdapter(List<AskComment> comments, HomeAsk ask) {
        this.comments = comments;
        this.ask = ask;
    }

    /**
     * All three branches inflate item_ask_comment and differ only in the holder class;
     * EmptyViewHolder binds no fields and sets no listeners.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerItemView;
        switch (viewType) {
            case viewTypeComment:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_comment, parent, false);
                recyclerItemView = new AskCommentAdapter.ItemViewHolder(v1);
                break;
            case viewTypeEmpty:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_comment, parent, false);
                recyclerItemView = new AskCommentAdapter.EmptyViewHolder(v2);
                break;
            default:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_comment, parent, false);
                recyclerItemView = new AskCommentAdapter.ItemViewHolder(v3);
                break;
        }
        return recyclerItemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the holder type is checked, so position must lie inside the
        // list for every holder type.
        AskComment cItem = comments.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(cItem, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so RecyclerView then requests no views at all.
        return comments != null && comments.size() != 0 ? comments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The empty type is returned only when the list has no entries; every other position is a
        // comment row.
        int itemViewType = viewTypeComment;
        if (comments.size() == 0) {
            itemViewType = viewTypeEmpty;
        }
        return itemViewType;
    }

    /**
     * Invoked with the bound comment when a logged-in user taps the reply button; with no listener
     * set the tap does nothing for logged-in users.
     */
    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Invoked with the tapped reply when a logged-in user taps a reply row.
     */
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    /**
     * Only rows bound afterwards use the new question; rows already on screen keep their owner
     * badge and reply rows until they are bound again.
     */
    public void setAsk(HomeAsk ask) {
        this.ask = ask;
    }

    /**
     * One comment row. The holder itself is the click listener for all of its interactive views
     * and its reply rows, so every tap ends in onClick.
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
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gl_imgs)
        GridLayout glImgs;
        @BindView(R.id.ll_comments)
        LinearLayout llComments;
        @BindView(R.id.btn_comment)
        View btnComment;
        @BindView(R.id.date)
        TextView dateTv;
        @BindView(R.id.like_count)
        TextView likeCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.btn_like)
        LinearLayout btnLike;
        @BindView(R.id.ic_comment_count)
        ImageView icCommentCount;
        @BindView(R.id.ic_collect)
        ImageView icCollect;
        @BindView(R.id.collect_count)
        TextView collectCount;
        @BindView(R.id.btn_collect)
        LinearLayout btnCollect;
        /**
         * The comment from the latest bind; click handlers and network callbacks read and update
         * it, so a recycled holder acts on whatever it was last bound to.
         */
        private AskComment comment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Only the first holder ever built sets the adapter-wide context; later holders reuse
            // it.
            if (context == null) {
                context = itemView.getContext();
            }
            // Must run before the listener calls below, which use the bound fields.
            ButterKnife.bind(this, itemView);
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
            btnComment.setOnClickListener(this);
            btnLike.setOnClickListener(this);
            btnCollect.setOnClickListener(this);
        }

        /**
         * Each dependent view is set in every branch, and both containers are emptied, because
         * holders are recycled across rows and would otherwise show the previous comment's state.
         */
        public void bind(AskComment askComment, int position) {
            comment = askComment;
            if (askComment != null) {
                if (askComment.user != null) {
                    String name = askComment.user.nickname;
                    String ava = askComment.user.avatar;
                    // A doctor shows exactly one badge: the VIP badge when doctor_audit_status is
                    // 3, otherwise the plain doctor flag; non-doctors show neither. For example
                    // is_doctor 1 with status 2 shows only doctorFlag.
                    if (askComment.user.is_doctor == 1) {
                        if (askComment.user.doctor_audit_status == 3) {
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
                    userName.setText(name);
                    // Loads asynchronously, shows the round default image until the URL resolves,
                    // and crops the result to a circle.
                    Glide.with(itemView.getContext())
                            .load(ava)
                            .placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(itemView.getContext()))
                            .into(avatar);
                }
                // Marks comments written by the question's author; with no question set the badge
                // is hidden.
                if (ask != null && askComment.user_id == ask.user_id) {
                    imgOwner.setVisibility(View.VISIBLE);
                } else {
                    imgOwner.setVisibility(View.GONE);
                }

                dateTv.setText(askComment.created_since);
                content.setText(askComment.content);
                // Written as bare decimal strings because toggleLike and toggleFavorite later
                // parse these same texts back into numbers.
                collectCount.setText(askComment.favorite_count + "");
                commentCount.setText(askComment.reply_count + "");

                // At most one tile is added, for the first image; buildImageView shows the total
                // as an overlay when there are more.
                int imgcount = 0;
                if (askComment.image_urls != null) {
                    imgcount = askComment.image_urls.size();
                }
                // Emptied on every bind so a recycled row loses the previous comment's image.
                glImgs.removeAllViews();
                if (imgcount > 0) {
                    View imgView = buildImageView();
                    glImgs.addView(imgView);
                }

                llComments.removeAllViews();

                // This local shadows the commentCount TextView field. It is the total reply count,
                // which can exceed the number of replies present in reply_list.
                int commentCount = askComment.reply_count;
                if (commentCount > 0) { //如果有回复，设置回复
                    llComments.setVisibility(View.VISIBLE);
                    int reCount = 0;
                    if (askComment.reply_list != null) {
                        reCount = askComment.reply_list.size();
                    }

                    // With a positive total but no replies in the list, the block stays visible
                    // but empty and no count link is added.
                    if (reCount > 0) {
                        int limit = 0;
                        // Renders at most four replies, so limit ends at the smaller of reCount
                        // and 4. With six replies in the list, four rows are added and the loop
                        // breaks on the fifth pass.
                        for (int i = 0; i < reCount; i++) {
                            if (limit == 4) {
                                break;
                            }

                            AskReplayComment askReplayComment = askComment.reply_list.get(i);
                            addReplyView(llComments, askReplayComment, askComment);
                            limit++;
                        }

                        // The link appears when fewer replies were shown than exist. For example,
                        // reply_count 10 with four sent gives four rows plus a link reading
                        // 共10条回复.
                        if (limit < commentCount) {
                            addReplyCountLink(commentCount, askComment, position);
                        }
                    }

                } else {
                    llComments.setVisibility(View.GONE);
                }

                // The like state is shown on the icon beside the comment count: selected when
                // is_like is 1.
                icCommentCount.setSelected(askComment.is_like == 1);
                icCollect.setSelected(askComment.is_favorite == 1);
                likeCount.setText(askComment.like_count + "");

                //show or hide delete button
                User loginUser = AppPrefs.getLoginUser();
                // The author of the comment and any admin both see delete. Each branch stores the
                // comment as the button's tag, and onClick hands that tag to confirmDelete.
                if (loginUser != null && askComment.user != null && loginUser.id == askComment.user.id) {
                    del.setVisibility(View.VISIBLE);

                    del.setTag(askComment);
                    del.setOnClickListener(this);
                } else if (loginUser != null && loginUser.is_admin == 1) {
                    del.setVisibility(View.VISIBLE);

                    del.setTag(askComment);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Expects onClick to have disabled btnCollect. Every path, including the login redirect
         * and each callback, enables it again, so a second tap cannot start another request until
         * this one ends.
         */
        private void toggleFavorite() {
            User loginUser = AppPrefs.getLoginUser();
            if (loginUser == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                btnCollect.setEnabled(true);
            } else {
                // The reply carries the new favorite state; the count is not fetched again but
                // adjusted locally.
                YataoApiClient.getInstance().markForumItem("ask.answer", comment.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onUnauthorized(String errorMessage) {
                        btnCollect.setEnabled(true);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        btnCollect.setEnabled(true);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    protected void onException(Throwable exception) {
                        btnCollect.setEnabled(true);
                        Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    protected void onSuccess(Object result, String statusCode) {
                        if (result != null) {
                            if (result instanceof LinkedTreeMap) {
                                // Gson stores JSON numbers as Double inside LinkedTreeMap, hence
                                // the cast and intValue().
                                LinkedTreeMap<String, Double> map = (LinkedTreeMap<String, Double>) result;
                                int isCollect = map.get("is_favorite").intValue();
                                // The counter is read back from the TextView, so it depends on
                                // bind having set a bare integer. For example, text 5 with
                                // is_favorite 1 becomes 6, and the cached comment is set to 6 and
                                // is_favorite 1.
                                String cot = (String) collectCount.getText();
                                if (isCollect == 1) {
                                    icCollect.setSelected(true);
                                    Toast.makeText(context, "收藏成功。", Toast.LENGTH_SHORT).show();
                                    int newCount = Integer.parseInt(cot) + 1;
                                    collectCount.setText(newCount + "");
                                    comment.favorite_count = newCount;
                                    comment.is_favorite = 1;
                                } else {
                                    // A state other than 1 or 0 changes nothing on screen, though
                                    // the button is still enabled again below.
                                    if (isCollect == 0) {
                                        icCollect.setSelected(false);
                                        Toast.makeText(context, "取消收藏成功。", Toast.LENGTH_SHORT).show();
                                        int newCount = Integer.parseInt(cot) - 1;
                                        collectCount.setText(newCount + "");
                                        comment.favorite_count = newCount;
                                        comment.is_favorite = 0;
                                    }
                                }
                            }
                        }
                        btnCollect.setEnabled(true);
                    }
                });
            }
        }

        /**
         * Follows the same protocol as toggleFavorite, using btnLike and the is_like key. An
         * unauthorized reply here enables the button again without a toast.
         */
        private void toggleLike() {
            User loginUser = AppPrefs.getLoginUser();
            if (loginUser == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                btnLike.setEnabled(true);
            } else {
                YataoApiClient.getInstance().reportContent("ask.answer", comment.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onUnauthorized(String errorMessage) {
                        btnLike.setEnabled(true);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        btnLike.setEnabled(true);
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    protected void onException(Throwable exception) {
                        btnLike.setEnabled(true);
                        Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object result, String statusCode) {
                        if (result != null) {
                            if (result instanceof LinkedTreeMap) {
                                LinkedTreeMap<String, Double> map = (LinkedTreeMap<String, Double>) result;
                                // For example, a shown count of 0 with is_like 1 becomes 1, and
                                // is_like 0 subtracts one from the shown count.
                                int isLike = map.get("is_like").intValue();
                                if (isLike == 1) {
                                    icCommentCount.setSelected(true);
                                    String likeC = likeCount.getText().toString();
                                    int newCount = Integer.parseInt(likeC.toString()) + 1;
                                    likeCount.setText(newCount + "");
                                    comment.like_count = newCount;
                                    comment.is_like = 1;
                                    Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                                } else if (isLike == 0) {
                                    icCommentCount.setSelected(false);
                                    String likeC = likeCount.getText().toString();
                                    int newCount = Integer.parseInt(likeC.toString()) - 1;
                                    likeCount.setText(newCount + "");
                                    comment.like_count = newCount;
                                    comment.is_like = 0;
                                    Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        btnLike.setEnabled(true);
                    }
                });
            }
        }

        /**
         * Appends a footer row below the replies that opens the answer detail screen, passing the
         * comment id and this row's adapter position as pos.
         */
        private void addReplyCountLink(int count, AskComment askComment, int position) {
            View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
            TextView tv = (TextView) v.findViewById(R.id.caseLable);
            tv.setText("共" + count + "条回复 >");
            // The comment goes in as the view tag and is read back in the listener, while position
            // is captured from the enclosing call.
            v.setTag(askComment);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AskComment comment = (AskComment) v.getTag();

                    Intent intent = new Intent();
                    intent.putExtra("answer_id", comment.id);
                    intent.putExtra("pos", position);
                    intent.setClass(itemView.getContext(), AnswerDetailActivity.class);
                    itemView.getContext().startActivity(intent);
                }
            });
            llComments.addView(v);
        }

        /**
         * Each reply row gets the asker's id, the shared replyViewId and this holder as listener,
         * so its taps land in the replyViewId case of onClick; the parent comment rides along as
         * the tag.
         */
        private void addReplyView(LinearLayout llComments, AskReplayComment askReplayComment, AskComment askComment) {
            AskerCommentTextView tv = new AskerCommentTextView(context, ask.user_id);
            tv.setId(replyViewId);
            tv.setComment(askReplayComment);
            tv.setTag(askComment);
            tv.setOnClickListener(this);
            llComments.addView(tv);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar:
                    openUserProfile();
                    break;
                case R.id.user_name:
                    openUserProfile();
                    break;
                case R.id.btn_comment:
                    // Replying needs a login. Without one, the user is sent to the login screen
                    // and the listener is not called.
                    User loginUser = AppPrefs.getLoginUser();
                    if (loginUser == null) {
                        Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                        itemView.getContext().startActivity(intent);
                    } else {
                        //reply comment
                        if (commentClickListener != null) {
                            commentClickListener.onCommentClick(comment);
                        }
                    }
                    break;
                case R.id.btn_like:
                    // Disabled before the request and enabled again by toggleLike on every
                    // outcome, so a quick double tap sends only one toggle.
                    btnLike.setEnabled(false);
                    toggleLike();
                    break;
                case R.id.btn_collect:
                    btnCollect.setEnabled(false);
                    toggleFavorite();
                    break;
                case R.id.del:
                    confirmDelete((AskComment) v.getTag());
                    break;
                case replyViewId:
                    // The check guards the cast below, since only AskerCommentTextView rows carry
                    // a reply comment.
                    if (v instanceof AskerCommentTextView) {
                        User user = AppPrefs.getLoginUser();
                        if (user == null) {
                            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                            itemView.getContext().startActivity(intent);
                        } else {
                            if (replyClickListener != null) {
                                AskReplayComment replyComment = ((AskerCommentTextView) v).getComment();
                                replyClickListener.onReplyClick(replyComment);
                            }
                        }

                    }

                    break;
                default:

                    break;
            }
        }

        /**
         * Shows a two-button dialog; cancel just closes it. On confirm, the comment id goes to the
         * API client, and on success an AskCommentState carrying the comment is posted so that a
         * subscriber can remove it from the list.
         */
        private void confirmDelete(AskComment comment) {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("提示");
            alertDialog.setMessage("是否确定删除？");
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    YataoApiClient.getInstance().acceptAnswer(comment.id, new HttpSubscriber<Object>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        // An unauthorized response ends silently, with no message.
                        @Override
                        protected void onUnauthorized(String errorMessage) {

                        }

                        @Override
                        protected void onFailure(String errorMessage) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onException(Throwable exception) {
                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        protected void onSuccess(Object result, String statusCode) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                            AskCommentState commentState = new AskCommentState();
                            commentState.comment = comment;
                            EventBus.getDefault().post(commentState);
                        }
                    });
                }
            });

            alertDialog.show();
        }

        /**
         * Doctors open the doctor page keyed by doctor_id, other users open the user detail page
         * keyed by id, and a comment with no user does nothing.
         */
        private void openUserProfile() {
            if (comment.user != null && comment.user.is_doctor == 1) {
                openDoctorProfile();
            } else {
                if (comment.user != null) {
                    openUserDetail();
                }
            }
        }

        private void openUserDetail() {
            Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
            intent.putExtra("user_id", comment.user.id + "");
            itemView.getContext().startActivity(intent);
        }

        private void openDoctorProfile() {
            Intent intent = new Intent(itemView.getContext(), DoctorActivityModify.class);
            intent.putExtra("doctor_id", comment.user.doctor_id);
            itemView.getContext().startActivity(intent);
        }

        /**
         * Builds the single image tile: the first thumbnail from image_min_urls, a tap that opens
         * the full-size image_urls starting at index 0, and a count overlay. bind calls it only
         * when image_urls is non-empty.
         */
        private View buildImageView() {
            View image = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
            ImageView imageBig = (ImageView) image.findViewById(R.id.img);
            TextView imgCount = (TextView) image.findViewById(R.id.img_count);
            Glide.with(context)
                    .load(comment.image_min_urls.get(0))
                    .placeholder(R.drawable.default_img)
                    .into(imageBig);

            imageBig.setOnClickListener(new View.OnClickListener() {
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
            // For three images the overlay reads 3图; with one image the overlay keeps whatever
            // visibility the layout gives it.
            if (comment.image_urls.size() > 1) {
                imgCount.setVisibility(View.VISIBLE);
                imgCount.setText(comment.image_urls.size() + "图");
            }

            return image;
        }
    }

    /**
     * Holder for the empty view type: it inflates the comment layout but binds nothing, and
     * onBindViewHolder skips it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {

        }
    }

    /**
     * Receives the bound comment when a logged-in user taps a row's reply button.
     */
    public interface CommentClickListener {
        void onCommentClick(AskComment comment);
    }

    /**
     * Receives the reply behind a tapped reply row, only for logged-in users.
     */
    public interface ReplyClickListener {
        void onReplyClick(AskReplayComment comment);
    }
}
