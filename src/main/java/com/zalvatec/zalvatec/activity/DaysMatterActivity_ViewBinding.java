package com.zalvatec.zalvatec.activity;

import android.support.annotation.an;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalvatec.zalvatec.R;

/**
 * Binds 27 views of DaysMatterActivity by id. Each field named here must exist on that activity
 * with a type matching the class passed in.
 */
public class DaysMatterActivity_ViewBinding implements Unbinder {
    private DaysMatterActivity target;

    @an
    public DaysMatterActivity_ViewBinding(DaysMatterActivity target) {
        // Without an explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @an
    public DaysMatterActivity_ViewBinding(DaysMatterActivity target, View source) {
        this.target = target;

        target.recordTypeEventBtn = e.b(source, R.id.recordTypeEventBtn, "field 'recordTypeEventBtn'", ImageView.class);
        // Two lists are bound here: recycler_view and recycler_view_type. Keep their ids distinct
        // in the layout.
        target.recyclerView = e.b(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
        target.back = e.b(source, R.id.back, "field 'back'", ImageView.class);
        target.typeRl = e.b(source, R.id.typeRl, "field 'typeRl'", RelativeLayout.class);
        target.recordTypeImg = e.b(source, R.id.recordTypeImg, "field 'recordTypeImg'", ImageView.class);
        // The id noDataLin is typed RelativeLayout here but NoDataView in the AskActivity binding,
        // so each must match its own layout.
        target.noDataLin = e.b(source, R.id.noDataLin, "field 'noDataLin'", RelativeLayout.class);
        target.recordType = e.b(source, R.id.recordType, "field 'recordType'", TextView.class);
        target.recyclerViewType = e.b(source, R.id.recycler_view_type, "field 'recyclerViewType'", LRecyclerView.class);
        target.holdRl = e.b(source, R.id.holdRl, "field 'holdRl'", RelativeLayout.class);
        // The field and id names differ here: titleTv is bound from R.id.title.
        target.titleTv = e.b(source, R.id.title, "field 'titleTv'", TextView.class);
        target.state = e.b(source, R.id.state, "field 'state'", TextView.class);
        // use_yatao_time binds to useYataoTime and use_date to useDate. A renamed id must be
        // changed here too.
        target.useYataoTime = e.b(source, R.id.use_yatao_time, "field 'useYataoTime'", TextView.class);
        target.useDate = e.b(source, R.id.use_date, "field 'useDate'", TextView.class);
        target.yearValue = e.b(source, R.id.yearValue, "field 'yearValue'", TextView.class);
        target.yearLin = e.b(source, R.id.yearLin, "field 'yearLin'", LinearLayout.class);
        target.monthValue = e.b(source, R.id.monthValue, "field 'monthValue'", TextView.class);
        target.monthLin = e.b(source, R.id.monthLin, "field 'monthLin'", LinearLayout.class);
        target.weekValue = e.b(source, R.id.weekValue, "field 'weekValue'", TextView.class);
        target.weekLin = e.b(source, R.id.weekLin, "field 'weekLin'", LinearLayout.class);
        target.caculateLin = e.b(source, R.id.caculateLin, "field 'caculateLin'", LinearLayout.class);
        target.yearTv = e.b(source, R.id.yearTv, "field 'yearTv'", TextView.class);
        target.monthTv = e.b(source, R.id.monthTv, "field 'monthTv'", TextView.class);
        target.weekTv = e.b(source, R.id.weekTv, "field 'weekTv'", TextView.class);
        target.dateState = e.b(source, R.id.dateState, "field 'dateState'", TextView.class);
        target.holdImage = e.b(source, R.id.holdImage, "field 'holdImage'", ImageView.class);
        target.backLin = e.b(source, R.id.backLin, "field 'backLin'", LinearLayout.class);
        target.dataLinMask = e.b(source, R.id.dataLinMask, "field 'dataLinMask'", LinearLayout.class);
    }

    @Override
    @i
    public void a() {
        DaysMatterActivity target = this.target;
        // a() works only once; a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. Adding a binding means adding it in
        // both places.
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
