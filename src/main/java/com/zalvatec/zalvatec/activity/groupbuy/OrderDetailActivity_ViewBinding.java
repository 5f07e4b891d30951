/*
 * Connects the fields of an OrderDetailActivity to views found by id under a root view, and later
 * disconnects them. The one-argument constructor uses the activity's window decor view as that
 * root and hands off to the two-argument constructor. That constructor looks up each view and
 * writes it straight into the activity's fields, and unbind clears those fields again. The binding
 * must be built after the activity's layout is set, or the lookups fail, and unbind may run only
 * once per binding object.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.TitleView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches the whole window decor view, so each id must exist somewhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // status and line are kept as plain View, so their lookups check no type; the quoted string
    // names the field in the exception thrown when the id is absent.
    target.status = Utils.findRequiredView(source, R.id.status, "field 'status'");
    // The remaining lookups also check the found view's class, so a view of another type under
    // that id fails here, during binding.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.goodsIg = Utils.findRequiredViewAsType(source, R.id.goodsIg, "field 'goodsIg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goodsName, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goodsPrice, "field 'goodsPrice'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    // orderContent, limitRl, mustKnowRl, orderInfoRl and refundRl are bound as RelativeLayout and
    // payAgainLin as LinearLayout, so changing those containers in the layout means changing the
    // activity's field types as well.
    target.orderContent = Utils.findRequiredViewAsType(source, R.id.orderContent, "field 'orderContent'", RelativeLayout.class);
    target.limitTime = Utils.findRequiredViewAsType(source, R.id.limitTime, "field 'limitTime'", TextView.class);
    target.refundBtn = Utils.findRequiredViewAsType(source, R.id.refundBtn, "field 'refundBtn'", TextView.class);
    target.enterpiseName = Utils.findRequiredViewAsType(source, R.id.enterpiseName, "field 'enterpiseName'", TextView.class);
    target.enterpiseLocation = Utils.findRequiredViewAsType(source, R.id.enterpiseLocation, "field 'enterpiseLocation'", TextView.class);
    target.enterpiseTime = Utils.findRequiredViewAsType(source, R.id.enterpiseTime, "field 'enterpiseTime'", TextView.class);
    target.bookTime = Utils.findRequiredViewAsType(source, R.id.bookTime, "field 'bookTime'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.payTime, "field 'payTime'", TextView.class);
    target.payWay = Utils.findRequiredViewAsType(source, R.id.payWay, "field 'payWay'", TextView.class);
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.codeBtn, "field 'codeBtn'", TextView.class);
    target.sumPrice = Utils.findRequiredViewAsType(source, R.id.sumPrice, "field 'sumPrice'", TextView.class);
    target.sumTvLeft = Utils.findRequiredViewAsType(source, R.id.sumTvLeft, "field 'sumTvLeft'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.limitRl = Utils.findRequiredViewAsType(source, R.id.limitRl, "field 'limitRl'", RelativeLayout.class);
    target.effectTime = Utils.findRequiredViewAsType(source, R.id.effectTime, "field 'effectTime'", TextView.class);
    target.unUseTime = Utils.findRequiredViewAsType(source, R.id.unUseTime, "field 'unUseTime'", TextView.class);
    target.bookInfo = Utils.findRequiredViewAsType(source, R.id.bookInfo, "field 'bookInfo'", TextView.class);
    target.mustKnowRl = Utils.findRequiredViewAsType(source, R.id.mustKnowRl, "field 'mustKnowRl'", RelativeLayout.class);
    target.calOrder = Utils.findRequiredViewAsType(source, R.id.calOrder, "field 'calOrder'", TextView.class);
    target.payAgain = Utils.findRequiredViewAsType(source, R.id.payAgain, "field 'payAgain'", TextView.class);
    target.payAgainLin = Utils.findRequiredViewAsType(source, R.id.payAgainLin, "field 'payAgainLin'", LinearLayout.class);
    target.orderInfoRl = Utils.findRequiredViewAsType(source, R.id.orderInfoRl, "field 'orderInfoRl'", RelativeLayout.class);
    target.refundPrice = Utils.findRequiredViewAsType(source, R.id.refundPrice, "field 'refundPrice'", TextView.class);
    target.refundWay = Utils.findRequiredViewAsType(source, R.id.refundWay, "field 'refundWay'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, R.id.refundTime, "field 'refundTime'", TextView.class);
    target.refundBackTime = Utils.findRequiredViewAsType(source, R.id.refundBackTime, "field 'refundBackTime'", TextView.class);
    target.refundRl = Utils.findRequiredViewAsType(source, R.id.refundRl, "field 'refundRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After every bound field is cleared, the activity no longer holds its views, and any activity
    // code that reads these fields afterwards gets null.
    target.status = null;
    target.titleView = null;
    target.goodsIg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.orderNum = null;
    target.orderContent = null;
    target.limitTime = null;
    target.refundBtn = null;
    target.enterpiseName = null;
    target.enterpiseLocation = null;
    target.enterpiseTime = null;
    target.bookTime = null;
    target.payTime = null;
    target.payWay = null;
    target.codeBtn = null;
    target.sumPrice = null;
    target.sumTvLeft = null;
    target.line = null;
    target.limitRl = null;
    target.effectTime = null;
    target.unUseTime = null;
    target.bookInfo = null;
    target.mustKnowRl = null;
    target.calOrder = null;
    target.payAgain = null;
    target.payAgainLin = null;
    target.orderInfoRl = null;
    target.refundPrice = null;
    target.refundWay = null;
    target.refundTime = null;
    target.refundBackTime = null;
    target.refundRl = null;
  }
}
