/*
 * Binding class that assigns the title view, the list view and the status-bar spacer of the record
 * screen from its layout, and clears them again in unbind. A missing or wrongly typed view makes
 * the constructor throw.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class IntergrationExchangeRecordActivity_ViewBinding implements Unbinder {
    private IntergrationExchangeRecordActivity target;

    @UiThread
    public IntergrationExchangeRecordActivity_ViewBinding(IntergrationExchangeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntergrationExchangeRecordActivity_ViewBinding(IntergrationExchangeRecordActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        IntergrationExchangeRecordActivity target = this.target;
        // Because target is set to null first, a second unbind call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.viewStub = null;
    }
}
