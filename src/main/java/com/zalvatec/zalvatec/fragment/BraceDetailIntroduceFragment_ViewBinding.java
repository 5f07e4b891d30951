/*
 * Binds eleven views of the introduction fragment by id and sets all of them back to null on
 * unbind. Each lookup is required and checked against the field's type, so a layout missing an id,
 * or using a different view class, fails at bind time with the field name in the message. The
 * stored target is cleared before the fields, which makes a second unbind throw.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BraceDetailIntroduceFragment_ViewBinding implements Unbinder {
    private BraceDetailIntroduceFragment target;

    /**
     * Must run on the UI thread, and it writes the package-visible fields of the fragment
     * directly.
     */
    @UiThread
    public BraceDetailIntroduceFragment_ViewBinding(BraceDetailIntroduceFragment target, View source) {
        this.target = target;

        // Throws if the id is absent from the inflated layout or the view is not an ImageView.
        target.freeIg = Utils.findRequiredViewAsType(source, R.id.freeIg, "field 'freeIg'", ImageView.class);
        target.freeTv = Utils.findRequiredViewAsType(source, R.id.freeTv, "field 'freeTv'", TextView.class);
        target.firstPrice1 = Utils.findRequiredViewAsType(source, R.id.firstPrice1, "field 'firstPrice1'", TextView.class);
        target.firstPriceLin = Utils.findRequiredViewAsType(source, R.id.firstPriceLin, "field 'firstPriceLin'", RelativeLayout.class);
        target.firstPriceIg = Utils.findRequiredViewAsType(source, R.id.firstPriceIg, "field 'firstPriceIg'", ImageView.class);
        target.point2Tv = Utils.findRequiredViewAsType(source, R.id.point2Tv, "field 'point2Tv'", TextView.class);
        target.firstHelp = Utils.findRequiredViewAsType(source, R.id.firstHelp, "field 'firstHelp'", TextView.class);
        target.helpLin = Utils.findRequiredViewAsType(source, R.id.helpLin, "field 'helpLin'", RelativeLayout.class);
        target.remarkIg = Utils.findRequiredViewAsType(source, R.id.remarkIg, "field 'remarkIg'", ImageView.class);
        target.point3Tv = Utils.findRequiredViewAsType(source, R.id.point3Tv, "field 'point3Tv'", TextView.class);
        target.chargePrice = Utils.findRequiredViewAsType(source, R.id.chargePrice, "field 'chargePrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BraceDetailIntroduceFragment target = this.target;
        // The fragment's onDestroyView catches this exception when it unbinds a binding that was
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.freeIg = null;
        target.freeTv = null;
        target.firstPrice1 = null;
        target.firstPriceLin = null;
        target.firstPriceIg = null;
        target.point2Tv = null;
        target.firstHelp = null;
        target.helpLin = null;
        target.remarkIg = null;
        target.point3Tv = null;
        target.chargePrice = null;
    }
}
