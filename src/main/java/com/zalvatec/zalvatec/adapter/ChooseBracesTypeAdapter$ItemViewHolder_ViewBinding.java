/*
 * Connects the image, name and price views of a ChooseBracesTypeAdapter holder to its row, and
 * disconnects them on unbind, which may run only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class ChooseBracesTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private ChooseBracesTypeAdapter.ItemViewHolder target;

  @UiThread
  public ChooseBracesTypeAdapter$ItemViewHolder_ViewBinding(
      ChooseBracesTypeAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // These are required lookups: a row missing any of these ids, or holding a view of another
    // class, makes construction throw.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.braceName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.braceName, "field 'braceName'", TextView.class);
    target.price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    ChooseBracesTypeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.braceName = null;
    target.price = null;
  }
}
