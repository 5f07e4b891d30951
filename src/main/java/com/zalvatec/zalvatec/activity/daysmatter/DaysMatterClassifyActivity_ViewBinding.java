/*
 * Connects the three view fields of DaysMatterClassifyActivity to their layout views by id when
 * constructed. unbind clears them again so the activity stops holding the views.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class DaysMatterClassifyActivity_ViewBinding implements Unbinder {
    private DaysMatterClassifyActivity target;

    @UiThread
    public DaysMatterClassifyActivity_ViewBinding(DaysMatterClassifyActivity target) {
        // With no root given, the lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DaysMatterClassifyActivity_ViewBinding(DaysMatterClassifyActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent, and the typed lookups also throw if the view is
        // of another class.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DaysMatterClassifyActivity target = this.target;
        // A second unbind throws, because target is nulled here on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.status = null;
    }
}
