/*
 * Feeds a RecyclerView with a list that mixes talk posts and advertisements: each TalkMasterEntity
 * gets the ad layout if it has a promotion, the post layout if it has a doing, and an empty view
 * otherwise. Post rows draw the author, image or video covers, comments, tags and like state, and
 * route taps to profile pages, login, like requests, comment and delete dialogs, and the share and
 * video callbacks. All holders share the adapter's context, taken from the first row created, and
 * one CommentDialog that is built on first use. Comment and delete results are posted on the
 * default EventBus so listeners elsewhere can refresh the list.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.BrandDoctorActivityModify;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.activity.HospitalActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.component.CommentTextView2;
import com.zalvatec.zalvatec.component.dialog.CommentDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.PaddingHolder;
import com.zalvatec.zalvatec.event.TalkHolder;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.TalkMasterEntity;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleBorderTransformation;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkAdapter2 extends RecyclerView.Adapter {
    /**
     * Held by reference as given; positions index it directly, so getItemViewType and
     * onBindViewHolder rely on it being non-null whenever getItemCount reports rows.
     */
    private List<TalkMasterEntity> talks;
    /**
     * Built on the first comment tap from any row and reused by every row afterward, so its
     * release listener stays the one set at that moment.
     */
    private CommentDialog commentDialog;
    /**
     * Filled by whichever holder is constructed first and then used for all image loads, intents
     * and dialogs; nothing sets it before the first onCreateViewHolder.
     */
    private Context context;
    /**
     * The default 600 is overwritten in the constructor by the application's reported screen
     * width.
     */
    private int screenWidth = 600;
    private int contentWidth;
    /**
     * Optional strings handed to ShapeUtils.createColoredBackground for tag chip backgrounds; when
     * null or empty, chips fall back to bgColors.
     */
    private List<String> tags;
    /**
     * Replaced on every post bind that has tags, so it only refers to the adapter built most
     * recently.
     */
    private TagAdapter tagAdapter;
    /**
     * Four fallback chip backgrounds picked by tag position when tags gives nothing.
     */
    private int[] bgColors = {R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4, R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4};
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public TalkAdapter2(List<TalkMasterEntity> talks, List<String> tags) {
        this.talks = talks;
        screenWidth = MyApplication.getInstance().getScreenWidth();
        // For example, a 1080 px screen with a 30 px side margin and a 40 px tag offset gives 1010
        // px.
        contentWidth = screenWidth - AssetUtils.getDimen(R.dimen.left_right_margin)
                - AssetUtils.getDimen(R.dimen.talk_tag_left);
        this.tags=tags;
    }

    private OnShareListener shareListener;
    private OnVideoClickListener videoClickListener;

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the other callbacks are never asked to index it.
        return talks != null ? talks.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TalkMasterEntity entity = talks.get(position);
        // A null entry binds nothing, and a holder of neither class (the empty placeholder) is
        // left untouched.
        if (entity != null) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder)holder).bind(entity.doing);
        }  else if (holder instanceof AdvItemViewHolder) {
            ((AdvItemViewHolder) holder).bind(entity.promotion);
        }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder itemViewHolder = null;
        switch (viewType) {
            case viewTypeAdv:
                // Passing the parent with attachToRoot false lets the row take layout params from
                // the RecyclerView while the RecyclerView itself does the attaching.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talk_adv,
                        parent, false); // 加载圈子中的广告界面
                itemViewHolder = new AdvItemViewHolder(view);
                break;
            case viewTypeItem:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk,
                        parent, false); // 加载话题界面
                itemViewHolder = new ItemViewHolder(view);
                break;
            default:
                // Entries with neither promotion nor doing, typed -1, get a bare view with no
                // content.
                view = new View(parent.getContext()); // 不显示其他的了
                itemViewHolder = new RecyclerView.ViewHolder(view) {
                };
                break;
        }
        return itemViewHolder;
    }

    /**
     * Both constants have constant initializers, so they count as compile-time constants and can
     * serve as the case labels above; changing a value changes which layout a row receives.
     */
    public final int viewTypeAdv = 0;
    public final int viewTypeItem = 1;
    @Override
    public int getItemViewType(int position) {
        TalkMasterEntity entity = talks.get(position);
        // Promotion is checked first, so an entity carrying both a promotion and a doing is shown
        // as an advertisement.
        if (entity.promotion != null) { // 显示广告
            return viewTypeAdv;
        } else if(entity.doing != null) { //  显示话题
            return viewTypeItem;
        } else {
            return -1;  // 不显示其他的了
        }
    }

    /**
     * Holds one post row. bind repopulates every part of the row from a TalkEntity, and a single
     * onClick handles all tap targets registered on this holder, including the comment views it
     * adds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Assigned to every added comment view so onClick can recognize them; it must differ from
         * each R.id in that switch, since equal case labels do not compile.
         */
        final int commentViewId = 111111;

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
         * The post last bound; click handlers read it at tap time, so after recycling they act on
         * the newest post shown.
         */
        private TalkEntity entity;

        public ItemViewHolder(View view) {
            super(view);
            // Binding must come before the listener calls below, which use the bound fields.
            ButterKnife.bind(this, view);
            // Comment, good, avatar, name and share taps all reach this holder's onClick; del gets
            // its listener in bind, and only when deleting is allowed.
            btnComment.setOnClickListener(this);
            btnGood.setOnClickListener(this);
            avatar.setOnClickListener(this);
            name.setOnClickListener(this);
            shareIg.setOnClickListener( this);
            // The first holder created supplies the shared context that every row uses.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * Inflates a cover for the video at index and sizes its container from that video's aspect
         * ratio; count is not read.
         */
        private View createVideoView(int count, int index) {
            View videoView = LayoutInflater.from(context).inflate(R.layout.talk_video_image, null);
            ImageView videoIg = (ImageView) (videoView.findViewById(R.id.video_ig));
            RelativeLayout rl = (RelativeLayout) videoView.findViewById(R.id.rl);
            int videoWidth = entity.videos.get(index).video_width;
            int videoHeigt =  entity.videos.get(index).video_height;
            int layoutWidth = AssetUtils.getDimen(R.dimen.forum_tab_width);
            int layoutHeight = AssetUtils.getDimen(R.dimen.forum_tab_width);
            // Landscape widens and portrait heightens the square base: with a 200 px base, a
            // 1920x1080 video gives 200*1920/1080 = 355 px wide by 200 tall (integer division),
            // and 720x1280 gives 200 wide by 355 tall. Equal sides or a zero dimension keep the
            // square.
            if (videoWidth > videoHeigt && videoHeigt > 0) {
                layoutWidth = layoutHeight * videoWidth / videoHeigt;
            } else if (videoWidth < videoHeigt && videoWidth > 0) {
                layoutHeight = layoutWidth * videoHeigt / videoWidth;
            }
            Glide.with(context).load(entity.videos.get(index).video_cover).placeholder(R.drawable.default_img)
                    .into(videoIg);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(layoutWidth,
                    layoutHeight);
            rl.setLayoutParams(imageParams);

            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videoClickListener is called without a null check, so it must be set before
                    // any video cover is tapped.
                    videoClickListener.onVideoClick(entity.videos.get(index));
                }
            });

            return videoView;
        }

        /**
         * Builds one square thumbnail for the image at index, sized so that three cells fit across
         * the post's content area; count is not read.
         */
        private ImageView createImageView(int count, int index) {
            ImageView img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Worked example: a 1080 px screen, a 120 px avatar and a 30 px margin give 1080 - 120
            // - 90 = 870; less 20 leaves 850, and 850 / 3 = 283 px per cell.
            final int contentWidth = MyApplication.getInstance().getScreenWidth() - AssetUtils.getDimen(R.dimen.talk_avatar_size)
                    - AssetUtils.getDimen(R.dimen.left_right_margin) * 3;
            int colCount = 3;
            // Every image call resets the grid to three columns, so image rows always wrap after
            // the third picture.
            glImgs.setColumnCount(colCount);
            int leftWidth = contentWidth - 10 * 2;
            final int imgWidth = leftWidth / colCount;

            Glide.with(context).load(entity.image_urls.get(index))
                    .placeholder(R.drawable.default_img)
                    .into(img);

            ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(imgWidth, imgWidth);
            img.setLayoutParams(imageParams);
            // The 10 px padding lies inside the cell size, so each picture draws 20 px narrower
            // than its cell.
            img.setPadding(10, 10, 10, 10);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the whole URL list plus the tapped index so it can open at
                    // that picture and page through the rest.
                    if (entity.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", index);
                        intent.putStringArrayListExtra("imagePath", entity.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            return img;
        }


        /**
         * Every shown part of the row is reset here because holders are recycled and an earlier
         * post's views, listeners and visibility would otherwise remain; a null entity only clears
         * the stored post and leaves the views as they were.
         */
        public void bind(TalkEntity entity) {
            this.entity = entity;
            if (entity != null) {
                String avatarUrl = null;
                String nickname = null;
                // Registered users supply nickname and avatar; posts without one fall back to the
                // dz_user_name and dz_user_avatar fields.
                if (entity.user != null) {
                    nickname = entity.user.nickname;
                    avatarUrl = entity.user.avatar;
                } else {
                    nickname = entity.dz_user_name;
                    avatarUrl = entity.dz_user_avatar;
                }
                Glide.with(context)
                        .load(avatarUrl)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleBorderTransformation(context, 1, Color.parseColor("#efefef")))
                        .into(avatar);

                User loginUser=AppPrefs.getLoginUser();
                // Only customer-service or admin logins get the avatar long press, which asks the
                // IM SDK for the profile of "user-" plus the author id and opens a one-to-one chat
                // when that lookup succeeds.
                if (loginUser!=null&&(loginUser.is_custom_service==1||loginUser.is_admin==1)){
                    avatar.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            // A post without a registered user has no IM id, so the press is not
                            // handled; every path returns false, leaving the long press
                            // unconsumed.
                            if (entity.user == null) {
                                return false;
                            }
                            final List<String> imids = new ArrayList<String>();
                            imids.add("user-"+entity.user.id);
                            TIMFriendshipManager.getInstance().getUsersProfile(imids, false, new TIMValueCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    // Any lookup error is reported to the user as an unregistered
                                    // account.
                                    Toast.makeText(itemView.getContext(),"用户没注册，获取用户资料失败！",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    handleProfiles((List<TIMUserProfile>) data);
                                }

                                // The returned profiles are not read; success alone leads to the
                                // chat, opened with the same "user-" id that was looked up.
                                public void handleProfiles(List<TIMUserProfile> profiles) {
                                   String Id="user-"+entity.user.id;
                                   ChatActivity.startC2CChatById(context,Id);
                                }
                            });
                            return false;
                        }
                    });
                }
                int imageCount = 0;
                // Cleared first because a recycled row still holds the previous post's pictures or
                // covers.
                glImgs.removeAllViews();
                // An is_video value of 1 shows covers from videos; any other value shows
                // thumbnails from image_urls.
                if (entity.is_video == 1) {
                    if (entity.videos != null) {
                        imageCount = entity.videos.size();
                    }
                    if (imageCount > 0) {
                            for (int index = 0; index < imageCount; index++) {
                                View videoView = createVideoView(imageCount, index);
                                glImgs.addView(videoView);
                            }
                        }
                } else {
                    if (entity.image_urls != null) {
                        imageCount = entity.image_urls.size();
                    }
                    if (imageCount > 0) {
                        for (int index = 0; index < imageCount; index++) {
                            ImageView imageView = createImageView(imageCount, index);
                            glImgs.addView(imageView);
                        }
                    }
                }

                int commentCount = 0;
                // Comments are cleared for the same reason before this post's comments are added
                // in list order.
                llComments.removeAllViews();
                if (entity.comments != null) {
                    commentCount = entity.comments.size();
                }
                if (commentCount > 0) {
                    llComments.setVisibility(View.VISIBLE);
                    for (int index = 0; index < commentCount; index++) {
                        addCommentView(llComments, entity.comments.get(index));
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the comment area's space even when the post
                    // has no comments.
                    llComments.setVisibility(View.INVISIBLE);
                }

                content.setText(entity.message);
                name.setText(nickname);
                // Counts come straight from the post; toggleLike later edits the like text in
                // place.
                this.commentCount.setText(entity.reply_num + "");
                this.goodCount.setText(entity.like_num + "");
                // Any nonzero is_like shows the selected icon.
                if (entity.is_like != 0) {
                    ic_good_count.setImageResource(R.drawable.doctor_good_select);
                } else {
                    ic_good_count.setImageResource(R.drawable.doctor_good);
                }
                // The share tap reads the post back from this tag.
                shareIg.setTag(entity);
                this.time.setText(entity.created_since);
                final User user = AppPrefs.getLoginUser();
                //动态的删除权限：1.谁创建自己删除；2.使用是管理员
                if (user!=null && entity.user!=null &&user.id==entity.user.id) {
                    del.setVisibility(View.VISIBLE);
                    del.setTag(entity);
                    del.setOnClickListener(this);
                }else {
                    if (user!=null && user.is_admin==1){
                        del.setVisibility(View.VISIBLE);
                        del.setTag(entity);
                        del.setOnClickListener(this);
                    }else {
                        del.setVisibility(View.GONE);
                    }
                }

                // A post with tags builds a fresh TagAdapter on each bind; a null or empty
                // tag_list hides the chip row.
                if(entity.tag_list!=null&& entity.tag_list.size()!=0){
                    flowLayout.setVisibility(View.VISIBLE);
                    tagAdapter=new TagAdapter<String>(entity.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String  t) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common,
                                    flowLayout, false);
                            tv.setText("#"+t+"");
                            // Chip colors by position: with tags empty, the fifth chip (position
                            // 4) is past bgColors' last index 3 and gets bgColors[0]; with two
                            // entries in tags, the third chip reuses tags.get(0).
                            if(tags==null||tags.size()==0) {
                                if (position > bgColors.length - 1) {
                                   tv.setBackgroundResource(bgColors[0]);
                                } else {
                                    tv.setBackgroundResource(bgColors[position]);
                                }
                            }else{
                                if (position > tags.size() - 1) {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tags.get(0)));
                                } else {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tags.get(position)));
                                }

                            }
                            tv.setOnClickListener(new View.OnClickListener(){

                                @Override
                                public void onClick(View view) {
                                    // The chip's own text, including the "#" added above, is what
                                    // gets sent to the search screen as the tag.
                                    TextView name = (TextView)view;
                                    Intent intent = new Intent();
                                    intent.putExtra("tag",name.getText().toString());
                                    intent.setClass(context, HomeSearchActivity2.class);
                                    context.startActivity(intent);
                                }
                            });


                            return tv;
                        }
                    };
                    flowLayout.setAdapter(tagAdapter);

                }else{
                    flowLayout.setVisibility(View.GONE);
                }

            }

        }

        /**
         * All comment views share commentViewId and this holder as listener, and onClick reads the
         * Comment back from the tapped view.
         */
        private void addCommentView(LinearLayout llComment, Comment comment) {
            CommentTextView2 commentView = new CommentTextView2(context);
            commentView.setId(commentViewId);
            commentView.setComment(comment);
            commentView.setOnClickListener(this);
            llComment.addView(commentView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case commentViewId:
                    if (v instanceof CommentTextView2) {
                        // The tapped comment is passed on, so handleCommentClick can choose
                        // between delete and reply.
                        handleCommentClick(((CommentTextView2) v).getComment()); // 点击评论
                    }
                    break;
                case R.id.del://doing删除
                    // The del tag holds the post stored in bind, not necessarily the field entity.
                    TalkEntity temp = (TalkEntity) v.getTag();
                    showDeleteDoingDialog(temp);
                    break;
                case R.id.avatar://头像
                    // Avatar and name taps behave the same: an author with a doctor record opens
                    // the doctor page with the doctor id as an int, others open user details with
                    // the user id as a string, and posts without a user do nothing.
                    User user = entity.user;
                    if (user == null) {
                        break;
                    }
                    Intent intent = new Intent();
                    if(user.doctor == null){
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("user_id",""+user.id);
                    } else{
                        intent.setClass(context, DoctorActivityModify.class);
                        intent.putExtra("doctor_id",user.doctor.id);
                    }
                    context.startActivity(intent);
                    break;
                case R.id.name://名字
                    User user2 = entity.user;
                    if (user2 == null) {
                        break;
                    }
                    Intent intent2 = new Intent();
                    if(user2.doctor == null){
                        intent2.setClass(context, UserDetailActivity.class);
                        intent2.putExtra("user_id",""+user2.id);
                    }else{
                        intent2.setClass(context, DoctorActivityModify.class);
                        intent2.putExtra("doctor_id",user2.doctor.id);
                    }
                    context.startActivity(intent2);
                    break;

                case R.id.btn_comment: //评论按钮
                    boolean flag = showLoginIfNeeded();  // 检查用户是否需要登陆，如果用户登陆了，直接 handleCommentClick
                    if (!flag) {
                        // Passing null marks a new comment on the post rather than a reply to an
                        // existing comment.
                        handleCommentClick((Comment)null);
                    }
                    break;

                case R.id.btn_good: // 点赞按钮
                    boolean flag1 = showLoginIfNeeded();
                    if (!flag1) {
                        // Liking needs a logged-in user; without one the login screen opens
                        // instead.
                        toggleLike();
                    }
                    break;


                case R.id.shareIg:
                    TalkEntity tem = (TalkEntity) v.getTag();
                    // shareListener is called without a null check, so setShareListener must run
                    // before any share tap.
                    shareListener.onShare(tem);
                    break;
            }

        }

        /**
         * Returns true after opening LoginActivity when nobody is logged in, telling callers to
         * stop; false means a login user exists.
         */
        private boolean showLoginIfNeeded() {
            User user = AppPrefs.getLoginUser();
            if(user==null) {
                Intent intent = new Intent(context, LoginActivity.class); // 跳转到登陆页
                context.startActivity(intent);
                return true;
            }

            return false;
        }

        /**
         * The server reply decides whether the post is now liked or not; the local is_like field
         * is not read here.
         */
        private void toggleLike() {
            YataoApiClient.getInstance().reportContent("doing", entity.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String errorMessage) {
                    Log.e("TalkAdapter", errorMessage);
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    // Gson's untyped maps keep JSON numbers as Double, hence the cast before
                    // intValue.
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        int isLike = ((Double) ((com.google.gson.internal.LinkedTreeMap) data).get("is_like")).intValue();
                        int result;
                        if (isLike == 1) {
                            entity.like_num = entity.like_num + 1;
                            ic_good_count.setImageResource(R.drawable.doctor_good_select);
                            // The shown count is recomputed from the displayed text: a row showing
                            // "5" becomes 6 when is_like is 1 and 4 when it is 0, while like_num
                            // on the post is adjusted separately.
                            int mycount=Integer.parseInt(goodCount.getText().toString())+1;
                            Toast.makeText(itemView.getContext(),"点赞成功。",Toast.LENGTH_SHORT).show();
                            result = mycount;
                        } else if(isLike == 0){
                            entity.like_num = entity.like_num - 1;
                            ic_good_count.setImageResource(R.drawable.doctor_good);
                            int mycount=Integer.parseInt(goodCount.getText().toString())-1;
                            Toast.makeText(itemView.getContext(),"取消点赞。",Toast.LENGTH_SHORT).show();
                            result = mycount;
                        } else {
                            result = 0;
                        }
                        goodCount.setText(result+"");
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    Log.e("TalkAdapter", "服务器或数据错误");
                }

                @Override
                protected void onUnauthorized(String errorMessage) {
                }
            });
        }

        /**
         * Checks login, then picks a dialog: the user's own comment or any comment tapped by an
         * admin opens the delete confirmation, while a null comment or someone else's comment
         * opens the reply dialog.
         */
        private void handleCommentClick(Comment c) {
            boolean flag = showLoginIfNeeded();

            if (!flag) {
                User user=AppPrefs.getLoginUser();
                // user is non-null here, since showLoginIfNeeded just returned false.
                if (c!=null&&c.user != null && c.user.id == user.id) {
                    showDeleteCommentDialog(entity, c);
                } else if (user!=null&&user.is_admin==1&&c!=null) {
                    showDeleteCommentDialog(entity, c);
                } else {

                    // The dialog and its listener are created once for the whole adapter; the talk
                    // argument of each release tells which post the comment belongs to.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context);
                        commentDialog.setListener(new CommentDialog.OnCommentReleaseListener() {
                            @Override
                            public void onCommentRelease(final Comment comment, final TalkEntity talk) {
                                if (comment != null) {
                                    StringBuilder builder = new StringBuilder();
                                    // Ids are joined with commas, giving "12" for a new comment or
                                    // "12,34" for a reply; the success handler takes result 0 as
                                    // the commenter and result 1 as the reply target, so it
                                    // depends on the users coming back in that order.
                                    builder.append(comment.dz_user_id);
                                    if (comment.reply != null) {
                                        builder.append(",").append(comment.reply.dz_user_id);
                                    }

                                    YataoApiClient.getInstance().searchUsers(null,
                                            builder.toString(), new HttpSubscriber<List<User>>() {
                                                @Override
                                                protected void onFailure(String errorMessage) {
                                                    Toast.makeText(itemView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                protected void onSuccess(List<User> data, String message) {
                                                    comment.user = data.get(0);
                                                    if (comment.reply != null) {
                                                        comment.reply.user = data.get(1);
                                                    }
                                                    // Nothing here notifies the adapter, so the row
                                                    // shows the new comment and count only when it is
                                                    // bound again.
                                                    talk.comments.add(comment);
                                                    talk.reply_num = talk.reply_num + 1;

                                                    Toast.makeText(itemView.getContext(), "回复成功。", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                protected void onUnauthorized(String errorMessage) {
                                                    Toast.makeText(itemView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                protected void onException(Throwable e) {
                                                    commentDialog.dismiss();
                                                    talk.comments.add(comment);
                                                    talk.reply_num = talk.reply_num + 1;
                                                    Toast.makeText(itemView.getContext(), R.string.request_error, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onComplete() {
                                                    super.onComplete();
                                                    // An empty PaddingHolder is posted once the user
                                                    // search finishes, for listeners elsewhere to react
                                                    // to.
                                                    PaddingHolder paddingEvent = new PaddingHolder();
                                                    org.greenrobot.eventbus.EventBus.getDefault().post(paddingEvent);
                                                    commentDialog.dismiss();
                                                }
                                            });
                                }
                            }
                        });
                    }
                    // Shows the dialog for this post and the tapped comment, which is null when it
                    // came from the comment button.
                    commentDialog.showReply(entity, c);
                }
            }
        }
    }

    /**
     * Asks for confirmation before removing a comment; the negative button only closes the dialog,
     * and the positive one logs an analytics event and sends the comment id through
     * YataoApiClient.addFavorite.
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
                MobclickAgent.onEvent(context,context.getResources().getString(R.string.talk_delete_comment));
                YataoApiClient.getInstance().addFavorite("" + comment.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String errorMessage) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String errorMessage) {

                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The comment leaves the local list and reply_num drops by one here, in
                        // onComplete rather than onSuccess, and an empty TalkHolder is then posted
                        // for listeners to refresh.
                        talk.comments.remove(comment);
                        talk.reply_num = talk.reply_num - 1;
                        TalkHolder talkEvent = new TalkHolder();
                        org.greenrobot.eventbus.EventBus.getDefault().post(talkEvent);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation before removing a post; the positive button logs an analytics event
     * and sends the post id through YataoApiClient.removeFavorite.
     */
    private void showDeleteDoingDialog(final TalkEntity entity) {
        AlertDialog dialog = new AlertDialog.Builder(context).create(); // 对话框构建
        dialog.setTitle("提示"); // 对话框Title
        dialog.setMessage("是否确定删除？");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // 删除确定按钮
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MobclickAgent.onEvent(context,context.getResources().getString(R.string.talk_delete_doing));
                YataoApiClient.getInstance().removeFavorite("" + entity.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String errorMessage) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String errorMessage) {
                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This adapter never removes the post from talks itself; the TalkHolder
                        // carrying the post is how other code learns which entry to drop.
                        TalkHolder entityEvent = new TalkHolder();
                        entityEvent.talk = entity;
                        org.greenrobot.eventbus.EventBus.getDefault().post(entityEvent);
                    }
                });
            }
        });
        dialog.show();
    }


    /**
     * Receives the post whose share icon was tapped.
     */
    public interface OnShareListener{
        void onShare(TalkEntity talk);
    }

    /**
     * Must be called before any post row's share icon is tapped, since onClick calls the listener
     * without a null check.
     */
    public void setShareListener(OnShareListener listener){
        shareListener = listener;
    }


    /**
     * Receives the VideoInfo of the tapped cover, not the post.
     */
    public interface OnVideoClickListener{
        void onVideoClick(VideoInfo talk);
    }

    /**
     * Must be called before any video cover is tapped, for the same reason as the share listener.
     */
    public void setVideoClickListener(OnVideoClickListener listener){
        videoClickListener = listener;
    }

    /**
     * Holds an advertisement row; bind fills it from a PromotionEntity and wires three tap
     * targets, each logging an ad_click event with the ad id before opening a page.
     */
    public class AdvItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.adTv)
        TextView adTv;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.adIg)
        ImageView adIg;
        @BindView(R.id.linkLin)
        LinearLayout linkLin;
        @BindView(R.id.holdAdRl)
        RelativeLayout holdRl;

        public AdvItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            // Like post holders, the first advertisement holder created may supply the shared
            // context.
            if (context == null) {
                context = view.getContext();
            }
        }

        public void bind(final PromotionEntity promotion) {
            if (promotion != null) {
                content.setText(promotion.content);
                // A null or empty image hides the picture and leaves the rest of the ad visible.
                if (!TextUtils.isEmpty(promotion.image)) {
                    adIg.setVisibility(View.VISIBLE);
                    Glide.with(context).load(promotion.image)
                            .placeholder(R.drawable.default_img)
                            .into(adIg);
                    adIg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The viewer gets a one-item list and no position extra.
                            if (promotion.image != null) {
                                ArrayList<String> images = new ArrayList<>();
                                images.add(promotion.image);
                                Intent intent = new Intent(context, ImageBrowseActivity.class);
                                intent.putStringArrayListExtra("imagePath", images);
                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    adIg.setVisibility(View.GONE);
                }
                Glide.with(context)
                        .load(promotion.avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleBorderTransformation(context, 1, Color.parseColor("#efefef")))
                        .into(avatar);
                name.setText(promotion.name);

                // Name and avatar taps route by sponsor_type: brand passes sponsor_brand, hospital
                // passes sponsor_id as a string, and doctor passes it as an int.
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,String> map  = new HashMap<String,String>();
                        map.put("ad_id", promotion.id + "");
                        MobclickAgent.onEvent(context,context.getResources().getString(R.string.ad_click), map);
                        String sponsorType = promotion.sponsor_type;
                        int id = promotion.sponsor_id;
                        Intent intent = new Intent();
                        if ("brand".equals(sponsorType)) {
                            intent.putExtra("brand", promotion.sponsor_brand);
                            intent.setClass(context, BrandDoctorActivityModify.class);
                        } else if ("hospital".equals(sponsorType)) {
                            intent.setClass(context, HospitalActivity.class);
                            intent.putExtra("hospital_id", id + "");
                        } else if ("doctor".equals(sponsorType)) {
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", id);
                        }
                        context.startActivity(intent);
                    }
                });
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                      Map<String,String> map  = new HashMap<String,String>();
                      map.put("ad_id", promotion.id + "");
                      MobclickAgent.onEvent(context,context.getResources().getString(R.string.ad_click), map);
                      String sponsorType = promotion.sponsor_type;
                      int id = promotion.sponsor_id;
                      Intent intent = new Intent();
                      if ("brand".equals(sponsorType)) {
                      intent.putExtra("brand", promotion.sponsor_brand);
                      intent.setClass(context, BrandDoctorActivityModify.class);
                        } else if ("hospital".equals(sponsorType)) {
                      intent.setClass(context, HospitalActivity.class);
                      intent.putExtra("hospital_id", id + "");
                    } else if ("doctor".equals(sponsorType)) {
                      intent.setClass(context, DoctorActivityModify.class);
                      intent.putExtra("doctor_id", id);
                    }
                      context.startActivity(intent);
                    }
                });
                // Tapping the ad body routes by promotion.type instead: url opens the web view
                // with promotion.url, doctor and hospital use object_id, and thread opens the
                // forum post with object_id and an activityName of "talk".
                holdRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String,String> map1  = new HashMap<String,String>();
                        map1.put("ad_id", promotion.id + "");
                        MobclickAgent.onEvent(context,context.getResources().getString(R.string.ad_click), map1);
                        String type = promotion.type;
                        Intent intent = new Intent();
                        if ("url".equals(type)) {
                            intent.setClass(context, WebviewActivity.class);
                            intent.putExtra("share_url", promotion.url);
                        } else if ("doctor".equals(type)) {
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", promotion.object_id);
                        } else if ("hospital".equals(type)) {
                            intent.setClass(context,HospitalActivity.class);
                            intent.putExtra("hospital_id", promotion.object_id + "");
                        } else if ("thread".equals(type)) {
                            intent.setClass(context, ForumDetailsActivity.class);
                            intent.putExtra("thread_id", promotion.object_id + "");
                            intent.putExtra("activityName","talk");
                        }
                        context.startActivity(intent);

                    }
                });
            }
        }
    }
}
