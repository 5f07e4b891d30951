/*
 * Binds UserBrowserActivity's status bar view and recycler view from a layout into its fields by
 * resource id, and sets them to null on unbind. The recycler view lookup also checks that the view
 * is a MyRecycleView.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class UserBrowserActivity_ViewBinding implements Unbinder {

    private UserBrowserActivity target;

    @UiThread
    public UserBrowserActivity_ViewBinding(UserBrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserBrowserActivity_ViewBinding(UserBrowserActivity target, View source) {
        this.target = target;

        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserBrowserActivity target = this.target;
        // The binder holds its activity only until the first unbind, so a repeated call throws
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.status = null;
        target.recyclerView = null;
    }
}
