/*
 * Fills the booking row holder's eight @BindView fields from the item_booking layout when
 * ButterKnife.bind runs in the holder's constructor, and clears them on unbind. After the first
 * unbind call the binding is spent, and a second call throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class BookingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BookingAdapter.ItemViewHolder target;

    @UiThread
    public BookingAdapter$ItemViewHolder_ViewBinding(BookingAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // topBg, imgSuccess and imgDetail are looked up as plain Views without a type check. The
        // others are cast and fail with IllegalStateException if the view type in the layout
        // differs.
        target.topBg = Utils.findRequiredView(source, R.id.top_bg, "field 'topBg'");
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.imgSuccess = Utils.findRequiredView(source, R.id.img_success, "field 'imgSuccess'");
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.bookTime = Utils.findRequiredViewAsType(source, R.id.book_time, "field 'bookTime'", TextView.class);
        target.imgDetail = Utils.findRequiredView(source, R.id.img_detail, "field 'imgDetail'");
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        BookingAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same eight fields the constructor set, so the holder no longer references the
        // row's views.
        target.topBg = null;
        target.avatar = null;
        target.name = null;
        target.status = null;
        target.imgSuccess = null;
        target.content = null;
        target.bookTime = null;
        target.imgDetail = null;
    }
}
