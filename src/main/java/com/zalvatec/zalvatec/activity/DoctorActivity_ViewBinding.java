/*
 * Connects DoctorActivity's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id under the given root, using the type-checked lookup for fields
 * declared with a concrete view class. unbind nulls every field and the stored target, so a second
 * call throws.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.Indicator;
import com.zalvatec.zalvatec.R;

public class DoctorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also acts as the flag that detects a repeated
   * unbind.
   */
  private DoctorActivity target;

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target) {
    // Uses the decor view as the root, so any id inside the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorActivity_ViewBinding(DoctorActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error reported when a required id is not found under
    // source.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", Indicator.class);
    target.btnBook = Utils.findRequiredView(source, R.id.btn_book, "field 'btnBook'");
    target.btnConsult = Utils.findRequiredView(source, R.id.btn_consult, "field 'btnConsult'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.vip = Utils.findRequiredView(source, R.id.vip, "field 'vip'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.workTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTime'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.btnFollow = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
    target.imgAdd = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd'");
    target.followText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followText'", TextView.class);
    target.detailLin = Utils.findRequiredViewAsType(source, R.id.detailLin, "field 'detailLin'", LinearLayout.class);
    // The field pressTv is bound to the id pessTv. The two spellings differ, so renaming either
    // side must keep the layout id and this lookup matched.
    target.pressTv = Utils.findRequiredViewAsType(source, R.id.pessTv, "field 'pressTv'", TextView.class);
    target.pressIm = Utils.findRequiredViewAsType(source, R.id.pressIm, "field 'pressIm'", ImageView.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'bottomLin'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.priceRl = Utils.findRequiredViewAsType(source, R.id.priceRl, "field 'priceRl'", RelativeLayout.class);
  }

  /**
   * CallSuper obliges any overriding subclass to call this so the fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are nulled, which
    // makes any later call hit the exception.
    DoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.btnBook = null;
    target.btnConsult = null;
    target.avatar = null;
    target.vip = null;
    target.name = null;
    target.title = null;
    target.workTime = null;
    target.location = null;
    target.introduction = null;
    target.btnFollow = null;
    target.imgAdd = null;
    target.followText = null;
    target.detailLin = null;
    target.pressTv = null;
    target.pressIm = null;
    target.bottomLin = null;
    target.priceTv = null;
    target.priceRl = null;
  }
}
