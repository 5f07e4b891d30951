/*
 * Binds IntergrationTask's two RecyclerViews and spacer view by id from a root view, which
 * defaults to the activity window's decor view. unbind clears those fields and the stored target,
 * and it can run only once.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class IntergrationTask_ViewBinding implements Unbinder {
  private IntergrationTask target;

  @UiThread
  public IntergrationTask_ViewBinding(IntergrationTask target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergrationTask_ViewBinding(IntergrationTask target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field in the
    // message.
    target.perTaskRecycler = Utils.findRequiredViewAsType(source, R.id.per_task_recycler, "field 'perTaskRecycler'", RecyclerView.class);
    target.perOtherTaskRecycler = Utils.findRequiredViewAsType(source, R.id.per_other_task_recycler, "field 'perOtherTaskRecycler'", RecyclerView.class);
    target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergrationTask target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perTaskRecycler = null;
    target.perOtherTaskRecycler = null;
    target.viewStub = null;
  }
}
