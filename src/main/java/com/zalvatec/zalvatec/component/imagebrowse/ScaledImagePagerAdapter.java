/*
 * PagerAdapter that shows each path as a zoomable PhotoView scaled with FIT_CENTER and loaded by
 * Glide over a placeholder. Each page's view also serves as its key object, so isViewFromObject
 * compares identity and destroyItem removes that same view. A tap goes to the optional
 * ScaledClickListener, or finishes the hosting activity when none is set. The list is kept by
 * reference, so its size drives getCount directly.
 */
package com.zalvatec.zalvatec.component.imagebrowse;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatec.zalvatec.R;

import java.util.List;

/*
* 图片高度能够自适应的Adpater
*/
public class ScaledImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<String> imagePaths;

    private ScaledClickListener clickListener;

    public ScaledImagePagerAdapter(Activity activity, List<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        // FIT_CENTER scales the whole image to fit inside the page, keeping its aspect ratio, and
        // centres it.
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String imagePath = imagePaths.get(position);
        Glide.with(activity).load(imagePath).placeholder(R.drawable.default_img).into(photoView);
        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set or replaced after pages have
                // been created.
                if (clickListener != null) {
                    clickListener.onImageClicked();
                } else {
                    activity.finish();
                }
            }
        });
        return photoView;
    }

    public void setClickListener(ScaledClickListener listener) {
        this.clickListener = listener;
    }

    public interface ScaledClickListener {
        public void onImageClicked();
    }

}
