/*
 * Binds the view fields of a CaseMineListAdapter item holder to views inside its row, and releases
 * them on unbind. Each lookup is required, so both row layouts that CaseMineListAdapter can
 * inflate must contain every id used here. The constructor runs once per holder and unbind at most
 * once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CaseMineListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, so a second call is rejected.
   */
  private CaseMineListAdapter.ItemViewHolder target;

  @UiThread
  public CaseMineListAdapter$ItemViewHolder_ViewBinding(CaseMineListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or its view is not of the given
    // class, so a mismatched layout fails while the holder is built.
    target.img1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.likeCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.dealBefore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dealBefore, "field 'dealBefore'", TextView.class);
    target.dealAfter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dealAfter, "field 'dealAfter'", TextView.class);
    // The field name differs from its id: flowLayout is found under tagLst.
    target.flowLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    CaseMineListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so any repeated unbind throws the exception above.
    this.target = null;

    target.img1 = null;
    target.img2 = null;
    target.titleView = null;
    target.tag = null;
    target.viewCount = null;
    target.commentCount = null;
    target.likeCount = null;
    target.dealBefore = null;
    target.dealAfter = null;
    target.flowLayout = null;
  }
}
