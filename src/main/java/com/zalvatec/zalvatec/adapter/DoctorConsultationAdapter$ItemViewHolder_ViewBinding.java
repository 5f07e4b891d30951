/*
 * Binds the eight views of one consultation row by id into the holder, and nulls them again on
 * unbind. The field is_ansewer is filled from the id is_answer_status, so here the field name and
 * the id name differ.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class DoctorConsultationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DoctorConsultationAdapter.ItemViewHolder target;

  /**
   * Each lookup throws an exception naming the field when the id is missing or the view has
   * another type, so a mismatched layout fails as soon as the row holder is created.
   */
  @UiThread
  public DoctorConsultationAdapter$ItemViewHolder_ViewBinding(DoctorConsultationAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.good_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.good_count, "field 'good_count'", TextView.class);
    target.job_dept = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.job_dept, "field 'job_dept'", TextView.class);
    target.is_ansewer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.is_answer_status, "field 'is_ansewer'", RelativeLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    DoctorConsultationAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.avatar = null;
    target.userName = null;
    target.time = null;
    target.good_count = null;
    target.job_dept = null;
    target.is_ansewer = null;
  }
}
