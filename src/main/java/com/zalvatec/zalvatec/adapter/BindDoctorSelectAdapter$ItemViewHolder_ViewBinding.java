/*
 * Fills every @BindView field of the doctor row holder from the row's inflated layout and releases
 * them on unbind. The constructor runs when ButterKnife.bind is called from the holder's
 * constructor, so the lookups happen once when the holder is created, not on each rebind. Each
 * lookup finds a view by resource id in the source view's hierarchy; the quoted field name only
 * feeds the error message. unbind nulls the same fields and works once.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BindDoctorSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BindDoctorSelectAdapter.ItemViewHolder target;

    @UiThread
    public BindDoctorSelectAdapter$ItemViewHolder_ViewBinding(BindDoctorSelectAdapter.ItemViewHolder target, View source) {
        // Kept so unbind can reach the holder; it also tells unbind whether it has already run.
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when item_doctor2 has no view with
        // this id or the view is of another type, so a layout edit that drops or retypes a view
        // fails as soon as the holder is created.
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
        target.nameAuthentication = Utils.findRequiredViewAsType(source, R.id.name_authentication, "field 'nameAuthentication'", LinearLayout.class);
        target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication'", ImageView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
        target.detailLin = Utils.findRequiredViewAsType(source, R.id.detailLin, "field 'detailLin'", LinearLayout.class);
        target.itemLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'itemLocation'", TextView.class);
        target.locationLin = Utils.findRequiredViewAsType(source, R.id.locationLin, "field 'locationLin'", LinearLayout.class);
        target.giftFlag = Utils.findRequiredViewAsType(source, R.id.giftFlag, "field 'giftFlag'", TextView.class);
        target.focusTv = Utils.findRequiredViewAsType(source, R.id.focusTv, "field 'focusTv'", TextView.class);
        target.focusCount = Utils.findRequiredViewAsType(source, R.id.focusCount, "field 'focusCount'", TextView.class);
        target.focusLin = Utils.findRequiredViewAsType(source, R.id.focusLin, "field 'focusLin'", LinearLayout.class);
        // linView is taken as a plain View with no cast, so a widget of any type with this id is
        // accepted.
        target.linView = Utils.findRequiredView(source, R.id.linView, "field 'linView'");
        target.askTv = Utils.findRequiredViewAsType(source, R.id.askTv, "field 'askTv'", TextView.class);
        target.askCount = Utils.findRequiredViewAsType(source, R.id.askCount, "field 'askCount'", TextView.class);
        target.askLin = Utils.findRequiredViewAsType(source, R.id.askLin, "field 'askLin'", LinearLayout.class);
        target.bookTv = Utils.findRequiredViewAsType(source, R.id.bookTv, "field 'bookTv'", TextView.class);
        target.bookCount = Utils.findRequiredViewAsType(source, R.id.bookCount, "field 'bookCount'", TextView.class);
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottomRl, "field 'bottomRl'", LinearLayout.class);
        target.isBind = Utils.findRequiredViewAsType(source, R.id.isBind, "field 'isBind'", ImageView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        // Reads target into a local so the holder's fields can still be cleared after this.target
        // is set to null below.
        BindDoctorSelectAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views; this list has to
        // match the constructor's, or a view stays referenced.
        target.img = null;
        target.name = null;
        target.job = null;
        target.nameAuthentication = null;
        target.authentication = null;
        target.introduction = null;
        target.detailLin = null;
        target.itemLocation = null;
        target.locationLin = null;
        target.giftFlag = null;
        target.focusTv = null;
        target.focusCount = null;
        target.focusLin = null;
        target.linView = null;
        target.askTv = null;
        target.askCount = null;
        target.askLin = null;
        target.bookTv = null;
        target.bookCount = null;
        target.bottomRl = null;
        target.isBind = null;
    }
}
