/*
 * Finds the seven views of one daily-task row in the source view by id and assigns them to a
 * TaskPerAdapter.ItemViewHolder. unbind nulls the same fields and drops the holder, and is allowed
 * once.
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

public class TaskPerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TaskPerAdapter.ItemViewHolder target;

  @UiThread
  public TaskPerAdapter$ItemViewHolder_ViewBinding(TaskPerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes construction fail, naming the quoted field in
    // the message.
    target.taskIg = Utils.findRequiredViewAsType(source, R.id.taskIg, "field 'taskIg'", ImageView.class);
    target.taskContent = Utils.findRequiredViewAsType(source, R.id.taskContent, "field 'taskContent'", TextView.class);
    target.completeNum = Utils.findRequiredViewAsType(source, R.id.completeNum, "field 'completeNum'", TextView.class);
    target.taskItemNum = Utils.findRequiredViewAsType(source, R.id.taskItemNum, "field 'taskItemNum'", TextView.class);
    target.taskIntergration = Utils.findRequiredViewAsType(source, R.id.taskIntergration, "field 'taskIntergration'", TextView.class);
    target.measureWord = Utils.findRequiredViewAsType(source, R.id.measureWord, "field 'measureWord'", TextView.class);
    target.toComplete = Utils.findRequiredViewAsType(source, R.id.toComplete, "field 'toComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskPerAdapter.ItemViewHolder target = this.target;
    // Repeated unbind calls fail here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskIg = null;
    target.taskContent = null;
    target.completeNum = null;
    target.taskItemNum = null;
    target.taskIntergration = null;
    target.measureWord = null;
    target.toComplete = null;
  }
}
