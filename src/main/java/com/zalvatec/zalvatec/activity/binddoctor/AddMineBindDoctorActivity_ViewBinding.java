/*
 * Connects the views of AddMineBindDoctorActivity's layout to its fields and releases them again,
 * as a ButterKnife Unbinder. The constructor looks each view up by id and assigns it to the
 * activity, and unbind() nulls every field it set. The views must already be in the window, so it
 * runs after the content view is set.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;

public class AddMineBindDoctorActivity_ViewBinding implements Unbinder {
  private AddMineBindDoctorActivity target;

  @UiThread
  public AddMineBindDoctorActivity_ViewBinding(AddMineBindDoctorActivity target) {
    // The one-argument form searches the whole window, so every id below must exist somewhere in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMineBindDoctorActivity_ViewBinding(AddMineBindDoctorActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing; the typed form also checks the
    // class, so hospital must be an EditText here.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'", SwitchButton.class);
    target.braceTv = Utils.findRequiredViewAsType(source, R.id.braceTv, "field 'braceTv'", TextView.class);
    target.recomandTv = Utils.findRequiredViewAsType(source, R.id.recomandTv, "field 'recomandTv'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", EditText.class);
    target.topNotice = Utils.findRequiredViewAsType(source, R.id.topNotice, "field 'topNotice'", TextView.class);
    target.recomandLin = Utils.findRequiredViewAsType(source, R.id.recomandLin, "field 'recomandLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMineBindDoctorActivity target = this.target;
    // Because target is cleared on the first call, a second unbind() throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.doctor = null;
    target.openBtn = null;
    target.braceTv = null;
    target.recomandTv = null;
    target.hospital = null;
    target.topNotice = null;
    target.recomandLin = null;
  }
}
