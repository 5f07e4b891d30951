/*
 * Assigns SettingActivity's six view fields from views found by id under the source view, which is
 * the window's decor view when only the activity is given. The rows and the logout button are
 * fetched as plain Views, while version and newPic are checked to be TextViews. A missing view or
 * a wrong type fails with the quoted field name. unbind nulls all six fields and throws if called
 * a second time.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.rlSecurity = Utils.findRequiredView(source, R.id.rl_security, "field 'rlSecurity'");
    target.rlShare = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.btnUnlogin = Utils.findRequiredView(source, R.id.btn_unlogin, "field 'btnUnlogin'");
    target.rlVersion = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion'");
    target.newPic = Utils.findRequiredViewAsType(source, R.id.newPic, "field 'newPic'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSecurity = null;
    target.rlShare = null;
    target.version = null;
    target.btnUnlogin = null;
    target.rlVersion = null;
    target.newPic = null;
  }
}
