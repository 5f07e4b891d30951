/*
 * Wires the views of DaysMatterActivity's layout into that activity's fields and later releases
 * them. The one-argument constructor takes the window's decor view as the root and passes it to
 * the two-argument one. That constructor looks up each id under the root and assigns the result,
 * cast to the type the field expects, to the matching field on the activity. unbind() may be
 * called only once per binding: it clears the stored target and then sets every bound field back
 * to null, so the activity no longer holds its views.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class DaysMatterActivity_ViewBinding implements Unbinder {
  private DaysMatterActivity target;

  @UiThread
  public DaysMatterActivity_ViewBinding(DaysMatterActivity target) {
    // With the decor view as root, the lookups cover the whole window content, so this must run
    // after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaysMatterActivity_ViewBinding(DaysMatterActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws when the id is absent under source or
    // when the view is not of the given class, and the quoted field text names the field in that
    // error.
    target.recordTypeEventBtn = Utils.findRequiredViewAsType(source, R.id.recordTypeEventBtn, "field 'recordTypeEventBtn'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.typeRl = Utils.findRequiredViewAsType(source, R.id.typeRl, "field 'typeRl'", RelativeLayout.class);
    target.recordTypeImg = Utils.findRequiredViewAsType(source, R.id.recordTypeImg, "field 'recordTypeImg'", ImageView.class);
    target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", RelativeLayout.class);
    target.recordType = Utils.findRequiredViewAsType(source, R.id.recordType, "field 'recordType'", TextView.class);
    // recycler_view_type is bound as the library's LRecyclerView, while recycler_view above uses
    // the app's MyRecycleView, so each layout id must keep its widget type.
    target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recycler_view_type, "field 'recyclerViewType'", LRecyclerView.class);
    target.holdRl = Utils.findRequiredViewAsType(source, R.id.holdRl, "field 'holdRl'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.useYataoTime = Utils.findRequiredViewAsType(source, R.id.use_yatao_time, "field 'useYataoTime'", TextView.class);
    target.useDate = Utils.findRequiredViewAsType(source, R.id.use_date, "field 'useDate'", TextView.class);
    target.yearValue = Utils.findRequiredViewAsType(source, R.id.yearValue, "field 'yearValue'", TextView.class);
    target.yearLin = Utils.findRequiredViewAsType(source, R.id.yearLin, "field 'yearLin'", LinearLayout.class);
    target.monthValue = Utils.findRequiredViewAsType(source, R.id.monthValue, "field 'monthValue'", TextView.class);
    target.monthLin = Utils.findRequiredViewAsType(source, R.id.monthLin, "field 'monthLin'", LinearLayout.class);
    target.weekValue = Utils.findRequiredViewAsType(source, R.id.weekValue, "field 'weekValue'", TextView.class);
    target.weekLin = Utils.findRequiredViewAsType(source, R.id.weekLin, "field 'weekLin'", LinearLayout.class);
    target.caculateLin = Utils.findRequiredViewAsType(source, R.id.caculateLin, "field 'caculateLin'", LinearLayout.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", TextView.class);
    target.weekTv = Utils.findRequiredViewAsType(source, R.id.weekTv, "field 'weekTv'", TextView.class);
    target.dateState = Utils.findRequiredViewAsType(source, R.id.dateState, "field 'dateState'", TextView.class);
    target.holdImage = Utils.findRequiredViewAsType(source, R.id.holdImage, "field 'holdImage'", ImageView.class);
    target.backLin = Utils.findRequiredViewAsType(source, R.id.backLin, "field 'backLin'", LinearLayout.class);
    target.dataLinMask = Utils.findRequiredViewAsType(source, R.id.dataLinMask, "field 'dataLinMask'", LinearLayout.class);
    // status is bound as a plain View with no type check, so any widget placed under that id will
    // bind.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled before the fields are cleared, so
    // a second unbind hits the null check and throws instead of clearing an already cleared
    // activity.
    DaysMatterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views; any read of these fields
    // after this point gets null.
    target.recordTypeEventBtn = null;
    target.recyclerView = null;
    target.back = null;
    target.typeRl = null;
    target.recordTypeImg = null;
    target.noDataLin = null;
    target.recordType = null;
    target.recyclerViewType = null;
    target.holdRl = null;
    target.titleTv = null;
    target.state = null;
    target.useYataoTime = null;
    target.useDate = null;
    target.yearValue = null;
    target.yearLin = null;
    target.monthValue = null;
    target.monthLin = null;
    target.weekValue = null;
    target.weekLin = null;
    target.caculateLin = null;
    target.yearTv = null;
    target.monthTv = null;
    target.weekTv = null;
    target.dateState = null;
    target.holdImage = null;
    target.backLin = null;
    target.dataLinMask = null;
    target.status = null;
  }
}
