/*
 * Finds the list and header-spacer views of an ArticleSummary layout and stores them in its
 * fields, then clears them on unbind. Both lookups are required, and a second unbind throws.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ArticleSummary_ViewBinding implements Unbinder {
    private ArticleSummary target;

    @UiThread
    public ArticleSummary_ViewBinding(ArticleSummary target) {
        // Uses the window's decor view as the root for the id search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleSummary_ViewBinding(ArticleSummary target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecycleView.class);
        // viewStub is bound as a plain View; ArticleSummary passes it to setTitleHigh.
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is cleared before the fields, so only the first unbind succeeds.
        ArticleSummary target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.viewStub = null;
    }
}
