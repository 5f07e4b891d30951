/*
 * Image viewer that lets the user delete pictures from a passed-in list and then hands the list
 * back. The intent gives the paths, the start position and a takePhotoType value, and a text
 * indicator shows "page/total". The back button or a tap on an image posts a StringListHolder over
 * EventBus, carrying the current list and takePhotoType, and then finishes. A confirmed delete
 * removes the current path from the same list the adapter reads, rebuilds the adapter and returns
 * to the first page. imagePaths, currentIndex and totalCount are kept in step by the page listener
 * and the delete handler.
 */
package com.zalvatec.zalvatec.component.imagebrowse;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.ViewPagerFix;
import com.zalvatec.zalvatec.event.StringListHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片查看器
 */
public class ImageBrowseActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.images_view)
    ViewPagerFix imagesView;

    @BindView(R.id.indicator)
    TextView indicator;

    @BindView(R.id.backPic)
    ImageView downImg;

    @BindView(R.id.del)
    LinearLayout del;

    private int startPosition;
    private ArrayList<String> imagePaths;
    private int currentIndex = 0;

    private int totalCount = 0;

    private Bitmap bitmap;

    private int takePhotoType;

    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_browse2);
        // Views are bound here before super.onCreate and again in init. Both bindings assign the
        // same views from this layout.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            startPosition = intent.getIntExtra("position", 0);
            currentIndex = startPosition;
            imagePaths = intent.getStringArrayListExtra("imagePath");
            // takePhotoType defaults to 1. It is never used for display and is only passed back in
            // the holder's total field.
            takePhotoType = intent.getIntExtra("takePhotoType", 1);
        }
        // Requires the "imagePath" extra. A null list fails here.
        totalCount = imagePaths.size();

        imagesView.setOffscreenPageLimit(2);

        adapter = new ImagePagerAdapter(this, imagePaths);
        ((ImagePagerAdapter) adapter).setClickListener(new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onImageClicked() {
                StringListHolder copy = new StringListHolder();
                copy.stringList = imagePaths;
                // The holder's total field carries takePhotoType, not an image count. The posted
                // list is the same object that deletions modify.
                copy.total = takePhotoType;
                EventBus.getDefault().post(copy);
                finish();
            }
        });
        imagesView.setAdapter(adapter);
        imagesView.setCurrentItem(startPosition);
        // Pages are zero-based and the indicator is one-based, so start position 0 in a list of 5
        // shows "1/5".
        int current = startPosition + 1;
        indicator.setText(current + "/" + totalCount);
        downImg.setOnClickListener(this);
        imagesView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                indicator.setText(position + 1 + "/" + totalCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        del.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backPic:
                StringListHolder copy = new StringListHolder();
                copy.stringList = imagePaths;
                copy.total = takePhotoType;
                EventBus.getDefault().post(copy);

                finish();
                break;
            case R.id.del:
                noteFragmentStateNotSaved();
                break;
        }
    }

    private void noteFragmentStateNotSaved() {
        new AlertDialog.Builder(this)
                .setTitle("是否删除")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty list, confirming does nothing.
                        if (imagePaths.isEmpty()) {
                            return;
                        }
                        // currentIndex comes from the page listener, so the page on screen is the
                        // one removed. Because the adapter holds this same list, a new adapter is
                        // set below. PagerAdapter's default item positions would leave stale pages
                        // after notifyDataSetChanged.
                        imagePaths.remove(currentIndex);
                        // The removed page no longer exists, so the viewer restarts at the first
                        // image.
                        currentIndex = 0;

                        adapter = new ImagePagerAdapter(ImageBrowseActivity2.this, imagePaths);
                        ((ImagePagerAdapter) adapter).setClickListener(new ImagePagerAdapter.OnImageClickListener() {
                            @Override
                            public void onImageClicked() {
                                StringListHolder copy = new StringListHolder();
                                copy.stringList = imagePaths;
                                copy.total = takePhotoType;
                                EventBus.getDefault().post(copy);

                                finish();
                            }
                        });
                        imagesView.setAdapter(adapter);
                        imagesView.setCurrentItem(0);
                        totalCount -= 1;
                        // With 3 images, one delete gives totalCount 2 and the text "1/2".
                        // Deleting the last remaining image gives "0/0".
                        indicator.setText((totalCount > 0 ? 1 : 0) + "/" + totalCount);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
}
