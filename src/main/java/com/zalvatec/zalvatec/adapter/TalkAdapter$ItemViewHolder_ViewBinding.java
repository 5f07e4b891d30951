/*
 * Wires the views of one talk list row into the fields of a TalkAdapter.ItemViewHolder, and later
 * clears them. The constructor resolves each field from the row's root view by resource id, and
 * unbind releases every reference. ButterKnife.bind in the holder's constructor is what creates
 * this binding.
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

public class TalkAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being populated. It is set to null on unbind, which marks the binding as cleared.
   */
  private TalkAdapter.ItemViewHolder target;

  @UiThread
  public TalkAdapter$ItemViewHolder_ViewBinding(TalkAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout
    // or, for the typed form, if the view is of another class.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    // The two buttons are only used as click targets, so they are looked up without a cast.
    target.btnGood = Utils.findRequiredView(source, R.id.btn_good, "field 'btnGood'");
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'flowLayout'", TagFlowLayout.class);
    target.ic_good_count = Utils.findRequiredViewAsType(source, R.id.ic_good_count, "field 'ic_good_count'", ImageView.class);
    target.shareIg = Utils.findRequiredViewAsType(source, R.id.shareIg, "field 'shareIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkAdapter.ItemViewHolder target = this.target;
    // A second unbind call ends up here because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.flowLayout = null;
    target.ic_good_count = null;
    target.shareIg = null;
  }
}
