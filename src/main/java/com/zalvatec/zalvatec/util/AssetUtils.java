package com.zalvatec.zalvatec.util;

import android.content.Context;
import android.support.annotation.DimenRes;

import com.zalvatec.zalvatec.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resource and asset helpers. Dimensions are read through the application context, so callers
 * need no Context of their own.
 */
public class AssetUtils {

    /**
     * @param resId 尺寸资源
     * @return 像素值
     */
    public static int getDimen(@DimenRes int resId) {
        return MyApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 读取assets目录下的文本文件
     * @param context context
     * @param fileName 文件名，例如 province.json
     * @return 文件内容，读取失败时为空字符串
     */
    public static String readAsset(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
