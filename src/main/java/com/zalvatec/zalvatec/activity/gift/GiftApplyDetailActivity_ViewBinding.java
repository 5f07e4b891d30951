/*
 * Binds the views of GiftApplyDetailActivity's layout to that activity's fields and later releases
 * them. The constructor looks up each view by resource ID inside a source view and stores it in
 * the matching field. unbind sets the same fields back to null and drops the stored activity.
 * Construction must come after the layout is set, and unbind may run only once per instance.
 */
package com.zalvatec.zalvatec.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class GiftApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private GiftApplyDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so IDs are looked up across the whole window
   * content; the content view must already be set or the required lookups fail.
   */
  @UiThread
  public GiftApplyDetailActivity_ViewBinding(GiftApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftApplyDetailActivity_ViewBinding(GiftApplyDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the ID is absent from source or the
    // view is not of the given class, and the quoted field description appears in that error. Here
    // ID add_rl fills noContactLin, so field and ID names differ.
    target.noContactLin = Utils.findRequiredViewAsType(source, R.id.add_rl, "field 'noContactLin'", RelativeLayout.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
    target.hasContactRl = Utils.findRequiredViewAsType(source, R.id.hasContactRl, "field 'hasContactRl'", RelativeLayout.class);
    target.locationName = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", TextView.class);
    // viewStub is fetched as a plain View, so no type check applies to it.
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.addIg = Utils.findRequiredViewAsType(source, R.id.addIg, "field 'addIg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.locationIg = Utils.findRequiredViewAsType(source, R.id.locationIg, "field 'locationIg'", ImageView.class);
    // name, phone, wechat and sumPay are bound as EditText, so the activity can read what the user
    // types into them.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", EditText.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.payDataTv = Utils.findRequiredViewAsType(source, R.id.payDataTv, "field 'payDataTv'", TextView.class);
    target.picFront = Utils.findRequiredViewAsType(source, R.id.pic_front, "field 'picFront'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
    target.bracePhotoTv = Utils.findRequiredViewAsType(source, R.id.bracePhotoTv, "field 'bracePhotoTv'", TextView.class);
    target.picBehind = Utils.findRequiredViewAsType(source, R.id.pic_behind, "field 'picBehind'", ImageView.class);
    target.del2 = Utils.findRequiredViewAsType(source, R.id.del2, "field 'del2'", ImageView.class);
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'leftTv'", TextView.class);
    target.sumPay = Utils.findRequiredViewAsType(source, R.id.sumPay, "field 'sumPay'", EditText.class);
    target.braceTv = Utils.findRequiredViewAsType(source, R.id.braceTv, "field 'braceTv'", TextView.class);
  }

  /**
   * Takes the activity reference and nulls it before clearing fields, so the activity no longer
   * holds its views once this returns; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftApplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noContactLin = null;
    target.contactName = null;
    target.contactPhone = null;
    target.hasContactRl = null;
    target.locationName = null;
    target.viewStub = null;
    target.titleView = null;
    target.addIg = null;
    target.nameTv = null;
    target.locationIg = null;
    target.name = null;
    target.phone = null;
    target.wechat = null;
    target.hospital = null;
    target.doctor = null;
    target.payDataTv = null;
    target.picFront = null;
    target.del = null;
    target.bracePhotoTv = null;
    target.picBehind = null;
    target.del2 = null;
    target.leftTv = null;
    target.sumPay = null;
    target.braceTv = null;
  }
}
