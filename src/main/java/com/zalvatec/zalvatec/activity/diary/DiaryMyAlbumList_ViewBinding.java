/*
 * Connects DiaryMyAlbumList's five view fields to the views with matching ids under a root view,
 * and sets them back to null on unbind.
 */
package com.zalvatec.zalvatec.activity.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class DiaryMyAlbumList_ViewBinding implements Unbinder {
  private DiaryMyAlbumList target;

  @UiThread
  public DiaryMyAlbumList_ViewBinding(DiaryMyAlbumList target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryMyAlbumList_ViewBinding(DiaryMyAlbumList target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id, so a
    // missing view surfaces at bind time.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MyRecycleView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DiaryMyAlbumList target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.back = null;
    target.title = null;
    target.edit = null;
    target.recyclerView = null;
  }
}
