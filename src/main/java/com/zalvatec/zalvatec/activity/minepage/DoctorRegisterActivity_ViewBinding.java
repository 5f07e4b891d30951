/*
 * Looks up the view fields of DoctorRegisterActivity by resource id and releases them on unbind,
 * in the same way as the binding for DoctorRegisterActivity2. Besides the shared form fields it
 * also binds a phone input and a findDoctor text view, and it binds no status view. Every lookup
 * is required, so a layout missing one of these ids fails when binding starts.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorRegisterActivity_ViewBinding implements Unbinder {
  private DoctorRegisterActivity target;

  @UiThread
  public DoctorRegisterActivity_ViewBinding(DoctorRegisterActivity target) {
    // Searches the activity's decor view, so any view in its layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorRegisterActivity_ViewBinding(DoctorRegisterActivity target, View source) {
    this.target = target;

    // Here phone is an input view on the activity, found by id like the other fields and cast to
    // EditText.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.make_sure_code = Utils.findRequiredViewAsType(source, R.id.make_sure_code, "field 'make_sure_code'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.btnChooseRegion = Utils.findRequiredView(source, R.id.btn_choose_region, "field 'btnChooseRegion'");
    target.btnChooseHospital = Utils.findRequiredView(source, R.id.btn_choose_hosptial, "field 'btnChooseHospital'");
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", EditText.class);
    target.rl_hospital = Utils.findRequiredViewAsType(source, R.id.rl_hospital, "field 'rl_hospital'", RelativeLayout.class);
    target.hosptial = Utils.findRequiredViewAsType(source, R.id.hosptial, "field 'hosptial'", TextView.class);
    target.rl_add_hospital = Utils.findRequiredViewAsType(source, R.id.rl_add_hospital, "field 'rl_add_hospital'", RelativeLayout.class);
    target.add_hosptial = Utils.findRequiredViewAsType(source, R.id.add_hosptial, "field 'add_hosptial'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // findDoctor is bound as a TextView; a view with that id of another type fails the cast when
    // binding.
    target.findDoctor = Utils.findRequiredViewAsType(source, R.id.find_doctor, "field 'findDoctor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorRegisterActivity target = this.target;
    if (target == null) {
      // Calling unbind twice throws, since target is cleared on the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each bound field is set back to null so the activity no longer refers to its views.
    target.phone = null;
    target.email = null;
    target.code = null;
    target.make_sure_code = null;
    target.name = null;
    target.region = null;
    target.btnChooseRegion = null;
    target.btnChooseHospital = null;
    target.job = null;
    target.rl_hospital = null;
    target.hosptial = null;
    target.rl_add_hospital = null;
    target.add_hosptial = null;
    target.titleView = null;
    target.findDoctor = null;
  }
}
