/*
 * Finds the seven views of the system-message detail screen by id under a root view and stores
 * them in MessageSystemActivity's fields, then nulls them all on unbind. Any missing id makes
 * binding fail with an exception naming the field.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;

public class MessageSystemActivity_ViewBinding implements Unbinder {
  private MessageSystemActivity target;

  @UiThread
  public MessageSystemActivity_ViewBinding(MessageSystemActivity target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageSystemActivity_ViewBinding(MessageSystemActivity target, View source) {
    this.target = target;

    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.titleCotent = Utils.findRequiredViewAsType(source, R.id.titleCotent, "field 'titleCotent'", TextView.class);
    // The view with id illegalTitle goes into the field named illegal; the field name and the id
    // differ.
    target.illegal = Utils.findRequiredViewAsType(source, R.id.illegalTitle, "field 'illegal'", TextView.class);
    target.illegalContent = Utils.findRequiredViewAsType(source, R.id.illegalContent, "field 'illegalContent'", TextView.class);
    target.glImgs = Utils.findRequiredViewAsType(source, R.id.gl_imgs, "field 'glImgs'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws instead of silently clearing the fields
    // again.
    this.target = null;

    target.status = null;
    target.avatar = null;
    target.name = null;
    target.titleCotent = null;
    target.illegal = null;
    target.illegalContent = null;
    target.glImgs = null;
  }
}
