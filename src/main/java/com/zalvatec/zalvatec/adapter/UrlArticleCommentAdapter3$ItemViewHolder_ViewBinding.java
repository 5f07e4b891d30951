package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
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

	@ar
	public UrlArticleCommentAdapter3$ItemViewHolder_ViewBinding(
			UrlArticleCommentAdapter3.ItemViewHolder target, View source)
	{
		this.target = target;

		target.avatar = Utils.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
		target.userName = Utils.b(source, R.id.user_name, "field 'userName'", TextView.class);
		// Fields declared as plain View in the holder use the form without a class argument; typed
		// fields pass their declared class.
		target.imgOwner = Utils.a(source, R.id.img_owner, "field 'imgOwner'");
		target.doctorFlag = Utils.a(source, R.id.doctor_flag, "field 'doctorFlag'");
		target.imgDoctorVip = Utils.a(source, R.id.img_doctor_vip, "field 'imgDoctorVip'");
		target.floorView = Utils.b(source, R.id.floor, "field 'floorView'", TextView.class);
		target.del = Utils.b(source, R.id.del, "field 'del'", TextView.class);
		target.content = Utils.b(source, R.id.content, "field 'content'", TextView.class);
		target.glImgs = Utils.b(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
		target.time = Utils.b(source, R.id.time, "field 'time'", TextView.class);
		target.llComments = Utils.b(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
		target.btnComment = Utils.a(source, R.id.btn_comment, "field 'btnComment'");
		target.likeCount = Utils.b(source, R.id.like_count, "field 'likeCount'", TextView.class);
		target.btnLike = Utils.b(source, R.id.btn_like, "field 'btnLike'", LinearLayout.class);
		target.icCommentCount = Utils.b(source, R.id.ic_comment_count, "field 'icCommentCount'", ImageView.class);
	}

	/**
	 * A second call throws IllegalStateException, because target is cleared on the first call.
	 */
	@Override
	@i
	public void unbind()
	{
		UrlArticleCommentAdapter3.ItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field drops the holder's references to the views.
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
