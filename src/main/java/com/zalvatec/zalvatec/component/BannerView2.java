/*
 * Shows a paged, auto-rotating image carousel with one indicator tab per item, and measures like a
 * plain FrameLayout. setBanners copies items into the shared banners list, starts or stops
 * auto-play by size, and refreshes the adapter that builds tabs and pages from that list. Pages
 * load their image with Glide from the item's subtitle or, failing that, a nonzero count used as a
 * resource id, and report taps to the listener set through setOnBannerClickListener. Titles and
 * corner images appear only when enabled through XML attributes.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView2 extends FrameLayout {

    private LayoutInflater inflater;
    private ImageView bannerImage;
    private com.shizhefei.view.indicator.Indicator indicatorView;
    private com.shizhefei.view.indicator.BannerComponent indicatorViewPager;
    private OnBannerClickListener clickListener;

    /**
     * setBanners copies into this list rather than keeping the caller's, so outside edits are not
     * seen until setBanners runs again.
     */
    private List<ArticleItem> banners = new ArrayList<>();
    private boolean showTitle;

    public interface OnBannerClickListener {
        void onBannerClick(ArticleItem articleItem);
    }

    public BannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This reads the BannerView attribute set, so layouts configure it with the same
        // attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // Both flags fall back to false when the attribute is not set.
        showTitle = a.getBoolean(R.styleable.BannerView_showBannerTitle, false);
        showCorner = a.getBoolean(R.styleable.BannerView_showCorner, false);
        a.recycle();
        initView();
    }

    /**
     * 是否显示角标图片
     */
    private boolean showCorner ;

    /**
     * Builds the view with default attributes.
     */
    public BannerView2(Context context) {
        super(context);
        initView();
    }

    /**
     * All counts and views come from banners; the pager reflects a changed list only once
     * notifyDataSetChanged is called.
     */
    private com.shizhefei.view.indicator.IndicatorViewPager.IndicatorPagerAdapter indicatorAdapter = new com.shizhefei.view.indicator.IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_banner_indicator, container, false);
            }
            // A lone item's tab image is INVISIBLE, so it is hidden yet still takes its space.
            if (banners.size() == 1) {
                convertView.findViewById(R.id.indexableIg).setVisibility(INVISIBLE);
            } else {
                convertView.findViewById(R.id.indexableIg).setVisibility(VISIBLE);
            }
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            ViewHolder holder;
            // The ViewHolder stored in the tag lets a reused page skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_banner_page, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.cornerView = (ImageView) convertView.findViewById(R.id.connerIg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ArticleItem item = banners.get(position);
            if (item != null) {
                // A non-null subtitle is loaded first, with default_img1 shown until Glide
                // finishes; count is tried only when subtitle is null, and a count of 0 leaves the
                // page's image and corner as they were.
                if (item.subtitle != null) {

                    if (showCorner) {
                        holder.cornerView.setVisibility(VISIBLE);
                    } else {
                        holder.cornerView.setVisibility(GONE);
                    }
                    com.bumptech.glide.Glide.with(getContext()).load(item.subtitle).placeholder(R.drawable.default_img1).into(holder.imageView);
                } else if (item.count != 0) {

                    if (showCorner) {
                        holder.cornerView.setVisibility(VISIBLE);
                    } else {
                        holder.cornerView.setVisibility(GONE);
                    }
                    com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(item.count)).into(holder.imageView);
                }
                if (showTitle) {
                    holder.titleView.setVisibility(VISIBLE);
                    holder.titleView.setText(item.title);
                } else {
                    // Text is cleared as well as hidden so a reused page carries no stale title.
                    holder.titleView.setVisibility(GONE);
                    holder.titleView.setText("");
                }
                // Checked while binding, so a page bound while no listener is set gets no click
                // handler.
                if (clickListener != null) {
                    convertView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onBannerClick(item);
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged
            // instead of reusing cached ones.
            return PagerAdapter.POSITION_NONE;
        }

        class ViewHolder {
            ImageView imageView;
            ImageView cornerView;
            TextView titleView;
        }
    };

    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_banner, this, true);
        // These ids must exist in view_banner for BannerComponent to tie the pager to the
        // indicator; the adapter is attached once both are linked.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicatorView = (com.shizhefei.view.indicator.Indicator) findViewById(R.id.indicator);
        indicatorViewPager = new com.shizhefei.view.indicator.BannerComponent(indicatorView, viewPager, false);
        indicatorViewPager.setAdapter(indicatorAdapter);
    }

    public void startAutoPlay() {
        indicatorViewPager.startAutoPlay();
    }

    public void stopAutoPlay() {
        indicatorViewPager.stopAutoPlay();
    }

    public void setAutoPlayTime(long time) {
        indicatorViewPager.setAutoPlayTime(time);
    }

    public void setBanners(List<ArticleItem> banners1) {
        banners.clear();
        banners.addAll(banners1);
        // Fewer than two items leave nothing to rotate, so auto-play stops; otherwise it starts,
        // and both happen before the adapter refresh.
        if (banners1.size() <= 1) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
        indicatorAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the parent's specs straight through, so the height comes from layout params and
        // content rather than from the width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置item点击后反馈
     */
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        // Replaces any earlier listener; already bound pages keep the handler from their last
        // bind.
        clickListener = listener;
    }

}
