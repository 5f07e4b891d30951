/*
 * ButterKnife view binding for ImageBrowseActivity. The constructor finds the three required views
 * under the given root, the decor view by default, and assigns them to the activity's fields.
 * unbind clears those fields and the target reference. A missing id or a wrong view type makes the
 * lookup fail.
 */
package com.zalvatec.zalvatec.component.imagebrowse;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.ViewPagerFix;

public class ImageBrowseActivity_ViewBinding implements Unbinder {
  private ImageBrowseActivity target;

  @UiThread
  public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target, View source) {
    this.target = target;

    target.imagesView = Utils.findRequiredViewAsType(source, R.id.images_view, "field 'imagesView'", ViewPagerFix.class);
    // In this layout the indicator is a LinearLayout holding the dots, whereas
    // ImageBrowseActivity2 uses a TextView.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    target.downImg = Utils.findRequiredViewAsType(source, R.id.downPic, "field 'downImg'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ImageBrowseActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagesView = null;
    target.indicator = null;
    target.downImg = null;
  }
}
