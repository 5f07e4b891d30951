/*
 * Attaches the ask-detail screen's eight views to fields of its activity by looking each one up by
 * id under a root view, and detaches them in unbind. Each lookup is required, so every id must
 * exist in the inflated layout when the binding is created.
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

public class AskDetailActivity_ViewBinding implements Unbinder {
  private AskDetailActivity target;

  @UiThread
  public AskDetailActivity_ViewBinding(AskDetailActivity target) {
    // Passing the decor view means the whole window is searched, which only works once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskDetailActivity_ViewBinding(AskDetailActivity target, View source) {
    this.target = target;

    // Bound without a cast. The remaining seven lookups also check the view's class and fail with
    // the quoted field name on a mismatch.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.invateLin = Utils.findRequiredViewAsType(source, R.id.invateLin, "field 'invateLin'", LinearLayout.class);
    target.focusLin = Utils.findRequiredViewAsType(source, R.id.focusLin, "field 'focusLin'", LinearLayout.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answerTv, "field 'answerTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.focus_ig = Utils.findRequiredViewAsType(source, R.id.focus_ig, "field 'focus_ig'", ImageView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.topTv, "field 'topTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskDetailActivity target = this.target;
    // Unbind is one-shot: once target is null, calling it again raises an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.invateLin = null;
    target.focusLin = null;
    target.answerTv = null;
    target.recyclerView = null;
    target.back = null;
    target.focus_ig = null;
    target.topTv = null;
  }
}
