/*
 * Binds ReleaseCaseActivity's recycler view, empty view, create button and status view by id, and
 * clears those fields on unbind. The one-argument constructor searches the window's decor view.
 * Each findRequired lookup fails at bind time when its id is missing or the view has another type.
 * unbind can run only once: target is cleared on the first call, and a second call throws.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ReleaseCaseActivity_ViewBinding implements Unbinder {
    private ReleaseCaseActivity target;

    @UiThread
    public ReleaseCaseActivity_ViewBinding(ReleaseCaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseCaseActivity_ViewBinding(ReleaseCaseActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.nodataLin = Utils.findRequiredViewAsType(source, R.id.nodataLin, "field 'nodataLin'", LinearLayout.class);
        target.createLin = Utils.findRequiredViewAsType(source, R.id.createLin, "field 'createLin'", LinearLayout.class);
        // status is only needed as a View, so no type check is made for it.
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseCaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nodataLin = null;
        target.createLin = null;
        target.status = null;
    }
}
