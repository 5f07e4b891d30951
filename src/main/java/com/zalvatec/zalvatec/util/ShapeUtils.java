package com.zalvatec.zalvatec.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds for tag chips in the colours the server sends (AppBaseData.tag_color_list_android).
 */
public class ShapeUtils {

    /**
     * @param color 颜色，例如 #FF8A65；无法解析时用灰色
     * @return 圆角纯色背景
     */
    public static Drawable createColoredBackground(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(WindowUtils.dpToPx(context, 12));
        int parsed;
        try {
            parsed = Color.parseColor(color);
        } catch (RuntimeException e) {
            parsed = Color.LTGRAY;
        }
        drawable.setColor(parsed);
        return drawable;
    }
}
