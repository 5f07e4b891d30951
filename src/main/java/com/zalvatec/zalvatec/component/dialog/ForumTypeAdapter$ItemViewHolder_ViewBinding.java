/*
 * Looks up the forum title TextView and the tag TagFlowLayout by id in the given source view and
 * stores them in the item holder's fields; unbind clears those fields and the target reference.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ForumTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumTypeAdapter.ItemViewHolder target;

  @UiThread
  public ForumTypeAdapter$ItemViewHolder_ViewBinding(ForumTypeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mainForumView = Utils.findRequiredViewAsType(source, R.id.main_forum, "field 'mainForumView'", TextView.class);
    target.tagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tagList'", TagFlowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ForumTypeAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainForumView = null;
    target.tagList = null;
  }
}
