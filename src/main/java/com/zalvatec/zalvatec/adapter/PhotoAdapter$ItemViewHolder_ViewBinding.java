package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class PhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.ItemViewHolder target;

  @ar
  public PhotoAdapter$ItemViewHolder_ViewBinding(PhotoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = e.b(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = e.b(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.isSelect = e.b(source, R.id.isSelect, "field 'isSelect'", ImageView.class);
  }

  @Override
  @i
  public void unbind() {
    PhotoAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.titleView = null;
    target.isSelect = null;
  }
}
