/*
 * Fills DiaryCommentDetail's back, floor and recyclerView fields from its layout by id, and clears
 * them again on unbind.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class DiaryCommentDetail_ViewBinding implements Unbinder {
  private DiaryCommentDetail target;

  @UiThread
  public DiaryCommentDetail_ViewBinding(DiaryCommentDetail target) {
    // For an activity, lookups start from the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryCommentDetail_ViewBinding(DiaryCommentDetail target, View source) {
    this.target = target;

    // If an id is missing or has a different view type, findRequiredViewAsType throws, and its
    // message names the field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryCommentDetail target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.back = null;
    target.floor = null;
    target.recyclerView = null;
  }
}
