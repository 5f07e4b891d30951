/*
 * Wires each view field of the comment-row holder to its view in the inflated item layout, and
 * clears those fields again on unbind. The constructor looks up every view by resource id inside
 * the source view and casts the ones whose field needs a concrete widget type. unbind drops its
 * only reference to the holder before nulling the fields, so a second call throws instead of
 * running again.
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

/**
 * The holder it filled is the only state; a non-null target also means the bindings are still
 * live.
 */
public class AskCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private AskCommentAdapter.ItemViewHolder target;

    @UiThread
    public AskCommentAdapter$ItemViewHolder_ViewBinding(AskCommentAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws, naming the quoted field, when the id is absent or
        // the view has another type, so a layout missing any of these ids fails when the holder is
        // created rather than when the view is first used.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        // These four are fetched without a cast because their fields are plain View; the holder
        // only toggles their visibility or attaches a click listener.
        target.imgOwner = Utils.findRequiredView(source, R.id.img_owner, "field 'imgOwner'");
        target.doctorFlag = Utils.findRequiredView(source, R.id.doctor_flag, "field 'doctorFlag'");
        target.imgDoctorVip = Utils.findRequiredView(source, R.id.img_doctor_vip, "field 'imgDoctorVip'");
        target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
        target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
        target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
        target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LinearLayout.class);
        target.icCommentCount = Utils.findRequiredViewAsType(source, R.id.ic_comment_count, "field 'icCommentCount'", ImageView.class);
        target.icCollect = Utils.findRequiredViewAsType(source, R.id.ic_collect, "field 'icCollect'", ImageView.class);
        target.collectCount = Utils.findRequiredViewAsType(source, R.id.collect_count, "field 'collectCount'", TextView.class);
        target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled so the holder's fields can still be cleared
        // below.
        AskCommentAdapter.ItemViewHolder target = this.target;
        // A repeated unbind finds a null target here and throws, which makes a double release
        // visible.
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
        target.likeCount = null;
        target.commentCount = null;
        target.btnLike = null;
        target.icCommentCount = null;
        target.icCollect = null;
        target.collectCount = null;
        target.btnCollect = null;
    }
}
