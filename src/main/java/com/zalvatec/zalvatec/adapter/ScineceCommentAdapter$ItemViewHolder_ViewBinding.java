/*
 * Wires the comment row's views into ScineceCommentAdapter.ItemViewHolder and detaches them again.
 * The constructor is invoked when the holder calls ButterKnife.bind. It finds fifteen views by id
 * under the row's root and assigns them to the holder's fields, which the holder's constructor
 * then uses to attach click listeners. unbind drops the holder reference before nulling those
 * fields, so a binding can be cleared only once.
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

public class ScineceCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private ScineceCommentAdapter.ItemViewHolder target;

    /**
     * Runs on the UI thread; source is the row view handed to ButterKnife.bind, and every id below
     * is looked up beneath it.
     */
    @UiThread
    public ScineceCommentAdapter$ItemViewHolder_ViewBinding(ScineceCommentAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        // Fields declared as plain View use findRequiredView, which does no class check, so any
        // view class under these ids satisfies the binding.
        target.imgOwner = butterknife.internal.Utils.findRequiredView(source, R.id.img_owner, "field 'imgOwner'");
        target.doctorFlag = butterknife.internal.Utils.findRequiredView(source, R.id.doctor_flag, "field 'doctorFlag'");
        target.imgDoctorVip = butterknife.internal.Utils.findRequiredView(source, R.id.img_doctor_vip, "field 'imgDoctorVip'");
        target.floorView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.floor, "field 'floorView'", TextView.class);
        target.del = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
        target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.glImgs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
        target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.llComments = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
        target.btnComment = butterknife.internal.Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
        target.likeCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
        // btnLike is requested as LinearLayout, so the element with this id must be a LinearLayout
        // or a subclass, or the lookup throws.
        target.btnLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LinearLayout.class);
        target.icCommentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ic_comment_count, "field 'icCommentCount'", ImageView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        ScineceCommentAdapter.ItemViewHolder target = this.target;
        // A null target means unbind already ran, and the exception stops a double release.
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
