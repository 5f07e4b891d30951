/*
 * Fills ReleseWenWenActivity's five view fields by id and clears them again in unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument form fills each
 * field from the given root. Each lookup throws if its id is missing, and the typed lookups also
 * check the view class.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.NoScrollViewPager;

public class ReleseWenWenActivity_ViewBinding implements Unbinder {
  private ReleseWenWenActivity target;

  @UiThread
  public ReleseWenWenActivity_ViewBinding(ReleseWenWenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleseWenWenActivity_ViewBinding(ReleseWenWenActivity target, View source) {
    this.target = target;

    // The description strings only appear in the exception message when a view cannot be found.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answerTv, "field 'answerTv'", TextView.class);
    target.aksTv = Utils.findRequiredViewAsType(source, R.id.aksTv, "field 'aksTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleseWenWenActivity target = this.target;
    // unbind works once: target is cleared first, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.back = null;
    target.answerTv = null;
    target.aksTv = null;
    target.mViewPager = null;
  }
}
