/*
 * Connects an ItemViewHolder's twelve view fields to views in its row layout through ButterKnife,
 * then lets them go again. The constructor must finish before the holder uses any of these fields,
 * and ItemViewHolder's own constructor runs it through ButterKnife.bind. unbind nulls target
 * before anything else, so a repeated call throws. It then clears every field the constructor set.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class AnswerCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AnswerCommentAdapter.ItemViewHolder target;

  @UiThread
  public AnswerCommentAdapter$ItemViewHolder_ViewBinding(AnswerCommentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from source, the bind fails and the error names
    // the quoted field. The AsType variants also cast the view to the given class.
    target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // These lookups have no cast, to match the holder's View-typed fields.
    target.imgOwner = butterknife.internal.Utils.findRequiredView(source, R.id.img_owner, "field 'imgOwner'");
    target.doctorFlag = butterknife.internal.Utils.findRequiredView(source, R.id.doctor_flag, "field 'doctorFlag'");
    target.imgDoctorVip = butterknife.internal.Utils.findRequiredView(source, R.id.img_doctor_vip, "field 'imgDoctorVip'");
    target.del = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.glImgs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
    target.llComments = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.btnComment = butterknife.internal.Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    // The field dateTv comes from the id date. Its field name and id differ, unlike the others
    // here.
    target.dateTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
    target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    AnswerCommentAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userName = null;
    target.imgOwner = null;
    target.doctorFlag = null;
    target.imgDoctorVip = null;
    target.del = null;
    target.content = null;
    target.glImgs = null;
    target.llComments = null;
    target.btnComment = null;
    target.dateTv = null;
    target.commentCount = null;
  }
}
