/*
 * Finds the single tag TextView in a content_tag row and stores it in
 * ContentTagAdapter.ItemViewHolder.tag; unbind sets it back to null. The constructor throws if the
 * view is missing or is not a TextView.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class ContentTagAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ContentTagAdapter.ItemViewHolder target;

  @UiThread
  public ContentTagAdapter$ItemViewHolder_ViewBinding(ContentTagAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTagAdapter.ItemViewHolder target = this.target;
    // A second unbind fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
  }
}
