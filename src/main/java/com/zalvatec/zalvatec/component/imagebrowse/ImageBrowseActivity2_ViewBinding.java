/*
 * ButterKnife view binding for ImageBrowseActivity2. The constructor looks up four required views
 * in the given root, the decor view by default, and assigns them to the activity's package-visible
 * fields. unbind nulls those fields and the target. Each lookup fails if the id is missing or the
 * view has a different type.
 */
package com.zalvatec.zalvatec.component.imagebrowse;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.ViewPagerFix;

public class ImageBrowseActivity2_ViewBinding implements Unbinder {
  private ImageBrowseActivity2 target;

  @UiThread
  public ImageBrowseActivity2_ViewBinding(ImageBrowseActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageBrowseActivity2_ViewBinding(ImageBrowseActivity2 target, View source) {
    this.target = target;

    target.imagesView = Utils.findRequiredViewAsType(source, R.id.images_view, "field 'imagesView'", ViewPagerFix.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    // The backPic view is stored in the field named downImg.
    target.downImg = Utils.findRequiredViewAsType(source, R.id.backPic, "field 'downImg'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ImageBrowseActivity2 target = this.target;
    // Clearing the target makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesView = null;
    target.indicator = null;
    target.downImg = null;
    target.del = null;
  }
}
