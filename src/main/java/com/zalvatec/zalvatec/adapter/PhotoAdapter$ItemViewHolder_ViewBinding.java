/*
 * Looks up the image, title and check-mark views of one photo row in an inflated item view and
 * assigns them to a PhotoAdapter.ItemViewHolder. unbind clears those three fields and its own
 * reference, and throws if called again.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class PhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ItemViewHolder target;

  @UiThread
  public PhotoAdapter$ItemViewHolder_ViewBinding(PhotoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the quoted field in
    // the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.isSelect = Utils.findRequiredViewAsType(source, R.id.isSelect, "field 'isSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.titleView = null;
    target.isSelect = null;
  }
}
