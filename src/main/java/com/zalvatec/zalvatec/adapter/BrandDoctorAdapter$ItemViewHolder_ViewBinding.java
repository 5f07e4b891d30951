package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Assigns each view field of an ItemViewHolder from the item view by id. ButterKnife.bind in the
 * holder constructor creates it.
 */
public class BrandDoctorAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BrandDoctorAdapter.ItemViewHolder target;

  @ar
  public BrandDoctorAdapter$ItemViewHolder_ViewBinding(BrandDoctorAdapter.ItemViewHolder target,
      View source) {
    // Kept only until unbind, which clears it.
    this.target = target;

    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.doctorName = e.b(source, R.id.doctorName, "field 'doctorName'", TextView.class);
    target.job = e.b(source, R.id.job, "field 'job'", TextView.class);
    target.brandIg = e.b(source, R.id.brandIg, "field 'brandIg'", ImageView.class);
    target.brandTv = e.b(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.orginalPrice = e.b(source, R.id.orginalPrice, "field 'orginalPrice'", TextView.class);
    target.locationTv = e.b(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.isVip = e.b(source, R.id.isVip, "field 'isVip'", ImageView.class);
    target.isFree = e.b(source, R.id.isFree, "field 'isFree'", TextView.class);
    target.bookingDiscout = e.b(source, R.id.bookingDiscout, "field 'bookingDiscout'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    BrandDoctorAdapter.ItemViewHolder target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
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
