/*
 * Binds the image, container and text views of WenwenAdapter's placeholder holder to its layout,
 * and clears them again in unbind(). unbind() may run only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class WenwenAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
  private WenwenAdapter.NoDataViewHolder target;

  @UiThread
  public WenwenAdapter$NoDataViewHolder_ViewBinding(WenwenAdapter.NoDataViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the layout lacks the id or the view's class differs.
    target.noNetImg = Utils.findRequiredViewAsType(source, R.id.noNetImg, "field 'noNetImg'", ImageView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.noNetTv = Utils.findRequiredViewAsType(source, R.id.noNetTv, "field 'noNetTv'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    WenwenAdapter.NoDataViewHolder target = this.target;
    // A repeated unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noNetImg = null;
    target.noNetLin = null;
    target.noNetTv = null;
  }
}
