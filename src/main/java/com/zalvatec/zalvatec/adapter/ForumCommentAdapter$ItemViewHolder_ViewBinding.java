/*
 * Wires the ten view fields of a ForumCommentAdapter.ItemViewHolder to the children of its comment
 * row view, and nulls them again on unbind. The constructor looks up each view by id through
 * ButterKnife's Utils, casting to the field's type where a class is given. The lookups are
 * "required", so a layout missing any of these ids fails at construction. unbind may run only
 * once, because it ends by dropping its own target reference.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.ForumCommentTextView;

public class ForumCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumCommentAdapter.ItemViewHolder target;

  @UiThread
  public ForumCommentAdapter$ItemViewHolder_ViewBinding(ForumCommentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    // imgOwner, doctorFlag, imgDoctorVip and btnComment are fetched as plain Views with no cast,
    // matching their View-typed fields.
    target.imgOwner = Utils.findRequiredView(source, R.id.img_owner, "field 'imgOwner'");
    target.doctorFlag = Utils.findRequiredView(source, R.id.doctor_flag, "field 'doctorFlag'");
    target.imgDoctorVip = Utils.findRequiredView(source, R.id.img_doctor_vip, "field 'imgDoctorVip'");
    target.floorView = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floorView'", TextView.class);
    // The content field is cast to the app's own ForumCommentTextView, so the layout must use that
    // class for this id.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ForumCommentTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    ForumCommentAdapter.ItemViewHolder target = this.target;
    // Guard against a repeated unbind, which would otherwise silently null an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.userName = null;
    target.imgOwner = null;
    target.doctorFlag = null;
    target.imgDoctorVip = null;
    target.floorView = null;
    target.content = null;
    target.time = null;
    target.btnComment = null;
    target.glImgs = null;

    this.target = null;
  }
}
