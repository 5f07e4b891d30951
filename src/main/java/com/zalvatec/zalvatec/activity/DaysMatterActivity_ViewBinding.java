/*
 * Looks up 27 views of DaysMatterActivity by resource id and assigns each one to a field of the
 * activity. unbind sets the same 27 fields back to null and drops its own reference to the
 * activity. The single-argument constructor searches the window's decor view, while the
 * two-argument one searches any root view passed in. Every lookup is required, so the layout used
 * must contain all 27 ids with views of the classes named here.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalvatec.zalvatec.R;

public class DaysMatterActivity_ViewBinding implements Unbinder {
    private DaysMatterActivity target;

    @UiThread
    public DaysMatterActivity_ViewBinding(DaysMatterActivity target) {
        // The decor view is the root, so the ids are searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DaysMatterActivity_ViewBinding(DaysMatterActivity target, View source) {
        // The target is stored before any lookup, and unbind checks it later to tell whether the
        // bindings are still live.
        this.target = target;

        // findRequiredViewAsType throws if the id is not in the layout or the view cannot be cast
        // to the given class, and the quoted field name only appears in that error message. One
        // missing id therefore stops the whole binding.
        target.recordTypeEventBtn = Utils.findRequiredViewAsType(source, R.id.recordTypeEventBtn, "field 'recordTypeEventBtn'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.typeRl = Utils.findRequiredViewAsType(source, R.id.typeRl, "field 'typeRl'", RelativeLayout.class);
        target.recordTypeImg = Utils.findRequiredViewAsType(source, R.id.recordTypeImg, "field 'recordTypeImg'", ImageView.class);
        // noDataLin is looked up as a RelativeLayout, so the layout element with this id must be a
        // RelativeLayout or a subclass of it.
        target.noDataLin = Utils.findRequiredViewAsType(source, R.id.noDataLin, "field 'noDataLin'", RelativeLayout.class);
        target.recordType = Utils.findRequiredViewAsType(source, R.id.recordType, "field 'recordType'", TextView.class);
        // Two LRecyclerViews are bound, from recycler_view and recycler_view_type, into
        // recyclerView and recyclerViewType.
        target.recyclerViewType = Utils.findRequiredViewAsType(source, R.id.recycler_view_type, "field 'recyclerViewType'", LRecyclerView.class);
        target.holdRl = Utils.findRequiredViewAsType(source, R.id.holdRl, "field 'holdRl'", RelativeLayout.class);
        // The field name does not follow the id here: titleTv comes from R.id.title. Renaming
        // either side means changing this line to match.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        // useYataoTime is bound from the id use_yatao_time. Like the other snake_case ids, its
        // field name is written in camelCase.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        DaysMatterActivity target = this.target;
        // unbind() works only once; a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here, so after unbind the activity no
        // longer holds any of these views. A new field bound above needs a matching line here.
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
    }
}
