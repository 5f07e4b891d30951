/*
 * Looks up ScienceCommentDetail's back button, floor label and reply list by resource id, assigns
 * them to its fields, and nulls them again on unbind. Binding from the decor view needs the
 * activity's content view to be set already. A missing view, or one of the wrong type, throws
 * during lookup.
 */
package com.zalvatec.zalvatec.activity.science;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ScienceCommentDetail_ViewBinding implements Unbinder {
  private ScienceCommentDetail target;

  @UiThread
  public ScienceCommentDetail_ViewBinding(ScienceCommentDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScienceCommentDetail_ViewBinding(ScienceCommentDetail target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceCommentDetail target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a second unbind throw instead of silently running again.
    this.target = null;

    target.back = null;
    target.floor = null;
    target.recyclerView = null;
  }
}
