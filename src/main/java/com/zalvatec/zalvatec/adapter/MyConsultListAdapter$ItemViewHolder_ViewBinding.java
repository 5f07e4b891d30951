/*
 * Looks up the child views of one consultation row in an inflated item view and stores them into
 * the matching fields of a MyConsultListAdapter.ItemViewHolder. The constructor fills all seven
 * holder fields at once. unbind nulls them again and drops its own reference, so it may run only
 * once per binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class MyConsultListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyConsultListAdapter.ItemViewHolder target;

  @UiThread
  public MyConsultListAdapter$ItemViewHolder_ViewBinding(MyConsultListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted field name only goes into that error message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.good_count = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'good_count'", TextView.class);
    target.is_ansewer = Utils.findRequiredViewAsType(source, R.id.is_answer_status, "field 'is_ansewer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConsultListAdapter.ItemViewHolder target = this.target;
    // A second unbind call lands here and throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.avatar = null;
    target.userName = null;
    target.time = null;
    target.good_count = null;
    target.is_ansewer = null;
  }
}
