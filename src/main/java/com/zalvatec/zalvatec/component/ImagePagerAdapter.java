/*
 * Feeds a ViewPager one zoomable PhotoView per image URL, filled by Glide and showing a
 * placeholder drawable until the image loads. A page view is created when the pager asks for a
 * position and removed from the container when the pager drops it. Tapping an image calls the
 * registered listener, or finishes the host activity when none is set.
 */
package com.zalvatec.zalvatec.component;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatec.zalvatec.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter{
    private Activity activity;
    private List<String> images;

    private OnImageClickListener listener;

    public ImagePagerAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object that instantiateItem returns is the page view itself, so identity is the
        // right test.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView = new PhotoView(this.activity);
        Glide.with(this.activity)
                .load(images.get(position))
                .placeholder(R.drawable.default_img)
                .into(imageView);

        // The page must be added to the container before it is returned, or the pager shows
        // nothing for it.
        container.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it later also applies to pages
                // already built.
                if (listener != null)
                    listener.onImageClick();
                else
                    activity.finish();
            }
        });

        return imageView;
    }

    public void  setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick();
    }
}
