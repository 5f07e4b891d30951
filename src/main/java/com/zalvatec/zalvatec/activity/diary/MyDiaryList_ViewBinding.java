/*
 * Connects MyDiaryList's three view fields to the views with matching ids under a root view, and
 * clears them on unbind.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class MyDiaryList_ViewBinding implements Unbinder {
  private MyDiaryList target;

  @UiThread
  public MyDiaryList_ViewBinding(MyDiaryList target) {
    // Without a root, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDiaryList_ViewBinding(MyDiaryList target, View source) {
    this.target = target;

    // A missing id throws an exception that names the field, so layout mismatches show up when
    // binding.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyDiaryList target = this.target;
    // Only the first unbind succeeds; later calls throw since target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.recyclerView = null;
  }
}
