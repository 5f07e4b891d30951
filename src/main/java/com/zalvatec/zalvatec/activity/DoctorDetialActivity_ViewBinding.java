/*
 * Connects each annotated view field of DoctorDetialActivity to the view with the matching id, and
 * clears those fields again later. The one-argument constructor searches the window's decor view,
 * while the two-argument one searches whatever root it is given. Each lookup fails if the id is
 * absent, or, for typed fields, if the view has another type. unbind may run only once: it drops
 * the target, nulls every field and throws on a second call.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorDetialActivity_ViewBinding implements Unbinder {
  private DoctorDetialActivity target;

  @UiThread
  public DoctorDetialActivity_ViewBinding(DoctorDetialActivity target) {
    // Uses the whole window as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetialActivity_ViewBinding(DoctorDetialActivity target, View source) {
    this.target = target;

    // The text argument names the field in the error raised when no view has this id.
    target.btnPhoto = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto'");
    // Typed lookups also cast the found view to the given class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
    target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.emil, "field 'email'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.hosptial = Utils.findRequiredViewAsType(source, R.id.hosptial, "field 'hosptial'", TextView.class);
    target.dep = Utils.findRequiredViewAsType(source, R.id.dep, "field 'dep'", EditText.class);
    target.office = Utils.findRequiredViewAsType(source, R.id.office, "field 'office'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", EditText.class);
    target.book_yes = Utils.findRequiredView(source, R.id.book_yes, "field 'book_yes'");
    target.book_no = Utils.findRequiredView(source, R.id.book_no, "field 'book_no'");
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.btnChooseRegion = Utils.findRequiredView(source, R.id.btn_choose_region, "field 'btnChooseRegion'");
    target.btnChoosehospital = Utils.findRequiredView(source, R.id.btn_choose_hosptial, "field 'btnChoosehospital'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetialActivity target = this.target;
    // A null target means unbind has already run; the reference is cleared before the fields are
    // nulled, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPhoto = null;
    target.avatar = null;
    target.name = null;
    target.btnMale = null;
    target.btnFemale = null;
    target.age = null;
    target.email = null;
    target.code = null;
    target.region = null;
    target.hosptial = null;
    target.dep = null;
    target.office = null;
    target.time = null;
    target.book_yes = null;
    target.book_no = null;
    target.phone = null;
    target.introduction = null;
    target.titleView = null;
    target.btnChooseRegion = null;
    target.btnChoosehospital = null;
  }
}
