/*
 * Copies ten views of CasePreView's layout into its fields: the title bar, the list, comment, like
 * and collect controls with their counts, and a status view. It clears them on unbind. Every
 * lookup fails if the id is missing, and all but one also check the view's type. The target is
 * cleared first, so a second unbind throws IllegalStateException.
 */
package com.zalvatec.zalvatec.activity.casenew;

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
import com.zalvatec.zalvatec.component.TitleView;

public class CasePreView_ViewBinding implements Unbinder {
  private CasePreView target;

  @UiThread
  public CasePreView_ViewBinding(CasePreView target) {
    // The decor view is searched, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CasePreView_ViewBinding(CasePreView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
    target.imgGood = Utils.findRequiredViewAsType(source, R.id.img_good, "field 'imgGood'", ImageView.class);
    // btnCollect must be an ImageView while btnGood must be a RelativeLayout; changing either type
    // in the layout makes binding throw.
    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
    target.favorCount = Utils.findRequiredViewAsType(source, R.id.favor_count, "field 'favorCount'", TextView.class);
    target.favorRl = Utils.findRequiredViewAsType(source, R.id.favor_rl, "field 'favorRl'", RelativeLayout.class);
    target.btnGood = Utils.findRequiredViewAsType(source, R.id.btn_good, "field 'btnGood'", RelativeLayout.class);
    // status is fetched as a plain View, so only its presence is checked, not its type.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CasePreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.btnComment = null;
    target.imgGood = null;
    target.btnCollect = null;
    target.goodCount = null;
    target.favorCount = null;
    target.favorRl = null;
    target.btnGood = null;
    target.status = null;
  }
}
