/*
 * Looks up every view that HomeSearchActivity shows and stores it in that activity's
 * package-visible fields, then clears them again. The constructor resolves each id under a root
 * view and casts it to the field's type. unbind releases the activity and nulls the same fields.
 * The constructor must run after the activity's layout is in place, and unbind may run only once
 * per binder.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields. Once unbind sets it to null, that null is how
   * a repeated unbind is detected.
   */
  private HomeSearchActivity target;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // Uses the window's decor view as the lookup root, so an id anywhere in the activity's content
    // is found. setContentView must already have run, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. A
    // missing view or a wrong type throws IllegalStateException, and the description string names
    // the field in the message.
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'", EditText.class);
    // findRequiredView skips the cast, so btnCancel and status stay plain View fields; only their
    // presence is enforced.
    target.btnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.noNetLin = Utils.findRequiredViewAsType(source, R.id.no_net_lin, "field 'noNetLin'", LinearLayout.class);
    target.threadMoreRl = Utils.findRequiredViewAsType(source, R.id.threadMoreRl, "field 'threadMoreRl'", RelativeLayout.class);
    target.threadLin = Utils.findRequiredViewAsType(source, R.id.threadLin, "field 'threadLin'", LinearLayout.class);
    target.doctorMoreRl = Utils.findRequiredViewAsType(source, R.id.doctorMoreRl, "field 'doctorMoreRl'", RelativeLayout.class);
    target.doctorLin = Utils.findRequiredViewAsType(source, R.id.doctorLin, "field 'doctorLin'", LinearLayout.class);
    target.hospitalMoreRl = Utils.findRequiredViewAsType(source, R.id.hospitalMoreRl, "field 'hospitalMoreRl'", RelativeLayout.class);
    target.hospitalLin = Utils.findRequiredViewAsType(source, R.id.hospitalLin, "field 'hospitalLin'", LinearLayout.class);
    target.consultMoreRl = Utils.findRequiredViewAsType(source, R.id.consultMoreRl, "field 'consultMoreRl'", RelativeLayout.class);
    target.consultLin = Utils.findRequiredViewAsType(source, R.id.consultLin, "field 'consultLin'", LinearLayout.class);
    target.scroview = Utils.findRequiredViewAsType(source, R.id.scroview, "field 'scroview'", ScrollView.class);
    target.threadLinContent = Utils.findRequiredViewAsType(source, R.id.threadLinContent, "field 'threadLinContent'", LinearLayout.class);
    target.doctorLinContent = Utils.findRequiredViewAsType(source, R.id.doctorLinContent, "field 'doctorLinContent'", LinearLayout.class);
    target.hospitalLinContent = Utils.findRequiredViewAsType(source, R.id.hospitalLinContent, "field 'hospitalLinContent'", LinearLayout.class);
    target.consultLinContent = Utils.findRequiredViewAsType(source, R.id.consultLinContent, "field 'consultLinContent'", LinearLayout.class);
    target.userMoreRl = Utils.findRequiredViewAsType(source, R.id.userMoreRl, "field 'userMoreRl'", RelativeLayout.class);
    target.userLinContent = Utils.findRequiredViewAsType(source, R.id.userLinContent, "field 'userLinContent'", LinearLayout.class);
    target.userLin = Utils.findRequiredViewAsType(source, R.id.userLin, "field 'userLin'", LinearLayout.class);
    target.scienceMoreRl = Utils.findRequiredViewAsType(source, R.id.scienceMoreRl, "field 'scienceMoreRl'", RelativeLayout.class);
    target.scienceLinContent = Utils.findRequiredViewAsType(source, R.id.scienceLinContent, "field 'scienceLinContent'", LinearLayout.class);
    target.scienceLin = Utils.findRequiredViewAsType(source, R.id.scienceLin, "field 'scienceLin'", LinearLayout.class);
    target.delWord = Utils.findRequiredViewAsType(source, R.id.delWord, "field 'delWord'", ImageView.class);

    target.hotLin = Utils.findRequiredViewAsType(source, R.id.hotLin, "field 'hotLin'", LinearLayout.class);
    // tagList and historyList must be TagFlowLayout instances in the layout, or the cast check
    // throws here.
    target.tagList = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tagList'", TagFlowLayout.class);
    target.historyLin = Utils.findRequiredViewAsType(source, R.id.historyLin, "field 'historyLin'", LinearLayout.class);
    target.delHistory = Utils.findRequiredViewAsType(source, R.id.delHistory, "field 'delHistory'", TextView.class);
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", TagFlowLayout.class);
    target.talkMoreRl = Utils.findRequiredViewAsType(source, R.id.talkMoreRl, "field 'talkMoreRl'", RelativeLayout.class);
    target.talkLinContent = Utils.findRequiredViewAsType(source, R.id.talkLinContent, "field 'talkLinContent'", LinearLayout.class);
    target.talkLin = Utils.findRequiredViewAsType(source, R.id.talkLin, "field 'talkLin'", LinearLayout.class);
    // status is bound like the others; its height is adjusted by the activity's own code, which is
    // not part of this class.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSearchActivity target = this.target;
    // A second unbind on the same binder fails fast instead of silently nulling fields of an
    // activity it no longer tracks.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binder drops its reference before it clears the fields, so it holds nothing after this
    // call even if clearing is interrupted.
    this.target = null;

    // This block mirrors the constructor one field for one field. A view added to one side must be
    // added to the other, or a stale view reference outlives unbind.
    target.keyword = null;
    target.btnCancel = null;
    target.noNetLin = null;
    target.threadMoreRl = null;
    target.threadLin = null;
    target.doctorMoreRl = null;
    target.doctorLin = null;
    target.hospitalMoreRl = null;
    target.hospitalLin = null;
    target.consultMoreRl = null;
    target.consultLin = null;
    target.scroview = null;
    target.threadLinContent = null;
    target.doctorLinContent = null;
    target.hospitalLinContent = null;
    target.consultLinContent = null;
    target.userMoreRl = null;
    target.userLinContent = null;
    target.userLin = null;
    target.scienceMoreRl = null;
    target.scienceLinContent = null;
    target.scienceLin = null;
    target.delWord = null;
    target.hotLin = null;
    target.tagList = null;
    target.historyLin = null;
    target.delHistory = null;
    target.historyList = null;
    target.talkMoreRl = null;
    target.talkLinContent = null;
    target.talkLin = null;
    target.status = null;
  }
}
