package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DoctorConsultCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DoctorConsultCommentAdapter.ItemViewHolder target;

  @UiThread
  public DoctorConsultCommentAdapter$ItemViewHolder_ViewBinding(
      DoctorConsultCommentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // These three are bound without a widget type, matching their plain View declarations on the
    // holder.
    target.imgOwner = butterknife.internal.Utils.findRequiredView(source, R.id.img_owner, "field 'imgOwner'");
    target.doctorFlag = butterknife.internal.Utils.findRequiredView(source, R.id.doctor_flag, "field 'doctorFlag'");
    target.imgDoctorVip = butterknife.internal.Utils.findRequiredView(source, R.id.img_doctor_vip, "field 'imgDoctorVip'");
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.goodRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.goodRl, "field 'goodRl'", RelativeLayout.class);
    target.likeIg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeIg, "field 'likeIg'", ImageView.class);
    target.likeCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    DoctorConsultCommentAdapter.ItemViewHolder target = this.target;
    // Unbinding twice is an error. Target is cleared before the fields so a repeat is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the holder no longer references the row's views.
    target.avatar = null;
    target.userName = null;
    target.imgOwner = null;
    target.doctorFlag = null;
    target.imgDoctorVip = null;
    target.content = null;
    target.time = null;
    target.goodRl = null;
    target.likeIg = null;
    target.likeCount = null;
  }
}
