/*
 * Looks up the fifteen views of a diary comment row by id and assigns them to the ItemViewHolder's
 * fields, then nulls each of them in unbind. The constructor runs on the UI thread, and every
 * lookup is a required one. A layout missing any of these ids therefore fails while the holder is
 * built, rather than leaving a null field to surface later in bind. unbind can run only once, and
 * after it the holder no longer references its views.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DiaryCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private DiaryCommentAdapter.ItemViewHolder target;

    @UiThread
    public DiaryCommentAdapter$ItemViewHolder_ViewBinding(DiaryCommentAdapter.ItemViewHolder target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.imgOwner = Utils.findRequiredViewAsType(source, R.id.img_owner, "field 'imgOwner'", TextView.class);
        // doctorFlag, imgDoctorVip and btnComment are bound as plain View with no cast, so any
        // widget type with those ids fits; every other lookup also checks the view's class.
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
    @android.support.annotation.CallSuper
    public void unbind() {
        DiaryCommentAdapter.ItemViewHolder target = this.target;
        // Clearing the target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor has a matching null assignment here, which drops the
        // holder's references to its views; the two lists must stay paired when a binding is added
        // or removed.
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
