/*
 * Binds the answer-detail screen's ten views, found by id under a root view, into fields of its
 * activity, and clears them again in unbind. The like and favorite rows, their icons and counters,
 * the list, the back button and the top text become usable fields only after the constructor runs,
 * and are null again after unbind.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class AnswerDetailActivity_ViewBinding implements Unbinder {
  private AnswerDetailActivity target;

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.favorLin = Utils.findRequiredViewAsType(source, R.id.favorLin, "field 'favorLin'", LinearLayout.class);
    target.likeLin = Utils.findRequiredViewAsType(source, R.id.likeLin, "field 'likeLin'", LinearLayout.class);
    // The list is looked up as the app's MyRecycleView class, so a layout that puts a plain list
    // at this id fails the type check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.likeIg = Utils.findRequiredViewAsType(source, R.id.likeIg, "field 'likeIg'", ImageView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
    target.favorIg = Utils.findRequiredViewAsType(source, R.id.favorIg, "field 'favorIg'", ImageView.class);
    target.favorCount = Utils.findRequiredViewAsType(source, R.id.favorCount, "field 'favorCount'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'topTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDetailActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.favorLin = null;
    target.likeLin = null;
    target.recyclerView = null;
    target.back = null;
    target.likeIg = null;
    target.likeCount = null;
    target.favorIg = null;
    target.favorCount = null;
    target.topTv = null;
  }
}
