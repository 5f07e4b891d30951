/*
 * Binds CommonPalyer's mSurfaceView for ButterKnife and clears it again; the one-argument
 * constructor searches the window's decor view, and the lookup fails if R.id.surface is missing or
 * is not a SurfaceView.
 */
package com.zalvatec.zalvatec.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CommonPalyer_ViewBinding implements Unbinder {
  private CommonPalyer target;

  @UiThread
  public CommonPalyer_ViewBinding(CommonPalyer target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonPalyer_ViewBinding(CommonPalyer target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mSurfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPalyer target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
  }
}
