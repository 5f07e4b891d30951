/*
 * Builds one highlighted guide overlay item. It hands the guide component its fixed offsets, its
 * gravity and a 32-pixel border. It also inflates a clickable view from a layout resource. A click
 * branches on the tag string: "mainactivity" calls PubActivityModify.start3. "matter" first checks
 * for a stored login user, and only when one exists does it open DaysMatterActivity, finish the
 * host activity and clear the first-matter preference. Any other tag gives a clickable view that
 * does nothing.
 */
package com.zalvatec.zalvatec.component.guideview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.PubActivityModify;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterActivity;
import com.zalvatec.zalvatec.data.AppPrefs;

public class HighlightItem implements GuideItem {
    private int layoutId;
    private int offsetX = 0;
    private int offsetY = 0;
    private int gravity;
    private String tag;
    private Context context;


    public HighlightItem(int x, int y, int layoutId, int gravity, String tag, Context context) {
        this.offsetX = x;
        this.offsetY = y;
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The view is inflated with a null parent, so layout params on the resource root are not
        // applied. The resource root must be a LinearLayout for this cast to succeed.
        final LinearLayout layout = (LinearLayout) inflater.inflate(layoutId, null);


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("mainactivity".equals(tag)) {
                    PubActivityModify.start3(context);
                } else if ("matter".equals(tag)) {
                    if (!redirectToLoginIfNeeded()) {
                        Intent intent = new Intent();
                        intent.setClass(context, DaysMatterActivity.class);
                        context.startActivity(intent);
                        ((PubActivityModify)context).finish();
                        AppPrefs.setFirstMatter(false);
                    }
                }
            }
        });
        return layout;

    }

    // 若没有登陆则跳转到登陆页面
    private boolean redirectToLoginIfNeeded() {
        // Returns true when no user is stored and LoginActivity has already been started, so the
        // caller skips its own navigation. Returns false when a user is present and nothing was
        // launched.
        boolean notLoggedIn = false;
        if (AppPrefs.getLoginUser() == null) {
            notLoggedIn = true;
            Intent intent = new Intent(this.context, LoginActivity.class);
            context.startActivity(intent);
        }
        return notLoggedIn;
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getBorderWidth() {
        return 32;
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }
}
