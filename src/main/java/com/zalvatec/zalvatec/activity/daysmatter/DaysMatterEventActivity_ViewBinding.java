/*
 * Fills the view fields of DaysMatterEventActivity from a view tree when constructed, and nulls
 * them in unbind. The fields include the delete and confirm labels, the type and date rows, two
 * switch buttons, the title and remark inputs, and the background choice rows.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;

public class DaysMatterEventActivity_ViewBinding implements Unbinder {
    private DaysMatterEventActivity target;

    @UiThread
    public DaysMatterEventActivity_ViewBinding(DaysMatterEventActivity target) {
        // With no root given, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DaysMatterEventActivity_ViewBinding(DaysMatterEventActivity target, View source) {
        this.target = target;

        // Every lookup is required and throws on a missing id or a wrong view class.
        target.delTv = Utils.findRequiredViewAsType(source, R.id.del, "field 'delTv'", TextView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.typeRl = Utils.findRequiredViewAsType(source, R.id.typeRl, "field 'typeRl'", RelativeLayout.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
        // Here dateTv reads the id date and remarkEt reads the id remark, so the field names
        // differ from their ids.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTv'", TextView.class);
        target.warningBtn = Utils.findRequiredViewAsType(source, R.id.warningBtn, "field 'warningBtn'", SwitchButton.class);
        target.backgroupBtn = Utils.findRequiredViewAsType(source, R.id.backgroupBtn, "field 'backgroupBtn'", SwitchButton.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkEt'", EditText.class);
        target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
        // The field btnBaclk matches the id btn_baclk as spelled.
        target.btnBaclk = Utils.findRequiredViewAsType(source, R.id.btn_baclk, "field 'btnBaclk'", LinearLayout.class);
        target.btnWhite = Utils.findRequiredViewAsType(source, R.id.btn_white, "field 'btnWhite'", LinearLayout.class);
        target.chooseBackgroupRl = Utils.findRequiredViewAsType(source, R.id.chooseBackgroupRl, "field 'chooseBackgroupRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DaysMatterEventActivity target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.delTv = null;
        target.ok = null;
        target.titleView = null;
        target.typeRl = null;
        target.typeTv = null;
        target.dateTv = null;
        target.warningBtn = null;
        target.backgroupBtn = null;
        target.remarkEt = null;
        target.titleEt = null;
        target.btnBaclk = null;
        target.btnWhite = null;
        target.chooseBackgroupRl = null;
    }
}
