/*
 * Binds the four views that UserBindDoctor uses from a layout into its fields, and clears them
 * again on unbind through Butter Knife's Unbinder contract. Each lookup is by resource id, and a
 * lookup with a type also checks the view's class.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class UserBindDoctor_ViewBinding implements Unbinder {
    private UserBindDoctor target;

    @UiThread
    public UserBindDoctor_ViewBinding(UserBindDoctor target) {
        // With no source view given, lookups search the activity window's decor view, which holds
        // the whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserBindDoctor_ViewBinding(UserBindDoctor target, View source) {
        this.target = target;

        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserBindDoctor target = this.target;
        // A second unbind finds target already null and throws rather than silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.status = null;
        target.titleView = null;
        target.recyclerView = null;
        target.noDataTv = null;
    }
}
