/*
 * Connects a DiaryViewHolder to its item views. The constructor looks up a cover image and six
 * text views by id and stores them in the holder. unbind nulls the same seven fields and the
 * stored holder. Calling unbind twice throws IllegalStateException.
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

public class UserBrowserAdapter$DiaryViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the bindings as cleared.
   */
  private UserBrowserAdapter.DiaryViewHolder target;

  @UiThread
  public UserBrowserAdapter$DiaryViewHolder_ViewBinding(UserBrowserAdapter.DiaryViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails at bind time, naming the field, if source has no view with the id or
    // the view is not of the requested class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'", TextView.class);
    target.coverIg = Utils.findRequiredViewAsType(source, R.id.coverIg, "field 'coverIg'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.watchTime = Utils.findRequiredViewAsType(source, R.id.watchTime, "field 'watchTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBrowserAdapter.DiaryViewHolder target = this.target;
    // Guards against a second unbind. The holder reference is dropped before its fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.hospital = null;
    target.doctor = null;
    target.coverIg = null;
    target.type = null;
    target.watchTime = null;
  }
}
