/*
 * Wires the view fields of a UserArticleAdapter.ItemViewHolder to the views of its item layout and
 * later releases them. The constructor looks each view up by id and assigns it to the holder.
 * unbind() clears those fields and the stored holder, so it can run only once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserArticleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UserArticleAdapter.ItemViewHolder target;

  @UiThread
  public UserArticleAdapter$ItemViewHolder_ViewBinding(UserArticleAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the requested class, so the
    // item layout must contain all six views.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.forumTag = Utils.findRequiredViewAsType(source, R.id.forum_tag, "field 'forumTag'", TextView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    UserArticleAdapter.ItemViewHolder target = this.target;
    // Clearing target makes a second unbind() call throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.time = null;
    target.forumTag = null;
    target.del = null;
    target.flowLayout = null;
  }
}
