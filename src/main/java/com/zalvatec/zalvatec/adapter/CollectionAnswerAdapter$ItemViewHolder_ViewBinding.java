/*
 * Fills the six view fields of CollectionAnswerAdapter.ItemViewHolder from the inflated row and
 * clears them again on unbind. Each lookup fails with IllegalStateException if the row lacks the
 * ID or holds a view of another type.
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

public class CollectionAnswerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectionAnswerAdapter.ItemViewHolder target;

  @UiThread
  public CollectionAnswerAdapter$ItemViewHolder_ViewBinding(
      CollectionAnswerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.likeTv, "field 'likeTv'", TextView.class);
    target.commontTv = Utils.findRequiredViewAsType(source, R.id.commontTv, "field 'commontTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAnswerAdapter.ItemViewHolder target = this.target;
    // target is cleared first, so any later unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be released even if the holder object
    // stays reachable.
    target.title = null;
    target.subtitle = null;
    target.pic = null;
    target.likeTv = null;
    target.commontTv = null;
    target.timeTv = null;
  }
}
