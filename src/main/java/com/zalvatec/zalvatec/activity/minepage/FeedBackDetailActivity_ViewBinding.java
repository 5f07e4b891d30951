/*
 * Looks up the nine view fields of FeedBackDetailActivity by id, assigns them, and clears them all
 * on unbind. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView; the two-argument form accepts any root. Every lookup is required, so a missing
 * id or a view of the wrong class fails at bind time. status is taken as a plain View, while the
 * others are checked against their declared types.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    // The search root is the whole window, so all nine ids must exist somewhere in the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.imgLst = Utils.findRequiredViewAsType(source, R.id.imgLst, "field 'imgLst'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.kfLin = Utils.findRequiredViewAsType(source, R.id.kf_lin, "field 'kfLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled, so the
    // binding stops holding the activity even as it clears them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.recyclerView = null;
    target.phone = null;
    target.time = null;
    target.content = null;
    target.imgLst = null;
    target.avatar = null;
    target.name = null;
    target.kfLin = null;
  }
}
