/*
 * Connects the ten @BindView fields of ModifyActivity to views. The one-argument constructor uses
 * the activity's decor view as the root. The two-argument constructor finds each view by id under
 * the given root; the image view, the edit texts and the region text view are cast to their types.
 * The lookup fails if any view is missing or, where a cast is done, has the wrong type. unbind
 * sets every field back to null and clears its target, so a second call throws
 * IllegalStateException.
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

public class ModifyActivity_ViewBinding implements Unbinder {
    private ModifyActivity target;

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyActivity_ViewBinding(ModifyActivity target, View source) {
        this.target = target;

        // btnPhoto, btnMale, btnFemale and btnSave are declared as plain View, so they use
        // findRequiredView and need no type check.
        target.btnPhoto = Utils.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
        target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
        target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", EditText.class);
        target.btnSave = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyActivity target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to the views of the unbound layout.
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
    }
}
