/*
 * Shows a QR code for a fixed string. It encodes the string into a 400 by 400 bitmap, compresses
 * that to PNG bytes and has Glide load the bytes into the bound image view.
 */
package com.zalvatec.zalvatec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.util.CodeBitmapUtils;

import java.io.ByteArrayOutputStream;

public class TestActivity extends BaseActivity {

    @BindView(R.id.ig)
    ImageView ig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.test_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Runs after binding, so ig is set when Glide gets it.
        Bitmap bitmap= CodeBitmapUtils.encodeQrCode("12345678", 400,400);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] result = output.toByteArray();

        Glide.with(this).load(result).into(ig);
    }
}
