/*
 * Feeds a RecyclerView with a list of talk posts, or with a single placeholder row when the list
 * is empty. Each ItemViewHolder's bind fills one row from a TalkEntity: author, text, image or
 * video thumbnails, comments, like count, tags, and the delete and share controls. Taps go through
 * the holder's onClick to the like toggle, the shared reply dialog, delete confirmations or other
 * activities. Network results change the TalkEntity in place and post EventBus events; nothing
 * here calls the adapter's notify methods. The adapter-wide context comes from the first row
 * created and is used by every dialog and view factory.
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
import com.zalvatec.zalvatec.event.PaddingHolder;
import com.zalvatec.zalvatec.event.TalkHolder;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MyTalkAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, not copied. bind reads its entries directly, and the
     * network callbacks change those entries in place.
     */
    private List<TalkEntity> talks;
    /**
     * Null until the first ItemViewHolder is built. Dialogs and the created views rely on it being
     * set by then.
     */
    private Context context;

    /**
     * Holds only the tag adapter of the most recently bound row, because each bind with tags
     * replaces it.
     */
    private TagAdapter tagAdapter;
    /**
     * Created lazily on the first reply and then reused by every row. For that reason its listener
     * takes the talk from its callback argument rather than from any holder.
     */
    private CommentDialog replyDialog;

    private List<String> tagColors;
    /**
     * Fallback tag backgrounds used when no tagColors are supplied, picked by tag position.
     */
    private int[] bgDrawables = {R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4, R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4};

    private ShareListener shareListener;
    private VideoClickListener videoClickListener;

    /**
     * These are final ints with constant initializers, so they are compile-time constants and can
     * serve as case labels in onCreateViewHolder.
     */
    public final int viewTypeItem = 1;
    public final int viewTypeEmpty = 2;

    private Handler handler = new Handler(Looper.getMainLooper());

    public MyTalkAdapter(List<TalkEntity> talks, List<String> tagColors) {
        this.talks = talks;
        this.tagColors = tagColors;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows. An empty list gives one row, for the placeholder. Otherwise
        // there is one row per talk, so three talks give 3.
        return talks != null ? talks.size() == 0 ? 1 : talks.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, decided only by whether the list is empty. The
        // placeholder therefore appears only as the lone row counted by getItemCount.
        return talks.size() == 0 ? viewTypeEmpty : viewTypeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This emptiness check must match getItemViewType, because with an empty list position 0
        // has no TalkEntity to read.
        if (talks.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).bind();
            }
        } else {
            // position indexes talks directly, since there is no header row.
            TalkEntity entity = talks.get(position);
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(entity);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Both known types inflate their own layout; an unknown type falls back to a talk row.
        switch (viewType) {
            case viewTypeItem:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_talk, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case viewTypeEmpty:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_view4, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_talk, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * One talk row. It also acts as the click listener for its like button, comment button,
     * avatar, delete label and each comment view, and onClick tells them apart by view id.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Given to every comment view created in addCommentView, so all of them reach the same
         * case in onClick. Being a constant, it can be used as a case label.
         */
        final int commentViewId = 111111;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.good_count)
        TextView goodCount;
        @BindView(R.id.ll_comments)
        LinearLayout llComments;
        @BindView(R.id.gl_imgs)
        GridLayout glImgs;

        /**
         * The talk last passed to bind. Click handlers and the image and video factories read it,
         * so it changes whenever the holder is recycled.
         */
        private TalkEntity talk;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.btn_good)
        View btnGood;
        @BindView(R.id.btn_comment)
        View btnComment;
        @BindView(R.id.ic_good_count)
        ImageView ic_good_count;
        @BindView(R.id.tagLst)
        TagFlowLayout flowLayout;
        @BindView(R.id.shareIg)
        ImageView shareIg;
        @BindView(R.id.isPublic)
        TextView isPublic;

        public ItemViewHolder(View view) {
            super(view);
            // Binding must come before the setOnClickListener calls below, because it assigns
            // those fields.
            ButterKnife.bind(this, view);
            btnComment.setOnClickListener(this);
            btnGood.setOnClickListener(this);
            avatar.setOnClickListener(this);
            // Only the first holder sets the adapter-wide context, taken from the parent the row
            // was inflated into.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * Builds one video thumbnail cell for entry index of the current talk's videos. Its frame
         * is sized from that video's stored width and height.
         */
        private View createVideoView(int size, final int index) {
            View child = LayoutInflater.from(context).inflate(R.layout.talk_video_image, null);
            ImageView ivImage = (ImageView) child.findViewById(R.id.video_ig);
            RelativeLayout rl = (RelativeLayout) child.findViewById(R.id.rl);
            int w = talk.videos.get(index).video_width;
            int h = talk.videos.get(index).video_height;
            // Base side length in pixels for a video cell; the longer side is scaled from it
            // below.
            int vSize = AssetUtils.getDimen(R.dimen.forum_tab_width);
            int videoWidth = vSize;
            int videoHeight = vSize;
            // the shorter side keeps the base size, the longer one grows with the aspect ratio
            if (w > h && h > 0) {
                // Example: base 200 with a 1280x720 video gives 200*1280/720 = 355 (integer
                // division) by 200. If w equals h, or either side is 0, the view stays a 200 square.
                videoWidth = vSize * w / h;
            } else if (w < h && w > 0) {
                videoHeight = vSize * h / w;
            }
            Glide.with(context)
                    .load(talk.videos.get(index).video_cover)
                    .placeholder(R.drawable.default_img)
                    .into(ivImage);
            // The computed size goes to the inner RelativeLayout, not to the inflated root.
            rl.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth,videoHeight));
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videoClickListener must be set through setVideoClickListener before a video
                    // cell is tapped.
                    videoClickListener.onVideoClick(talk.videos.get(index));
                }
            });
            return child;
        }

        /**
         * Builds one square image cell for image index of the current talk, sized by how many
         * images the talk has. A tap opens the full-size browser at that index.
         */
        private ImageView createImageView(int size, final int index) {
            ImageView ivImage = new ImageView(context);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


            int gleftRightMargin = 2 * AssetUtils.getDimen(R.dimen.left_right_margin);
            // Usable row width is the screen width minus one margin on each side.
            int width = MyApplication.getInstance().getScreenWidth() - gleftRightMargin;
            int videoWidth = width;
            // One image uses a fixed dimension. Two to four images use two columns, and five or
            // more use three; each cell takes an equal share after a 10 px gap per extra column.
            // For a width of 1000, four images give (1000 - 10) / 2 = 495 and six images give
            // (1000 - 20) / 3 = 326.
            if (size == 1) {
                videoWidth = context.getResources().getDimensionPixelOffset(R.dimen.talk_img_size_one);
            } else {
                if (size >= 2 && size <= 4) {
                    // The grid's column count is set again for every image, with the same value
                    // each time within one talk.
                    glImgs.setColumnCount(2);
                    videoWidth = (width - 10) / 2;
                } else {
                    glImgs.setColumnCount(3);
                    videoWidth = (width - 20) / 3;
                }
            }
            // Thumbnails load from image_min_urls while the browser gets image_urls, so the two
            // lists must line up index by index.
            Glide.with(context)
                    .load(talk.image_min_urls.get(index))
                    .placeholder(R.drawable.default_img)
                    .into(ivImage);
            // Width and height are the same value, which makes each cell square; the 10 px padding
            // comes out of that square.
            ivImage.setLayoutParams(new ViewGroup.LayoutParams(videoWidth, videoWidth));
            ivImage.setPadding(10, 10, 10, 10);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without full-size URLs the tap does nothing.
                    if (talk.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", index);
                        intent.putStringArrayListExtra("imagePath", talk.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            return ivImage;
        }

        /**
         * Fills every part of the row from talk. With a null talk only the stored talk changes and
         * no view is touched.
         */
        public void bind(TalkEntity talk) {
            this.talk = talk;
            if (talk != null) {
                String nickName;
                String avatar;
                // Author name and avatar come from the attached user when there is one, otherwise
                // from the talk's dz_user fields.
                if (talk.user != null) {
                    nickName = talk.user.nickname;
                    avatar = talk.user.avatar;
                } else {
                    nickName = talk.dz_user_name;
                    avatar = talk.dz_user_avatar;
                }

                Glide.with(context)
                        .load(avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCropTransformation(context))
                        .into(this.avatar);

                // Rows are recycled, so the previous talk's thumbnails must be removed before this
                // talk's are added.
                glImgs.removeAllViews();

                // A video talk shows only its videos; any other value of is_video shows the
                // images.
                if (talk.is_video == 1) {
                    int imgsSize = talk.videos != null ? talk.videos.size() : 0;
                    if (imgsSize > 0) {
                        for (int i = 0; i < imgsSize; i++) {
                            glImgs.addView(createVideoView(imgsSize, i));
                        }
                    }
                } else {
                    int imgsSize = talk.image_urls != null ? talk.image_urls.size() : 0;
                    if (imgsSize > 0) {
                        for (int i = 0; i < imgsSize; i++) {
                            glImgs.addView(createImageView(imgsSize, i));
                        }
                    }
                }

                // Comment views are cleared for the same recycling reason before this talk's
                // comments are added.
                llComments.removeAllViews();
                int commentsSize = talk.comments != null ? talk.comments.size() : 0;
                if (commentsSize > 0) {
                    llComments.setVisibility(View.VISIBLE);
                    for (int i = 0; i < commentsSize; i++) {
                        addCommentView(llComments, talk.comments.get(i));
                    }
                } else {
                    // INVISIBLE keeps the comment area's space in the layout, unlike GONE.
                    llComments.setVisibility(View.INVISIBLE);
                }

                content.setText(talk.message);
                name.setText(nickName);
                // Counts are shown as plain numbers. toggleLike later parses goodCount back into
                // an int, so it must hold only digits.
                commentCount.setText(talk.reply_num + "");
                goodCount.setText(talk.like_num + "");
                // Any non-zero is_like counts as liked.
                if (talk.is_like != 0) {
                    ic_good_count.setImageResource(R.drawable.doctor_good_select);
                } else {
                    ic_good_count.setImageResource(R.drawable.doctor_good);
                }
                time.setText(talk.created_since);

                // The delete label appears for the talk's author or for any admin. In both cases
                // the talk goes into the tag for onClick to read.
                User user = AppPrefs.getLoginUser();
                if (talk.user != null && user != null && user.id == talk.user.id) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(talk);
                    del.setOnClickListener(this);
                } else {
                    if (user != null && user.is_admin == 1) {
                        del.setVisibility(View.VISIBLE);
                        del.setTag(talk);
                        del.setOnClickListener(this);
                    } else {
                        del.setVisibility(View.GONE);
                    }
                }
                // is_public 0 shows the private label and hides sharing. Any other value shows the
                // share icon, which needs shareListener set beforehand.
                if (talk.is_public == 0) {
                    isPublic.setVisibility(View.VISIBLE);
                    shareIg.setVisibility(View.GONE);
                } else {
                    isPublic.setVisibility(View.GONE);
                    shareIg.setVisibility(View.VISIBLE);
                    shareIg.setTag(talk);
                    shareIg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The talk is read back from the tag set just above.
                            TalkEntity tag = (TalkEntity) v.getTag();
                            shareListener.onShare(tag);
                        }
                    });
                }

                // A null or empty tag list hides the tag row.
                if (talk.tag_list == null || talk.tag_list.size() == 0) {
                    flowLayout.setVisibility(View.GONE);
                } else {
                    flowLayout.setVisibility(View.VISIBLE);
                    // A new tag adapter is built on each bind over this talk's tag_list.
                    tagAdapter = new TagAdapter<String>(talk.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_tag_common, flowLayout, false);
                            tv.setText("#" + t);

                            // Without tagColors, tags at positions 0 to 3 use bgDrawables in order
                            // and later tags reuse the first drawable, so position 5 gets
                            // bg_fcefda_4. With tagColors, position i uses color i, and positions
                            // past the end of the list use color 0.
                            if (tagColors == null || tagColors.size() == 0) {
                                if (position > bgDrawables.length - 1) {
                                    tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                                } else {
                                    tv.setBackgroundResource(bgDrawables[position]);
                                }
                            } else {
                                if (position > tagColors.size() - 1) {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(0)));
                                } else {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(position)));
                                }
                            }
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TextView tView = (TextView) view;
                                    Intent intent = new Intent();
                                    // The search screen receives the tag text including its
                                    // leading "#".
                                    intent.putExtra("tag",tView.getText().toString());
                                    intent.setClass(context,HomeSearchActivity2.class);
                                    context.startActivity(intent);
                                }
                            });
                            return tv;
                        }
                    };
                    flowLayout.setAdapter(tagAdapter);
                }
            }

        }

        /**
         * Adds one comment line under the talk. Each line carries commentViewId and this holder as
         * listener, so a tap reaches onClick with the comment.
         */
        private void addCommentView(LinearLayout parent, Comment comment) {
            CommentTextView2 commentTextView = new CommentTextView2(context);
            commentTextView.setId(commentViewId);
            commentTextView.setComment(comment);
            commentTextView.setOnClickListener(this);
            parent.addView(commentTextView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_good:
                    toggleLike();
                    break;
                case R.id.btn_comment:
                    onCommentClick(null);
                    break;
                case commentViewId:
                    if (v instanceof CommentTextView2) {
                        Comment comment = ((CommentTextView2) v).getComment();
                        onCommentClick(comment);
                    }
                    break;
                case R.id.del:
                    // The tag holds the talk that bind stored when it made the label visible.
                    TalkEntity tag = (TalkEntity) v.getTag();
                    showDeleteTalkDialog(tag);
                    break;
                case R.id.avatar:
                    User user = talk.user;
                    if (user != null) {
                        Intent intent = new Intent();
                        // Users with a doctor record open the doctor page by doctor id; others
                        // open the user detail page with the whole user. A talk with no user
                        // ignores the tap.
                        if (user.doctor == null) {
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user", user);
                        } else {
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", user.doctor.id);
                        }
                        context.startActivity(intent);
                    }
                    break;
            }
        }

        /**
         * Asks the server to toggle the like on the current talk. likedTalk pins the talk at call
         * time, so its like_num is updated whatever the holder shows later. The row's views change
         * only if the holder still shows that talk when the answer arrives.
         */
        private void toggleLike() {
            final TalkEntity likedTalk = talk;
            YataoApiClient.getInstance().reportContent("doing", talk.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String msg) {
                    Log.e("TalkAdapter", msg);
                }

                @Override
                protected void onSuccess(Object obj, String raw) {
                    if (obj != null) {
                        if (obj instanceof LinkedTreeMap) {
                            // The untyped response is a Gson map, in which JSON numbers arrive as
                            // Double; hence the cast before intValue.
                            int is_like = ((Double) ((LinkedTreeMap) obj).get("is_like")).intValue();
                            int sumLike = 0;
                            if (is_like == 1) {
                                likedTalk.like_num = likedTalk.like_num + 1;
                            } else if (is_like == 0) {
                                likedTalk.like_num = likedTalk.like_num - 1;
                            }
                            if (talk != likedTalk) {
                                return;
                            }
                            if (is_like == 1) {
                                ic_good_count.setImageResource(R.drawable.doctor_good_select);
                                // The new count comes from the displayed text, not from like_num.
                                // A shown "5" becomes 6 when is_like is 1 and 4 when it is 0.
                                sumLike = 1 + Integer.parseInt(goodCount.getText().toString());
                            } else if (is_like == 0) {
                                ic_good_count.setImageResource(R.drawable.doctor_good);
                                sumLike = Integer.parseInt(goodCount.getText().toString()) - 1;
                            }
                            goodCount.setText(sumLike + "");
                        }
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    Log.e("TalkAdapter", "服务器或数据错误");
                }

                @Override
                protected void onUnauthorized(String msg) {
                    // An unauthorized answer sends the user to the login screen.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            });
        }

        /**
         * Decides what a tap on the comment button (comment is null) or on an existing comment
         * does. Without a logged-in user it opens the login screen instead.
         */
        private void onCommentClick(Comment comment) {
            User user = AppPrefs.getLoginUser();
            if (user != null) {
                // comment.user may be null here. Tapping your own comment, or any comment as
                // an admin, offers deletion. Anything else opens the reply dialog, where a null
                // comment means replying to the talk itself.
                if (comment != null && comment.user != null && comment.user.id == user.id) {
                    showDeleteCommentDialog(talk, comment);
                } else {
                    if (user != null && user.is_admin == 1 && comment != null) {
                        showDeleteCommentDialog(talk, comment);
                    } else {
                        if (replyDialog == null) {
                            replyDialog = new CommentDialog(context);
                            replyDialog.setListener(new CommentDialog.OnCommentReleaseListener() {
                                @Override
                                public void onCommentRelease(final Comment comment, final TalkEntity talk) {
                                    if (comment != null) {
                                        // Builds the id list for the user lookup. It holds the
                                        // comment author's dz_user_id, plus the replied-to
                                        // author's when the comment is a reply, so ids 12 and 34
                                        // give "12,34".
                                        StringBuilder dzIds = new StringBuilder();
                                        dzIds.append(comment.dz_user_id);
                                        if (comment.reply != null) {
                                            dzIds.append(",");
                                            dzIds.append(comment.reply.dz_user_id);
                                        }
                                        YataoApiClient.getInstance().searchUsers(null, dzIds.toString(), new HttpSubscriber<List<User>>() {
                                            @Override
                                            protected void onFailure(String msg) {
                                            }

                                            @Override
                                            protected void onSuccess(List<User> obj, String raw) {
                                                // Results are taken by position: the first user is
                                                // the comment author and the second is the reply
                                                // target.
                                                comment.user = obj.get(0);
                                                if (comment.reply != null) {
                                                    comment.reply.user = obj.get(1);
                                                }
                                                // The new comment is appended locally and reply_num
                                                // is raised, so the row can show it without
                                                // refetching the talk.
                                                talk.comments.add(comment);
                                                talk.reply_num = talk.reply_num + 1;
                                            }

                                            @Override
                                            protected void onException(Throwable e) {
                                                replyDialog.dismiss();
                                                // On an exception the comment is still added, only
                                                // without user details.
                                                talk.comments.add(comment);
                                                talk.reply_num = talk.reply_num + 1;
                                            }

                                            @Override
                                            protected void onUnauthorized(String msg) {
                                            }

                                            @Override
                                            public void onComplete() {
                                                super.onComplete();
                                                // When the lookup finishes, a PaddingHolder event is
                                                // posted and the dialog is closed.
                                                PaddingHolder holder = new PaddingHolder();
                                                EventBus.getDefault().post(holder);
                                                replyDialog.dismiss();
                                            }

                                        });
                                    }

                                }
                            });
                        }
                        replyDialog.showReply(talk, comment);
                    }
                }
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Asks for confirmation, then sends the delete request for comment by its id through
     * addFavorite. On completion the comment is removed from talk, reply_num is lowered, and a
     * TalkHolder is posted.
     */
    private void showDeleteCommentDialog(final TalkEntity talk, final Comment comment) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否确定删除？");
        // The cancel button has an empty handler; AlertDialog closes itself when a button is
        // pressed.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Records an analytics event, named by a string resource, before sending the
                // request.
                MobclickAgent.onEvent(context,context.getResources().getString(R.string.talk_delete_comment));
                YataoApiClient.getInstance().addFavorite(comment.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String msg) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object obj, String raw) {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String msg) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The local removal and the event are done in onComplete, separate from
                        // the success and failure toasts.
                        talk.comments.remove(comment);
                        talk.reply_num = talk.reply_num - 1;
                        // This TalkHolder carries no talk, unlike the one posted by
                        // showDeleteTalkDialog.
                        TalkHolder entity = new TalkHolder();
                        EventBus.getDefault().post(entity);
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Confirms, then deletes the talk by id through removeFavorite. The talks list is not changed
     * here; on completion only a TalkHolder carrying the talk is posted.
     */
    private void showDeleteTalkDialog(final TalkEntity talk) {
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
                // Records an analytics event, named by a string resource, before sending the
                // request.
                MobclickAgent.onEvent(context,
                        context.getResources().getString(R.string.talk_delete_doing));
                YataoApiClient.getInstance().removeFavorite(talk.id + "", new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String msg) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object obj, String raw) {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String msg) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        TalkHolder entity = new TalkHolder();
                        entity.talk = talk;
                        EventBus.getDefault().post(entity);
                    }
                });
            }
        });
        alertDialog.show();
    }

    /**
     * Row for the placeholder layout shown when talks is empty. It holds no data, and its bind
     * does nothing.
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
     * Must be set before any public talk's share icon is tapped, because the icon's handler calls
     * it without a null check.
     */
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Callback that receives the talk whose share icon was tapped.
     */
    public interface ShareListener {
        void onShare(TalkEntity entity);
    }

    /**
     * Callback that receives the VideoInfo of the tapped video thumbnail.
     */
    public interface VideoClickListener {
        void onVideoClick(VideoInfo videoInfo);
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }
}
