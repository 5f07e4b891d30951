/*
 * Binds the six views of a ranking row onto a RankingAdapter.ItemViewHolder by looking each one up
 * by id in the row layout, and clears them again in unbind. The constructor fills the holder's
 * fields, and unbind sets them back to null.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class RankingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It is set to null by unbind, and that null is what marks
   * the bindings as released.
   */
  private RankingAdapter.ItemViewHolder target;

  @UiThread
  public RankingAdapter$ItemViewHolder_ViewBinding(RankingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout under the stated type, and the quoted
    // field name is used in the error if it does not.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.numIg = Utils.findRequiredViewAsType(source, R.id.numIg, "field 'numIg'", ImageView.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.mainRl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.avatar = null;
    target.name = null;
    target.points = null;
    target.numIg = null;
    target.mainRl = null;
  }
}
