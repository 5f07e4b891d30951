/*
 * Looks up each view field of DoctorRegisterActivity2 by its resource id and assigns it, then
 * clears the same fields on unbind. The one-argument constructor searches the activity's decor
 * view, and the two-argument one searches any given root view. Every lookup is required, so a
 * layout lacking one of these ids fails at binding time rather than later with a null field.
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

public class DoctorRegisterActivity2_ViewBinding implements Unbinder {
  private DoctorRegisterActivity2 target;

  @UiThread
  public DoctorRegisterActivity2_ViewBinding(DoctorRegisterActivity2 target) {
    // The window's decor view is the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorRegisterActivity2_ViewBinding(DoctorRegisterActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing and casts the found view to the given
    // class; the string names the field in that error.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.make_sure_code = Utils.findRequiredViewAsType(source, R.id.make_sure_code, "field 'make_sure_code'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    // Fields declared as plain View are looked up without a cast.
    target.btnChooseRegion = Utils.findRequiredView(source, R.id.btn_choose_region, "field 'btnChooseRegion'");
    target.btnChooseHospital = Utils.findRequiredView(source, R.id.btn_choose_hosptial, "field 'btnChooseHospital'");
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", EditText.class);
    target.rl_hospital = Utils.findRequiredViewAsType(source, R.id.rl_hospital, "field 'rl_hospital'", RelativeLayout.class);
    target.hosptial = Utils.findRequiredViewAsType(source, R.id.hosptial, "field 'hosptial'", TextView.class);
    target.rl_add_hospital = Utils.findRequiredViewAsType(source, R.id.rl_add_hospital, "field 'rl_add_hospital'", RelativeLayout.class);
    target.add_hosptial = Utils.findRequiredViewAsType(source, R.id.add_hosptial, "field 'add_hosptial'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorRegisterActivity2 target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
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
    target.status = null;
  }
}
