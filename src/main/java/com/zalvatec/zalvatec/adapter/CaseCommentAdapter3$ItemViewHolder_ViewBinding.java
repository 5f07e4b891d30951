/*
 * Binds the views of one comment row to the fields of a CaseCommentAdapter3.ItemViewHolder, and
 * releases them again. The constructor looks up each view in the inflated row by resource id and
 * stores it on the holder. unbind clears each of those fields and drops the holder reference, so
 * it can run only once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CaseCommentAdapter3$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private CaseCommentAdapter3.ItemViewHolder target;

  @UiThread
  public CaseCommentAdapter3$ItemViewHolder_ViewBinding(CaseCommentAdapter3.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is missing from source. For
    // the AsType variants it also throws if the view is not of the given class. The quoted field
    // name appears in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.imgOwner = Utils.findRequiredView(source, R.id.img_owner, "field 'imgOwner'");
    target.doctorFlag = Utils.findRequiredView(source, R.id.doctor_flag, "field 'doctorFlag'");
    target.imgDoctorVip = Utils.findRequiredView(source, R.id.img_doctor_vip, "field 'imgDoctorVip'");
    target.floorView = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floorView'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LinearLayout.class);
    target.icCommentCount = Utils.findRequiredViewAsType(source, R.id.ic_comment_count, "field 'icCommentCount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseCommentAdapter3.ItemViewHolder target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userName = null;
    target.imgOwner = null;
    target.doctorFlag = null;
    target.imgDoctorVip = null;
    target.floorView = null;
    target.del = null;
    target.content = null;
    target.glImgs = null;
    target.time = null;
    target.llComments = null;
    target.btnComment = null;
    target.likeCount = null;
    target.btnLike = null;
    target.icCommentCount = null;
  }
}
