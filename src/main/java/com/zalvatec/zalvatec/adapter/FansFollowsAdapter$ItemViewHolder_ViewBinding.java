/*
 * Connects the views of a FansFollowsAdapter.ItemViewHolder row. The constructor finds the avatar,
 * name and intro views by id with a type check, and the two follow buttons as plain views. unbind
 * clears all five fields and throws if called again.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class FansFollowsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FansFollowsAdapter.ItemViewHolder target;

  @UiThread
  public FansFollowsAdapter$ItemViewHolder_ViewBinding(FansFollowsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    // The buttons are looked up without a type check because the holder declares them as View, so
    // any view class in the layout fits.
    target.btnCancelFollow = Utils.findRequiredView(source, R.id.btn_cancel_follow, "field 'btnCancelFollow'");
    target.btnFollow = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFollowsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.intro = null;
    target.btnCancelFollow = null;
    target.btnFollow = null;
  }
}
