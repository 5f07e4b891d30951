/*
 * Looks up each bound view of ModifyActivity by id and assigns it to the matching field, then sets
 * every field back to null on unbind.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class ModifyActivity_ViewBinding implements Unbinder {
    private ModifyActivity target;

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target) {
        // With no source view given, the window's decor view is used as the root for the id
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target, View source) {
        this.target = target;

        // Each lookup names its field so that a missing view reports which field failed; the typed
        // variants also check the view class.
        target.btnPhoto = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
        target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
        target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", EditText.class);
        target.btnSave = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ModifyActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding keeps no
        // hold on the activity.
        this.target = null;

        target.btnPhoto = null;
        target.avatar = null;
        target.name = null;
        target.btnMale = null;
        target.btnFemale = null;
        target.age = null;
        target.region = null;
        target.phone = null;
        target.introduction = null;
        target.btnSave = null;
        target.status = null;
    }
}
