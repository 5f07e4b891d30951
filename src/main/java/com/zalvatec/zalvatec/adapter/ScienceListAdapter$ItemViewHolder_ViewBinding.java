/*
 * Connects the avatar, title and subTitle views of a list row to the fields of
 * ScienceListAdapter.ItemViewHolder. A lookup throws an exception naming the field if its view is
 * missing or has the wrong type. unbind clears the fields, and it throws if called a second time
 * because the first call drops the target reference.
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

public class ScienceListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the check in unbind relies on that.
   */
  private ScienceListAdapter.ItemViewHolder target;

  @UiThread
  public ScienceListAdapter$ItemViewHolder_ViewBinding(ScienceListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.subTitle = null;
  }
}
