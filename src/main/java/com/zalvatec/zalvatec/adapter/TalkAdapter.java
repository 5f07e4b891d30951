/*
 * Renders a list of talk posts in a RecyclerView, one item_talk row per TalkEntity, and handles
 * the actions taken on a row. The adapter holds the list and the optional tag colours. Each
 * ItemViewHolder fills its row in bind from the talk, building image or video thumbnails, comment
 * lines and tag chips. Clicks go through the holder's onClick to likes, comments, deletes, profile
 * screens and the two listener interfaces. Network results update the TalkEntity in place and are
 * announced over EventBus. A Context taken from the first holder and a single comment dialog are
 * shared by all rows.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.component.CommentTextView2;
import com.zalvatec.zalvatec.component.dialog.CommentDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.event.PaddingHolder;
import com.zalvatec.zalvatec.event.TalkHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Covers the unchecked cast of the like response to LinkedTreeMap in toggleLike.
 */
@SuppressWarnings("unchecked")
public class TalkAdapter extends RecyclerView.Adapter {

    /**
     * Receives the talk when its share icon is clicked. It must be set before that click, since
     * onClick calls it without a null check.
     */
    private OnTalkClickListener talkListener;
    /**
     * Receives the clicked VideoInfo from a video thumbnail. It must be set before any video
     * thumbnail is clicked.
     */
    private OnVideoClickListener videoListener;

    public void setTalkListener(OnTalkClickListener talkListener) {
        this.talkListener = talkListener;
    }

    public void setVideoListener(OnVideoClickListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Optional colour strings for tag backgrounds. When the list is null or empty, the fixed
     * drawables in bgResources are used instead.
     */
    private List<String> tagColors;
    /**
     * Reassigned on every bind that has tags, so it only refers to the adapter most recently
     * created by any holder.
     */
    private TagAdapter tagAdapter;
    /**
     * Tag backgrounds chosen by tag position. Positions past the last entry fall back to the first
     * entry.
     */
    private int[] bgResources = {R.drawable.bg_fcefda_4,
            R.drawable.bg_f7f4bd_4,
            R.drawable.bg_e1f8d1_4,
            R.drawable.bg_dcf7f7_4};

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled from the first holder's item view, then shared by every holder and both delete
     * dialogs for inflating views, loading images and starting activities.
     */
    private Context context;
    /**
     * The constructor stores the caller's list itself, so later changes to it show only after the
     * usual notify calls.
     */
    private List<TalkEntity> talks;
    /**
     * Reply dialog created on the first comment click and reused for every row afterwards. Its
     * single listener is set when it is created.
     */
    private CommentDialog dialog;

    public TalkAdapter(List<TalkEntity> talks,List<String> tagColors) {
        this.talks = talks;
        this.tagColors = tagColors;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return (talks != null) ? talks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null entries are skipped and not bound.
        final TalkEntity talk = talks.get(position);
        if (talk != null) {
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(talk);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position gets the same item_talk row and an ItemViewHolder, whatever the view
        // type.
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_talk, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default view type for every position.
        return super.getItemViewType(position);
    }


    public class EmptyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gl_imgs)
        GridLayout glImgs;
        @BindView(R.id.good_count)
        TextView goodCount;
        @BindView(R.id.ll_comments)
        LinearLayout llComments;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.btn_good)
        View btnGood;
        @BindView(R.id.btn_comment)
        View btnComment;
        @BindView(R.id.tagLst)
        TagFlowLayout flowLayout;
        @BindView(R.id.ic_good_count)
        ImageView ic_good_count;
        @BindView(R.id.shareIg)
        ImageView shareIg;

        /**
         * Shared id given to every comment line, so onClick can recognise them all in one case. It
         * must not match any R.id used in that switch.
         */
        final int viewId = 111111;
        /**
         * Talk last passed to bind. The click handlers and thumbnail builders read it, so it
         * changes when the holder is recycled.
         */
        private TalkEntity talk;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnComment.setOnClickListener(this);
            btnGood.setOnClickListener(this);
            avatar.setOnClickListener(this);
            shareIg.setOnClickListener(this);
            // Only the first holder sets the adapter-wide context.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        private View createVideoView(int size, final int index) {
            View view = LayoutInflater.from(context).inflate(R.layout.talk_video_image, null);
            ImageView videoImg = (ImageView) view.findViewById(R.id.video_ig);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
            int cutomImgHeight, cutomImgWidth;
            int video_width = talk.videos.get(index).video_width;
            int video_height = talk.videos.get(index).video_height;
            // Both sides start at the forum_tab_width dimension, and the longer side is stretched
            // to keep the aspect ratio. Example with a 200 px base: a 1920x1080 video gives width
            // 200*1920/1080 = 355 (integer division), and a 720x1280 video gives height
            // 200*1280/720 = 355. Square videos, or a zero dimension, keep the 200x200 square, and
            // the guards avoid dividing by zero.
            cutomImgHeight=AssetUtils.getDimen(R.dimen.forum_tab_width);
            cutomImgWidth=AssetUtils.getDimen(R.dimen.forum_tab_width);
            if (video_width > video_height && video_height > 0) {  //横版视频
                cutomImgWidth = cutomImgHeight * video_width / video_height;
            } else if (video_width < video_height && video_width > 0) {  //竖版视频
                cutomImgHeight = cutomImgWidth * video_height / video_width;
            }
            Glide.with(context).load(talk.videos.get(index).video_cover).placeholder(R.drawable.default_img).into(videoImg);
            // The size is applied to the inner RelativeLayout that holds the cover image.
            rl.setLayoutParams(new RelativeLayout.LayoutParams(cutomImgWidth, cutomImgHeight));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the talk field at click time, so it reports the video of the talk
                    // currently bound.
                    videoListener.onVideoClick(talk.videos.get(index));
                }
            });
            return view;
        }

        /**
         * Builds one image thumbnail sized by how many images the talk has, and sets the grid's
         * column count to match.
         */
        private ImageView createImageView(int size, final int index) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width, height;
            // Width left for the grid beside the avatar. Example: a 1080 px screen, a 120 px
            // avatar and 30 px margins give 1080 - 120 - 90 = 870.
            int maxLayoutWidth = MyApplication.getInstance().getScreenWidth()
                    - AssetUtils.getDimen(R.dimen.talk_avatar_size)
                    - AssetUtils.getDimen(R.dimen.left_right_margin) * 3;
            if (size == 1) {
                width = height =  context.getResources().getDimensionPixelOffset(R.dimen.talk_img_size_one);
            } else if (size >= 2 && size <= 4) {
                glImgs.setColumnCount(2);
                width = height = (maxLayoutWidth - 10) / 2;
            } else {
                glImgs.setColumnCount(3);
                width = height = (maxLayoutWidth - 20) / 3;
            }

            Glide.with(context).load(talk.image_urls.get(index)).placeholder(R.drawable.default_img).into(imageView);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            // The 10 px padding on each side insets the picture inside its square and forms the
            // gaps between cells.
            imageView.setPadding(10, 10, 10, 10);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the image browser at the clicked index with the talk's full URL list.
                    if (talk.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", index);
                        intent.putStringArrayListExtra("imagePath", talk.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            return imageView;
        }

        /**
         * Fills the views in the row from the talk and resets what a recycled row could still
         * hold. The grid and comment list are emptied, and the like icon, delete button and tags
         * are set on both branches.
         */
        public void bind(TalkEntity talk) {
            this.talk = talk;
            if (talk != null) {
                String userName;
                String userAvatar;
                // Posts with a user object show that user's nickname and avatar. Otherwise the
                // dz_user_ fields of the talk are used.
                if (talk.user != null) {
                    userName = talk.user.nickname;
                    userAvatar = talk.user.avatar;
                } else {
                    userName = talk.dz_user_name;
                    userAvatar = talk.dz_user_avatar;
                }

                Glide.with(context).load(userAvatar).placeholder(R.drawable.default_avatar_circle)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})
                        .into(avatar);
                glImgs.removeAllViews();
                //如果存在视频，就显示视频
                if (talk.is_video == 1) {
                    // Videos are shown only when is_video is 1. Any other value falls through to
                    // images, even if videos are present.
                    int size = (talk.videos != null) ? talk.videos.size() : 0;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            View iv = createVideoView(size, i);
                            glImgs.addView(iv);
                        }
                    }
                } else { //否则显示图片
                    int size = (talk.image_urls != null) ? talk.image_urls.size() : 0;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            ImageView iv = createImageView(size, i);
                            glImgs.addView(iv);
                        }
                    }
                }
                llComments.removeAllViews();
                // Every comment in the list is rendered, with no limit on how many are shown.
                int commentSize = (talk.comments != null) ? talk.comments.size() : 0;
                if (commentSize > 0) {
                    llComments.setVisibility(View.VISIBLE);
                    for (int i = 0; i < commentSize; i++) {
                        Comment comment = talk.comments.get(i);
                        addCommentView(llComments, comment);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the space of the empty comment area in the
                    // layout.
                    llComments.setVisibility(View.INVISIBLE);
                }
                content.setText(talk.message);
                name.setText(userName);
                // Counts are shown as decimal text. toggleLike later parses goodCount back as an
                // integer, so it must stay a plain number.
                commentCount.setText("" + talk.reply_num);
                goodCount.setText("" + talk.like_num);

                if (talk.is_like != 0) {
                    ic_good_count.setImageResource(R.drawable.doctor_good_select);
                } else {
                    ic_good_count.setImageResource(R.drawable.doctor_good);
                }

                // The share click reads the talk back from this tag.
                shareIg.setTag(talk);
                time.setText(talk.created_since);
                User user = AppPrefs.getLoginUser();
                // The delete button appears only for the logged-in author, matched by user id.
                // Talks without a user object never show it.
                if (user != null && talk.user != null && user.id == talk.user.id) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(talk);
                    del.setOnClickListener(this);
                } else {
                    del.setVisibility(View.GONE);
                }

                // A new tag adapter is built on each bind. When the talk has no tags, the layout's
                // previous tag views are removed.
                if (talk.tag_list != null && talk.tag_list.size() != 0) {
                    tagAdapter = new TagAdapter<String>(talk.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_tag_common, flowLayout, false);
                            tv.setText("#" + s);
                            // Example: with no tag colours and four drawables, tags at positions 0
                            // to 3 get bgResources[0] to bgResources[3], and the fifth tag falls
                            // back to bgResources[0].
                            if (tagColors == null || tagColors.size() == 0) {
                                if (position > bgResources.length - 1) {
                                    tv.setBackgroundResource(bgResources[0]);
                                } else {
                                    tv.setBackgroundResource(bgResources[position]);
                                }
                            } else {
                                // With two colours, position 2 and later use tagColors.get(0).
                                if (position > tagColors.size() - 1) {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(0)));
                                } else {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(position)));
                                }
                            }
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TextView textView = (TextView) view;
                                    Intent intent = new Intent();
                                    // The search screen receives the tag text including its
                                    // leading '#'.
                                    intent.putExtra("tag", textView.getText().toString());
                                    intent.setClass(context, HomeSearchActivity2.class);
                                    context.startActivity(intent);
                                }
                            });
                            return tv;
                        }
                    };
                    flowLayout.setAdapter(tagAdapter);
                } else {
                    // Clears chips left from a recycled row when this talk has no tags.
                    flowLayout.removeAllViews();
                }

            }
        }

        /**
         * Each comment line gets the shared viewId and this holder as its listener, so its clicks
         * reach the viewId case of onClick.
         */
        private void addCommentView(LinearLayout llComments, Comment comment) {
            CommentTextView2 commentView = new CommentTextView2(context);
            commentView.setId(viewId);
            commentView.setComment(comment);
            commentView.setOnClickListener(this);
            llComments.addView(commentView);
        }

        @Override
        public void onClick(View v) {
            // Routes every click on the row by view id. The delete and share cases take the talk
            // from the view's tag; the other cases use the talk field.
            switch (v.getId()) {
                case R.id.del:
                    TalkEntity talk = (TalkEntity) v.getTag();
                    showDeleteTalkDialog(talk);
                    break;
                case R.id.btn_good:  // 对朋友圈点赞
                    toggleLike();
                    break;
                case R.id.btn_comment:  // 对朋友圈评论
                    // Logged-out users are sent to the login screen instead.
                    if (!checkNotLoggedIn()) {
                        onCommentClicked(null);
                    }
                    break;
                case R.id.shareIg:
                    TalkEntity talk1 = (TalkEntity) v.getTag();
                    // Passes the tagged talk to the share listener.
                    talkListener.onTalkClick(talk1);
                    break;
                case viewId: // 点击评论
                    if (v instanceof CommentTextView2) {
                        Comment comment = ((CommentTextView2) v).getComment();
                        onCommentClicked(comment);
                    }
                    break;
                case R.id.avatar:
                    // Avatar clicks on talks without a user do nothing. Doctors open the doctor
                    // screen by doctor id, and other users open the user detail screen with the
                    // User object.
                    User user = this.talk.user;
                    if (user == null) {
                        break;
                    }
                    Intent intent = new Intent();
                    if (user.doctor == null) {
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("user", user);
                    } else {
                        intent.setClass(context, DoctorActivityModify.class);
                        intent.putExtra("doctor_id", user.doctor.id);
                    }
                    context.startActivity(intent);
                    break;
            }
        }

        /**
         * Returns true after launching the login screen when nobody is logged in, so callers stop
         * when it returns true.
         */
        private boolean checkNotLoggedIn() {
            if (AppPrefs.getLoginUser() == null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                return true;
            }
            return false;
        }

        /**
         * Sends the like toggle for this talk through reportContent. It then updates the icon,
         * like_num and the shown count from the is_like value in the response.
         */
        private void toggleLike() {
            YataoApiClient.getInstance().reportContent("doing", "" + talk.id,
                    new HttpSubscriber<Object>() {
                        @Override
                        protected void onFailure(String message) {
                            Log.e("TalkAdapter", message);
                        }

                        @Override
                        protected void onSuccess(Object obj, String message) {
                            if (obj != null && obj instanceof LinkedTreeMap) {
                                LinkedTreeMap<String, Object> ltm =
                                        (LinkedTreeMap<String, Object>) obj;
                                // Gson parses numbers in an untyped map as Double, hence the cast
                                // before intValue.
                                int isLike = ((Double) ltm.get("is_like")).intValue();
                                int floorOlder = 0;
                                if (isLike == 1) {// 点赞
                                    talk.like_num = talk.like_num + 1;
                                    ic_good_count.setImageResource(R.drawable.doctor_good_select);
                                    // The new count comes from the displayed text rather than from
                                    // like_num: a shown "7" with is_like 1 becomes "8".
                                    floorOlder = Integer.parseInt(goodCount.getText().toString()) + 1;
                                } else if (isLike == 0) {
                                    talk.like_num = talk.like_num - 1;
                                    ic_good_count.setImageResource(R.drawable.doctor_good);
                                    floorOlder = Integer.parseInt(goodCount.getText().toString()) - 1;
                                }
                                goodCount.setText("" + floorOlder);
                            }
                        }

                        @Override
                        protected void onUnauthorized(String message) {
                            // An unauthorized response opens the login screen.
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }

                        @Override
                        protected void onException(Throwable throwable) {
                            Log.e("TalkAdapter", "服务器或数据错误");
                        }
                    });
        }

        /**
         * A comment written by the current user, matched by user id, opens the delete dialog.
         * Otherwise, including a null comment for replying to the talk itself, the shared reply
         * dialog is shown.
         */
        private void onCommentClicked(Comment comment) {
            if (checkNotLoggedIn()) {
                return;
            }
            // Not null here, since checkNotLoggedIn returned false just above.
            User user = AppPrefs.getLoginUser();
            if (comment != null && comment.user != null && comment.user.id == user.id) {
                showDeleteCommentDialog(talk, comment);
            } else {
                if (dialog == null) {
                    dialog = new CommentDialog(context);
                    // The listener is attached only once, so it uses only the comment and talk the
                    // dialog passes back, never the holder's fields.
                    dialog.setListener(new CommentDialog.OnCommentReleaseListener() {
                        @Override
                        public void onCommentRelease(final Comment comment, final TalkEntity talk) {
                            if (comment != null) {
                                // Builds the id list as "author" or "author,replyTarget", so one
                                // lookup resolves both users.
                                StringBuilder ids = new StringBuilder();
                                ids.append(comment.dz_user_id);
                                if (comment.reply != null) {
                                    ids.append(",").append(comment.reply.dz_user_id);
                                }
                                YataoApiClient.getInstance().searchUsers(null, ids.toString(),
                                        new HttpSubscriber<List<User>>() {
                                            @Override
                                            protected void onFailure(String message) {

                                            }

                                            @Override
                                            protected void onSuccess(List<User> obj, String message) {
                                                // Relies on the users coming back in the same order
                                                // as the ids: the first is the author and the second
                                                // is the reply target.
                                                comment.user = obj.get(0);
                                                if (comment.reply != null) {
                                                    comment.reply.user = obj.get(1);
                                                }
                                                if (talk.comments == null) {
                                                    talk.comments = new java.util.ArrayList<Comment>();
                                                }
                                                // The new comment is added to the talk's data, but
                                                // the row is not rebound here.
                                                talk.comments.add(comment);
                                                talk.reply_num = talk.reply_num + 1;
                                            }

                                            @Override
                                            protected void onUnauthorized(String message) {

                                            }

                                            @Override
                                            protected void onException(Throwable throwable) {
                                                // On an exception the comment is still appended and
                                                // the reply count raised, without the user lookup.
                                                dialog.dismiss();
                                                talk.comments.add(comment);
                                                talk.reply_num = talk.reply_num + 1;
                                            }

                                            @Override
                                            public void onComplete() {
                                                super.onComplete();
                                                // In onComplete, after the lookup, a PaddingHolder
                                                // event is posted and the dialog is closed.
                                                PaddingHolder paddingHolder = new PaddingHolder();
                                                EventBus.getDefault().post(paddingHolder);
                                                dialog.dismiss();
                                            }

                                        }
                                );
                            }
                        }
                    });
                }
                dialog.showReply(talk, comment);
            }

        }
    }

    /**
     * Asks the user to confirm, then sends the comment id through addFavorite. In onComplete the
     * comment is removed from the talk, reply_num is lowered and a TalkHolder event with no talk
     * set is posted.
     */
    private void showDeleteCommentDialog(final TalkEntity talk, final Comment comment) {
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
                // Logs an analytics event before the request is sent.
                MobclickAgent.onEvent(context,context.getResources().getString(R.string.talk_delete_comment));
                YataoApiClient.getInstance().addFavorite("" + comment.id, new HttpSubscriber<Object>() {

                    @Override
                    protected void onFailure(String message) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object obj, String message) {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String message) {

                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Removal and the event happen in onComplete, separate from the toasts
                        // shown on success or failure.
                        talk.comments.remove(comment);
                        talk.reply_num = talk.reply_num - 1;
                        TalkHolder talkHolder = new TalkHolder();
                        EventBus.getDefault().post(talkHolder);
                    }

                });
            }
        });
        dialog.show();
    }

    /**
     * Asks the user to confirm, then sends the talk id through removeFavorite. In onComplete a
     * TalkHolder carrying this talk is posted; the adapter's own list is not changed here.
     */
    private void showDeleteTalkDialog(final TalkEntity talk) {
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
                MobclickAgent.onEvent(context,context.getResources().getString(R.string.talk_delete_doing));

                YataoApiClient.getInstance().removeFavorite("" + talk.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object obj, String message) {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String message) {

                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        TalkHolder talkHolder = new TalkHolder();
                        talkHolder.talk = talk;
                        EventBus.getDefault().post(talkHolder);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Callback for a clicked video thumbnail, set with setVideoListener.
     */
    public interface OnVideoClickListener {
        void onVideoClick(VideoInfo info);
    }

    /**
     * Callback for the share icon, receiving the row's talk, set with setTalkListener.
     */
    public interface OnTalkClickListener {
        void onTalkClick(TalkEntity info);
    }

}
