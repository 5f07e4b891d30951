/*
 * Fills the two view fields of HomeAdapter.PromotionViewHolder, the cover image and the title,
 * from views found by id in the item layout. unbind reverses this once: it clears its own
 * reference, then sets both holder fields to null.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeAdapter$PromotionViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.PromotionViewHolder target;

  @UiThread
  public HomeAdapter$PromotionViewHolder_ViewBinding(HomeAdapter.PromotionViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout without R.id.img or R.id.title_view fails here
    // instead of leaving a null field.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @android.support.annotation.CallSuper
  @Override
  public void unbind() {
    HomeAdapter.PromotionViewHolder target = this.target;
    // The null check makes any later unbind call throw rather than silently do nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.img = null;
    target.titleView = null;
  }
}
