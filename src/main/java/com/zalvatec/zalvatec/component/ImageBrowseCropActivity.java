/*
 * Shows the passed images in a pager with one dot per image, and at the same time sends the first
 * image to the system crop action. init reads the position and imagePath extras and derives an
 * output file beside the source. It takes the shorter side of the source as the square output
 * size, builds the pager and dots, and launches the crop. On a successful result, the crop file is
 * given to the media scanner, its path is posted in a NameHolder over EventBus, and the screen
 * closes. A cancelled crop only closes the screen.
 */
package com.zalvatec.zalvatec.component;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.imagebrowse.ScaledImagePagerAdapter;
import com.zalvatec.zalvatec.event.NameHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class ImageBrowseCropActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to pick out the crop result.
     */
    private static final int REQUEST_CODE_CROP = 2;
    @BindView(R.id.images_view)
    ViewPagerFix imagesView;
    @BindView(R.id.indicator)
    LinearLayout indicator;

    private List<String> imagePaths;
    private int position;
    private List<ImageView> indicatorViews;
    /**
     * Index of the selected page, set by showIndicators and by the page listener.
     */
    private int currentIndex = 0;
    /**
     * Output file of the crop, which is also the path posted to EventBus subscribers.
     */
    private String cropPath;
    private Bitmap bitmap;
    private Uri originalUri;
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_crop);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);
        Intent intent =getIntent();
        if(intent!=null){
            position=intent.getIntExtra("position",0);
            imagePaths=intent.getStringArrayListExtra("imagePath");
        }

        // Only the first path is cropped. It must contain a '.', because the next statement splits
        // it at the last dot.
        String path = imagePaths.get(0);

        // insert "crop" before the file extension
        cropPath = path.substring(0, path.lastIndexOf(".")) + "crop" + path.substring(path.lastIndexOf("."), path.length());

        // For example, /sdcard/a.jpg gives /sdcard/acrop.jpg. An empty file is created if none
        // exists, so the crop app has an existing target.
        File file = (new File(cropPath));
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cropUri = Uri.fromFile(file);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and decodes no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(0), options);
        int height = options.outHeight;
        int width = options.outWidth;
        // Shorter side of the source. For example, 3000x4000 gives 3000, which is sent as both
        // outputX and outputY.
        int size = height > width ? width : height;

        File originalFile=new File(imagePaths.get(0));
        originalUri=Uri.fromFile(originalFile);

        // Keeps two pages on each side of the current one alive.
        imagesView.setOffscreenPageLimit(2);
        ScaledImagePagerAdapter adapter=new ScaledImagePagerAdapter(this,imagePaths);
        imagesView.setAdapter(adapter);
        // Opens at the position extra, which defaults to 0.
        imagesView.setCurrentItem(position);

        showIndicators(imagePaths.size(),position);

        imagesView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Clears every dot and then selects the new page's dot, so exactly one dot is
                // selected. This relies on indicatorViews being in page order.
                for (ImageView view:indicatorViews){
                    view.setSelected(false);
                }
                currentIndex=i;
                indicatorViews.get(i).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        Intent intent1=new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.setDataAndType(FileProvider.getUriForFile(this, "com.zalvatec.zalvatec.uikit.fileprovider", originalFile),"image/*");

        } else {
            intent1.setDataAndType(originalUri, "image/*");

        }
        intent1.putExtra("scale",false);
        // Devices whose model or manufacturer string matches get different aspect extras. All
        // other devices get a 1:1 ratio.
        if (Build.MODEL.contains("HUAWEI") || Build.MANUFACTURER.contains("HUAWEI")) {
            intent1.putExtra("aspectX",9998);
            intent1.putExtra("aspectY",9999);
        }else{
            intent1.putExtra("aspectX",1);
            intent1.putExtra("aspectY",1);
        }
        intent1.putExtra("outputX",size);
        intent1.putExtra("outputY",size);
        // The crop app writes its result to cropUri, and with return-data false no bitmap comes
        // back in the result Intent.
        intent1.putExtra("output",cropUri);
        intent1.putExtra("return-data", false);

        startActivityForResult(intent1, REQUEST_CODE_CROP);
    }

    /**
     * Inflates one dot per image into indicator and selects the dot at posotion. indicatorViews
     * keeps the dots in page order so the listener can index them by page number.
     */
    private void showIndicators(int size,int posotion) {
        indicatorViews=new ArrayList<>();
        currentIndex=posotion;
        for (int i = 0; i < size; i++) {
            ImageView imageView= (ImageView) getLayoutInflater().inflate(R.layout.view_image_browse_indicator,null);
            indicator.addView(imageView);
            indicatorViews.add(imageView);
            if(posotion==i){
                imageView.setSelected(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        indicatorViews.clear();
        indicatorViews=null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CROP) {
            if (resultCode == RESULT_OK) {
                //resultCode:0为crop cancelled

                //刷新相册
                Intent intent=new Intent();
                // Asks the media scanner to index the new crop file so gallery apps can see it.
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(cropUri);
                sendBroadcast(intent);

                NameHolder holder = new NameHolder();
                holder.name = cropPath;
                // Subscribers to NameHolder on the default bus receive the crop output path.
                EventBus.getDefault().post(holder);

                finish();
            } else if (resultCode == RESULT_CANCELED) {

                // Other result codes leave the activity open.
                finish();
            }
        }
    }

}
