/*
 * Looks up the list, title and viewStub views of DoctorMyArticleActivity by id inside a root view
 * and assigns them, and unbind nulls them again. Without an explicit root, the window's decor view
 * is searched. Every lookup is required, so a missing id or a view of the wrong type fails at bind
 * time.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorMyArticleActivity_ViewBinding implements Unbinder {
    private DoctorMyArticleActivity target;

    @UiThread
    public DoctorMyArticleActivity_ViewBinding(DoctorMyArticleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorMyArticleActivity_ViewBinding(DoctorMyArticleActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecycleView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorMyArticleActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.titleView = null;
        target.viewStub = null;
    }
}
