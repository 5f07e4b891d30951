/*
 * Binds ConsultDoctorActivity's annotated view fields. The constructor looks each view up by id
 * under a root view and assigns it, and unbind sets every field back to null. The fields are
 * package-private so this class can write them.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class ConsultDoctorActivity_ViewBinding implements Unbinder {
    private ConsultDoctorActivity target;

    @UiThread
    public ConsultDoctorActivity_ViewBinding(ConsultDoctorActivity target) {
        // With no root given, the lookup starts at the window's decor view, so the layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsultDoctorActivity_ViewBinding(ConsultDoctorActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent. The AsType form also throws if the view
        // has the wrong type. The string names the field in that error.
        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
        target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
        target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
        target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", EditText.class);
        target.btnAddPhoto = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.imgListView = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgListView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConsultDoctorActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doctorName = null;
        target.doctorAvatar = null;
        target.name = null;
        target.age = null;
        target.btnMale = null;
        target.btnFemale = null;
        target.phone = null;
        target.question = null;
        target.btnAddPhoto = null;
        target.titleView = null;
        target.imgListView = null;
    }
}
