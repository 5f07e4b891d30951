/*
 * Connects the img and name fields of UserAdapter.ItemViewHolder to the avatar and name views of a
 * row, and clears them again. A lookup fails, naming the field, if a view is missing or has the
 * wrong type. unbind nulls its target first, so calling it twice throws.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class UserAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
	private UserAdapter.ItemViewHolder target;

	@UiThread
	public UserAdapter$ItemViewHolder_ViewBinding(
			UserAdapter.ItemViewHolder target, View source)
	{
		this.target = target;

		// The img field is bound to the view with id avatar.
		target.img = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'img'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		UserAdapter.ItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.img = null;
		target.name = null;
	}
}
