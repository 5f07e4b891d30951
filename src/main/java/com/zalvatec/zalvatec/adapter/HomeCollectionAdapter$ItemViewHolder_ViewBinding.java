package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalvatec.zalvatec.R;

public class HomeCollectionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HomeCollectionAdapter.ItemViewHolder target;

  @ar
  public HomeCollectionAdapter$ItemViewHolder_ViewBinding(HomeCollectionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.img = butterknife.a.e.b(source, R.id.img, "field 'img'", ImageView.class);
    target.titleView = butterknife.a.e.b(source, R.id.title_view, "field 'titleView'", TextView.class);
  }

  @android.support.annotation.i
  @Override
  public void a() {
    // Unbinding works once; after target is nulled, a second call throws IllegalStateException.
    HomeCollectionAdapter.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.img = null;
    target.titleView = null;
  }
}
