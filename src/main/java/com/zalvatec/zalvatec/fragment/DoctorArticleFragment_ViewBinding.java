/*
 * Binds DoctorArticleFragment's recyclerView field to the view with id recycler_view inside the
 * given root, and sets it back to null on unbind.
 */
package com.zalvatec.zalvatec.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalvatec.zalvatec.R;

public class DoctorArticleFragment_ViewBinding implements Unbinder {
	private DoctorArticleFragment target;

	@UiThread
	public DoctorArticleFragment_ViewBinding(DoctorArticleFragment target, View source) {
		this.target = target;

		// Throws if the view is missing or is not an LRecyclerView.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DoctorArticleFragment target = this.target;
		// A binding can be cleared only once; a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
	}
}
