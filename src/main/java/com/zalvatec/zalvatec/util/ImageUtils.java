/*
 * Writes a bitmap into the system image library through MediaStore and reports whether a row was
 * created. A null bitmap is refused before any insert.
 */
package com.zalvatec.zalvatec.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

public class ImageUtils {

    /**
     * 保存图片到系统相册
     * @return 是否保存成功
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String title = "IMG_" + System.currentTimeMillis();
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        return uri != null;
    }
}
