/*
 * Connects a HomePage4 to the views of its inflated layout. The constructor, marked for the UI
 * thread, resolves twenty-two ids against source and writes each result into a target field.
 * unbind reverses this by setting the same fields to null. unbind can succeed only once, because a
 * second call finds target null and throws. If any lookup in the constructor throws, the fields
 * assigned before it stay set on the target, and no binding object is returned to clear them.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TabViewTop;

public class HomePage4_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it both as the object to clear and as its
   * once-only guard.
   */
  private HomePage4 target;

  @UiThread
  public HomePage4_ViewBinding(HomePage4 target, View source) {
    this.target = target;

    target.titleTab = Utils.findRequiredViewAsType(source, R.id.titleTab, "field 'titleTab'", RelativeLayout.class);
    target.btnChoice = Utils.findRequiredViewAsType(source, R.id.btn_choice, "field 'btnChoice'", TabViewTop.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'", TabViewTop.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", MyRecycleView.class);
    // homeStatus is taken as an untyped View. Every other field is cast to its declared class, and
    // a lookup fails if the view's class does not match.
    target.homeStatus = Utils.findRequiredView(source, R.id.home_status, "field 'homeStatus'");
    target.signIg = Utils.findRequiredViewAsType(source, R.id.sign_ig, "field 'signIg'", ImageView.class);
    target.homeSign = Utils.findRequiredViewAsType(source, R.id.home_sign, "field 'homeSign'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.homeSearchMainLin = Utils.findRequiredViewAsType(source, R.id.home_search_main_lin, "field 'homeSearchMainLin'", RelativeLayout.class);
    target.alphaTv1 = Utils.findRequiredViewAsType(source, R.id.alphaTv1, "field 'alphaTv1'", TextView.class);
    target.alphaTv2 = Utils.findRequiredViewAsType(source, R.id.alphaTv2, "field 'alphaTv2'", TextView.class);
    target.alphaSearchIg = Utils.findRequiredViewAsType(source, R.id.alpha_search_ig, "field 'alphaSearchIg'", ImageView.class);
    target.kf_ig = Utils.findRequiredViewAsType(source, R.id.kf_ig, "field 'kf_ig'", ImageView.class);
    target.kf_ig2 = Utils.findRequiredViewAsType(source, R.id.kf_ig2, "field 'kf_ig2'", ImageView.class);
    target.search_ig = Utils.findRequiredViewAsType(source, R.id.search_ig, "field 'search_ig'", ImageView.class);
    target.alphaLin = Utils.findRequiredViewAsType(source, R.id.alphaLin, "field 'alphaLin'", RelativeLayout.class);
    // Here the field names differ from their ids. bestSubSelectLin_home, subCase_home and
    // subDoctor_home read bestSubSelectLin, subCase and subDoctor. Renaming either side must keep
    // this mapping.
    target.bestSubSelectLin_home = Utils.findRequiredViewAsType(source, R.id.bestSubSelectLin, "field 'bestSubSelectLin_home'", LinearLayout.class);
    target.subCase_home = Utils.findRequiredViewAsType(source, R.id.subCase, "field 'subCase_home'", TextView.class);
    target.subDoctor_home = Utils.findRequiredViewAsType(source, R.id.subDoctor, "field 'subDoctor_home'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'searchLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePage4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The guard is cleared before the fields, so any later call on this binding throws rather than
    // touching the target again.
    this.target = null;

    // Dropping each view reference keeps the fragment from holding its old view hierarchy. This
    // list mirrors the constructor, so a field added there must also be set to null here.
    target.titleTab = null;
    target.btnChoice = null;
    target.btnFocus = null;
    target.recyclerView2 = null;
    target.homeStatus = null;
    target.signIg = null;
    target.homeSign = null;
    target.rlSearch = null;
    target.homeSearchMainLin = null;
    target.alphaTv1 = null;
    target.alphaTv2 = null;
    target.alphaSearchIg = null;
    target.kf_ig = null;
    target.kf_ig2 = null;
    target.search_ig = null;
    target.alphaLin = null;
    target.bestSubSelectLin_home = null;
    target.subCase_home = null;
    target.subDoctor_home = null;
    target.recyclerView = null;
    target.noNetLin = null;
    target.searchLin = null;
  }
}
