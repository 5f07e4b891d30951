/*
 * Connects ForumPage's bound fields to the views in its layout and clears them again. The
 * constructor looks each view up by id under source and assigns it, checking the type where the
 * field is narrower than View; unbind nulls the same fields and can run only once.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class ForumPage_ViewBinding implements Unbinder {
  private ForumPage target;

  @UiThread
  public ForumPage_ViewBinding(ForumPage target, View source) {
    this.target = target;

    target.rlSearch = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
    target.rlSearch2 = Utils.findRequiredView(source, R.id.rl_search_2, "field 'rlSearch2'");
    target.llHide =  Utils.findRequiredView(source, R.id.ll_hide, "field 'llHide'");
    target.btnNew = Utils.findRequiredView(source, R.id.btn_new, "field 'btnNew'");
    target.btnHot = Utils.findRequiredView(source, R.id.btn_hot, "field 'btnHot'");
    target.btnAddForum = Utils.findRequiredView(source, R.id.btn_add_forum, "field 'btnAddForum'");
    // The quoted string names the field in the error reported when the id is missing or the view
    // has another type.
    target.recyclerView =Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.btnPickForum = Utils.findRequiredView(source, R.id.btn_pick_forum, "field 'btnPickForum'");
    target.forumType = Utils.findRequiredViewAsType(source, R.id.forum_type, "field 'forumType'", TextView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source,
            R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumPage target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.rlSearch = null;
    target.rlSearch2 = null;
    target.llHide = null;
    target.btnNew = null;
    target.btnHot = null;
    target.btnAddForum = null;
    target.recyclerView = null;
    target.btnPickForum = null;
    target.forumType = null;
    target.noNetLin = null;
  }
}
