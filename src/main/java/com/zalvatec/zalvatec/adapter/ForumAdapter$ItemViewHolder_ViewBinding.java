/*
 * Connects the eleven views of a ForumAdapter.ItemViewHolder to the matching ids in an article row
 * layout, then detaches them later. The constructor finds each id in source and stores the typed
 * view on the holder: image views for the picture and avatar, text views for the title, content,
 * counts, forum tag, reply time and author name, and a TagFlowLayout for the tags. unbind() can
 * only follow construction, and it nulls all eleven fields.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ForumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ForumAdapter.ItemViewHolder target;

  @UiThread
  public ForumAdapter$ItemViewHolder_ViewBinding(ForumAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type, so the
    // layout must hold all eleven ids before a holder can be built.
    target.img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.viewCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.forumTag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.forum_tag, "field 'forumTag'", TextView.class);
    target.headPic = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", ImageView.class);
    target.last_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.last_time, "field 'last_time'", TextView.class);
    target.headName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.headName, "field 'headName'", TextView.class);
    // The goodCount field binds to the view with id ic_good_count, not to an id that matches its
    // own name.
    target.goodCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ic_good_count, "field 'goodCount'", TextView.class);
    target.tagLst = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tagLst, "field 'tagLst'", TagFlowLayout.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    ForumAdapter.ItemViewHolder target = this.target;
    // unbind() works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is cleared here in the same order, so a new binding
    // needs a matching null assignment.
    target.img = null;
    target.title = null;
    target.content = null;
    target.viewCount = null;
    target.commentCount = null;
    target.forumTag = null;
    target.headPic = null;
    target.last_time = null;
    target.headName = null;
    target.goodCount = null;
    target.tagLst = null;
  }
}
