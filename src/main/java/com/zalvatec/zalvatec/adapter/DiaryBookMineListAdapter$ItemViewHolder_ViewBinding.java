/*
 * Looks up eight views of an adapter_diary_book row and stores them in
 * DiaryBookMineListAdapter.ItemViewHolder: the cover and public-flag images, four TextViews, and
 * the modify and delete LinearLayouts that the adapter makes clickable. unbind sets every field
 * back to null. Only ItemViewHolder uses these fields; the empty-list holder declares none.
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

public class DiaryBookMineListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DiaryBookMineListAdapter.ItemViewHolder target;

  @UiThread
  public DiaryBookMineListAdapter$ItemViewHolder_ViewBinding(
      DiaryBookMineListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.coverIg = Utils.findRequiredViewAsType(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.isPublic = Utils.findRequiredViewAsType(source, R.id.isPublic, "field 'isPublic'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.modifyLin = Utils.findRequiredViewAsType(source, R.id.modifyLin, "field 'modifyLin'", LinearLayout.class);
    target.delLin = Utils.findRequiredViewAsType(source, R.id.delLin, "field 'delLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryBookMineListAdapter.ItemViewHolder target = this.target;
    // Binding is one-shot: after the first unbind, target is null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIg = null;
    target.isPublic = null;
    target.bookName = null;
    target.time = null;
    target.hospital = null;
    target.doctor = null;
    target.modifyLin = null;
    target.delLin = null;
  }
}
