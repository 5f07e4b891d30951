/*
 * Fills the view fields of a UserDetailActivity from its layout and clears them again later. The
 * constructor looks up each view by resource id and assigns it straight into the activity's
 * fields. unbind sets every one of those fields back to null. The target field links the two
 * steps: it is set when binding and cleared on unbind, so unbind works only once per binding.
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

public class UserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound until unbind runs. A null value means the bindings are already
   * cleared.
   */
  private UserDetailActivity target;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    // Searches the whole window through its decor view. The activity's layout must already be set,
    // or the required lookups will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target, View source) {
    this.target = target;

    // These three views are bound as plain View with no cast, so the activity can only use View
    // methods on them, such as click listeners and visibility. The text in quotes names the field
    // in the error if the id is missing.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnFollow = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
    // The typed lookup also casts the view to the given class. The class must match the widget in
    // the layout.
    target.followText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'followText'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.fansCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fansCount'", TextView.class);
    target.followCount = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'followCount'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.addIg = Utils.findRequiredViewAsType(source, R.id.addIg, "field 'addIg'", ImageView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.llFansFollows = Utils.findRequiredViewAsType(source, R.id.ll_fans_follows, "field 'llFansFollows'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", FixedIndicatorView.class);
    target.toolBarHead = Utils.findRequiredViewAsType(source, R.id.toolBarHead, "field 'toolBarHead'", ImageView.class);
    target.toolBarName = Utils.findRequiredViewAsType(source, R.id.toolBarName, "field 'toolBarName'", TextView.class);
    target.toolBarTopLin = Utils.findRequiredViewAsType(source, R.id.toolBarTopLin, "field 'toolBarTopLin'", LinearLayout.class);
    target.bindDoctorTv = Utils.findRequiredViewAsType(source, R.id.bindDoctorTv, "field 'bindDoctorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailActivity target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a call that fails partway still counts as unbound.
    this.target = null;

    // Nulls each field set in the constructor, so the activity stops holding references to its
    // views once unbound.
    target.btnBack = null;
    target.btnFollow = null;
    target.followText = null;
    target.avatar = null;
    target.name = null;
    target.fansCount = null;
    target.followCount = null;
    target.mViewPager = null;
    target.addIg = null;
    target.status = null;
    target.appbar = null;
    target.mainContent = null;
    target.llFansFollows = null;
    target.rlTop = null;
    target.indicator = null;
    target.toolBarHead = null;
    target.toolBarName = null;
    target.toolBarTopLin = null;
    target.bindDoctorTv = null;
  }
}
