/*
 * Opens the image-selection screen with one fixed look and loads its thumbnails through Glide.
 * pickImages and pickImagesWithLimit each build an ImgSelConfig and start ImgSelActivity with the
 * shared requestCode. The two shorter methods only fill in arguments, and every path uses the same
 * static imageLoader.
 */
package com.zalvatec.zalvatec.thirdwrap.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

public class ImagePicker {

    /**
     * Every launch uses this one code, so the calling activity's onActivityResult should compare
     * against it. Because it is public and non-final, changing it alters all later launches.
     */
    public static int requestCode = 15;

    private static ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // FIT_CENTER is set before loading, so the whole image is scaled to fit inside the
            // view rather than cropped.
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * Previous selections are kept between launches and the count is capped at nine. The camera
     * entry is turned off and the crop settings are 1, 1, 200, 200.
     */
    public static void pickImages(Activity activity, boolean multi) {
        ImgSelActivity.startActivity(activity,
                new ImgSelConfig.Builder(activity, imageLoader)
                        .multiSelect(multi)
                        .rememberSelected(true)
                        .btnBgColor(0)
                        .btnTextColor(Color.WHITE)
                        .statusBarColor(R.color.colorPrimaryDark)
                        .backResId(R.drawable.ic_back_white)
                        .title("图片")
                        .titleColor(Color.WHITE)
                        .titleBgColor(Color.parseColor("#36d5b5"))
                        .cropSize(1, 1, 200, 200)
                        .needCamera(false)
                        .maxNum(9)
                        .build(), requestCode);
    }

    public static void pickImagesDefault(Activity activity) {
        // Only fixes multi to true; every other setting comes from pickImages.
        pickImages(activity, true);
    }

    /**
     * Same chain as pickImages except .rememberSelected(false) instead of .rememberSelected(true), and
     * limit passed to .maxNum where pickImages passes 9.
     */
    public static void pickImagesWithLimit(Activity activity, boolean multi, int limit) {
        ImgSelActivity.startActivity(activity,
                new ImgSelConfig.Builder(activity, imageLoader)
                        .multiSelect(multi)
                        .rememberSelected(false)
                        .btnBgColor(0)
                        .btnTextColor(Color.WHITE)
                        .statusBarColor(R.color.colorPrimaryDark)
                        .backResId(R.drawable.ic_back_white)
                        .title("图片")
                        .titleColor(Color.WHITE)
                        .titleBgColor(Color.parseColor("#36d5b5"))
                        .cropSize(1, 1, 200, 200)
                        .needCamera(false)
                        .maxNum(limit)
                        .build(), requestCode);
    }

    /**
     * Always multi-select; limit goes straight to maxNum, and previous selections are not
     * remembered.
     */
    public static void pickImagesWithCount(Activity activity, int limit) {
        pickImagesWithLimit(activity, true, limit);
    }
}
