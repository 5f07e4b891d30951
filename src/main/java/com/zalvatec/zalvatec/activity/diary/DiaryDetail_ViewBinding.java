/*
 * Finds DiaryDetail's six bound views by id, either in the activity's decor view or in a given
 * root, and stores them in its fields; unbind nulls them again.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class DiaryDetail_ViewBinding implements Unbinder {
  private DiaryDetail target;

  @UiThread
  public DiaryDetail_ViewBinding(DiaryDetail target) {
    // Searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryDetail_ViewBinding(DiaryDetail target, View source) {
    this.target = target;

    // findRequiredView fails with a message naming the field when an id is missing from the
    // layout.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryDetail target = this.target;
    // The bindings can be cleared only once; a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.recyclerView = null;
    target.btnComment = null;
    target.bottomBar = null;
    target.back = null;
    target.title = null;
  }
}
