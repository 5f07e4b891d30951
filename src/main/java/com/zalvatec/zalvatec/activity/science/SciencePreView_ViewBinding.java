/*
 * Assigns SciencePreView's title bar, recycler list, comment button and top layout from the given
 * source view. Each is looked up by id and cast to the stated type, and unbind resets all four to
 * null. The one-argument constructor uses the window's decor view, so it only finds these views
 * after the activity has set its content view.
 */
package com.zalvatec.zalvatec.activity.science;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;

public class SciencePreView_ViewBinding implements Unbinder {
  private SciencePreView target;

  @UiThread
  public SciencePreView_ViewBinding(SciencePreView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SciencePreView_ViewBinding(SciencePreView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", TextView.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.topLin, "field 'topLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SciencePreView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so calling unbind a second time throws the exception
    // above.
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.btnComment = null;
    target.topLin = null;
  }
}
