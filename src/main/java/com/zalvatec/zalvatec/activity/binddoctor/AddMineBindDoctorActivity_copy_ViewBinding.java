/*
 * Binds the eight views that AddMineBindDoctorActivity_copy marks with @BindView to its fields,
 * and clears them in unbind(). The lookups and nulling here match those annotations field for
 * field, so adding or removing an @BindView there means changing both lists.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;

public class AddMineBindDoctorActivity_copy_ViewBinding implements Unbinder {
  private AddMineBindDoctorActivity_copy target;

  @UiThread
  public AddMineBindDoctorActivity_copy_ViewBinding(AddMineBindDoctorActivity_copy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMineBindDoctorActivity_copy_ViewBinding(AddMineBindDoctorActivity_copy target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // hospital is looked up as a TextView, matching its field type in the activity; a view of
    // another class in the layout makes this lookup throw.
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'", SwitchButton.class);
    target.braceTv = Utils.findRequiredViewAsType(source, R.id.braceTv, "field 'braceTv'", TextView.class);
    target.recomandTv = Utils.findRequiredViewAsType(source, R.id.recomandTv, "field 'recomandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMineBindDoctorActivity_copy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call throw rather than touch a released
    // activity.
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.address = null;
    target.hospital = null;
    target.doctor = null;
    target.openBtn = null;
    target.braceTv = null;
    target.recomandTv = null;
  }
}
