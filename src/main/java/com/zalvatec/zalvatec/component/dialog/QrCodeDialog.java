/*
 * Centered dialog showing a QR code for the given string. The string is encoded into a square
 * bitmap of dp_186 pixels, compressed to PNG bytes and loaded into the image view with Glide. A
 * null or empty string skips all of this and leaves the image empty. The close button dismisses
 * the dialog.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.CodeBitmapUtils;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.io.ByteArrayOutputStream;

public class QrCodeDialog extends Dialog {
    ImageView closeButton;
    ImageView qrImage;
    private boolean firstShow = true;

    public QrCodeDialog(@NonNull Context context, String codeUrl) {
        super(context, R.style.tag_dialog_stly);
        View root = View.inflate(context, R.layout.qrcore_dialog, null);
        this.closeButton = root.findViewById(R.id.close);
        this.qrImage = root.findViewById(R.id.code);
        setContentView(root);
        if(!TextUtils.isEmpty(codeUrl)){
            // The bitmap side length in pixels comes from the dp_186 dimension, so the code is
            // rendered at display resolution.
            int dimen = context.getResources().getDimensionPixelOffset(R.dimen.dp_186);
            Bitmap bitmap = CodeBitmapUtils.encodeQrCode(codeUrl, dimen, dimen);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            // Glide receives the encoded bytes rather than the bitmap object.
            Glide.with(context).load(bytes).into(qrImage);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        if (firstShow) {
            applyCenterAnimation();
            firstShow = false;
        }
    }

    public void applyCenterAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.CENTER, R.style.dialog_from_bottom_anim);
    }
}
