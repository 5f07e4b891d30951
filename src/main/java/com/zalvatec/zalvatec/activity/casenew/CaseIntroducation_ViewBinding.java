/*
 * Copies the zoomable image and close button of CaseIntroducation's layout into its fields,
 * failing if either id is missing or has the wrong type, and nulls them on unbind. The target is
 * cleared first, so a second unbind throws IllegalStateException.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalvatec.zalvatec.R;

public class CaseIntroducation_ViewBinding implements Unbinder {
  private CaseIntroducation target;

  @UiThread
  public CaseIntroducation_ViewBinding(CaseIntroducation target) {
    // The decor view is searched, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseIntroducation_ViewBinding(CaseIntroducation target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", SubsamplingScaleImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseIntroducation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.del = null;
  }
}
