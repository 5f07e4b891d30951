/*
 * Fills 26 view fields of a DoctorDetialActivity from a source view and sets all 26 back to null
 * on unbind. Eight of them are taken as plain Views: the photo, gender and booking buttons, the
 * region and hospital choice buttons, and the status view. The rest are checked against EditText,
 * TextView, ImageView, RelativeLayout or TitleView.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class DoctorDetialActivity_ViewBinding implements Unbinder {
  private DoctorDetialActivity target;

  @UiThread
  public DoctorDetialActivity_ViewBinding(DoctorDetialActivity target) {
    // With no source given, lookups search the whole window through its decor view, so every id
    // must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorDetialActivity_ViewBinding(DoctorDetialActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent, and the typed ones also throw when the view has
    // another class. The message names the field, as in field 'btnPhoto'.
    target.btnPhoto = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
    target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    // The email field is read from the view with id emil. Field and id names differ here, so a
    // change to either side means checking the other.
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
    // In the same way, btnChoosehospital is bound to the btn_choose_hosptial id.
    target.btnChoosehospital = Utils.findRequiredView(source, R.id.btn_choose_hosptial, "field 'btnChoosehospital'");
    target.scienceRl = Utils.findRequiredViewAsType(source, R.id.scienceRl, "field 'scienceRl'", RelativeLayout.class);
    target.authenticationRl = Utils.findRequiredViewAsType(source, R.id.authenticationRl, "field 'authenticationRl'", RelativeLayout.class);
    target.authenIg = Utils.findRequiredViewAsType(source, R.id.authenIg, "field 'authenIg'", ImageView.class);
    target.authenTv = Utils.findRequiredViewAsType(source, R.id.authenTv, "field 'authenTv'", TextView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    // btnSave is typed as a TextView, so its text can be set directly, unlike the plain-View
    // buttons.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    this.target = null;

    // Nulling every field drops the activity's references to these views, so none of them may be
    // used after unbind.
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
    target.scienceRl = null;
    target.authenticationRl = null;
    target.authenIg = null;
    target.authenTv = null;
    target.status = null;
    target.btnSave = null;
  }
}
