/*
 * Fills HospitalSelectActivity's view fields by looking up each one by id under a root view, and
 * nulls them again on unbind.
 */
package com.zalvatec.zalvatec.activity.select;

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

public class HospitalSelectActivity_ViewBinding implements Unbinder {
  private HospitalSelectActivity target;

  @UiThread
  public HospitalSelectActivity_ViewBinding(HospitalSelectActivity target) {
    // Uses the window's decor view as the root, so every id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalSelectActivity_ViewBinding(HospitalSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, with the quoted field name in the
    // error message; the AsType variant also casts the view to the field's type.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.sreachIg = Utils.findRequiredViewAsType(source, R.id.sreach_ig, "field 'sreachIg'", ImageView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.btnRegion = Utils.findRequiredViewAsType(source, R.id.btn_region, "field 'btnRegion'", LinearLayout.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.searchLin, "field 'searchLin'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.no_data_lin, "field 'noDataLin'", NoDataView5.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalSelectActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so a later call sees null and throws instead of
    // clearing again.
    this.target = null;

    target.status = null;
    target.back = null;
    target.sreachIg = null;
    target.searchEt = null;
    target.rlSearch = null;
    target.region = null;
    target.btnRegion = null;
    target.searchLin = null;
    target.recyclerView = null;
    target.noDataLin = null;
  }
}
