/*
 * Assigns MyTalkActivity's three view fields from views looked up by id, searching either the
 * activity's window or a given root view, and sets them back to null on unbind.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;

public class MyTalkListActivity_ViewBinding implements Unbinder {
    private MyTalkListActivity target;

    @UiThread
    public MyTalkListActivity_ViewBinding(MyTalkListActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTalkListActivity_ViewBinding(MyTalkListActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of the wrong type, throws with the
        // quoted field name in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataView'", NoDataView3.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTalkListActivity target = this.target;
        // unbind works only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noDataView = null;
        target.status =null;
    }
}
