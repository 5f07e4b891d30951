package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class PhotoAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter2.ItemViewHolder target;

  @ar
  public PhotoAdapter2$ItemViewHolder_ViewBinding(PhotoAdapter2.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = e.b(source, R.id.img, "field 'img'", ImageView.class);
    target.del = e.b(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @i
  public void unbind() {
    PhotoAdapter2.ItemViewHolder target = this.target;
    // unbind may run only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.del = null;
  }
}
