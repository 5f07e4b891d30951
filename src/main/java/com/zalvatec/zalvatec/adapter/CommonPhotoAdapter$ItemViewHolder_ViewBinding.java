/*
 * Binds the row's img ImageView to the imageView field of CommonPhotoAdapter.ItemViewHolder and
 * nulls that field again on unbind. The lookup fails with IllegalStateException if the row lacks
 * the view or it is not an ImageView. A second unbind throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CommonPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommonPhotoAdapter.ItemViewHolder target;

  @UiThread
  public CommonPhotoAdapter$ItemViewHolder_ViewBinding(CommonPhotoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPhotoAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
