/*
 * Looks up the views of a RegisterActivity by resource id, stores them in its fields, and empties
 * those fields again on unbind. The constructors differ only in the root view the lookups start
 * from: the window's decor view or one the caller passes. Each binding object can be unbound only
 * once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the lookup starts at the activity window's decor view, so any view in
    // its layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing. The typed variants
    // also check the view's class, so a layout change that swaps a widget type fails here and not
    // later in RegisterActivity.
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", EditText.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwdView'", EditText.class);
    // btnRegister, viewStub and checkBox are bound as plain Views. RegisterActivity casts
    // btnRegister to TextView itself when it sets the button text.
    target.btnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
    target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.ruleTv, "field 'ruleTv'", TextView.class);
    target.ruleLin = Utils.findRequiredViewAsType(source, R.id.ruleLin, "field 'ruleLin'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottomLin, "field 'bottomLin'", LinearLayout.class);
    target.btnLoginQq = Utils.findRequiredViewAsType(source, R.id.btn_login_qq, "field 'btnLoginQq'", ImageView.class);
    target.btnLoginWeixin = Utils.findRequiredViewAsType(source, R.id.btn_login_weixin, "field 'btnLoginWeixin'", ImageView.class);
    target.btnLoginWeibo = Utils.findRequiredViewAsType(source, R.id.btn_login_weibo, "field 'btnLoginWeibo'", ImageView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.checkBox = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared first, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field. After this the activity must not touch these views, or it will hit
    // nulls.
    target.phoneView = null;
    target.pwdView = null;
    target.btnRegister = null;
    target.btnSendCode = null;
    target.codeView = null;
    target.titleView = null;
    target.ruleTv = null;
    target.ruleLin = null;
    target.bottomLin = null;
    target.btnLoginQq = null;
    target.btnLoginWeixin = null;
    target.btnLoginWeibo = null;
    target.viewStub = null;
    target.checkBox = null;
  }
}
