/*
 * Binds the booking form's views into a BookDoctorActivity and later clears them. The one-argument
 * constructor searches under the activity window's decor view and hands off to the two-argument
 * constructor. That constructor fills every field with a required lookup, so a missing id or a
 * view of the wrong class fails as soon as binding runs, not on first use. unbind nulls each field
 * and the stored target, which makes a second unbind detectable.
 */
package com.zalvatec.zalvatec.activity;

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

public class BookDoctorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private BookDoctorActivity target;

  @UiThread
  public BookDoctorActivity_ViewBinding(BookDoctorActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content is
    // reachable; the layout must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDoctorActivity_ViewBinding(BookDoctorActivity target, View source) {
    this.target = target;

    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // Bound as plain View with no type check, unlike the fields found with findRequiredViewAsType;
    // btnMale, btnFemale, btnChooseRegion and btnChooseDateTime are only clicked or shown, so no
    // subclass is needed.
    target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
    target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    target.btnChooseRegion = Utils.findRequiredView(source, R.id.btn_choose_region, "field 'btnChooseRegion'");
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.btnChooseDateTime = Utils.findRequiredView(source, R.id.btn_choose_date_time, "field 'btnChooseDateTime'");
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.facingTypeIg = Utils.findRequiredViewAsType(source, R.id.facingTypeIg, "field 'facingTypeIg'", ImageView.class);
    target.facingType = Utils.findRequiredViewAsType(source, R.id.facingType, "field 'facingType'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.facingTypeRl = Utils.findRequiredViewAsType(source, R.id.facingTypeRl, "field 'facingTypeRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDoctorActivity target = this.target;
    // The second call finds target already null and throws, so a double unbind is reported instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the activity once
    // unbind has run.
    this.target = null;

    target.doctorName = null;
    target.doctorAvatar = null;
    target.name = null;
    target.btnMale = null;
    target.btnFemale = null;
    target.age = null;
    target.btnChooseRegion = null;
    target.region = null;
    target.phone = null;
    target.btnChooseDateTime = null;
    target.dateTime = null;
    target.question = null;
    target.titleView = null;
    target.facingTypeIg = null;
    target.facingType = null;
    target.price = null;
    target.facingTypeRl = null;
  }
}
