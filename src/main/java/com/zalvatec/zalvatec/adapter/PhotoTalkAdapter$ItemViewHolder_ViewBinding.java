/*
 * Fills the img, del and palyIg fields of a PhotoTalkAdapter row holder with views found by id in
 * the row, and nulls them again on unbind.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PhotoTalkAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PhotoTalkAdapter.ItemViewHolder target;

  @UiThread
  public PhotoTalkAdapter$ItemViewHolder_ViewBinding(PhotoTalkAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or the view found is not an ImageView.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
    target.palyIg = Utils.findRequiredViewAsType(source, R.id.palyIg, "field 'palyIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTalkAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of clearing again, so each
    // binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.del = null;
    target.palyIg = null;
  }
}
