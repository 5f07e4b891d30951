package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Fills TaskPerAdapter.ItemViewHolder's view fields from the inflated row and clears them on
 * unbind.
 */
public class TaskPerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TaskPerAdapter.ItemViewHolder target;

  @ar
  public TaskPerAdapter$ItemViewHolder_ViewBinding(TaskPerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each field is looked up by the same R.id as its @BindView annotation.
    target.taskIg = e.b(source, R.id.taskIg, "field 'taskIg'", ImageView.class);
    target.taskContent = e.b(source, R.id.taskContent, "field 'taskContent'", TextView.class);
    target.completeNum = e.b(source, R.id.completeNum, "field 'completeNum'", TextView.class);
    target.taskItemNum = e.b(source, R.id.taskItemNum, "field 'taskItemNum'", TextView.class);
    target.taskIntergration = e.b(source, R.id.taskIntergration, "field 'taskIntergration'", TextView.class);
    target.measureWord = e.b(source, R.id.measureWord, "field 'measureWord'", TextView.class);
    target.toComplete = e.b(source, R.id.toComplete, "field 'toComplete'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    TaskPerAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.taskIg = null;
    target.taskContent = null;
    target.completeNum = null;
    target.taskItemNum = null;
    target.taskIntergration = null;
    target.measureWord = null;
    target.toComplete = null;
  }
}
