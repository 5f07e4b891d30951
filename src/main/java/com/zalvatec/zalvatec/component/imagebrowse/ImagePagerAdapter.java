/*
 * PagerAdapter that creates one zoomable PhotoView per path and loads it with Glide over a
 * placeholder image. The view itself is the page key, so isViewFromObject compares identity and
 * destroyItem removes that view. A tap goes to the optional click listener, or finishes the
 * activity when none is set. The path list is held by reference, so callers that change it must
 * reset the adapter.
 */
package com.zalvatec.zalvatec.component.imagebrowse;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zalvatec.zalvatec.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<String> imagePaths;

    private OnImageClickListener clickListener;

    public ImagePagerAdapter(Activity activity, List<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // The count follows the shared list live, so outside changes to the list show up here
        // immediately.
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
        String imagePath = imagePaths.get(position);
        Glide.with(activity).load(imagePath).placeholder(R.drawable.default_img).into(photoView);
        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so setting it after pages already exist
                // still takes effect.
                if (clickListener != null) {
                    clickListener.onImageClicked();
                } else {
                    activity.finish();
                }
            }
        });
        return photoView;
    }

    public void setClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnImageClickListener {
        public void onImageClicked();
    }

}
