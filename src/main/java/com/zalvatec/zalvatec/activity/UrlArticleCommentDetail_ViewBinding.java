/*
 * A Butter Knife binder for UrlArticleCommentDetail: it looks up the back button, floor label and
 * list by ID, assigns them to the activity's fields, and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, and the lookup fails when a view is
 * missing or has the wrong type.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class UrlArticleCommentDetail_ViewBinding implements Unbinder {
    private UrlArticleCommentDetail target;

    @UiThread
    public UrlArticleCommentDetail_ViewBinding(UrlArticleCommentDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UrlArticleCommentDetail_ViewBinding(UrlArticleCommentDetail target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UrlArticleCommentDetail target = this.target;
        // Nulling target after the first call makes unbind a one-time operation; a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.floor = null;
        target.recyclerView = null;
    }
}
