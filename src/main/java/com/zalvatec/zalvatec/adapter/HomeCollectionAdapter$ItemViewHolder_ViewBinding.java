/*
 * Fills the image and title fields of HomeCollectionAdapter.ItemViewHolder from views found by id
 * in item_home_url2 rows, and clears both on unbind. This works the same way as the HomeAdapter
 * bindings: lookups that fail throw at construction, and a second unbind throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeCollectionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; becomes null once unbind has run.
   */
  private HomeCollectionAdapter.ItemViewHolder target;

  @UiThread
  public HomeCollectionAdapter$ItemViewHolder_ViewBinding(HomeCollectionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The holder is a static nested class, so these fields are reached without any outer adapter
    // instance.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @android.support.annotation.CallSuper
  @Override
  public void unbind() {
    HomeCollectionAdapter.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first turns any later unbind into the IllegalStateException above.
    this.target = null;

    target.img = null;
    target.titleView = null;
  }
}
