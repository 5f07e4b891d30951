/*
 * Assigns the six views of DaysMatterBackgroupActivity's layout to the fields that activity reads,
 * and releases them again. Each id is looked up under the given root, or under the decor view when
 * no root is passed, and binding fails if a required view is missing or has another type; status
 * accepts any view. unbind() clears the target first, so a second call throws
 * IllegalStateException, and then nulls each field.
 */
package com.zalvatec.zalvatec.activity.daysmatter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class DaysMatterBackgroupActivity_ViewBinding implements Unbinder {
  private DaysMatterBackgroupActivity target;

  @UiThread
  public DaysMatterBackgroupActivity_ViewBinding(DaysMatterBackgroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaysMatterBackgroupActivity_ViewBinding(DaysMatterBackgroupActivity target, View source) {
    this.target = target;

    target.takephoto = Utils.findRequiredViewAsType(source, R.id.takephoto, "field 'takephoto'", LinearLayout.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", LinearLayout.class);
    // The img_list id is bound to the field imgListRecycler, so the field name and the layout id
    // differ here.
    target.imgListRecycler = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'imgListRecycler'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.backLin = Utils.findRequiredViewAsType(source, R.id.backLin, "field 'backLin'", LinearLayout.class);
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysMatterBackgroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takephoto = null;
    target.gallery = null;
    target.imgListRecycler = null;
    target.back = null;
    target.backLin = null;
    target.status = null;
  }
}
