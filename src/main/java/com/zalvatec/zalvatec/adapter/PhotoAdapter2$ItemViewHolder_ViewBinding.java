/*
 * Looks up the image and delete views of one photo row in an inflated item view and assigns them
 * to a PhotoAdapter2.ItemViewHolder. unbind clears both and throws if it is called a second time.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PhotoAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter2.ItemViewHolder target;

  @UiThread
  public PhotoAdapter2$ItemViewHolder_ViewBinding(PhotoAdapter2.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different class; the quoted field
    // name is only used in that message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter2.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.del = null;
  }
}
