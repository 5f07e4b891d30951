/*
 * Shows a paged, auto-rotating image carousel with one indicator tab per item, and forces its
 * height to a fixed fraction of its width. setBanners fills the shared banners list, starts or
 * stops auto-play and refreshes the adapter, which builds every tab and page from that same list.
 * Each page loads its image with Glide from the item's subtitle or, failing that, a nonzero count
 * used as a resource id, and forwards taps to the listener from setOnBannerClickListener. The
 * showBannerTitle and showCorner XML attributes decide whether titles and corner images appear.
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

public class BannerView extends FrameLayout {

    private LayoutInflater inflater;
    private ImageView bannerImage;
    private com.shizhefei.view.indicator.Indicator indicatorView;
    private com.shizhefei.view.indicator.BannerComponent indicatorViewPager;
    private OnBannerClickListener clickListener;

    /**
     * Owned by this view: setBanners copies into it, so later edits to the caller's list are not
     * seen until setBanners runs again.
     */
    private List<ArticleItem> banners = new ArrayList<>();
    private boolean showTitle;

    public interface OnBannerClickListener {
        void onBannerClick(ArticleItem articleItem);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both flags default to false when the attribute is absent; the TypedArray is recycled
        // only after both reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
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
     * This constructor reads no attributes, so showTitle and showCorner stay false.
     */
    public BannerView(Context context) {
        super(context);
        initView();
    }

    /**
     * Every count and view it returns is read from banners, so the pager and tabs follow that list
     * only after notifyDataSetChanged.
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
            // INVISIBLE rather than GONE hides a lone tab's image while keeping its space in the
            // layout.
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
            // Reused pages keep their ViewHolder in the view tag, so the findViewById lookups run
            // once per inflated page.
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
                // subtitle wins over count; with a null subtitle and a count of 0, neither the
                // image nor the corner is updated, so a reused page keeps what it showed before.
                if (item.subtitle != null) {

                    if (showCorner) {
                        holder.cornerView.setVisibility(VISIBLE);
                    } else {
                        holder.cornerView.setVisibility(GONE);
                    }
                    com.bumptech.glide.Glide.with(getContext()).load(item.subtitle).placeholder(R.drawable.default_img).into(holder.imageView);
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
                    holder.titleView.setVisibility(GONE);
                    // Clearing the text keeps a reused page from carrying an old title.
                    holder.titleView.setText("");
                }
                // The listener is read while binding, so pages bound while it is null get no new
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
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so setBanners shows the new items instead of cached pages.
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
        // The view_banner layout must contain viewPager and indicator for BannerComponent to link
        // them; the adapter is set last, after both are found.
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
        // Zero or one item leaves nothing to rotate, so auto-play stops; two or more start it.
        if (banners1.size() <= 1) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
        indicatorAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按宽度的固定比例计算
        double ratio = 0.5173333333333333;
        // Example: a width of 1000 px gives 1000 × 0.51733 ≈ 517.3, truncated to 517 px high; the
        // parent's height mode is kept and the width spec is passed on unchanged.
        int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(heightMeasureSpec));
        MeasureSpec.makeMeasureSpec(1439, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置item点击后反馈
     */
    public void setOnBannerClickListener(OnBannerClickListener listener) {
        // Replaces any earlier listener; pages already bound keep whatever handler they got at
        // bind time until they are rebound.
        clickListener = listener;
    }

}
