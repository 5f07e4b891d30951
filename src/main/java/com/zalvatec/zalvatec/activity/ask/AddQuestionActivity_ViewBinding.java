/*
 * Connects the question-entry screen's layout to its activity. The constructor looks up twelve
 * views by id under a root view and stores each one in a field of the activity. unbind later sets
 * those fields, and its own target reference, back to null. Every lookup is required, so the
 * layout must already be inflated when the binding is built, and unbind can run only once per
 * instance.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Kept only to know whether the bindings are still live; unbind nulls it, which makes a second
   * unbind fail.
   */
  private AddQuestionActivity target;

  @UiThread
  public AddQuestionActivity_ViewBinding(AddQuestionActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddQuestionActivity_ViewBinding(AddQuestionActivity target, View source) {
    this.target = target;

    // The status view is bound as a plain View with no type check. The other lookups also cast to
    // the given class, and fail with the quoted field name if the id is missing or the view has
    // another type.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.addTagLin = Utils.findRequiredViewAsType(source, R.id.addTagLin, "field 'addTagLin'", LinearLayout.class);
    target.chooseFlowLyaout = Utils.findRequiredViewAsType(source, R.id.chooseFlowLyaout, "field 'chooseFlowLyaout'", TagFlowLayout.class);
    target.askContent = Utils.findRequiredViewAsType(source, R.id.askContent, "field 'askContent'", EditText.class);
    target.imgListView = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgListView'", RecyclerView.class);
    target.noInvitationTv = Utils.findRequiredViewAsType(source, R.id.noInvitationTv, "field 'noInvitationTv'", TextView.class);
    target.invitationRecycler = Utils.findRequiredViewAsType(source, R.id.invitationRecycler, "field 'invitationRecycler'", RecyclerView.class);
    target.moreDoctor = Utils.findRequiredViewAsType(source, R.id.moreDoctor, "field 'moreDoctor'", ImageView.class);
    target.hasInvitationLin = Utils.findRequiredViewAsType(source, R.id.hasInvitationLin, "field 'hasInvitationLin'", LinearLayout.class);
    target.invitation = Utils.findRequiredViewAsType(source, R.id.invitation, "field 'invitation'", TextView.class);
    target.ageEt = Utils.findRequiredViewAsType(source, R.id.ageEt, "field 'ageEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddQuestionActivity target = this.target;
    // Guards against double unbinding: after the first call target is null, and any later call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.titleView = null;
    target.addTagLin = null;
    target.chooseFlowLyaout = null;
    target.askContent = null;
    target.imgListView = null;
    target.noInvitationTv = null;
    target.invitationRecycler = null;
    target.moreDoctor = null;
    target.hasInvitationLin = null;
    target.invitation = null;
    target.ageEt = null;
  }
}
