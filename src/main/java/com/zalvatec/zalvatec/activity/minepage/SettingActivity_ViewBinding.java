/*
 * Fills SettingActivity's seven view fields from a root view and nulls them in unbind. The
 * one-argument constructor uses the window's decor view as root. Each lookup throws if its id is
 * absent, and the typed lookups also check the view class, so version and newPic must be
 * TextViews.
 */
package com.zalvatec.zalvatec.activity.minepage;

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

    // Views bound with plain findRequiredView only need to exist; their type stays View.
    target.rlSecurity = Utils.findRequiredView(source, R.id.rl_security, "field 'rlSecurity'");
    target.rlShare = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.btnUnlogin = Utils.findRequiredView(source, R.id.btn_unlogin, "field 'btnUnlogin'");
    target.rlVersion = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion'");
    target.newPic = Utils.findRequiredViewAsType(source, R.id.newPic, "field 'newPic'", TextView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target before the fields makes unbind single-use; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSecurity = null;
    target.rlShare = null;
    target.version = null;
    target.btnUnlogin = null;
    target.rlVersion = null;
    target.newPic = null;
    target.status = null;
  }
}
