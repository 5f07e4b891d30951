/*
 * Wires the views of one comment row into the fields of UrlArticleCommentAdapter3.ItemViewHolder,
 * and later clears them. The constructor looks up each view by its id in the inflated row and
 * stores it in the matching holder field, checking the widget type where one is given. A missing
 * or wrongly typed view makes the lookup fail, and the message names the quoted field. unbind
 * drops the holder reference before nulling the fields, so a second call throws.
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

public class UrlArticleCommentAdapter3$ItemViewHolder_ViewBinding implements Unbinder
{
	private UrlArticleCommentAdapter3.ItemViewHolder target;

	@UiThread
	public UrlArticleCommentAdapter3$ItemViewHolder_ViewBinding(
			UrlArticleCommentAdapter3.ItemViewHolder target, View source)
	{
		this.target = target;

		// findRequiredViewAsType checks the view's class against the given type. findRequiredView,
		// used for imgOwner, doctorFlag, imgDoctorVip and btnComment, returns a plain View, which
		// matches those fields being declared as View.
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
	public void unbind()
	{
		UrlArticleCommentAdapter3.ItemViewHolder target = this.target;
		// The null check lets unbind succeed only once: after the first call target is null, so a
		// repeat call throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the holder's references to the row views; any later use of them
		// through the holder would throw a NullPointerException.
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
