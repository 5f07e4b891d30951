/*
 * Attaches the twelve views of a forum-thread row to a ThreadViewHolder and detaches them on
 * unbind. ThreadViewHolder.bind writes text and images into these fields and sets a click listener
 * on mainThread, so all of them must be resolved first. A missing id, or a view of another class,
 * makes construction throw. The order of the lookups has no effect and can change freely.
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

public class HomeFocusAdapter2$ThreadViewHolder_ViewBinding implements Unbinder {
  private HomeFocusAdapter2.ThreadViewHolder target;

  @UiThread
  public HomeFocusAdapter2$ThreadViewHolder_ViewBinding(HomeFocusAdapter2.ThreadViewHolder target, View source) {
    this.target = target;

    // This is the image whose height ThreadViewHolder.bind later sets from the adapter's computed
    // imageHeight.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.mainThread = Utils.findRequiredViewAsType(source, R.id.mainThread, "field 'mainThread'", RelativeLayout.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.typefrom = Utils.findRequiredViewAsType(source, R.id.typefrom, "field 'typefrom'", TextView.class);
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitle'", TextView.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
  }

  @Override
  @android.support.annotation.CallSuper
  public void unbind() {
    HomeFocusAdapter2.ThreadViewHolder target = this.target;
    // A second call throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the views of the detached row.
    target.img = null;
    target.tag = null;
    target.mainThread = null;
    target.viewCount = null;
    target.commentCount = null;
    target.titleView = null;
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.typefrom = null;
    target.subjectTitle = null;
    target.goodCount = null;
  }
}
