/*
 * Looks up the logo, name and row container views of a brand row inside a given view and stores
 * them on the holder's fields, then clears those fields again on unbind. The constructor does all
 * lookups at once, so every view must exist when it runs, and unbind can succeed only once for
 * each binding.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class SignBrandAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SignBrandAdapter.ItemViewHolder target;

  @UiThread
  public SignBrandAdapter$ItemViewHolder_ViewBinding(SignBrandAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception if the id is absent from source or the view has another type; the
    // quoted text names the field in that error.
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.brandLogo, "field 'brandLogo'", ImageView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.signItem = Utils.findRequiredViewAsType(source, R.id.sign_item, "field 'signItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignBrandAdapter.ItemViewHolder target = this.target;
    // The first unbind sets target to null, so any later call ends here with the exception instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the holder's view references lets the views be freed with the row.
    target.brandLogo = null;
    target.brandTv = null;
    target.signItem = null;
  }
}
