/*
 * Declares two parallel generic interfaces with the same nineteen method signatures, one bound to
 * EasyLVHolder and one to EasyRVHolder. Every method takes a view id, or a Typeface plus a varargs
 * id list, and returns the holder type VH.
 */
package com.yuyh.easyadapter.helper;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

public interface ViewHelper {

    /**
     * Overloads resolve by normal Java rules. a(id, 5) picks a(int, int) over a(int, float) as the
     * more specific match. a(id, "x") picks the String overload over Object. A boxed Integer
     * argument goes to a(int, Object), because that overload needs no unboxing.
     */
    interface AbsListView<VH extends com.yuyh.easyadapter.abslistview.EasyLVHolder> {
        VH a(int viewId, boolean visible);

        VH b(int viewId, boolean visible);

        VH b(int viewId, String string);

        VH a(int viewId, int textColor);

        VH a(int viewId, float sizeSp);

        VH e(int viewId, int drawableId);

        VH g(int viewId, int drawableId);

        VH f(int viewId, int drawableId);

        VH d(int viewId, int dpi);

        VH c(int viewId, int dpi);

        VH a(int viewId, View.OnClickListener listener);

        VH a(int viewId, String text);

        VH b(int viewId, int resId);

        VH a(int viewId, Bitmap bmp);

        VH a(int viewId, Drawable drawable);

        VH a(int viewId, Object tag);

        VH a(int viewId, int key, Object value);

        VH a(Typeface typeface, int... fonts);

        VH a(int viewId, Typeface typeface);
    }

    /**
     * Mirrors AbsListView signature for signature, so keeping the two matched means adding any new
     * method to both.
     */
    interface RecyclerView<VH extends EasyRVHolder> {
        VH a(int viewId, boolean visible);

        VH b(int viewId, boolean visible);

        VH b(int viewId, String string);

        VH a(int viewId, int textColor);

        VH a(int viewId, float sizeSp);

        VH e(int viewId, int drawableId);

        VH g(int viewId, int drawableId);

        VH f(int viewId, int drawableId);

        VH d(int viewId, int dpi);

        VH c(int viewId, int dpi);

        VH a(int viewId, View.OnClickListener listener);

        VH a(int viewId, String text);

        VH b(int viewId, int resId);

        VH a(int viewId, Bitmap bmp);

        VH a(int viewId, Drawable drawable);

        VH a(int viewId, Object tag);

        VH a(int viewId, int key, Object value);

        VH a(Typeface typeface, int... fonts);

        VH a(int viewId, Typeface typeface);
    }
}
