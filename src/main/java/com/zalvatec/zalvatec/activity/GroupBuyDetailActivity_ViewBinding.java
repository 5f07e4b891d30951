/*
 * Connects GroupBuyDetailActivity's view fields to its layout. The constructor looks up each view
 * by id under a root view (the window's decor view by default) and assigns it to the matching
 * field; unbind later sets every one of those fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate finds this class by its name and runs the constructor.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.BannerView3;

public class GroupBuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks this binding as cleared.
   */
  private GroupBuyDetailActivity target;

  @UiThread
  public GroupBuyDetailActivity_ViewBinding(GroupBuyDetailActivity target) {
    // Passes the window's decor view as the root, so the search covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyDetailActivity_ViewBinding(GroupBuyDetailActivity target, View source) {
    this.target = target;

    // status is a plain View field, so it needs no type check, unlike the other lookups.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout change surfaces here rather than as a
    // later null.
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.favor = Utils.findRequiredViewAsType(source, R.id.favor, "field 'favor'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView3.class);
    target.couponType = Utils.findRequiredViewAsType(source, R.id.couponType, "field 'couponType'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.priceTop = Utils.findRequiredViewAsType(source, R.id.priceTop, "field 'priceTop'", TextView.class);
    target.orginalPrice = Utils.findRequiredViewAsType(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
    // Field names can differ from ids: returnFreeLin is bound to R.id.freeLin and
    // returnOverTimeLin to R.id.overTimeLin, and the error text uses the field name.
    target.returnFreeLin = Utils.findRequiredViewAsType(source, R.id.freeLin, "field 'returnFreeLin'", LinearLayout.class);
    target.returnOverTimeLin = Utils.findRequiredViewAsType(source, R.id.overTimeLin, "field 'returnOverTimeLin'", LinearLayout.class);
    target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication'", ImageView.class);
    target.tempIg1 = Utils.findRequiredViewAsType(source, R.id.tempIg1, "field 'tempIg1'", ImageView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.hospitalLin = Utils.findRequiredViewAsType(source, R.id.hospitalLin, "field 'hospitalLin'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.indicatorBar = Utils.findRequiredViewAsType(source, R.id.indicatorBar, "field 'indicatorBar'", FixedIndicatorView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buyBtn, "field 'buyBtn'", TextView.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.contentRl, "field 'contentRl'", RelativeLayout.class);
    target.hospitalRl = Utils.findRequiredViewAsType(source, R.id.hospitalRl, "field 'hospitalRl'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.hospitalimg = Utils.findRequiredViewAsType(source, R.id.hospitalimg, "field 'hospitalimg'", ImageView.class);
    target.contentBottom = Utils.findRequiredViewAsType(source, R.id.contentBottom, "field 'contentBottom'", RelativeLayout.class);
  }

  /**
   * Can run only once; a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupBuyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a re-entrant call fails fast instead
    // of clearing the fields twice.
    this.target = null;

    // Dropping every view reference means the activity no longer holds views from its layout after
    // unbinding; its fields are null from here on.
    target.status = null;
    target.share = null;
    target.favor = null;
    target.banner = null;
    target.couponType = null;
    target.couponName = null;
    target.priceTop = null;
    target.orginalPrice = null;
    target.returnFreeLin = null;
    target.returnOverTimeLin = null;
    target.authentication = null;
    target.tempIg1 = null;
    target.hospital = null;
    target.hospitalLin = null;
    target.address = null;
    target.indicatorBar = null;
    target.rlTitle = null;
    target.appbar = null;
    target.mViewPager = null;
    target.mainContent = null;
    target.price = null;
    target.discount = null;
    target.buyBtn = null;
    target.contentRl = null;
    target.hospitalRl = null;
    target.back = null;
    target.hospitalimg = null;
    target.contentBottom = null;
  }
}
