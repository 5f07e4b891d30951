/*
 * Wires the view fields of a DoctorConsultationModifyAdapter.ItemViewHolder to the child views of
 * its row, and later releases them. The constructor stores the holder and looks up each field in
 * the source view by resource id. unbind clears the stored holder first and then nulls every field
 * it set, so a binding can be released only once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DoctorConsultationModifyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It becomes null once unbind has run, and that is how a
   * second unbind is detected.
   */
  private DoctorConsultationModifyAdapter.ItemViewHolder target;

  /**
   * Runs on the main thread. Each lookup throws, naming the quoted field, if the id is absent from
   * source or the view is not of the given class. The row layout must therefore contain all ten
   * ids with matching view types.
   */
  @UiThread
  public DoctorConsultationModifyAdapter$ItemViewHolder_ViewBinding(DoctorConsultationModifyAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.askContent = Utils.findRequiredViewAsType(source, R.id.askContent, "field 'askContent'", TextView.class);
    target.contentIg = Utils.findRequiredViewAsType(source, R.id.contentIg, "field 'contentIg'", ImageView.class);
    target.contentLin = Utils.findRequiredViewAsType(source, R.id.contentLin, "field 'contentLin'", LinearLayout.class);
    target.answerPic = Utils.findRequiredViewAsType(source, R.id.answer_pic, "field 'answerPic'", ImageView.class);
    target.isAnswerStatus = Utils.findRequiredViewAsType(source, R.id.is_answer_status, "field 'isAnswerStatus'", RelativeLayout.class);
    target.goodPic = Utils.findRequiredViewAsType(source, R.id.goodPic, "field 'goodPic'", ImageView.class);
    target.goodCount = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCount'", TextView.class);
  }

  /**
   * Per CallSuper, a subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoctorConsultationModifyAdapter.ItemViewHolder target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.askContent = null;
    target.contentIg = null;
    target.contentLin = null;
    target.answerPic = null;
    target.isAnswerStatus = null;
    target.goodPic = null;
    target.goodCount = null;
  }
}
