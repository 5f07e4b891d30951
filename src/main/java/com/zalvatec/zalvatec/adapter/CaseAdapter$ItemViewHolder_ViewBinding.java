/*
 * Connects the single caseTv field of a CaseAdapter row holder to its TextView and clears it again
 * on unbind(). The lookup throws if the row lacks R.id.caseTv as a TextView, and unbind() throws
 * if it is called a second time.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CaseAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CaseAdapter.ItemViewHolder target;

  @UiThread
  public CaseAdapter$ItemViewHolder_ViewBinding(CaseAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.caseTv = Utils.findRequiredViewAsType(source, R.id.caseTv, "field 'caseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.caseTv = null;
  }
}
