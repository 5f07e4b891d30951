/*
 * Connects the views of one saved-thread row to the fields of CollectionAdapter.ItemViewHolder and
 * releases them again. The constructor finds each view by its resource ID inside source and
 * assigns it to the matching holder field. unbind drops the holder reference and nulls every
 * field. ButterKnife.bind in the holder's constructor creates this object, so the fields are
 * filled before bind(Collection) runs.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CollectionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ItemViewHolder target;

  @UiThread
  public CollectionAdapter$ItemViewHolder_ViewBinding(CollectionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is missing from the row or the view has a
    // different type. The quoted string names the field in that message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.forumTag = Utils.findRequiredViewAsType(source, R.id.forum_tag, "field 'forumTag'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", ImageView.class);
    target.last_time = Utils.findRequiredViewAsType(source, R.id.last_time, "field 'last_time'", TextView.class);
    target.headName = Utils.findRequiredViewAsType(source, R.id.headName, "field 'headName'", TextView.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.ic_good_count, "field 'goodCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAdapter.ItemViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here and bindings are released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.forumTag = null;
    target.content = null;
    target.viewCount = null;
    target.commentCount = null;
    target.headPic = null;
    target.last_time = null;
    target.headName = null;
    target.goodCount = null;
  }
}
