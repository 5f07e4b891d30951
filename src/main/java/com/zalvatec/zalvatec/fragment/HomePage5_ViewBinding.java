/*
 * Wires thirty-nine views of a HomePage5 layout into its fields, and clears them again on unbind.
 * The layout mixes standard widgets with AppBarLayout, CoordinatorLayout and ViewPager from the
 * Android support libraries, a FixedIndicatorView from a third-party indicator library, and the
 * app's own BannerView2. Lookups run in the same order as the field list. unbind resets that list
 * in the same order, and may be called once.
 */
package com.zalvatec.zalvatec.fragment;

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
import com.zalvatec.zalvatec.component.BannerView2;

public class HomePage5_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. While it is null, unbind refuses to run.
   */
  private HomePage5 target;

  @UiThread
  public HomePage5_ViewBinding(HomePage5 target, View source) {
    this.target = target;

    // homeStatus and searchBg are bound as plain View with no class check. All other fields below
    // are cast to a specific widget class.
    target.homeStatus = Utils.findRequiredView(source, R.id.home_status, "field 'homeStatus'");
    target.searchBg = Utils.findRequiredView(source, R.id.search_bg, "field 'searchBg'");
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", LinearLayout.class);
    target.homeSearchMainLin = Utils.findRequiredViewAsType(source, R.id.home_search_main_lin, "field 'homeSearchMainLin'", RelativeLayout.class);
    target.signIg = Utils.findRequiredViewAsType(source, R.id.sign_ig, "field 'signIg'", ImageView.class);
    target.homeSign = Utils.findRequiredViewAsType(source, R.id.home_sign, "field 'homeSign'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'searchLin'", LinearLayout.class);
    // The field name and the id differ: bannerView reads id banner, so a layout change must keep
    // that id on a BannerView2.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", BannerView2.class);
    target.headFrameLayout = Utils.findRequiredViewAsType(source, R.id.headFrameLayout, "field 'headFrameLayout'", RelativeLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    target.doctorLin = Utils.findRequiredViewAsType(source, R.id.doctorLin, "field 'doctorLin'", LinearLayout.class);
    target.btnCase = Utils.findRequiredViewAsType(source, R.id.btn_case, "field 'btnCase'", ImageView.class);
    target.casedownTv2 = Utils.findRequiredViewAsType(source, R.id.casedownTv2, "field 'casedownTv2'", TextView.class);
    target.caseLin = Utils.findRequiredViewAsType(source, R.id.caseLin, "field 'caseLin'", LinearLayout.class);
    target.upTv3 = Utils.findRequiredViewAsType(source, R.id.upTv3, "field 'upTv3'", TextView.class);
    target.discountLin = Utils.findRequiredViewAsType(source, R.id.discountLin, "field 'discountLin'", LinearLayout.class);
    target.btnBrand = Utils.findRequiredViewAsType(source, R.id.btn_brand, "field 'btnBrand'", ImageView.class);
    target.downTv2 = Utils.findRequiredViewAsType(source, R.id.downTv2, "field 'downTv2'", TextView.class);
    target.brandLin = Utils.findRequiredViewAsType(source, R.id.brandLin, "field 'brandLin'", LinearLayout.class);
    target.btnAsk = Utils.findRequiredViewAsType(source, R.id.btn_ask, "field 'btnAsk'", ImageView.class);
    target.upTv2 = Utils.findRequiredViewAsType(source, R.id.upTv2, "field 'upTv2'", TextView.class);
    target.askLin = Utils.findRequiredViewAsType(source, R.id.askLin, "field 'askLin'", LinearLayout.class);
    target.scienceupTv3 = Utils.findRequiredViewAsType(source, R.id.scienceupTv3, "field 'scienceupTv3'", TextView.class);
    target.scienceLin = Utils.findRequiredViewAsType(source, R.id.scienceLin, "field 'scienceLin'", LinearLayout.class);
    target.entranceList = Utils.findRequiredViewAsType(source, R.id.entrance_list, "field 'entranceList'", LinearLayout.class);
    target.morePromotion = Utils.findRequiredViewAsType(source, R.id.morePromotion, "field 'morePromotion'", ImageView.class);
    target.marqueeTv = Utils.findRequiredViewAsType(source, R.id.marqueeTv, "field 'marqueeTv'", TextView.class);
    target.marqueeLin = Utils.findRequiredViewAsType(source, R.id.marqueeLin, "field 'marqueeLin'", LinearLayout.class);
    target.moveAdLin = Utils.findRequiredViewAsType(source, R.id.move_ad_lin, "field 'moveAdLin'", LinearLayout.class);
    target.pointsLin = Utils.findRequiredViewAsType(source, R.id.points_lin, "field 'pointsLin'", LinearLayout.class);
    // mIndicatorHome, mViewPagerHome and coodrinatorLin read ids indicatorHome, viewPagerHome and
    // coodrinatorLin. The spelling of coodrinatorLin must match the layout exactly.
    target.mIndicatorHome = Utils.findRequiredViewAsType(source, R.id.indicatorHome, "field 'mIndicatorHome'", FixedIndicatorView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mViewPagerHome = Utils.findRequiredViewAsType(source, R.id.viewPagerHome, "field 'mViewPagerHome'", ViewPager.class);
    target.coodrinatorLin = Utils.findRequiredViewAsType(source, R.id.coodrinatorLin, "field 'coodrinatorLin'", CoordinatorLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.payDiscountLin = Utils.findRequiredViewAsType(source, R.id.payDiscountLin, "field 'payDiscountLin'", LinearLayout.class);
    target.groupBuyLin = Utils.findRequiredViewAsType(source, R.id.groupBuyLin, "field 'groupBuyLin'", LinearLayout.class);
    // If this or any earlier lookup throws, the fields already assigned remain on the target, and
    // no binding object exists to unbind them.
    target.discountSumLin = Utils.findRequiredViewAsType(source, R.id.discount_sum_lin, "field 'discountSumLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage5 target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared here, so the fragment no longer refers to a
    // detached view tree. A field added above needs a matching line here.
    target.homeStatus = null;
    target.searchBg = null;
    target.searchContent = null;
    target.homeSearchMainLin = null;
    target.signIg = null;
    target.homeSign = null;
    target.rlSearch = null;
    target.searchLin = null;
    target.bannerView = null;
    target.headFrameLayout = null;
    target.btnSearch = null;
    target.doctorLin = null;
    target.btnCase = null;
    target.casedownTv2 = null;
    target.caseLin = null;
    target.upTv3 = null;
    target.discountLin = null;
    target.btnBrand = null;
    target.downTv2 = null;
    target.brandLin = null;
    target.btnAsk = null;
    target.upTv2 = null;
    target.askLin = null;
    target.scienceupTv3 = null;
    target.scienceLin = null;
    target.entranceList = null;
    target.morePromotion = null;
    target.marqueeTv = null;
    target.marqueeLin = null;
    target.moveAdLin = null;
    target.pointsLin = null;
    target.mIndicatorHome = null;
    target.appbar = null;
    target.mViewPagerHome = null;
    target.coodrinatorLin = null;
    target.mainContent = null;
    target.payDiscountLin = null;
    target.groupBuyLin = null;
    target.discountSumLin = null;
  }
}
