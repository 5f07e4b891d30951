/*
 * Fills the view fields of DaysMatterDetailActivity from a view tree when constructed, and nulls
 * them all in unbind. The fields cover the navigation images, the folder, time, date, remark and
 * content labels, the year, month and week value rows, and a background image. The constructor
 * must run after the activity's layout is in place, since every view is required. unbind may run
 * only once per binding.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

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

public class DaysMatterDetailActivity_ViewBinding implements Unbinder {
    private DaysMatterDetailActivity target;

    @UiThread
    public DaysMatterDetailActivity_ViewBinding(DaysMatterDetailActivity target) {
        // With no root given, the lookups search the activity window's whole decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DaysMatterDetailActivity_ViewBinding(DaysMatterDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id throws, and so does a view that is not of the
        // named class.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
        target.folderTv = Utils.findRequiredViewAsType(source, R.id.folderTv, "field 'folderTv'", TextView.class);
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottomRl, "field 'bottomRl'", RelativeLayout.class);
        target.rightIg = Utils.findRequiredViewAsType(source, R.id.rightIg, "field 'rightIg'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        // The field dateTv is bound to the layout id date, so the field name and the id differ
        // here.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.holdRl = Utils.findRequiredViewAsType(source, R.id.holdRl, "field 'holdRl'", RelativeLayout.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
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
        target.moreLin = Utils.findRequiredViewAsType(source, R.id.moreLin, "field 'moreLin'", LinearLayout.class);
        target.dateState = Utils.findRequiredViewAsType(source, R.id.dateState, "field 'dateState'", TextView.class);
        target.backLin = Utils.findRequiredViewAsType(source, R.id.backLin, "field 'backLin'", LinearLayout.class);
        target.holdBackgroupIg = Utils.findRequiredViewAsType(source, R.id.holdBackgroupIg, "field 'holdBackgroupIg'", ImageView.class);
        // status is looked up without a cast, so any view type with that id is accepted.
        target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DaysMatterDetailActivity target = this.target;
        // A second unbind throws, because target is nulled here on the first call before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views, so after unbind none
        // of them may be used.
        target.back = null;
        target.more = null;
        target.folderTv = null;
        target.bottomRl = null;
        target.rightIg = null;
        target.time = null;
        target.dateTv = null;
        target.remark = null;
        target.holdRl = null;
        target.contentTv = null;
        target.state = null;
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
        target.moreLin = null;
        target.dateState = null;
        target.backLin = null;
        target.holdBackgroupIg = null;
        target.status = null;
    }
}
