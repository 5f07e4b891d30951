/*
 * Binds the image and the title of a promotion row into a PromotionViewHolder and clears both on
 * unbind. Both ids are required, so a missing one throws during construction. unbind can run only
 * once before it throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HomeFocusAdapter2$PromotionViewHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.PromotionViewHolder target;

  @UiThread
  public HomeFocusAdapter2$PromotionViewHolder_ViewBinding(HomeFocusAdapter2.PromotionViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    HomeFocusAdapter2.PromotionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.titleView = null;
  }
}
