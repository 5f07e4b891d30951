/*
 * Connects a MyTalkAdapter.ItemViewHolder to the views of one inflated row. The constructor looks
 * up each of the holder's fifteen view fields by resource id inside the given root view and
 * assigns it. unbind later clears them all. The constructor must run first; unbind works only
 * once, because a second call finds target null and throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyTalkAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled in. It is set to null at the end of unbind, which is how a repeated
   * unbind is detected.
   */
  private MyTalkAdapter.ItemViewHolder target;

  @UiThread
  public MyTalkAdapter$ItemViewHolder_ViewBinding(MyTalkAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup searches source for the id and casts the view to the given class.
    // Butter Knife fails with an exception naming the field if the view is absent, so the row
    // layout must contain every one of these ids.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    // The two buttons are bound as plain View with no type check, so any view class with that id
    // in the layout is accepted.
    target.btnGood = Utils.findRequiredView(source, R.id.btn_good, "field 'btnGood'");
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.ic_good_count = Utils.findRequiredViewAsType(source, R.id.ic_good_count, "field 'ic_good_count'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'flowLayout'", TagFlowLayout.class);
    target.shareIg = Utils.findRequiredViewAsType(source, R.id.shareIg, "field 'shareIg'", ImageView.class);
    target.isPublic = Utils.findRequiredViewAsType(source, R.id.isPublic, "field 'isPublic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTalkAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views, so nothing reaches them
    // through the holder after unbind.
    target.avatar = null;
    target.commentCount = null;
    target.content = null;
    target.glImgs = null;
    target.goodCount = null;
    target.llComments = null;
    target.name = null;
    target.time = null;
    target.del = null;
    target.btnGood = null;
    target.btnComment = null;
    target.ic_good_count = null;
    target.flowLayout = null;
    target.shareIg = null;
    target.isPublic = null;

    this.target = null;
  }
}
