/*
 * Drives a home feed list in two modes chosen by showFocus. In focus mode, row 0 holds a
 * horizontal list of users and each later row shows one HomeFocus entry. getItemViewType maps that
 * entry's object_name to a holder for a thread, case, promotion, hospital, doctor or talk. In user
 * mode, row 0 is a title and each later row shows one User. getItemCount, getItemViewType and
 * onBindViewHolder all shift the position by one to skip row 0, so the three must stay in step,
 * and the inner holders share the outer context, lists, image height and video listener.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.HomeSearchActivity;
import com.zalvatec.zalvatec.activity.TalkDetailActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.casenew.CasePreView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseCover;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.HomeFocus;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleBorderTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HomeFocusAdapter2 extends RecyclerView.Adapter {

    /**
     * Starts as the constructor's context. TalkHolder and NoFansViewHolder fill it from their item
     * view only when it is null. Click handlers and Glide calls in several holders use it.
     */
    private Context context;
    /**
     * Holds the users for user mode. It is also the source of the inner horizontal list in focus
     * mode, and click positions from that inner list index straight into it.
     */
    private List<User> userList;
    private List<HomeFocus> focusList;
    /**
     * When null or empty, the talk tag views fall back to defaultTagBackgrounds.
     */
    private List<String> tagColors;//标签颜色列表

    /**
     * Replaced with a new adapter for that row's tags on each TalkHolder.bind, so it only refers
     * to the most recently bound row's tags.
     */
    private TagAdapter tagAdapter;

    /**
     * Rebuilt every time the row-0 holder is bound.
     */
    private HomeInnerRecycleAdapter innerAdapter;

    /**
     * Height in pixels for thread cover images. The value -1 means not yet computed, and the
     * constructor fills it once through computeImageHeight.
     */
    private int imageHeight = -1;
    /**
     * Receives taps on talk video thumbnails. The tap handler calls it without a null check, so it
     * must be set through setVideoClickListener before such a tap.
     */
    private VideoClickListener videoClickListener;
    /**
     * True selects focus mode and false selects user mode. getItemCount, getItemViewType and
     * onBindViewHolder read it on every call.
     */
    private boolean showFocus;

    /**
     * Four tag backgrounds, used by tag index when no tagColors are present. Tags past the fourth
     * use the first background.
     */
    private int[] defaultTagBackgrounds = new int[]{
            R.drawable.bg_fcefda_4,
            R.drawable.bg_f7f4bd_4,
            R.drawable.bg_e1f8d1_4,
            R.drawable.bg_dcf7f7_4};

    /**
     * Stores both lists by reference, so the caller can change them later and then notify the
     * adapter.
     */
    public HomeFocusAdapter2(List focusList, List userList, Context ctx, boolean showFocus) {
        this.focusList = focusList;
        this.context = ctx;
        this.userList = userList;

        // This test is always true at this point, because the field starts at -1. Each new adapter
        // therefore measures the image height once from the screen width.
        if (imageHeight == -1) {
            imageHeight = computeImageHeight();
        }

        this.showFocus = showFocus;
    }

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder. Being final
     * with constant values lets them serve as switch case labels. TYPE_URL and TYPE_OTHER have no
     * case there and get the empty placeholder row.
     */
    public final int TYPE_THREAD = 0;
    public final int TYPE_DOCTOR = 1;
    public final int TYPE_HOSPITAL = 2;
    public final int TYPE_URL = 3;
    public final int TYPE_PROMOTION = 4;
    public final int TYPE_CASE = 5;
    public final int TYPE_OTHER = 6;
    public final int TYPE_TALK = 7;
    public final int TYPE_INNER_RECYCLER = 8;
    public final int TYPE_TITLE = 9;
    public final int TYPE_FOLLOW = 10;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_THREAD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_article_focus, parent, false);
                holder = new ThreadViewHolder(view);
                break;
            case TYPE_CASE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_case_focus, parent, false);
                holder = new CaseViewHolder(view);
                break;
            case TYPE_PROMOTION:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_promotion, parent, false);
                holder = new PromotionViewHolder(view);
                break;
            case TYPE_HOSPITAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital, parent, false);
                holder = new HospitalAdapter.ItemViewHolder(view);
                break;
            case TYPE_DOCTOR:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor, parent, false);
                holder = new DoctorAdapter.ItemViewHolder(view);
                break;
            case TYPE_TALK:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_focus, parent, false);
                holder = new TalkHolder(view);
                break;
            case TYPE_INNER_RECYCLER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_recyclerview, parent, false);
                holder = new InnerRecyclerViewHolder(view);
                break;

            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_focus_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case TYPE_FOLLOW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_follows, parent, false);
                holder = new NoFansViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notype2, parent, false);
                holder = new EmptyViewHolder(view);
                break;
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HomeFocus homeFocus = null;
        User user = null;
        if (showFocus) {
            // In focus mode an empty list still yields a placeholder row at position 1 (see
            // getItemCount), and there is no entry to fetch for it.
            if (position == 0 || focusList.size() == 0) {
                //横滑列表或空列表
            } else {
                // Positions start one past the header row, so position 1 maps to focusList index
                // 0.
                homeFocus = focusList.get(position - 1);
                if (homeFocus != null) {
                    //do nothing
                } else {
                    return;
                }
            }
        } else {
            if (position == 0) {

            } else {
                // Same shift as in focus mode: position 1 is userList index 0.
                user = userList.get(position - 1);
                if (user != null) {
                    //do nothing
                } else {
                    return;
                }

            }
        }

        // Each branch passes the holder only the HomeFocus field that matches its type, for
        // example thread for a ThreadViewHolder. ThreadViewHolder, PromotionViewHolder,
        // CaseViewHolder and TalkHolder return early when that field is null.
        if (holder instanceof ThreadViewHolder) {
            ThreadViewHolder viewHolder = ((ThreadViewHolder) holder);
            viewHolder.bind(homeFocus.thread, position);
        } else if (holder instanceof DoctorAdapter.ItemViewHolder) {
            DoctorAdapter.ItemViewHolder viewHolder = ((DoctorAdapter.ItemViewHolder) holder);
            viewHolder.bind(homeFocus.doctor);
        } else if (holder instanceof HospitalAdapter.ItemViewHolder) {
            HospitalAdapter.ItemViewHolder viewHolder = ((HospitalAdapter.ItemViewHolder) holder);
            viewHolder.bind(homeFocus.hospital);
        } else if (holder instanceof PromotionViewHolder) {
            PromotionViewHolder viewHolder = ((PromotionViewHolder) holder);
            viewHolder.bind(homeFocus.promotion, position);
        } else if (holder instanceof CaseViewHolder) {
            CaseViewHolder viewHolder = ((CaseViewHolder) holder);
            viewHolder.bind(homeFocus.brace_case, position);
        } else if (holder instanceof TalkHolder) {
            TalkHolder viewHolder = ((TalkHolder) holder);
            viewHolder.bind(homeFocus.doing, position);
        } else if (holder instanceof InnerRecyclerViewHolder) {
            //设置内部横滑recycleView
            InnerRecyclerViewHolder viewHolder = ((InnerRecyclerViewHolder) holder);
            // Rebuilds the inner layout manager and adapter on every bind of row 0.
            viewHolder.setupInnerRecycler();
        } else if (holder instanceof NoFansViewHolder) {
            NoFansViewHolder viewHolder = ((NoFansViewHolder) holder);
            viewHolder.bindUser(user, position);
        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = ((TitleViewHolder) holder);
            viewHolder.bind();
        }

    }

    @Override
    public int getItemCount() {
        if (showFocus && focusList != null) {
            if (focusList.size() == 0) {
                return focusList.size() + 2;
            }
            return focusList.size() + 1;
        } else {
            return userList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (showFocus) {
            if (position == 0) {
                type = TYPE_INNER_RECYCLER;
            } else {
                //0th为横滑 列表>0
                if (focusList.size() == 0) {
                    // This is position 1 of an empty focus list, the placeholder row counted by
                    // getItemCount.
                    type = TYPE_OTHER;
                } else {
                    HomeFocus homeFocus = focusList.get(position - 1);
                    // TextUtils.isEmpty covers both null and empty, so the switch never sees a
                    // null string, which would throw.
                    if (!TextUtils.isEmpty(homeFocus.object_name)) {
                        switch (homeFocus.object_name) {
                            case "thread":
                                type = TYPE_THREAD;
                                break;
                            case "case.update":
                                type = TYPE_CASE;
                                break;
                            case "promotion":
                                type = TYPE_PROMOTION;
                                break;
                            case "hospital":
                                type = TYPE_HOSPITAL;
                                break;
                            case "doctor":
                                type = TYPE_DOCTOR;
                                break;
                            case "doing":
                                type = TYPE_TALK;
                                break;
                            case "url":
                                type = TYPE_URL;
                                break;

                            default:
                                type = TYPE_OTHER;
                                break;

                        }
                    } else {
                        type = TYPE_OTHER;
                    }
                }
            }

        } else {
            if (position == 0) {
                type = TYPE_TITLE;
            } else {
                type = TYPE_FOLLOW;
            }
        }
        return type;
    }


    /**
     * Takes the width left after both side margins and scales it to 150/345. Example: a 1080 px
     * screen with 30 px margins gives (1080 - 60) * 150 / 345 = 443 after integer division.
     * Multiplying before dividing keeps the rounding loss under one pixel.
     */
    private int computeImageHeight() {
        int screenWidth = MyApplication.getInstance().getScreenWidth();
        int margin = AssetUtils.getDimen(R.dimen.left_right_margin);
        return ((screenWidth - margin - margin) * 150) / 345;
    }

    /**
     * Only stores the flag. Counts and row types change after the caller notifies the adapter.
     */
    public void setShowFocus(boolean showFocus) {
        this.showFocus = showFocus;
    }

    // 说说
    public class TalkHolder extends RecyclerView.ViewHolder {
        /**
         * The row's entity, kept so the click handlers built by createImageItem and
         * createVideoItem can read its URL and video lists. bind sets it before building them.
         */
        private TalkEntity talkEntity;
        final int positionKey = 111111;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.btn_comment)
        View btnComment;
        @BindView(R.id.btn_good)
        View btnGood;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.gl_imgs)
        GridLayout glImgs;
        @BindView(R.id.good_count)
        TextView goodCount;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.typefrom)
        TextView typefrom;
        @BindView(R.id.talkTagLst)
        TagFlowLayout talkTagLst;
        @BindView(R.id.ic_good_count)
        ImageView ic_good_count;
        @BindView(R.id.mainTalk)
        RelativeLayout mainTalk;

        /**
         * Takes the outer context from the item view only when the adapter was given none, so all
         * holders share one context afterwards.
         */
        public TalkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (context == null) {
                context = itemView.getContext();
            }
        }


        /**
         * total 图片总数目
         * j 位置
         * showCount 是否显示总数目
         */
        private View createImageItem(int total, final int j, boolean showCount) {
            // Builds the thumbnail for image j. Inflating with a null parent gives a view without
            // layout params, so the grid supplies default ones when the view is added.
            View view = LayoutInflater.from(context).inflate(R.layout.home_focus_pic, null, false);
            int left_right_padding10 = AssetUtils.getDimen(R.dimen.left_right_padding10);

            // No left padding, so the first column sits flush with the grid edge while the right
            // padding spaces the columns apart.
            view.setPadding(0, left_right_padding10, left_right_padding10, left_right_padding10);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            TextView imageCount = (TextView) view.findViewById(R.id.img_count);

            // Only the third thumbnail carries the total, because bind passes true for j == 2. For
            // example, five images give "共5图" on that thumbnail.
            if (showCount) {
                imageCount.setVisibility(View.VISIBLE);
                imageCount.setText("共" + total + "图");
            } else {
                imageCount.setVisibility(View.GONE);
            }

            int screenWidth = MyApplication.getInstance().getScreenWidth();
            int spaceWidth = AssetUtils.getDimen(R.dimen.left_right_margin) * 2;

            int imgHeight = 0;
            int imgWidth = 0;

            // A single image uses a fixed square size, and two or more use equal squares in a
            // three-column grid. Example: a 1080 px screen with 30 px margins gives (1080 - 60 -
            // 20) / 3 = 333 px per side. The 20 is two 10 px gaps.
            if (total == 1) {
                imgWidth = context.getResources().getDimensionPixelOffset(R.dimen.talk_img_size_one);
                imgHeight = context.getResources().getDimensionPixelOffset(R.dimen.talk_img_size_one);
            } else {
                glImgs.setColumnCount(3);
                imgWidth = (screenWidth - spaceWidth - 2 * 10) / 3;
                imgHeight = (screenWidth - spaceWidth - 2 * 10) / 3;
            }
            // The URL at index j is read here without a null check. bind's loop bounds keep j
            // below the size of image_urls.
            Glide.with(context).load(talkEntity.image_urls.get(j)).placeholder(R.drawable.default_img).into(imageView);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the image browser at the tapped index with the whole URL list, so the
                    // user can move on to the other images.
                    if (talkEntity.image_urls != null) {
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", j);
                        intent.putStringArrayListExtra("imagePath", talkEntity.image_urls);
                        context.startActivity(intent);
                    }
                }
            });
            return view;
        }

        private View createVideoItem(int total, final int j) {
            // Builds the thumbnail for video j, sized to keep the video's aspect ratio against a
            // square base.
            View view = LayoutInflater.from(context).inflate(R.layout.talk_video_image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.video_ig);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
            int video_width = talkEntity.videos.get(j).video_width;
            int video_height = talkEntity.videos.get(j).video_height;

            int width = AssetUtils.getDimen(R.dimen.forum_tab_width);
            int height = AssetUtils.getDimen(R.dimen.forum_tab_width);
            // Example: a 300 px base and a 1920x1080 video give a width of 300 * 1920 / 1080 =
            // 533. Equal sides, or a side of 0, keep the square.
            if (video_width > video_height && video_height > 0) {
                width = height * video_width / video_height;
            } else if (video_width < video_height && video_width > 0) {
                height = width * video_height / video_width;
            }
            Glide.with(context).load(talkEntity.videos.get(j).video_cover).placeholder(R.drawable.default_img)
                    .into(imageView);
            rl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads videoClickListener at tap time, so setting it after binding still
                    // takes effect. It must be non-null by then.
                    videoClickListener.onVideoClick(talkEntity.videos.get(j));
                }
            });

            return view;
        }

        /**
         * Stores the entity before the null check, so talkEntity always matches the last bind
         * call. After that it fills the author, the media grid, the counts, the row click and the
         * tags.
         */
        public void bind(final TalkEntity entity, int position) {
            talkEntity = entity;
            if (entity == null) {
                return;
            }
            String postion_user_name = "";
            String postion_user_avatar = "";
            // A linked user account wins. Otherwise the row falls back to the dz_user_name and
            // dz_user_avatar fields on the entity.
            if (entity.user != null) {
                postion_user_name = entity.user.nickname;
                postion_user_avatar = entity.user.avatar;
            } else {
                postion_user_name = entity.dz_user_name;
                postion_user_avatar = entity.dz_user_avatar;
            }

            // Loads the avatar cropped to a circle with a thin #efefef border.
            Glide.with(context).load(postion_user_avatar).placeholder(R.drawable.default_avatar_circle)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBorderTransformation(context, 1,
                            Color.parseColor("#efefef"))}).into(avatar);

            // Video posts show only the first video, and image posts show at most three images.
            // Both paths clear the grid first, because a recycled holder still holds the previous
            // row's thumbnails.
            if (entity.is_video == 1) {
                final int total = entity.videos != null ? entity.videos.size() : 0;
                glImgs.removeAllViews();
                for (int j = 0; j < total; j++) {
                    if (j < 1) {
                        glImgs.addView(createVideoItem(total, j));
                    }
                }
            } else {
                final int total = entity.image_urls != null ? entity.image_urls.size() : 0;
                glImgs.removeAllViews();
                for (int j = 0; j < total; j++) {
                    // Images 0 and 1 show no count, image 2 shows the total, and any later image
                    // is skipped. Example: seven images give three thumbnails, the last one
                    // labelled with 7.
                    if (j < 2) {
                        glImgs.addView(createImageItem(total, j, false));
                    } else if (j == 2) {
                        glImgs.addView(createImageItem(total, j, true));
                    }
                }
            }
            content.setText(entity.message);
            name.setText(postion_user_name);
            // Concatenating with "" passes a String. An int passed to setText would be read as a
            // string resource id.
            commentCount.setText(entity.reply_num + "");
            goodCount.setText(entity.like_num + "");
            time.setText(entity.created_since);
            typefrom.setText("来自 说说");
            // Records an analytics event through MobclickAgent, then opens TalkDetailActivity with
            // the talk id as a string extra.
            mainTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.popular_science_list_item));
                    Intent intent = new Intent(context, TalkDetailActivity.class);
                    intent.putExtra("doing_id", entity.id + "");
                    context.startActivity(intent);
                }
            });


            // Hides the tag list when there are no tags. Otherwise it builds a fresh TagAdapter
            // for this row's tags and stores it in the shared tagAdapter field.
            if (entity.tag_list != null && entity.tag_list.size() != 0) {
                talkTagLst.setVisibility(View.VISIBLE);

                tagAdapter = new TagAdapter<String>(entity.tag_list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String text) {
                        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, talkTagLst, false);
                        tv.setText("#" + text);


                        // Chooses a background by tag index. With no tagColors, indexes 0 to 3 use
                        // defaultTagBackgrounds and higher ones use its first entry. With
                        // tagColors, an index past the list uses colour 0. Example: the sixth tag
                        // (index 5) with three colours gets tagColors.get(0).
                        if (tagColors == null || tagColors.size() == 0) {
                            if (position > defaultTagBackgrounds.length - 1) {
                                tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                            } else {
                                tv.setBackgroundResource(defaultTagBackgrounds[position]);
                            }
                        } else {

                            if (position > tagColors.size() - 1) {
                                tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColors.get(0)));
                            } else {
                                tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColors.get(position)));
                            }
                        }


                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The text read back includes the leading "#" added above, so the
                                // search screen receives the tag in "#tag" form.
                                TextView tv = (TextView) v;
                                Intent intent = new Intent();
                                intent.putExtra("tag", tv.getText().toString());
                                intent.setClass(itemView.getContext(), HomeSearchActivity.class);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                        return tv;
                    }

                };
                talkTagLst.setAdapter(tagAdapter);
            } else {
                talkTagLst.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Placeholder row for types that have no layout of their own, including TYPE_URL, TYPE_OTHER
     * and the empty-list row. onBindViewHolder has no branch for it, so nothing is ever filled in.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            //do nothing
        }

        public void bind() {

        }
    }

    /**
     * The row-0 holder in focus mode; it holds a horizontal list of users.
     */
    public class InnerRecyclerViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.innerRecycler)
        RecyclerView recycleView;

        public InnerRecyclerViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Builds a new horizontal LinearLayoutManager and a new HomeInnerRecycleAdapter over
         * userList each time it is called, replacing the previous ones.
         */
        public void setupInnerRecycler() {


            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleView.setLayoutManager(mLayoutManager);

            innerAdapter = new HomeInnerRecycleAdapter(userList);
            innerAdapter.setOnItemClickListener(new HomeInnerRecycleAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(int position) {

                    //友盟统计
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.home_tab_follow_user));

                    Intent intent = new Intent();
                    //点击跳转到用户或者医生
                    User user = userList.get(position);

                    if (user != null && user.doctor != null) {
                        //跳转到医生
                        intent.putExtra("doctor_id", user.doctor.id);
                        intent.setClass(context, DoctorActivityModify.class);
                    } else {
                        //用户页面
                        intent.putExtra("user", user);
                        intent.setClass(context, UserDetailActivity.class);
                    }
                    context.startActivity(intent);
                }
            });
            recycleView.setAdapter(innerAdapter);

        }
    }

    // 帖子
    public class ThreadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.mainThread)
        RelativeLayout mainThread;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.typefrom)
        TextView typefrom;
        @BindView(R.id.subject_title)
        TextView subjectTitle;
        @BindView(R.id.good_count)
        TextView goodCount;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from a forum article and makes the whole row open the article's detail
         * page. The tag is written only when forum is present, and the author views only when user
         * is present. Otherwise they keep what the recycled holder showed before.
         */
        public void bind(final ForumArticle article, int position) {
            if (article == null) {
                return;
            }
            titleView.setText(article.content);
            viewCount.setText(article.view_num + "");
            commentCount.setText(article.reply_num + "");

            if (article.forum != null) {
                tag.setText(String.format("# %s", article.forum.name));
            }

            String uri_img = article.image;
            Glide.with(itemView.getContext()).load(uri_img).placeholder(R.drawable.default_img1).into(img);
            // A width of -1 is MATCH_PARENT and the height is the adapter's imageHeight. This
            // gives every thread cover the same 345:150 proportion of the available width.
            img.setLayoutParams(new FrameLayout.LayoutParams(-1, imageHeight));

            User user = article.user;
            if (user != null) {
                String user_img = user.avatar;
                Glide.with(itemView.getContext()).load(user_img)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())})
                        .placeholder(R.drawable.default_img1).into(avatar);
                name.setText(user.nickname);
            }

            typefrom.setText("来自 社区");
            subjectTitle.setText(article.subject);
            goodCount.setText(article.like_num + "");

            time.setText(article.time);


            // The detail screen receives the article itself plus "HomePage" as the name of the
            // calling screen.
            mainThread.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟统计
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.popular_science_list_item));

                    Intent intent = new Intent();
                    intent.setClass(context, ForumDetailsActivity.class);
                    intent.putExtra("forumArticle", article);
                    intent.putExtra("activityName", "HomePage");

                    context.startActivity(intent);
                }
            });
        }
    }

    // 案例
    public class CaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.like_count)
        TextView likeCount;
        @BindView(R.id.dealBefore)
        TextView dealBefore;
        @BindView(R.id.dealAfter)
        TextView dealAfter;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.typefrom)
        TextView typefrom;
        @BindView(R.id.mainCase)
        RelativeLayout mainCase;

        public CaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only caseItem is null-checked. cover_before and cover_now are dereferenced directly, so
         * both must be present. The before and after covers load with rounded corners of radius
         * argument 4.
         */
        public void bind(final Case caseItem, int position) {
            if (caseItem == null) {
                return;
            }
            CaseCover cover_before = caseItem.cover_before;
            CaseCover cover_now = caseItem.cover_now;
            Glide.with(itemView.getContext()).load(cover_before.url).placeholder(R.drawable.default_img1)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)}).into(img1);
            Glide.with(itemView.getContext()).load(cover_now.url).placeholder(R.drawable.default_img1)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)}).into(img2);
            dealBefore.setText(cover_before.description);
            dealAfter.setText(cover_now.description);

            titleView.setText(caseItem.title);

            // An is_complete value of 1 gives the completed label. Any other value, including 0,
            // gives the not-completed label.
            if (caseItem.is_complete == 1) {
                tag.setText("完成");
            } else {
                tag.setText("未完成");
            }
            viewCount.setText(caseItem.view_count + "");
            likeCount.setText(caseItem.like_count + "");
            commentCount.setText(caseItem.comment_count + "");
            User user = caseItem.user;
            if (user != null) {
                String avatarUrl = user.avatar;
                Glide.with(itemView.getContext()).load(avatarUrl)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())})
                        .placeholder(R.drawable.default_img1).into(avatar);
                name.setText(user.nickname);
            }
            time.setText(caseItem.date_time);

            typefrom.setText("来自 案例");
            // The case object itself goes to CasePreView as the "case" extra.
            mainCase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟统计
                    MobclickAgent.onEvent(context, context.getResources().getString(R.string.popular_science_list_item));
                    Intent intent = new Intent();
                    intent.putExtra("case", caseItem);
                    intent.setClass(context, CasePreView.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * One followed-user row in user mode.
     */
    public class NoFansViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tieziTv)
        TextView tieziTv;
        @BindView(R.id.talkTv)
        TextView talkTv;
        @BindView(R.id.fanTv)
        TextView fanTv;
        @BindView(R.id.mainNoFans)
        RelativeLayout mainNoFans;
        @BindView(R.id.btn_follow)
        View btnFollow;

        public NoFansViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Same shared-context rule as TalkHolder: the outer context is filled only when it is
            // still null.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * Does nothing for a null user. onBindViewHolder already returns before reaching here in
         * that case, so this check only matters for other callers.
         */
        public void bindUser(final User user, int position) {
            if (user != null) {
                Glide.with(context).load(user.avatar).placeholder(R.drawable.default_avatar_circle)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})
                        .into(avatar);
                name.setText(user.nickname);


                // Each count is prefixed with its label. For example, a thread_count of 12 gives
                // "帖子12".
                tieziTv.setText("帖子" + user.thread_count);
                talkTv.setText("说说" + user.doing_count);
                fanTv.setText("粉丝" + user.fans_count);

                mainNoFans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //友盟统计
                        MobclickAgent.onEvent(context, context.getResources().getString(R.string.home_tab_follow_user_dynamic));

                        Intent intent = new Intent();
                        // Needs both is_doctor == 1 and a doctor record to open the doctor page.
                        // The inner list's click uses a looser test that checks only the doctor
                        // record.
                        if (user.is_doctor == 1 && user.doctor != null) {
                            //跳转到医生
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", user.doctor.id);
                        } else {
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user", user);
                        }
                        context.startActivity(intent);
                    }
                });

            }
        }
    }

    // 推广
    public class PromotionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title_view)
        TextView titleView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns early on null. Otherwise it sets the title and loads the image with a
         * placeholder. No click handler is set for promotion rows.
         */
        public void bind(PromotionEntity promotionEntity, int position) {
            if (promotionEntity == null) {
                return;
            }
            titleView.setText(promotionEntity.title);
            String img_url = promotionEntity.image;
            Glide.with(itemView.getContext()).load(img_url).placeholder(R.drawable.default_img1).into(img);
        }
    }

    /**
     * The title row at position 0 in user mode. Its layout is static, so bind has nothing to fill.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {


        public TitleViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            //do nothing
        }

        public void bind() {

        }
    }

    /**
     * The tap handler in createVideoItem reads this at tap time.
     */
    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * Callback for a tap on a talk's video thumbnail; it receives the tapped VideoInfo.
     */
    public interface VideoClickListener {
        void onVideoClick(VideoInfo videoInfo);
    }

}
