package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

/**
 * Fills the ItemViewHolder fields from source. topBg, imgSuccess and imgDetail are plain Views, so
 * no target class is passed for them.
 */
public class BookingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BookingAdapter.ItemViewHolder target;

    @ar
    public BookingAdapter$ItemViewHolder_ViewBinding(BookingAdapter.ItemViewHolder target, View source) {
        this.target = target;
        target.topBg = e.a(source, R.id.top_bg, "field 'topBg'");
        target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
        target.status = e.b(source, R.id.status, "field 'status'", TextView.class);
        target.imgSuccess = e.a(source, R.id.img_success, "field 'imgSuccess'");
        target.content = e.b(source, R.id.content, "field 'content'", TextView.class);
        target.bookTime = e.b(source, R.id.book_time, "field 'bookTime'", TextView.class);
        target.imgDetail = e.a(source, R.id.img_detail, "field 'imgDetail'");
    }

    @Override
    @android.support.annotation.i
    public void unbind() {
        BookingAdapter.ItemViewHolder target = this.target;
        // unbind() may run only once. target is cleared first, so a repeated call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
