/*
 * Connects the three @BindView fields of DoctorArticleCollectionFragment to views found under the
 * given root, and nulls them again on unbind.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class DoctorArticleCollectionFragment_ViewBinding implements Unbinder {
    private DoctorArticleCollectionFragment target;

    @UiThread
    public DoctorArticleCollectionFragment_ViewBinding(DoctorArticleCollectionFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
        target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is dropped first, so a second unbind throws instead of running twice.
        DoctorArticleCollectionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.noNetImg = null;
        target.noNetLin = null;
    }
}
