package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Binding for PromotionViewHolder: the image and title fields.
 */
public class HomeFocusAdapter2$PromotionViewHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.PromotionViewHolder target;

  @ar
  public HomeFocusAdapter2$PromotionViewHolder_ViewBinding(HomeFocusAdapter2.PromotionViewHolder target, View source) {
    this.target = target;

    target.img = e.b(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = e.b(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @Override
  @android.support.annotation.i
  public void unbind() {
    HomeFocusAdapter2.PromotionViewHolder target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.titleView = null;
  }
}
