/*
 * Looks up the six child views of a contact row by resource id and stores them in the fields of a
 * ContactItemAdapter.ItemViewHolder, then clears those fields again on unbind. The
 * ButterKnife.bind call in the holder's constructor is what creates this binding.
 * findRequiredViewAsType throws if no view has the id or the view has another type, and the quoted
 * field name appears in that error.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class ContactItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ContactItemAdapter.ItemViewHolder target;

  @UiThread
  public ContactItemAdapter$ItemViewHolder_ViewBinding(ContactItemAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.leftIg = Utils.findRequiredViewAsType(source, R.id.leftIg, "field 'leftIg'", ImageView.class);
    target.wechatTitle = Utils.findRequiredViewAsType(source, R.id.wechatTitle, "field 'wechatTitle'", TextView.class);
    target.wechatNum = Utils.findRequiredViewAsType(source, R.id.wechatNum, "field 'wechatNum'", TextView.class);
    target.copyTv = Utils.findRequiredViewAsType(source, R.id.copyTv, "field 'copyTv'", TextView.class);
    target.rightIg = Utils.findRequiredViewAsType(source, R.id.rightIg, "field 'rightIg'", ImageView.class);
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.itemRl, "field 'itemRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactItemAdapter.ItemViewHolder target = this.target;
    // unbind works only once: target is set to null before the fields are cleared, so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIg = null;
    target.wechatTitle = null;
    target.wechatNum = null;
    target.copyTv = null;
    target.rightIg = null;
    target.itemRl = null;
  }
}
