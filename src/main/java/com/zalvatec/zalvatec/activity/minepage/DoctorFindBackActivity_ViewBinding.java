/*
 * Looks up the four view fields of DoctorFindBackActivity by id inside a root view and assigns
 * them, and unbind nulls them again. Without an explicit root, the window's decor view is
 * searched. Each lookup is required, so a missing id or a view of the wrong type fails when
 * binding rather than on first use.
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

public class DoctorFindBackActivity_ViewBinding implements Unbinder {
    private DoctorFindBackActivity target;

    @UiThread
    public DoctorFindBackActivity_ViewBinding(DoctorFindBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DoctorFindBackActivity_ViewBinding(DoctorFindBackActivity target, View source) {
        this.target = target;

        target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", EditText.class);
        target.btnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", TextView.class);
        target.codeView = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'codeView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorFindBackActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phoneView = null;
        target.btnRegister = null;
        target.btnSendCode = null;
        target.codeView = null;
    }
}
