/*
 * Finds each view of one talk-search row inside the source view by id and stores it in the
 * matching field of a TalkTagSearchAdapter.ItemViewHolder, so the holder can fill the row without
 * further lookups. unbind later nulls the same nine fields and releases the holder, and it may
 * succeed only once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TalkTagSearchAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TalkTagSearchAdapter.ItemViewHolder target;

  @UiThread
  public TalkTagSearchAdapter$ItemViewHolder_ViewBinding(TalkTagSearchAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the row layout or the view has a different
    // class, construction fails, and the quoted field name identifies the culprit in the error.
    target.headPic = Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.palyIg = Utils.findRequiredViewAsType(source, R.id.palyIg, "field 'palyIg'", ImageView.class);
    target.headName = Utils.findRequiredViewAsType(source, R.id.headName, "field 'headName'", TextView.class);
    target.lastTime = Utils.findRequiredViewAsType(source, R.id.last_time, "field 'lastTime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tagList = Utils.findRequiredViewAsType(source, R.id.tagList, "field 'tagList'", TagFlowLayout.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.icGoodCount = Utils.findRequiredViewAsType(source, R.id.ic_good_count, "field 'icGoodCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkTagSearchAdapter.ItemViewHolder target = this.target;
    // A second unbind call lands here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so even a call that returns normally
    // marks the binding as spent.
    this.target = null;

    target.headPic = null;
    target.img = null;
    target.palyIg = null;
    target.headName = null;
    target.lastTime = null;
    target.title = null;
    target.tagList = null;
    target.commentCount = null;
    target.icGoodCount = null;
  }
}
