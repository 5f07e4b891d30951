/*
 * Binds the booking list fragment's recycler view and empty-state panel by id, throwing when
 * either is missing from the layout or has the wrong type, and sets both back to null on unbind.
 * The panel's image is not bound here; the fragment looks it up itself.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class BookingListFragment_ViewBinding implements Unbinder {
    private BookingListFragment target;

    @UiThread
    public BookingListFragment_ViewBinding(BookingListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noNetLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noNetLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingListFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noNetLin = null;
    }
}
