/*
 * Binds the avatar, title and subTitle views of a GiftStatusListAdapter.ItemViewHolder from its
 * row view, and nulls them on unbind. The lookups fail if the layout lacks one of these ids.
 * unbind throws if called a second time, since its first call drops the target.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class GiftStatusListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GiftStatusListAdapter.ItemViewHolder target;

  @UiThread
  public GiftStatusListAdapter$ItemViewHolder_ViewBinding(GiftStatusListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    GiftStatusListAdapter.ItemViewHolder target = this.target;
    // A repeated unbind is rejected instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.title = null;
    target.subTitle = null;

    this.target = null;
  }
}
