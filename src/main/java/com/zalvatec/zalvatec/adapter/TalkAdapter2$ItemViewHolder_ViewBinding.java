/*
 * Binds the views of a talk-post row to the fields of its holder. The constructor resolves
 * fourteen ids inside the given source view and assigns each one, and unbind nulls the same
 * fourteen fields and drops the holder reference. Construction must come first, and unbind works
 * once; a repeated call throws "Bindings already cleared."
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

public class TalkAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  private TalkAdapter2.ItemViewHolder target;

  @UiThread
  public TalkAdapter2$ItemViewHolder_ViewBinding(TalkAdapter2.ItemViewHolder target, View source) {
    this.target = target;

    // Any id missing from the row layout, or bound to a view of another class, throws during
    // construction with the quoted field name in the message, so layout edits must keep every id
    // used here.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
    target.llComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'llComments'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    // The good and comment buttons serve only as click targets, so they are fetched as plain View
    // with no class check.
    target.btnGood = Utils.findRequiredView(source, R.id.btn_good, "field 'btnGood'");
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    // The flowLayout field comes from the tagLst id, so the names differ on purpose and must stay
    // paired.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'flowLayout'", TagFlowLayout.class);
    target.ic_good_count = Utils.findRequiredViewAsType(source, R.id.ic_good_count, "field 'ic_good_count'", ImageView.class);
    target.shareIg = Utils.findRequiredViewAsType(source, R.id.shareIg, "field 'shareIg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkAdapter2.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, a later unbind call ends at the exception
    // instead of clearing a released holder.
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
