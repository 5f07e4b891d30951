/*
 * ButterKnife binder that fills LocationInfo's six annotated view fields by id and clears them
 * again. Each lookup fails at once if the view is missing or has another type. unbind nulls the
 * fields and can succeed only once.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class LocationInfo_ViewBinding implements Unbinder {
  private LocationInfo target;

  @UiThread public LocationInfo_ViewBinding(LocationInfo target) {
    // An activity binds against its window's decor view, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public LocationInfo_ViewBinding(LocationInfo target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.locationTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.select = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
    target.noLocationRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.noLocationRl, "field 'noLocationRl'", RelativeLayout.class);
    target.select2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", ImageView.class);
    target.nowLocationRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nowLocationRl, "field 'nowLocationRl'", RelativeLayout.class);
    target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationInfo target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any repeated unbind hit the check above and throw.
    this.target = null;

    target.locationTv = null;
    target.select = null;
    target.noLocationRl = null;
    target.select2 = null;
    target.nowLocationRl = null;
    target.titleView = null;
  }
}
