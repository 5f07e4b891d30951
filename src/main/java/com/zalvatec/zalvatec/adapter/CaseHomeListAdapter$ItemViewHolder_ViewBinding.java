/*
 * Fills the view fields of a CaseHomeListAdapter item holder from its inflated row, and clears
 * them again on unbind. The constructor runs once per holder with the row's root view. unbind may
 * then run once, after which the holder holds no reference to any of its views.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CaseHomeListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private CaseHomeListAdapter.ItemViewHolder target;

  @UiThread
  public CaseHomeListAdapter$ItemViewHolder_ViewBinding(CaseHomeListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view against the given class.
    // ButterKnife throws when a required view is absent or of another class, so a layout missing
    // any of these ids fails while the holder is built rather than at first use.
    target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.img1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.dealBefore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dealBefore, "field 'dealBefore'", TextView.class);
    target.img2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.dealAfter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dealAfter, "field 'dealAfter'", TextView.class);
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.likeCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.imgRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgRl, "field 'imgRl'", LinearLayout.class);
    target.chooseFlowLyaout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    CaseHomeListAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later call finds null and throws the exception
    // above.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.img1 = null;
    target.dealBefore = null;
    target.img2 = null;
    target.dealAfter = null;
    target.titleView = null;
    target.viewCount = null;
    target.likeCount = null;
    target.imgRl = null;
    target.chooseFlowLyaout = null;
  }
}
