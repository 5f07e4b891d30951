/*
 * Connects each view field of the points activity to its view by ID, and clears those fields again
 * on unbind. The one-argument constructor searches the activity's decor view, and the two-argument
 * one searches any given root. The ButterKnife lookups throw if an ID is missing or the view has
 * the wrong type, and the quoted field name appears in that error.
 */
package com.zalvatec.zalvatec.activity.points;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.MyRecycleView;

public class IntergrationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind to mark the bindings as cleared.
   */
  private IntergrationActivity target;

  @UiThread
  public IntergrationActivity_ViewBinding(IntergrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergrationActivity_ViewBinding(IntergrationActivity target, View source) {
    this.target = target;

    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.ruleTv, "field 'ruleTv'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.detailLin = Utils.findRequiredViewAsType(source, R.id.detailLin, "field 'detailLin'", LinearLayout.class);
    target.intergration = Utils.findRequiredViewAsType(source, R.id.intergration, "field 'intergration'", TextView.class);
    target.intergrationLin = Utils.findRequiredViewAsType(source, R.id.intergrationLin, "field 'intergrationLin'", LinearLayout.class);
    target.dateRy = Utils.findRequiredViewAsType(source, R.id.dateRy, "field 'dateRy'", RecyclerView.class);
    target.summaryIntergrationRl = Utils.findRequiredViewAsType(source, R.id.summaryIntergrationRl, "field 'summaryIntergrationRl'", RelativeLayout.class);
    target.moreMallDetailTv = Utils.findRequiredViewAsType(source, R.id.moreMallDetailTv, "field 'moreMallDetailTv'", TextView.class);
    target.moreMallIg = Utils.findRequiredViewAsType(source, R.id.moreMallIg, "field 'moreMallIg'", ImageView.class);
    target.detailMallLin = Utils.findRequiredViewAsType(source, R.id.detailMallLin, "field 'detailMallLin'", LinearLayout.class);
    target.mallGoodsRy = Utils.findRequiredViewAsType(source, R.id.mallGoodsRy, "field 'mallGoodsRy'", RecyclerView.class);
    target.mallRl = Utils.findRequiredViewAsType(source, R.id.mallRl, "field 'mallRl'", RelativeLayout.class);
    target.taskRy = Utils.findRequiredViewAsType(source, R.id.taskRy, "field 'taskRy'", MyRecycleView.class);
    target.taskRl = Utils.findRequiredViewAsType(source, R.id.taskRl, "field 'taskRl'", RelativeLayout.class);
    target.signTv = Utils.findRequiredViewAsType(source, R.id.signTv, "field 'signTv'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    // Uses the untyped lookup because statu is declared as a plain View.
    target.statu = Utils.findRequiredView(source, R.id.statu, "field 'statu'");
    target.rankingLin = Utils.findRequiredViewAsType(source, R.id.rankingLin, "field 'rankingLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergrationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views after unbinding.
    target.ruleTv = null;
    target.avatar = null;
    target.detailLin = null;
    target.intergration = null;
    target.intergrationLin = null;
    target.dateRy = null;
    target.summaryIntergrationRl = null;
    target.moreMallDetailTv = null;
    target.moreMallIg = null;
    target.detailMallLin = null;
    target.mallGoodsRy = null;
    target.mallRl = null;
    target.taskRy = null;
    target.taskRl = null;
    target.signTv = null;
    target.back = null;
    target.titleView = null;
    target.statu = null;
    target.rankingLin = null;
  }
}
