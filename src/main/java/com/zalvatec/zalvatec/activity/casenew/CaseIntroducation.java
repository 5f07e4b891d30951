/*
 * Shows a zoomable introductory picture and a close button that opens CaseBaseInfoActivity and
 * finishes this screen. Glide first copies the drawable into a local file. When that file is
 * ready, its path is decoded to work out a starting scale, which becomes the initial zoom. The
 * maximum zoom is that scale plus 2.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;

import java.io.File;

public class CaseIntroducation extends BaseActivity {
    @BindView(R.id.img)
    SubsamplingScaleImageView img;
    @BindView(R.id.del)
    ImageView del;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.case_introducation);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // finish removes this screen from the back stack, so returning from
                // CaseBaseInfoActivity does not show it again.
                intent.setClass(CaseIntroducation.this, CaseBaseInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // downloadOnly yields a file rather than a bitmap, and its path is what both
        // calculateScale and ImageSource.uri take.
        Glide.with(this).load(R.drawable.case_lead_pic).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                float scale = calculateScale(resource.getAbsolutePath());
                // For example, a fit scale of 0.5 allows zooming up to 2.5.
                img.setMaxScale(scale + 2);
                // Opens at the computed scale, anchored at the image's origin point, with
                // orientation 0.
                img.setImage(ImageSource.uri(resource.getAbsolutePath()), new ImageViewState(scale, new PointF(0,0),
                        0));
            }
        });
    }

    /**
     * Each branch that returns a ratio gives screen width over bitmap width, fitting the picture's
     * width to the screen; a 540-pixel-wide image on a 1080-pixel screen gives 2.0. The final 1 is
     * returned only when the bitmap is no larger than the screen either way and matches it in
     * width or height. So an image of equal height but narrower width gets 1, not its width ratio.
     */
    public float calculateScale(String url){
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        // Display width and height are in pixels, the same unit as the bitmap size.
        WindowManager windowManager = getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        //图片宽>屏幕宽 图片高>屏幕高
        if((bitWidth>width)&&(bitHeight>height)){
            return width*1.0f/bitWidth;
        }
        //图片宽<屏幕宽 图片高<屏幕高
        if((bitWidth<width)&&(bitHeight<height)){
            return width*1.0f/bitWidth;
        }
        //图片宽<=屏幕宽 图片高>屏幕高
        if((bitWidth<=width)&&(bitHeight>height)){
            return width*1.0f/bitWidth;
        }
        //图片宽>屏幕宽 图片高<=屏幕高
        if((bitWidth>width)&&(bitHeight<=height)){
            return width*1.0f/bitWidth;
        }
        return 1;
    }
}
