/*
 * Binds ReleaseForumActivity's recycler view, empty view and status view by id, and clears those
 * fields on unbind. The one-argument constructor searches the window's decor view. Each
 * findRequired lookup fails at bind time when its id is missing or the view has another type.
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

public class ReleaseForumActivity_ViewBinding implements Unbinder {
    private ReleaseForumActivity target;

    @UiThread
    public ReleaseForumActivity_ViewBinding(ReleaseForumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseForumActivity_ViewBinding(ReleaseForumActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        // The layout id noDataLin is bound to the field named noDataView.
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", LinearLayout.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseForumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noDataView = null;
        target.status = null;
    }
}
