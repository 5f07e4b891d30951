/*
 * Fills the eight bound view fields of AddBindDoctorActivity by id and clears them again.
 * Utils.findRequiredView and findRequiredViewAsType fail when a view is missing or of the wrong
 * type, naming the field in the message. The one-argument constructor searches the activity's
 * decor view.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;

public class AddBindDoctorActivity_ViewBinding implements Unbinder {
	private AddBindDoctorActivity target;

	@UiThread
	public AddBindDoctorActivity_ViewBinding(AddBindDoctorActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AddBindDoctorActivity_ViewBinding(AddBindDoctorActivity target,
			View source) {
		this.target = target;

		target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
		target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'",
				TitleView.class);
		target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'",
				EditText.class);
		target.doctor = Utils.findRequiredViewAsType(source, R.id.doctor, "field 'doctor'",
				TextView.class);
		target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'",
				SwitchButton.class);
		target.braceTv = Utils.findRequiredViewAsType(source, R.id.braceTv, "field 'braceTv'",
				TextView.class);
		target.jump = Utils
				.findRequiredViewAsType(source, R.id.jump, "field 'jump'", TextView.class);
		target.recomandTv = Utils.findRequiredViewAsType(source, R.id.recomandTv, "field 'recomandTv'",
				TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AddBindDoctorActivity target = this.target;
		// Because target is nulled below, a second unbind call throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.status = null;
		target.titleView = null;
		target.hospital = null;
		target.doctor = null;
		target.openBtn = null;
		target.braceTv = null;
		target.jump = null;
		target.recomandTv = null;
	}
}
