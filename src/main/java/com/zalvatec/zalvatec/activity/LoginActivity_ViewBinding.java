/*
 * Binds each annotated field of LoginActivity to the view with its id, and clears those fields
 * again on unbind. Lookup starts from a root view: the window's decor view by default, or a given
 * view. A missing view, or one of the wrong type, fails with the field's name in the message.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Ids are searched from the window's root view, so they are found only after the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Fields declared as plain View use findRequiredView; the typed fields use
    // findRequiredViewAsType, which also checks the view against the given class.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'userPwd'", EditText.class);
    target.btnLogin = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnForgotPwd = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "field 'btnForgotPwd'");
    target.btnLoginQQ = Utils.findRequiredView(source, R.id.btn_login_qq, "field 'btnLoginQQ'");
    target.btnLoginWeixin = Utils.findRequiredView(source, R.id.btn_login_weixin, "field 'btnLoginWeixin'");
    target.btnLoginWeibo = Utils.findRequiredView(source, R.id.btn_login_weibo, "field 'btnLoginWeibo'");
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.llUserName = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'llUserName'", RelativeLayout.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.userSms = Utils.findRequiredViewAsType(source, R.id.user_sms, "field 'userSms'", EditText.class);
    target.getSms = Utils.findRequiredViewAsType(source, R.id.get_sms, "field 'getSms'", TextView.class);
    target.llPhoneNum = Utils.findRequiredViewAsType(source, R.id.ll_phone_num, "field 'llPhoneNum'", RelativeLayout.class);
    target.btnInstructmemt = Utils.findRequiredViewAsType(source, R.id.btn_instructmemt, "field 'btnInstructmemt'", TextView.class);
    target.accountView = Utils.findRequiredView(source, R.id.accountView, "field 'accountView'");
    target.phoneView = Utils.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.ruleTvLogin = Utils.findRequiredViewAsType(source, R.id.ruleTvLogin, "field 'ruleTvLogin'", TextView.class);
    target.checkBox = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException instead of repeating the
   * work. Each field bound in the constructor is then set back to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.userName = null;
    target.userPwd = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.btnForgotPwd = null;
    target.btnLoginQQ = null;
    target.btnLoginWeixin = null;
    target.btnLoginWeibo = null;
    target.status = null;
    target.countTv = null;
    target.phoneTv = null;
    target.llUserName = null;
    target.userPhone = null;
    target.userSms = null;
    target.getSms = null;
    target.llPhoneNum = null;
    target.btnInstructmemt = null;
    target.accountView = null;
    target.phoneView = null;
    target.ruleTvLogin = null;
    target.checkBox = null;
  }
}
