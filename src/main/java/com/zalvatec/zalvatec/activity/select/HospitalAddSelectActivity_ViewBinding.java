/*
 * Connects each of the activity's ten annotated view fields to the view with the matching id, and
 * clears them again in unbind.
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

public class HospitalAddSelectActivity_ViewBinding implements Unbinder {
  private HospitalAddSelectActivity target;

  @UiThread
  public HospitalAddSelectActivity_ViewBinding(HospitalAddSelectActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalAddSelectActivity_ViewBinding(HospitalAddSelectActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class for the typed lookups,
    // fails with a message naming the field. status has no type check because it is a plain View.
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
    HospitalAddSelectActivity target = this.target;
    // A second unbind fails. target is cleared first, so the binding no longer holds the activity,
    // and then every field is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
