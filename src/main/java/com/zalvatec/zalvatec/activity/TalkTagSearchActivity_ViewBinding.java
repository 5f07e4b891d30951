/*
 * Binds the four views that TalkTagSearchActivity declares with @BindView, looking each up by id
 * under a root view, and nulls them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.zalvatec.zalvatec.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class TalkTagSearchActivity_ViewBinding implements Unbinder {
  private TalkTagSearchActivity target;

  @UiThread
  public TalkTagSearchActivity_ViewBinding(TalkTagSearchActivity target) {
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public TalkTagSearchActivity_ViewBinding(TalkTagSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails instead of leaving a null field when the id is missing or the view has
    // another type.
    target.keyword = Utils.findRequiredViewAsType(source, R.id.keyword, "field 'keyword'",EditText.class);
    target.delWord = Utils.findRequiredViewAsType(source, R.id.delWord, "field 'delWord'",ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'",TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkTagSearchActivity target = this.target;
    // Unbinding works once: target is nulled just below, so a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.keyword = null;
    target.delWord = null;
    target.btnCancel = null;
    target.recyclerView = null;
  }
}
