/*
 * Copies thirteen views of CaseDetailActivity's layout into the activity's fields, then clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id and fails if any view is missing or has the wrong type. unbind
 * nulls the fields and may run only once: a second call throws IllegalStateException because
 * target is already cleared.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a repeated unbind
   * is detected.
   */
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // The decor view covers the whole window, so the activity's content layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is absent or the view has
    // another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.preBtn = Utils.findRequiredViewAsType(source, R.id.preBtn, "field 'preBtn'", TextView.class);
    target.save1 = Utils.findRequiredViewAsType(source, R.id.save1, "field 'save1'", TextView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TextView.class);
    target.base = Utils.findRequiredViewAsType(source, R.id.base, "field 'base'", TextView.class);
    target.front = Utils.findRequiredViewAsType(source, R.id.front, "field 'front'", TextView.class);
    target.middle = Utils.findRequiredViewAsType(source, R.id.middle, "field 'middle'", TextView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", TextView.class);
    target.feel = Utils.findRequiredViewAsType(source, R.id.feel, "field 'feel'", TextView.class);
    target.contentLin = Utils.findRequiredViewAsType(source, R.id.contentLin, "field 'contentLin'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.save2Lin = Utils.findRequiredViewAsType(source, R.id.save2Lin, "field 'save2Lin'", LinearLayout.class);
    target.releaseBottom = Utils.findRequiredViewAsType(source, R.id.release_bottom, "field 'releaseBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    // Nulling every field stops the activity from holding views after unbinding.
    target.btnBack = null;
    target.preBtn = null;
    target.save1 = null;
    target.preview = null;
    target.base = null;
    target.front = null;
    target.middle = null;
    target.last = null;
    target.feel = null;
    target.contentLin = null;
    target.next = null;
    target.save2Lin = null;
    target.releaseBottom = null;
  }
}
