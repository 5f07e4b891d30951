package com.zalvatec.zalvatec.adapter;

import android.support.annotation.ar;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.e;

import com.zalvatec.zalvatec.R;

public class RankingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RankingAdapter.ItemViewHolder target;

  @ar
  public RankingAdapter$ItemViewHolder_ViewBinding(RankingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist in ranking_adapter, the layout this holder is created from.
    target.numTv = e.b(source, R.id.numTv, "field 'numTv'", TextView.class);
    target.avatar = e.b(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = e.b(source, R.id.name, "field 'name'", TextView.class);
    target.points = e.b(source, R.id.points, "field 'points'", TextView.class);
    target.numIg = e.b(source, R.id.numIg, "field 'numIg'", ImageView.class);
    target.mainRl = e.b(source, R.id.mainRl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  @i
  public void unbind() {
    RankingAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its view references.
    target.numTv = null;
    target.avatar = null;
    target.name = null;
    target.points = null;
    target.numIg = null;
    target.mainRl = null;
  }
}
