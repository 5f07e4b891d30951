/*
 * Shows a given content view in a new PopupWindow tied to an anchor view, using offsets set in the
 * constructor (zero unless passed). showAtLocation opens a focusable 400×400 px popup placed from
 * the top-start of the anchor's window, and outside touches close it. showAsDropDown opens a
 * non-focusable 500×500 px popup below the anchor. Each call builds a new window and keeps no
 * reference to it.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupHelper {
    private View anchor;
    private Context context;

    private View contentView;

    private int offsetX;
    private int offsetY = 0;

    public PopupHelper(Context context, View anchor, View contentView) {
        this.anchor = anchor;
        this.context = context;
        this.contentView = contentView;
    }

    public PopupHelper(Context context, View anchor, View contentView, int x, int y) {
        this.anchor = anchor;
        this.context = context;
        this.contentView = contentView;
        this.offsetX = x;
        this.offsetY = y;
    }

    public void showAtLocation() {
        PopupWindow popop = new PopupWindow(this.contentView, 400, 400, true);
        // A transparent background is set because PopupWindow needs a background to handle touches
        // outside it.
        popop.setBackgroundDrawable(new ColorDrawable(0));

        popop.setOutsideTouchable(true);
        popop.setTouchable(true);

        // With showAtLocation, the offsets are measured from the top-start of the window that
        // holds the anchor, not from the anchor itself.
        popop.showAtLocation(this.anchor, Gravity.START | Gravity.TOP, offsetX, offsetY);
    }

    public void showAsDropDown() {
        PopupWindow popop = new PopupWindow(this.contentView, 500, 500, false);
        popop.setBackgroundDrawable(new ColorDrawable(0));

        popop.setTouchable(true);

        // Here the offsets shift the popup from the anchor's bottom-left corner.
        popop.showAsDropDown(this.anchor, offsetX, offsetY);
    }
}
