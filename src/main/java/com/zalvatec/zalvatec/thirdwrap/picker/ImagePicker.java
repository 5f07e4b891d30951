package com.zalvatec.zalvatec.thirdwrap.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.b_2;
import com.yuyh.library.imgsel.c_2;

public class ImagePicker {

    /**
     * Every launch below uses this code, so results must be matched against it. It is public and
     * non-final, so reassigning it changes all later launches.
     */
    public static int requestCode = 15;

    /**
     * One loader instance is shared by every picker launch in this class.
     */
    private static b_2 imageLoader = new b_2() {
        @Override
        public void a(Context context, String path, ImageView imageView) {
            // FIT_CENTER keeps the whole image visible with its aspect ratio preserved.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.c(context).a(path).a(imageView);
        }
    };

    public static void pickImages(Activity activity, boolean multi) {
        ImgSelActivity.a(activity,
                new c_2.a_2(activity, imageLoader)
                        .b(multi)
                        .c(true)
                        .g(0)
                        .f(Color.WHITE)
                        .b(R.color.colorPrimaryDark)
                        .c(R.drawable.ic_back_white)
                        .a("图片")
                        .d(Color.WHITE)
                        .e(Color.parseColor("#36d5b5"))
                        .a(1, 1, 200, 200)
                        .d(false)
                        .a(9)
                        .a(), requestCode);
    }

    public static void pickImagesDefault(Activity activity) {
        pickImages(activity, true);
    }

    /**
     * Same chain as pickImages except .c(false) instead of .c(true), and limit passed to .a where
     * pickImages passes 9.
     */
    public static void pickImagesWithLimit(Activity activity, boolean multi, int limit) {
        ImgSelActivity.a(activity,
                new c_2.a_2(activity, imageLoader)
                        .b(multi)
                        .c(false)
                        .g(0)
                        .f(Color.WHITE)
                        .b(R.color.colorPrimaryDark)
                        .c(R.drawable.ic_back_white)
                        .a("图片")
                        .d(Color.WHITE)
                        .e(Color.parseColor("#36d5b5"))
                        .a(1, 1, 200, 200)
                        .d(false)
                        .a(limit)
                        .a(), requestCode);
    }

    public static void pickImagesWithCount(Activity activity, int limit) {
        pickImagesWithLimit(activity, true, limit);
    }
}
