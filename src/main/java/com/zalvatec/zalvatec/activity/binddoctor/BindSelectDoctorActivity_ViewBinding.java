/*
 * Fills each annotated view field of BindSelectDoctorActivity by looking up its id under a source
 * view, failing if a required view is missing or has the wrong type. unbind reverses this by
 * nulling every field. An instance binds one target once and can be cleared only once.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;

public class BindSelectDoctorActivity_ViewBinding implements Unbinder {
    private BindSelectDoctorActivity target;

    @UiThread
    public BindSelectDoctorActivity_ViewBinding(BindSelectDoctorActivity target) {
        // Uses the window's decor view as the source, so every id must be in the layout set before
        // binding; onCreate calls setContentView first for this reason.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindSelectDoctorActivity_ViewBinding(BindSelectDoctorActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
        target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView5.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
        target.btnRegion = Utils.findRequiredViewAsType(source, R.id.btn_region, "field 'btnRegion'", LinearLayout.class);
        target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.sreachIg = Utils.findRequiredViewAsType(source, R.id.sreach_ig, "field 'sreachIg'", ImageView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindSelectDoctorActivity target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.noDataLin = null;
        target.back = null;
        target.status = null;
        target.btnRegion = null;
        target.region = null;
        target.searchEt = null;
        target.sreachIg = null;
        target.rlSearch = null;
    }
}
