/*
 * Connects BookDoctorActivity2's annotated view fields to views in its layout and disconnects them
 * again. The constructor looks up each id under the source view and assigns the result to the
 * matching package-private field of the activity; unbind clears the same fields.
 * ButterKnife.bind(activity) reaches this class through the one-argument constructor, which
 * searches the window's decor view.
 */
package com.zalvatec.zalvatec.activity;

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
import com.zalvatec.zalvatec.component.TitleView;

public class BookDoctorActivity2_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private BookDoctorActivity2 target;

    /**
     * Uses the decor view as the search root, so any view in the activity's window can be found.
     */
    @UiThread
    public BookDoctorActivity2_ViewBinding(BookDoctorActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws with the quoted field name if the id is absent under source, and the
     * typed lookups also throw when the view is not of the stated class. The gender buttons and
     * the region and date triggers are taken as plain Views, so any view type works there.
     */
    @UiThread
    public BookDoctorActivity2_ViewBinding(BookDoctorActivity2 target, View source) {
        this.target = target;

        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
        target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.btnMale = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale'");
        target.btnFemale = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale'");
        target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
        target.btnChooseRegion = Utils.findRequiredView(source, R.id.btn_choose_region, "field 'btnChooseRegion'");
        target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.btnChooseDateTime = Utils.findRequiredView(source, R.id.btn_choose_date_time, "field 'btnChooseDateTime'");
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
        target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", EditText.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.facingTypeIg = Utils.findRequiredViewAsType(source, R.id.facingTypeIg, "field 'facingTypeIg'", ImageView.class);
        target.facingType = Utils.findRequiredViewAsType(source, R.id.facingType, "field 'facingType'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.facingTypeRl = Utils.findRequiredViewAsType(source, R.id.facingTypeRl, "field 'facingTypeRl'", RelativeLayout.class);
        target.discountLin = Utils.findRequiredViewAsType(source, R.id.discountLin, "field 'discountLin'", LinearLayout.class);
        target.easyBook = Utils.findRequiredViewAsType(source, R.id.easyBook, "field 'easyBook'", TextView.class);
        target.discountBook = Utils.findRequiredViewAsType(source, R.id.discountBook, "field 'discountBook'", TextView.class);
        target.braceTypeRl = Utils.findRequiredViewAsType(source, R.id.braceTypeRl, "field 'braceTypeRl'", RelativeLayout.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
        target.bracePriceRl = Utils.findRequiredViewAsType(source, R.id.bracePriceRl, "field 'bracePriceRl'", RelativeLayout.class);
        target.braceType = Utils.findRequiredViewAsType(source, R.id.braceType, "field 'braceType'", TextView.class);
        target.prePayDetail = Utils.findRequiredViewAsType(source, R.id.prePayDetail, "field 'prePayDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before clearing the field so the activity's fields can still be
        // nulled below; a second call throws because target is already null.
        BookDoctorActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field drops the activity's references to its views; any later use of them
        // in the activity throws NullPointerException.
        target.doctorName = null;
        target.doctorAvatar = null;
        target.name = null;
        target.btnMale = null;
        target.btnFemale = null;
        target.age = null;
        target.btnChooseRegion = null;
        target.region = null;
        target.phone = null;
        target.btnChooseDateTime = null;
        target.dateTime = null;
        target.question = null;
        target.titleView = null;
        target.facingTypeIg = null;
        target.facingType = null;
        target.price = null;
        target.facingTypeRl = null;
        target.discountLin = null;
        target.easyBook = null;
        target.discountBook = null;
        target.braceTypeRl = null;
        target.priceTv = null;
        target.bracePriceRl = null;
        target.braceType = null;
        target.prePayDetail = null;
    }
}
