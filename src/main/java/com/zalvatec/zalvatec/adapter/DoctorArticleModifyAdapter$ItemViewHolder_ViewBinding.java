/*
 * Attaches the six view fields of DoctorArticleModifyAdapter.ItemViewHolder to the children of the
 * row view and detaches them on unbind. These are the image, the title, two counters and their
 * containers. Each lookup is required and typed, so a layout without one of the ids fails when the
 * holder is bound, with the field named in the message.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DoctorArticleModifyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set here. It is nulled on unbind to mark the bindings as cleared.
   */
  private DoctorArticleModifyAdapter.ItemViewHolder target;

  @UiThread
  public DoctorArticleModifyAdapter$ItemViewHolder_ViewBinding(
      DoctorArticleModifyAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.collectionCount = Utils.findRequiredViewAsType(source, R.id.collectionCount, "field 'collectionCount'", TextView.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.goodCount, "field 'goodCount'", TextView.class);
    // The colllectionLin spelling must match both the R.id constant and the holder field.
    target.colllectionLin = Utils.findRequiredViewAsType(source, R.id.colllectionLin, "field 'colllectionLin'", LinearLayout.class);
    target.goodLin = Utils.findRequiredViewAsType(source, R.id.goodLin, "field 'goodLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorArticleModifyAdapter.ItemViewHolder target = this.target;
    // Once cleared, the target stays null, so any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.collectionCount = null;
    target.goodCount = null;
    target.colllectionLin = null;
    target.goodLin = null;
  }
}
