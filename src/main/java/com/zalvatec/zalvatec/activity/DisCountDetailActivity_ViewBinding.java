/*
 * Binds thirty-one views of DisCountDetailActivity to its fields and clears them again. The
 * constructor finds each id under a root view and writes the result into the activity's
 * package-visible fields, so those fields must keep the names and types used here. unbind nulls
 * the same fields and can run only once per binding object. Ids and field names match except where
 * the layout uses underscores, such as doctor_name for doctorName and divider_5 for divider5.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DisCountDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding already undone.
   */
  private DisCountDetailActivity target;

  @UiThread
  public DisCountDetailActivity_ViewBinding(DisCountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisCountDetailActivity_ViewBinding(DisCountDetailActivity target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorType = Utils.findRequiredViewAsType(source, R.id.doctor_type, "field 'doctorType'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.timeTemp = Utils.findRequiredViewAsType(source, R.id.timeTemp, "field 'timeTemp'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    target.facingType = Utils.findRequiredViewAsType(source, R.id.facingType, "field 'facingType'", ImageView.class);
    target.tvFacingType = Utils.findRequiredViewAsType(source, R.id.tv_facing_type, "field 'tvFacingType'", TextView.class);
    target.hospitalTv2 = Utils.findRequiredViewAsType(source, R.id.hospitalTv2, "field 'hospitalTv2'", TextView.class);
    target.difficialTv = Utils.findRequiredViewAsType(source, R.id.difficialTv, "field 'difficialTv'", TextView.class);
    target.orginalPriceTv = Utils.findRequiredViewAsType(source, R.id.orginalPriceTv, "field 'orginalPriceTv'", TextView.class);
    target.discountPriceTv = Utils.findRequiredViewAsType(source, R.id.discountPriceTv, "field 'discountPriceTv'", TextView.class);
    target.iconExplain = Utils.findRequiredViewAsType(source, R.id.icon_explain, "field 'iconExplain'", ImageView.class);
    target.spread = Utils.findRequiredViewAsType(source, R.id.spread, "field 'spread'", TextView.class);
    target.summaryTv = Utils.findRequiredViewAsType(source, R.id.summaryTv, "field 'summaryTv'", TextView.class);
    target.summaryRl = Utils.findRequiredViewAsType(source, R.id.summaryRl, "field 'summaryRl'", RelativeLayout.class);
    target.firstPrice = Utils.findRequiredViewAsType(source, R.id.firstPrice, "field 'firstPrice'", TextView.class);
    target.firstAdviceIg = Utils.findRequiredViewAsType(source, R.id.firstAdviceIg, "field 'firstAdviceIg'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.difficialRl = Utils.findRequiredViewAsType(source, R.id.difficialRl, "field 'difficialRl'", RelativeLayout.class);
    target.firstadviceRl = Utils.findRequiredViewAsType(source, R.id.firstadviceRl, "field 'firstadviceRl'", RelativeLayout.class);
    target.avatarRl = Utils.findRequiredViewAsType(source, R.id.avatarRl, "field 'avatarRl'", RelativeLayout.class);
    // divider5 and status are bound as plain View without a cast; every other field needs the
    // exact widget class given here.
    target.divider5 = Utils.findRequiredView(source, R.id.divider_5, "field 'divider5'");
    target.morePriceRl = Utils.findRequiredViewAsType(source, R.id.morePriceRl, "field 'morePriceRl'", RelativeLayout.class);
    target.aultTv2 = Utils.findRequiredViewAsType(source, R.id.aultTv2, "field 'aultTv2'", TextView.class);
    target.firstPrice1 = Utils.findRequiredViewAsType(source, R.id.firstPrice1, "field 'firstPrice1'", TextView.class);
    target.firstHelp = Utils.findRequiredViewAsType(source, R.id.firstHelp, "field 'firstHelp'", TextView.class);
    target.chargePrice = Utils.findRequiredViewAsType(source, R.id.chargePrice, "field 'chargePrice'", TextView.class);
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DisCountDetailActivity target = this.target;
    // Clearing this.target before the fields means a repeated unbind throws IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the thirty-one fields set by the constructor, in the same order, so the
    // activity keeps no reference to the views.
    target.avatar = null;
    target.vip = null;
    target.doctorName = null;
    target.doctorType = null;
    target.locationTv = null;
    target.timeTemp = null;
    target.workTime = null;
    target.facingType = null;
    target.tvFacingType = null;
    target.hospitalTv2 = null;
    target.difficialTv = null;
    target.orginalPriceTv = null;
    target.discountPriceTv = null;
    target.iconExplain = null;
    target.spread = null;
    target.summaryTv = null;
    target.summaryRl = null;
    target.firstPrice = null;
    target.firstAdviceIg = null;
    target.ok = null;
    target.difficialRl = null;
    target.firstadviceRl = null;
    target.avatarRl = null;
    target.divider5 = null;
    target.morePriceRl = null;
    target.aultTv2 = null;
    target.firstPrice1 = null;
    target.firstHelp = null;
    target.chargePrice = null;
    target.btnGift = null;
    target.status = null;
  }
}
