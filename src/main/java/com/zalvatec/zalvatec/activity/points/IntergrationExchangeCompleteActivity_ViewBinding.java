/*
 * Binds every view of the exchange-result screen to the activity's fields and clears them on
 * unbind. These are the title bar, the contact and address labels, the goods image, name and row,
 * the count, points and shipping labels, the copy button and the status-bar spacer. Each lookup is
 * required and typed, and unbind nulls the same set of fields.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class IntergrationExchangeCompleteActivity_ViewBinding implements Unbinder {
  private IntergrationExchangeCompleteActivity target;

  @UiThread
  public IntergrationExchangeCompleteActivity_ViewBinding(
      IntergrationExchangeCompleteActivity target) {
    // The decor view is used as the root when no source view is given, so the ids are searched in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergrationExchangeCompleteActivity_ViewBinding(
      IntergrationExchangeCompleteActivity target, View source) {
    // The target is kept so that unbind can later null exactly these fields.
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", TextView.class);
    target.goodsIg = Utils.findRequiredViewAsType(source, R.id.goodsIg, "field 'goodsIg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.countVal = Utils.findRequiredViewAsType(source, R.id.countVal, "field 'countVal'", TextView.class);
    target.pointVal = Utils.findRequiredViewAsType(source, R.id.pointVal, "field 'pointVal'", TextView.class);
    target.shippingVal = Utils.findRequiredViewAsType(source, R.id.shippingVal, "field 'shippingVal'", TextView.class);
    target.goodsNumVal = Utils.findRequiredViewAsType(source, R.id.goodsNumVal, "field 'goodsNumVal'", TextView.class);
    target.copyTv = Utils.findRequiredViewAsType(source, R.id.copyTv, "field 'copyTv'", TextView.class);
    // The spacer is bound as a plain View with no type check, because the activity only resizes
    // its layout params.
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.goodRl = Utils.findRequiredViewAsType(source, R.id.goodRl, "field 'goodRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergrationExchangeCompleteActivity target = this.target;
    // Only the first unbind succeeds. After that, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds on to
    // the activity.
    this.target = null;

    target.titleView = null;
    target.contactName = null;
    target.contactPhone = null;
    target.locationName = null;
    target.goodsIg = null;
    target.goodsName = null;
    target.countVal = null;
    target.pointVal = null;
    target.shippingVal = null;
    target.goodsNumVal = null;
    target.copyTv = null;
    target.viewStub = null;
    target.goodRl = null;
  }
}
