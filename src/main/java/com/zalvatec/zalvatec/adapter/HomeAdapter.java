/*
 * Builds the home feed list: each HomeFeed's type string is mapped to an int view type, that int
 * chooses which layout and holder to create, and the holder's class then chooses how the feed is
 * bound. Doctor and hospital entries reuse holders from DoctorAdapter and HospitalAdapter and
 * receive only feed.doctor or feed.hospital. Cover images for thread and url items are resized to
 * a height computed once per adapter from the screen width. The list is kept by reference, so
 * later changes to it show up on the next bind.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.HomeFeed;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * The values returned by getItemViewType and switched on in onCreateViewHolder. These are
     * final ints set from constants, which makes them usable as case labels.
     */
    public final int typeThread = 0;
    public final int typeDoctor = 1;
    public final int typeHospital = 2;
    public final int typeUrl = 3;
    public final int typePromotion = 4;
    public final int typeCase = 5;
    public final int typeNoType = 6;
    /**
     * -1 marks "not computed yet"; the constructor replaces it, and ThreadViewHolder and
     * UrlViewHolder read it through their outer instance.
     */
    private int imageHeight = -1;

    private List<HomeFeed> feeds;

    public HomeAdapter(List<HomeFeed> feeds) {
        // A null list is tolerated only by getItemCount; the other methods call feeds.get
        // directly.
        this.feeds = feeds;
        if (imageHeight == -1) {
            imageHeight = calculateImageHeight();
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Each known type gets its own layout and holder; any other value, typeNoType included,
        // reaches the default branch, so this never returns null.
        switch (viewType) {
            case typeThread:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_article, parent, false);
                viewHolder = new HomeAdapter.ThreadViewHolder(view);
                break;
            case typeDoctor:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor, parent, false);
                viewHolder = new DoctorAdapter.ItemViewHolder(view);
                break;
            case typeHospital:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital, parent, false);
                viewHolder = new HospitalAdapter.ItemViewHolder(view);
                break;
            case typeUrl:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_url, parent, false);
                viewHolder = new HomeAdapter.UrlViewHolder(view);
                break;
            case typePromotion:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_promotion, parent, false);
                viewHolder = new HomeAdapter.PromotionViewHolder(view);
                break;
            case typeCase:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_case3, parent, false);
                viewHolder = new HomeAdapter.CaseViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notype, parent, false);
                viewHolder = new HomeAdapter.NoTypeViewHolder(view);
                break;
        }
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeFeed feed = feeds.get(position);
        // A null entry is left unbound, so its holder keeps whatever it was last bound with.
        if (feed == null) {
            return;
        }
        // Dispatch is by holder class, not by view type; NoTypeViewHolder matches no branch and so
        // is never bound.
        if (holder instanceof HomeAdapter.ThreadViewHolder) {
            HomeAdapter.ThreadViewHolder mHolder = (HomeAdapter.ThreadViewHolder) holder;
            mHolder.bind(feed);
        } else if (holder instanceof DoctorAdapter.ItemViewHolder) {
            DoctorAdapter.ItemViewHolder mHolder = (DoctorAdapter.ItemViewHolder) holder;
            mHolder.bind(feed.doctor);
        } else if (holder instanceof HospitalAdapter.ItemViewHolder) {
            HospitalAdapter.ItemViewHolder mHolder = (HospitalAdapter.ItemViewHolder) holder;
            mHolder.bind(feed.hospital);
        } else if (holder instanceof HomeAdapter.UrlViewHolder) {
            HomeAdapter.UrlViewHolder mHolder = (HomeAdapter.UrlViewHolder) holder;
            mHolder.bind(feed);
        } else if (holder instanceof HomeAdapter.PromotionViewHolder) {
            HomeAdapter.PromotionViewHolder mHolder = (HomeAdapter.PromotionViewHolder) holder;
            mHolder.bind(feed);
        } else if (holder instanceof HomeAdapter.CaseViewHolder) {
            HomeAdapter.CaseViewHolder mHolder = (HomeAdapter.CaseViewHolder) holder;
            mHolder.bind(feed);
        }
    }

    public int getItemCount() {
        // A null list counts as empty.
        return feeds != null ? feeds.size() : 0;
    }

    public int getItemViewType(int position) {
        int type;
        // Unlike onBindViewHolder this does not check for null: both feed and feed.type must be
        // non-null, because a switch on a null String throws NullPointerException.
        HomeFeed feed = feeds.get(position);
        // For example "promotion" gives 4, which creates item_home_promotion with
        // PromotionViewHolder, while an unlisted string such as "video" gives 6 and the empty
        // no-type layout.
        switch (feed.type) {
            case "forum.thread":
                type = typeThread;
                break;
            case "doctor":
                type = typeDoctor;
                break;
            case "hospital":
                type = typeHospital;
                break;
            case "url":
                type = typeUrl;
                break;
            case "promotion":
                type = typePromotion;
                break;
            case "case":
                type = typeCase;
                break;
            default:
                type = typeNoType;
        }
        return type;
    }

    /**
     * 计算图片高度
     *
     * 首页封面图默认尺寸为 345 × 150
     */
    private int calculateImageHeight() {
        // Subtracts left_right_margin twice from the screen width, then scales by 150/345.
        // Multiplying first means integer division truncates only once: width 1080 with margin 30
        // gives 1020 * 150 / 345 = 443.
        return (MyApplication.getInstance().getScreenWidth() - AssetUtils.getDimen(R.dimen.left_right_margin) - AssetUtils.getDimen(R.dimen.left_right_margin)) * 150 / 345;
    }

    /**
     * Inner (non-static) class, so it can read the adapter's imageHeight.
     */
    public class ThreadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.title_view)
        TextView titleView;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching ..._ViewBinding class for this holder, which
            // fills the @BindView fields; they must not be private for that to work.
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeFeed feed) {
            if (feed == null) {
                return;
            }
            //标题
            titleView.setText(feed.title);

            // Counters and the "# name" tag are set only when thread (and, for the tag, its forum)
            // is present.
            if (feed.thread != null) {
                viewCount.setText("" + feed.thread.view_num);
                commentCount.setText("" + feed.thread.reply_num);
                if (feed.thread.forum != null) {
                    tag.setText(String.format("# %s", feed.thread.forum.name));
                }
            }


            //封面
            String coverUrl = "";
            // The feed's own cover wins; thread.image is the fallback, and with neither the empty
            // string is passed to Glide.
            if (!TextUtils.isEmpty(feed.cover)) {
                coverUrl = feed.cover;
            } else if (feed.thread != null) {
                coverUrl = feed.thread.image;
            }
            Glide.with(itemView.getContext()).load(coverUrl).placeholder(R.drawable.default_img1).into(img);
            // The ImageView's layout params are replaced on every bind: full width, with the
            // height fixed to imageHeight.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
            img.setLayoutParams(layoutParams);
        }
    }

    public class UrlViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.comment_count)
        TextView commentCount;

        public UrlViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Cover selection and sizing match ThreadViewHolder, including the fallback to
         * feed.thread.image; the counters come from url_article instead.
         */
        public void bind(HomeFeed feed) {
            if (feed == null) {
                return;
            }
            //标题
            titleView.setText(feed.title);

            //封面
            String coverUrl = "";
            if (!TextUtils.isEmpty(feed.cover)) {
                coverUrl = feed.cover;
            } else if (feed.thread != null) {
                coverUrl = feed.thread.image;
            }
            Glide.with(itemView.getContext()).load(coverUrl).placeholder(R.drawable.default_img1).into(img);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageHeight);
            img.setLayoutParams(layoutParams);

            // comment_num here, against reply_num for threads; without url_article both counters
            // are left unchanged.
            if (feed.url_article != null) {
                viewCount.setText("" + feed.url_article.view_num);
                commentCount.setText("" + feed.url_article.comment_num);
            }
        }
    }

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
         * Title and cover only. No height is forced, so the image keeps the size set by
         * item_home_promotion.
         */
        public void bind(HomeFeed feed) {
            if (feed == null) {
                return;
            }
            titleView.setText(feed.title);
            String coverUrl = "";
            if (!TextUtils.isEmpty(feed.cover)) {
                coverUrl = feed.cover;
            } else if (feed.thread != null) {
                coverUrl = feed.thread.image;
            }

            Glide.with(itemView.getContext()).load(coverUrl).placeholder(R.drawable.default_img1).into(img);
        }
    }

    public class CaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgRl)
        ImageView imgRl;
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

        public CaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeFeed feed) {
            // Everything shown comes from brace_case, so a feed without it is skipped entirely.
            if (feed == null || feed.brace_case == null) {
                return;
            }
            Case item = feed.brace_case;
            // Only feed.cover is used, with no thread fallback, and it is drawn with rounded
            // corners of radius 4.
            Glide.with(itemView.getContext())
                    .load(feed.cover)
                    .placeholder(R.drawable.default_img1)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)})
                    .into(imgRl);
            titleView.setText(item.title);
            // Any value other than 1, including 0, gives the incomplete label.
            if (item.is_complete == 1) {//如果是已完成的案例
                tag.setText("完成");
            } else {
                tag.setText("未完成");
            }
            // Counts are turned into text by string concatenation, because setText with an int
            // would be treated as a resource id.
            viewCount.setText("" + item.view_count);
            likeCount.setText("" + item.like_count);
            commentCount.setText("" + item.comment_count);
        }
    }

    /**
     * Holder for unrecognised feed types; its layout is shown exactly as inflated.
     */
    public class NoTypeViewHolder extends RecyclerView.ViewHolder {

        public NoTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
        }
    }
}
