/*
 * Looks up thirty-six views of a DoctorActivityModify by id and assigns them to its fields; unbind
 * sets each of them back to null and drops the activity reference. Each lookup checks the view's
 * type except status, which is kept as a plain View. The one-argument constructor searches the
 * window's decor view, so the activity's layout must be set before binding.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.zalvatec.zalvatec.R;

public class DoctorActivityModify_ViewBinding implements Unbinder {
  private DoctorActivityModify target;

  /**
   * Convenience constructor for activities, using the whole window as the search root.
   */
  @UiThread
  public DoctorActivityModify_ViewBinding(DoctorActivityModify target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorActivityModify_ViewBinding(DoctorActivityModify target, View source) {
    // target is stored first so that unbind can later reach the same activity.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or if the
    // view has a different class. A layout change that drops or retypes any of these ids therefore
    // breaks binding when the screen starts.
    target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    target.workPlaceLin = Utils.findRequiredViewAsType(source, R.id.workPlaceLin, "field 'workPlaceLin'", LinearLayout.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.titleRl, "field 'titleRl'", RelativeLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.isFree = Utils.findRequiredViewAsType(source, R.id.isFree, "field 'isFree'", LinearLayout.class);
    // The two RecyclerView fields are only located here; their adapters and layout managers are
    // set up by the activity.
    target.recyclerProjectPrice = Utils.findRequiredViewAsType(source, R.id.recycler_project_price, "field 'recyclerProjectPrice'", RecyclerView.class);
    target.projectPriceRl = Utils.findRequiredViewAsType(source, R.id.project_price_rl, "field 'projectPriceRl'", RelativeLayout.class);
    target.tempLin3 = Utils.findRequiredViewAsType(source, R.id.tempLin3, "field 'tempLin3'", LinearLayout.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.recyclerBrand = Utils.findRequiredViewAsType(source, R.id.recycler_brand, "field 'recyclerBrand'", RecyclerView.class);
    target.signBrandRl = Utils.findRequiredViewAsType(source, R.id.sign_brand_rl, "field 'signBrandRl'", RelativeLayout.class);
    target.askIg = Utils.findRequiredViewAsType(source, R.id.askIg, "field 'askIg'", ImageView.class);
    target.askTv = Utils.findRequiredViewAsType(source, R.id.askTv, "field 'askTv'", TextView.class);
    // The field askRlBottom is bound to the id askRl and typed as LinearLayout, so the element
    // with that id must be a LinearLayout.
    target.askRlBottom = Utils.findRequiredViewAsType(source, R.id.askRl, "field 'askRlBottom'", LinearLayout.class);
    target.bookDoctor = Utils.findRequiredViewAsType(source, R.id.book_doctor, "field 'bookDoctor'", RelativeLayout.class);
    target.moreDetailTv = Utils.findRequiredViewAsType(source, R.id.moreDetailTv, "field 'moreDetailTv'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.kfIg = Utils.findRequiredViewAsType(source, R.id.kf_ig, "field 'kfIg'", ImageView.class);
    // AppBarLayout and FixedIndicatorView come from the design support library and a third-party
    // indicator library, so both dependencies must stay available for this class to compile.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", FixedIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbarRl = Utils.findRequiredViewAsType(source, R.id.toolbarRl, "field 'toolbarRl'", RelativeLayout.class);
    target.toolBarHead = Utils.findRequiredViewAsType(source, R.id.toolBarHead, "field 'toolBarHead'", ImageView.class);
    target.toolBarName = Utils.findRequiredViewAsType(source, R.id.toolBarName, "field 'toolBarName'", TextView.class);
    target.toolBarTopLin = Utils.findRequiredViewAsType(source, R.id.toolBarTopLin, "field 'toolBarTopLin'", LinearLayout.class);
    // status uses findRequiredView with no type check, so the layout may use any View subclass for
    // this id.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.followText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followText'", TextView.class);
    target.bindTop = Utils.findRequiredViewAsType(source, R.id.bindTop, "field 'bindTop'", TextView.class);
    target.focusTop = Utils.findRequiredViewAsType(source, R.id.focus_top, "field 'focusTop'", TextView.class);
    target.scrollTopBar = Utils.findRequiredViewAsType(source, R.id.scrollTopBar, "field 'scrollTopBar'", LinearLayout.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bindBtn, "field 'bindBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the field be cleared at once; a second unbind then finds
    // null and throws.
    DoctorActivityModify target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbinding. A new field bound above needs a matching line here.
    target.back = null;
    target.avatar = null;
    target.name = null;
    target.title = null;
    target.location = null;
    target.vip = null;
    target.workPlaceLin = null;
    target.titleRl = null;
    target.priceTv = null;
    target.isFree = null;
    target.recyclerProjectPrice = null;
    target.projectPriceRl = null;
    target.tempLin3 = null;
    target.brandTv = null;
    target.recyclerBrand = null;
    target.signBrandRl = null;
    target.askIg = null;
    target.askTv = null;
    target.askRlBottom = null;
    target.bookDoctor = null;
    target.moreDetailTv = null;
    target.introduction = null;
    target.kfIg = null;
    target.appbar = null;
    target.indicator = null;
    target.viewPager = null;
    target.toolbarRl = null;
    target.toolBarHead = null;
    target.toolBarName = null;
    target.toolBarTopLin = null;
    target.status = null;
    target.followText = null;
    target.bindTop = null;
    target.focusTop = null;
    target.scrollTopBar = null;
    target.bindBtn = null;
  }
}
