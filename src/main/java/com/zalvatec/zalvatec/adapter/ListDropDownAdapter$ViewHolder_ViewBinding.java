package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Fills ViewHolder.mText from the row view with id text. Unbind releases that reference again.
 */
public class ListDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownAdapter.ViewHolder target;

  @ar
  public ListDropDownAdapter$ViewHolder_ViewBinding(ListDropDownAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mText = e.b(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    ListDropDownAdapter.ViewHolder target = this.target;
    // Unbinding twice throws. The target is cleared right after this check, so a second call
    // always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
