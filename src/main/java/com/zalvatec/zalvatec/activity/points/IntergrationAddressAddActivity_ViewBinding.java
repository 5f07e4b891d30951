/*
 * Binds IntergrationAddressAddActivity's view fields to views found by id under a root view, and
 * clears them again on unbind. findRequiredViewAsType and findRequiredView fail when a view is
 * missing, and the quoted field description is used in that error.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;

public class IntergrationAddressAddActivity_ViewBinding implements Unbinder {
  private IntergrationAddressAddActivity target;

  @UiThread
  public IntergrationAddressAddActivity_ViewBinding(IntergrationAddressAddActivity target) {
    // With no root given, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergrationAddressAddActivity_ViewBinding(IntergrationAddressAddActivity target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionTv'", TextView.class);
    target.areaRl = Utils.findRequiredViewAsType(source, R.id.area_rl, "field 'areaRl'", RelativeLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.defultBtn = Utils.findRequiredViewAsType(source, R.id.defultBtn, "field 'defultBtn'", SwitchButton.class);
    target.defultRl = Utils.findRequiredViewAsType(source, R.id.defult_rl, "field 'defultRl'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergrationAddressAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding holds no
    // activity afterwards.
    this.target = null;

    target.name = null;
    target.phone = null;
    target.regionTv = null;
    target.areaRl = null;
    target.address = null;
    target.defultBtn = null;
    target.defultRl = null;
    target.save = null;
    target.titleView = null;
    target.viewStub = null;
  }
}
