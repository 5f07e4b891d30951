/*
 * Shows a purchased coupon as a QR image with its code and name, both read from the "couponNum"
 * and "couponName" intent extras. The OK button opens the order list and closes this screen.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.minepage.MineOrderListActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.util.CodeBitmapUtils;

import java.io.ByteArrayOutputStream;

public class CouponQRcodeActivity extends BaseActivity {
    @BindView(R.id.qrCode)      ImageView qrCode;
    @BindView(R.id.couponNum)   TextView     couponNum;
    @BindView(R.id.couponName)  TextView     couponName;
    @BindView(R.id.okTv)        TextView        okTv;
    /**
     * Starts empty, so a missing intent leaves no QR image. getStringExtra may set null, which
     * TextUtils.isEmpty also treats as empty.
     */
    private String couponNumber = "";
    private String couponTitle = "";
    private CouponQRcodeActivity  activity = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the views exist if the base class
        // uses them.
        setContentView(R.layout.coupon_qr_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        Intent   intent = getIntent();
        if (intent != null) {
             couponNumber = intent.getStringExtra("couponNum");
             couponTitle = intent.getStringExtra("couponName");
        }
        if (!TextUtils.isEmpty(couponNumber)) {
            // The QR code is square, with each side equal to dp_200 converted to pixels.
            int dimension = getResources().getDimensionPixelOffset(R.dimen.dp_200);
            Bitmap qrBitmap = CodeBitmapUtils.encodeQrCode(couponNumber,dimension,dimension);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect. The bitmap is encoded to PNG
            // bytes and handed to Glide as a byte array.
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            Glide.with(this).load(bytes).into(qrCode);
            couponNum.setText(couponNumber);
        }
        // The name is set whether or not a code arrived.
        couponName.setText(couponTitle);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, MineOrderListActivity.class);
                startActivity(intent);
                // Finishing here means Back from the order list does not return to this QR screen.
                finish();
            }
        });
    }


}
