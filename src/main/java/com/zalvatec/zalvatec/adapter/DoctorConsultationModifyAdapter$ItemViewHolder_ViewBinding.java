package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Fills the fields of DoctorConsultationModifyAdapter.ItemViewHolder from the ids in the row view,
 * and clears them again in unbind. Each id must match a view of the given type.
 */
public class DoctorConsultationModifyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DoctorConsultationModifyAdapter.ItemViewHolder target;

  @ar
  public DoctorConsultationModifyAdapter$ItemViewHolder_ViewBinding(DoctorConsultationModifyAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
    target.time = e.b(source, R.id.time, "field 'time'", TextView.class);
    target.askContent = e.b(source, R.id.askContent, "field 'askContent'", TextView.class);
    target.contentIg = e.b(source, R.id.contentIg, "field 'contentIg'", ImageView.class);
    target.contentLin = e.b(source, R.id.contentLin, "field 'contentLin'", LinearLayout.class);
    target.answerPic = e.b(source, R.id.answer_pic, "field 'answerPic'", ImageView.class);
    target.isAnswerStatus = e.b(source, R.id.is_answer_status, "field 'isAnswerStatus'", RelativeLayout.class);
    target.goodPic = e.b(source, R.id.goodPic, "field 'goodPic'", ImageView.class);
    target.goodCount = e.b(source, R.id.good_count, "field 'goodCount'", TextView.class);
  }

  @Override
  @i
  public void unbind() {
    DoctorConsultationModifyAdapter.ItemViewHolder target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call trip the check above.
    this.target = null;

    // Drops the holder's references to its views.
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
