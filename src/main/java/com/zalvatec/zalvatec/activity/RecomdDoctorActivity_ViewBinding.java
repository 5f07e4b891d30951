/*
 * Looks up the views of a RecomdDoctorActivity by resource id, stores them in its fields, and
 * empties those fields again on unbind. One constructor searches the activity's whole window, and
 * the other searches a root view the caller supplies. Each binding object can be unbound only
 * once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class RecomdDoctorActivity_ViewBinding implements Unbinder {
  private RecomdDoctorActivity target;

  @UiThread
  public RecomdDoctorActivity_ViewBinding(RecomdDoctorActivity target) {
    // Uses the window's decor view as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecomdDoctorActivity_ViewBinding(RecomdDoctorActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout. The
    // typed variants also check the view's class, while status is kept as a plain View.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecomdDoctorActivity target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind fails here instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity no longer holds these views.
    target.status = null;
    target.titleView = null;
    target.name = null;
    target.address = null;
    target.hospital = null;
    target.phone = null;
    target.wechat = null;
  }
}
