/*
 * Looks up each view field of DoctorFindBackActivity2 by id inside a root view and assigns it, and
 * unbind clears those fields again. The one-argument constructor searches the window's decor view.
 * Every lookup is required, so a layout that lacks any of the five ids, or has a view of the wrong
 * type, fails at bind time.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DoctorFindBackActivity2_ViewBinding implements Unbinder {
    private DoctorFindBackActivity2 target;

    @UiThread
    public DoctorFindBackActivity2_ViewBinding(DoctorFindBackActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorFindBackActivity2_ViewBinding(DoctorFindBackActivity2 target, View source) {
        this.target = target;

        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", EditText.class);
        target.btnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
        target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", TextView.class);
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorFindBackActivity2 target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneView = null;
        target.btnRegister = null;
        target.btnSendCode = null;
        target.codeView = null;
        target.viewStub = null;
    }
}
