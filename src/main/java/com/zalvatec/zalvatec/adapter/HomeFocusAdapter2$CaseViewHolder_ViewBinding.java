/*
 * Wires a HomeFocusAdapter2.CaseViewHolder to the views of one case row and releases them again.
 * The constructor looks up fourteen view ids inside the source view, casts each one to its widget
 * class and stores it in the matching holder field. unbind undoes this by nulling the same fields.
 * The constructor must run before the holder's bind touches any field, and unbind may run only
 * once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class HomeFocusAdapter2$CaseViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeFocusAdapter2.CaseViewHolder target;

  @UiThread
  public HomeFocusAdapter2$CaseViewHolder_ViewBinding(HomeFocusAdapter2.CaseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not of the given class. The inflated case layout must therefore contain every one of
    // these ids.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.dealBefore = Utils.findRequiredViewAsType(source, R.id.dealBefore, "field 'dealBefore'", TextView.class);
    target.dealAfter = Utils.findRequiredViewAsType(source, R.id.dealAfter, "field 'dealAfter'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.typefrom = Utils.findRequiredViewAsType(source, R.id.typefrom, "field 'typefrom'", TextView.class);
    target.mainCase = Utils.findRequiredViewAsType(source, R.id.mainCase, "field 'mainCase'", RelativeLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    HomeFocusAdapter2.CaseViewHolder target = this.target;
    // A second call throws here instead of clearing an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding object no longer keeps the holder reachable.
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
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.typefrom = null;
    target.mainCase = null;
  }
}
