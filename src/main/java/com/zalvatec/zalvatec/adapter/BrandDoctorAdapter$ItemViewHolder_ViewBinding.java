/*
 * Connects the ten view fields of a BrandDoctorAdapter row holder to the child views of its row
 * and clears them again later. The constructor looks up each id under the source view and casts
 * the result. unbind() then releases the holder, and it may run only once per binding, because a
 * second call finds no target and throws.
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

public class BrandDoctorAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BrandDoctorAdapter.ItemViewHolder target;

  @UiThread
  public BrandDoctorAdapter$ItemViewHolder_ViewBinding(BrandDoctorAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing under source or has
    // the wrong view type, so the row layout must contain all ten ids.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctorName, "field 'doctorName'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.brandIg = Utils.findRequiredViewAsType(source, R.id.brandIg, "field 'brandIg'", ImageView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.orginalPrice = Utils.findRequiredViewAsType(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.isVip = Utils.findRequiredViewAsType(source, R.id.isVip, "field 'isVip'", ImageView.class);
    target.isFree = Utils.findRequiredViewAsType(source, R.id.isFree, "field 'isFree'", TextView.class);
    target.bookingDiscout = Utils.findRequiredViewAsType(source, R.id.bookingDiscout, "field 'bookingDiscout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDoctorAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind() hits the check above and throws
    // instead of nulling the fields twice.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.avatar = null;
    target.doctorName = null;
    target.job = null;
    target.brandIg = null;
    target.brandTv = null;
    target.orginalPrice = null;
    target.locationTv = null;
    target.isVip = null;
    target.isFree = null;
    target.bookingDiscout = null;
  }
}
