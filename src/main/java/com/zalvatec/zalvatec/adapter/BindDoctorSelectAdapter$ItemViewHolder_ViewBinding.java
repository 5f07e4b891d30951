package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class BindDoctorSelectAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BindDoctorSelectAdapter.ItemViewHolder target;

    @ar
    public BindDoctorSelectAdapter$ItemViewHolder_ViewBinding(BindDoctorSelectAdapter.ItemViewHolder target, View source) {
        this.target = target;
        target.img = e.b(source, R.id.img, "field 'img'", ImageView.class);
        target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
        target.job = e.b(source, R.id.job, "field 'job'", TextView.class);
        target.nameAuthentication = e.b(source, R.id.name_authentication, "field 'nameAuthentication'", LinearLayout.class);
        target.authentication = e.b(source, R.id.authentication, "field 'authentication'", ImageView.class);
        target.introduction = e.b(source, R.id.introduction, "field 'introduction'", TextView.class);
        target.detailLin = e.b(source, R.id.detailLin, "field 'detailLin'", LinearLayout.class);
        target.itemLocation = e.b(source, R.id.item_location, "field 'itemLocation'", TextView.class);
        target.locationLin = e.b(source, R.id.locationLin, "field 'locationLin'", LinearLayout.class);
        target.giftFlag = e.b(source, R.id.giftFlag, "field 'giftFlag'", TextView.class);
        target.focusTv = e.b(source, R.id.focusTv, "field 'focusTv'", TextView.class);
        target.focusCount = e.b(source, R.id.focusCount, "field 'focusCount'", TextView.class);
        target.focusLin = e.b(source, R.id.focusLin, "field 'focusLin'", LinearLayout.class);
        // linView is declared as a plain View, so this lookup passes no target class, unlike the
        // other fields.
        target.linView = e.a(source, R.id.linView, "field 'linView'");
        target.askTv = e.b(source, R.id.askTv, "field 'askTv'", TextView.class);
        target.askCount = e.b(source, R.id.askCount, "field 'askCount'", TextView.class);
        target.askLin = e.b(source, R.id.askLin, "field 'askLin'", LinearLayout.class);
        target.bookTv = e.b(source, R.id.bookTv, "field 'bookTv'", TextView.class);
        target.bookCount = e.b(source, R.id.bookCount, "field 'bookCount'", TextView.class);
        target.bottomRl = e.b(source, R.id.bottomRl, "field 'bottomRl'", LinearLayout.class);
        target.isBind = e.b(source, R.id.isBind, "field 'isBind'", ImageView.class);
    }

    @Override
    @android.support.annotation.i
    public void unbind() {
        // target is read and set to null before any field is cleared. A second unbind() therefore
        // finds null and throws instead of clearing twice.
        BindDoctorSelectAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every view field is null, and calling bindDoctor on this holder would
        // fail on the first setText.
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
