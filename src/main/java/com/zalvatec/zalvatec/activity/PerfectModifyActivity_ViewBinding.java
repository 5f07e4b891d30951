/*
 * Connects PerfectModifyActivity's annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument constructor searches any given view. Each lookup names its field, which is used in
 * the error the Butter Knife helper raises when an id is missing or the type does not match.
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

public class PerfectModifyActivity_ViewBinding implements Unbinder {
  private PerfectModifyActivity target;

  @UiThread
  public PerfectModifyActivity_ViewBinding(PerfectModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectModifyActivity_ViewBinding(PerfectModifyActivity target, View source) {
    this.target = target;

    target.avatarRl = Utils.findRequiredView(source, R.id.avatarRl, "field 'avatarRl'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
    target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", EditText.class);
    target.btnSave = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.jump = Utils.findRequiredViewAsType(source, R.id.jump, "field 'jump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectModifyActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its fields are cleared, so this binding no
    // longer keeps the activity reachable.
    this.target = null;

    target.avatarRl = null;
    target.avatar = null;
    target.name = null;
    target.btnMale = null;
    target.btnFemale = null;
    target.age = null;
    target.region = null;
    target.phone = null;
    target.introduction = null;
    target.btnSave = null;
    target.jump = null;
  }
}
