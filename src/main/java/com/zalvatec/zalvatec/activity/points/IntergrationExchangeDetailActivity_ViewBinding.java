/*
 * Binding class that connects the bound fields of the exchange-detail screen to views in its
 * layout and releases them. The constructor looks up each view by id and assigns it to the
 * matching field, and unbind clears every one of those fields.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class IntergrationExchangeDetailActivity_ViewBinding implements Unbinder {
    private IntergrationExchangeDetailActivity target;

    @UiThread
    public IntergrationExchangeDetailActivity_ViewBinding(IntergrationExchangeDetailActivity target) {
        // For an activity, views are looked up under the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntergrationExchangeDetailActivity_ViewBinding(IntergrationExchangeDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing from the
        // layout or the view has the wrong type, so a layout that lacks one of these views fails
        // here instead of leaving a null field.
        target.noContactLin = Utils.findRequiredViewAsType(source, R.id.noContactLin, "field 'noContactLin'", LinearLayout.class);
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
        target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contactPhone, "field 'contactPhone'", TextView.class);
        target.hasContactRl = Utils.findRequiredViewAsType(source, R.id.hasContactRl, "field 'hasContactRl'", RelativeLayout.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
        target.goodsPoint = Utils.findRequiredViewAsType(source, R.id.goodsPoint, "field 'goodsPoint'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
        target.pubIg = Utils.findRequiredViewAsType(source, R.id.pubIg, "field 'pubIg'", ImageView.class);
        // The field countEt is bound to the view with id count, so the field name and the id
        // differ.
        target.countEt = Utils.findRequiredViewAsType(source, R.id.count, "field 'countEt'", EditText.class);
        target.subIg = Utils.findRequiredViewAsType(source, R.id.subIg, "field 'subIg'", ImageView.class);
        target.buyPoint = Utils.findRequiredViewAsType(source, R.id.buy_point, "field 'buyPoint'", TextView.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sureBtn, "field 'sureBtn'", TextView.class);
        target.goodsIg = Utils.findRequiredViewAsType(source, R.id.goodsIg, "field 'goodsIg'", ImageView.class);
        target.locationName = Utils.findRequiredViewAsType(source, R.id.locationName, "field 'locationName'", TextView.class);
        target.viewStub = Utils.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    }

    @Override
    @CallSuper
    public void unbind() {
        IntergrationExchangeDetailActivity target = this.target;
        // target is cleared before the fields, so a second unbind call fails with an exception
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noContactLin = null;
        target.contactName = null;
        target.contactPhone = null;
        target.hasContactRl = null;
        target.goodsName = null;
        target.goodsPoint = null;
        target.countTv = null;
        target.pubIg = null;
        target.countEt = null;
        target.subIg = null;
        target.buyPoint = null;
        target.sureBtn = null;
        target.goodsIg = null;
        target.locationName = null;
        target.viewStub = null;
    }
}
