/*
 * Fills ForumDetailsActivity's @BindView fields by looking up each view id in a source view, by
 * default the activity window's decor view. The TitleView, MyRecycleView and TextView fields are
 * cast to their declared types. unbind nulls the same fields and drops the activity reference.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class ForumDetailsActivity_ViewBinding implements Unbinder {
  private ForumDetailsActivity target;

  @UiThread
  public ForumDetailsActivity_ViewBinding(ForumDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumDetailsActivity_ViewBinding(ForumDetailsActivity target, View source) {
    this.target = target;

    // A required lookup throws, naming the quoted field, when the id is missing from the layout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.btnComment = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment'");
    target.btnCollect = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect'");
    target.btnGood = Utils.findRequiredView(source, R.id.btn_good, "field 'btnGood'");
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.btnComment = null;
    target.btnCollect = null;
    target.btnGood = null;
    target.goodCount = null;
    target.status = null;
  }
}
