/*
 * Binds the views of GiftProcessDetail's layout to its @BindView fields and releases them again,
 * being the binding that ButterKnife.bind(this) sets up in that activity's onCreate. The
 * constructor fills every annotated field by resource ID from a source view. unbind clears the
 * same fields and the stored activity. rightTv is not part of this set, since the activity finds
 * it by hand inside the title view.
 */
package com.zalvatec.zalvatec.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class GiftProcessDetail_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is caught.
   */
  private GiftProcessDetail target;

  /**
   * Searches from the window's decor view, so the layout must already be set by setContentView, as
   * GiftProcessDetail does before binding.
   */
  @UiThread
  public GiftProcessDetail_ViewBinding(GiftProcessDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftProcessDetail_ViewBinding(GiftProcessDetail target, View source) {
    this.target = target;

    // viewStub, driver and driver2 are fetched as plain View with no type check, since the
    // activity only needs their visibility.
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // Each typed lookup is required: ButterKnife's Utils throws if the ID is missing from source
    // or the view is not of the given class, naming the quoted field in the error.
    target.statusIg = Utils.findRequiredViewAsType(source, R.id.statusIg, "field 'statusIg'", ImageView.class);
    target.giftStatusTv = Utils.findRequiredViewAsType(source, R.id.giftStatusTv, "field 'giftStatusTv'", TextView.class);
    target.statusLin = Utils.findRequiredViewAsType(source, R.id.statusLin, "field 'statusLin'", LinearLayout.class);
    target.reasonTv = Utils.findRequiredViewAsType(source, R.id.reasonTv, "field 'reasonTv'", TextView.class);
    target.failLin = Utils.findRequiredViewAsType(source, R.id.failLin, "field 'failLin'", RelativeLayout.class);
    target.locationIg = Utils.findRequiredViewAsType(source, R.id.locationIg, "field 'locationIg'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", TextView.class);
    target.hasContactRl = Utils.findRequiredViewAsType(source, R.id.hasContactRl, "field 'hasContactRl'", RelativeLayout.class);
    target.driver = Utils.findRequiredView(source, R.id.driver, "field 'driver'");
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", ImageView.class);
    target.expressNum = Utils.findRequiredViewAsType(source, R.id.expressNum, "field 'expressNum'", TextView.class);
    target.expressWay = Utils.findRequiredViewAsType(source, R.id.expressWay, "field 'expressWay'", TextView.class);
    target.copyTv = Utils.findRequiredViewAsType(source, R.id.copyTv, "field 'copyTv'", TextView.class);
    // okBtn is a TextView, which is enough for the activity's setEnabled and click-listener use.
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", TextView.class);
    // The ID to_be_receive_rl fills toBeReceiveRl, so the field and ID spellings differ.
    target.toBeReceiveRl = Utils.findRequiredViewAsType(source, R.id.to_be_receive_rl, "field 'toBeReceiveRl'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.payDataTv = Utils.findRequiredViewAsType(source, R.id.payDataTv, "field 'payDataTv'", TextView.class);
    target.picFront = Utils.findRequiredViewAsType(source, R.id.pic_front, "field 'picFront'", ImageView.class);
    target.bracePhotoTv = Utils.findRequiredViewAsType(source, R.id.bracePhotoTv, "field 'bracePhotoTv'", TextView.class);
    target.picBehind = Utils.findRequiredViewAsType(source, R.id.pic_behind, "field 'picBehind'", ImageView.class);
    target.driver2 = Utils.findRequiredView(source, R.id.driver2, "field 'driver2'");
    target.braceTv = Utils.findRequiredViewAsType(source, R.id.braceTv, "field 'braceTv'", TextView.class);
  }

  /**
   * Nulls the activity reference first, then each of the fields filled above, so the activity
   * holds no views afterwards; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftProcessDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.titleView = null;
    target.statusIg = null;
    target.giftStatusTv = null;
    target.statusLin = null;
    target.reasonTv = null;
    target.failLin = null;
    target.locationIg = null;
    target.contactName = null;
    target.contactPhone = null;
    target.locationName = null;
    target.hasContactRl = null;
    target.driver = null;
    target.pic1 = null;
    target.expressNum = null;
    target.expressWay = null;
    target.copyTv = null;
    target.okBtn = null;
    target.toBeReceiveRl = null;
    target.name = null;
    target.phone = null;
    target.wechat = null;
    target.region = null;
    target.hospital = null;
    target.doctor = null;
    target.payDataTv = null;
    target.picFront = null;
    target.bracePhotoTv = null;
    target.picBehind = null;
    target.driver2 = null;
    target.braceTv = null;
  }
}
