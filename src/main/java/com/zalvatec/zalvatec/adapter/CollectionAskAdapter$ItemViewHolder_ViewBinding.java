/*
 * Assigns the five views of a collected-question row to the fields of
 * CollectionAskAdapter.ItemViewHolder and releases them on unbind. Each findRequiredViewAsType
 * call throws IllegalStateException, naming the quoted field, when the ID is absent from the row
 * or belongs to another view type.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CollectionAskAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectionAskAdapter.ItemViewHolder target;

  @UiThread
  public CollectionAskAdapter$ItemViewHolder_ViewBinding(CollectionAskAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.likeTv, "field 'likeTv'", TextView.class);
    target.commontTv = Utils.findRequiredViewAsType(source, R.id.commontTv, "field 'commontTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAskAdapter.ItemViewHolder target = this.target;
    // unbind works once: the first call nulls target, so a second call throws here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pic = null;
    target.likeTv = null;
    target.commontTv = null;
    target.timeTv = null;
  }
}
