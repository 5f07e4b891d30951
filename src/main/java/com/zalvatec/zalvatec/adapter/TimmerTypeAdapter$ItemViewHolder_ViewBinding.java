/*
 * Finds a timer-type row's icon, label, selection icon and container by id and assigns them to a
 * TimmerTypeAdapter.ItemViewHolder. unbind nulls these four fields and the held target, and may
 * run only once.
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

public class TimmerTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TimmerTypeAdapter.ItemViewHolder target;

  @UiThread
  public TimmerTypeAdapter$ItemViewHolder_ViewBinding(TimmerTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or wrong view class fails construction, with the quoted field name in the
    // error.
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.selectIcon, "field 'selectIcon'", ImageView.class);
    target.typeItem = Utils.findRequiredViewAsType(source, R.id.typeItem, "field 'typeItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimmerTypeAdapter.ItemViewHolder target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIcon = null;
    target.content = null;
    target.selectIcon = null;
    target.typeItem = null;
  }
}
