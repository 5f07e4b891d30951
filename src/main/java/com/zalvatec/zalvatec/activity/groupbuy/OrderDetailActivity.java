/*
 * Shows one group-buy coupon order, picked by the intent's itemId, in one of three layouts:
 * unpaid, refund or paid. The isRefund extra chooses between a refund-detail request and an
 * order-detail request, and the loaded order is kept in couponState for the refund and QR-code
 * buttons. Paying again creates a pay order, then passes the WeChat pay parameters to a
 * PayWayDialog priced from the total shown in sumPrice. A UrlHolder event re-reads the order by
 * orderId and opens the coupon QR screen once payment succeeded. A FooterHolder event, also posted
 * after a cancel, closes the screen.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.FooterHolder;
import com.zalvatec.zalvatec.event.UrlHolder;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.PayWayDialog;
import com.zalvatec.zalvatec.component.dialog.QrCodeDialog;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Coupon;
import com.zalvatec.zalvatec.entity.CouponBuySate;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.PayOrderInfo;
import com.zalvatec.zalvatec.entity.PayReturnResult;
import com.zalvatec.zalvatec.entity.RefundInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.title_view) TitleView titleView;
  @BindView(R.id.goodsIg) ImageView goodsIg;
  @BindView(R.id.goodsName) TextView goodsName;
  @BindView(R.id.enterpiseName) TextView enterpiseName;
  @BindView(R.id.goodsPrice) TextView goodsPrice;
  @BindView(R.id.orderNum) TextView orderNum;
  @BindView(R.id.sumPrice) TextView sumPrice;
  @BindView(R.id.sumTvLeft) TextView sumTvLeft;
  @BindView(R.id.refundBtn) TextView refundBtn;
  @BindView(R.id.codeBtn) TextView codeBtn;
  @BindView(R.id.orderContent) RelativeLayout orderContent;
  @BindView(R.id.calOrder) TextView calOrder;
  @BindView(R.id.payAgain) TextView payAgain;
  @BindView(R.id.limitRl) RelativeLayout limitRl;
  @BindView(R.id.line) View line;
  @BindView(R.id.limitTime) TextView limitTime;
  @BindView(R.id.orderInfoRl) RelativeLayout orderInfoRl;
  @BindView(R.id.payTime) TextView payTime;
  @BindView(R.id.bookTime) TextView bookTime;
  @BindView(R.id.payWay) TextView payWay;
  @BindView(R.id.enterpiseLocation) TextView enterpiseLocation;
  @BindView(R.id.enterpiseTime) TextView enterpiseTime;
  @BindView(R.id.refundRl) RelativeLayout refundRl;
  @BindView(R.id.refundPrice) TextView refundPrice;
  @BindView(R.id.refundWay) TextView refundWay;
  @BindView(R.id.refundTime) TextView refundTime;
  @BindView(R.id.refundBackTime) TextView refundBackTime;
  @BindView(R.id.payAgainLin) LinearLayout payAgainLin;
  @BindView(R.id.status) View status;
  @BindView(R.id.mustKnowRl) RelativeLayout mustKnowRl;
  @BindView(R.id.effectTime) TextView effectTime;
  @BindView(R.id.unUseTime) TextView unUseTime;
  @BindView(R.id.bookInfo) TextView bookInfo;

  private TextView titleText;

  private Context context = this;
  /**
   * Filled from the itemId extra; if it is empty or missing, no request is made and the screen
   * stays unloaded.
   */
  private String itemId = "";
  private boolean isRefund = false;
  private PayWayDialog payDialog;
  private QrCodeDialog codeDialog;
  private ReleaseTipDialog popupDialog;
  /**
   * Sent to createPayOrder and removeCoupon and used by the UrlHolder lookup; stays -1 without an
   * itemId and is replaced by the id returned from createPayOrder.
   */
  private int orderId = -1;
  /**
   * Set only by a successful loadOrderDetail; while it is null the QR button does nothing and the
   * refund button passes a null mCoupon extra.
   */
  private CouponBuySate couponState;

  @Override protected void onCreate(Bundle savedInstanceState) {

    setContentView(R.layout.order_detail_activity);
    ButterKnife.bind(this);
    super.onCreate(savedInstanceState);
  }

  @Override protected void init() {
    super.init();
    // The title views are looked up before loading starts, because both load callbacks write
    // titleText.
    initTitleBar();
    setTitleHigh(status);
    noteFragmentStateNotSaved();
  }

  /**
   * Reads the two extras and starts a load; for example, itemId "42" with isRefund true sets
   * orderId to 42 and calls loadRefundDetail("42"). A non-numeric itemId makes Integer.parseInt
   * throw NumberFormatException.
   */
  private void noteFragmentStateNotSaved() {
    Intent intent = getIntent();
    if (intent != null) {
      itemId = intent.getStringExtra("itemId");
      isRefund = intent.getBooleanExtra("isRefund", false);
    }
    if (!TextUtils.isEmpty(itemId)) {
      orderId = Integer.parseInt(itemId);
      if (isRefund) {
        loadRefundDetail(itemId);
      } else {
        loadOrderDetail(itemId);
      }
    }
  }

  /**
   * Fetches the order by code and shows it as a refund: the limit, order-info, pay-again and QR
   * parts are hidden, the refund block is shown, and goods and refund fields are filled.
   */
  private void loadRefundDetail(String itemId) {
    YataoApiClient.getInstance().getCouponBuyStateByCode(itemId, new HttpSubscriber<CouponBuySate>() {
      @Override protected void onFailure(String message) {
        showToast(message);
      }

      @Override protected void onSuccess(CouponBuySate responseObj, String message) {
        if (responseObj != null) {
          List<Coupon> item_lists = responseObj.item_list;
          // Only the first entry of item_list is shown.
          Coupon coupon = item_lists.get(0);
          //显示退款的详情
          limitRl.setVisibility(View.GONE);
          line.setVisibility(View.GONE);
          sumPrice.setTextColor(Color.parseColor("#151515"));
          orderInfoRl.setVisibility(View.GONE);
          refundRl.setVisibility(View.VISIBLE);
          payAgainLin.setVisibility(View.GONE);
          codeBtn.setVisibility(View.GONE);
          titleText.setText("退款详情");

          RefundInfo refundInfo = responseObj.refund_info;
          Glide.with(context).load(coupon.cover).into(goodsIg);
          // The total is price times count through calculateTotal, so price "0.1" with count 3
          // shows ¥0.3. The unit price is printed as a double, so "20" appears as ¥20.0.
          double total = calculateTotal(Double.parseDouble(coupon.price), coupon.count);
          goodsPrice.setText("¥" + Double.parseDouble(coupon.price));
          sumPrice.setText("¥" + total);
          goodsName.setText(coupon.title);
          orderNum.setText("x" + coupon.count);

          if (refundInfo != null) {
            refundPrice.setText("退款金额：" + refundInfo.refund_fee + "元");
            refundWay.setText("退回账户：" + refundInfo.refund_account);
            refundTime.setText("退款时间：" + refundInfo.refund_create_date);
            // Status 5 shows the latest expected arrival date; any other status shows the arrival
            // date.
            if (coupon.status == 5) {
              refundBackTime.setText("到账时间：" + refundInfo.refund_latest_arrive_date);
            } else {
              refundBackTime.setText("到账时间：" + refundInfo.refund_arrive_date);
            }
          }
        }
      }

      @Override protected void onException(Throwable e) {
        showToast(R.string.request_error);
      }

      @Override protected void onUnauthorized(String message) {
        showToast(message);
      }
    });
  }

  /**
   * Fetches the order detail and picks the layout from the first item's status; couponState is
   * stored even when item_list is empty.
   */
  private void loadOrderDetail(String itemId) {

    YataoApiClient.getInstance().getCouponBuyState(itemId, new HttpSubscriber<CouponBuySate>() {

      @Override protected void onFailure(String message) {
        showToast(message);
      }

      @Override protected void onSuccess(CouponBuySate responseObj, String message) {

        if (responseObj != null) {

          couponState = responseObj;
          List<Coupon> item_lists = responseObj.item_list;
          if (item_lists != null && item_lists.size() > 0) {
            Coupon coupon = item_lists.get(0);

            //封面图
            Glide.with(context).load(coupon.cover).into(goodsIg);
            // Status 1 (unpaid) shows the pay-again and cancel row and the notice block, and hides
            // the payment time and method.
            if (coupon.status == 1) {//未付款的状态
              sumTvLeft.setText("合计");
              limitRl.setVisibility(View.GONE);
              line.setVisibility(View.GONE);
              payAgainLin.setVisibility(View.VISIBLE);
              codeBtn.setVisibility(View.GONE);
              mustKnowRl.setVisibility(View.VISIBLE);
              payTime.setVisibility(View.GONE);
              payWay.setVisibility(View.GONE);
              sumPrice.setTextColor(Color.parseColor("#E74163"));
              effectTime.setText("有效期至：" + coupon.period_of_validity);
              unUseTime.setText("不可用日期：" + coupon.unuse_date);
              bookInfo.setText("预约信息：" + coupon.booking_info);
              bookTime.setText("下单时间：" + responseObj.create_date);
              titleText.setText("订单详情");
            } else if (coupon.status == 6) {
              //显示退款的详情
              limitRl.setVisibility(View.GONE);
              // Status 6 switches to the same refund layout as loadRefundDetail, but this path
              // does not fill the refund amount, account or dates.
              line.setVisibility(View.GONE);
              sumPrice.setTextColor(Color.parseColor("#151515"));
              orderInfoRl.setVisibility(View.GONE);
              refundRl.setVisibility(View.VISIBLE);
              payAgainLin.setVisibility(View.GONE);
              codeBtn.setVisibility(View.GONE);
              titleText.setText("退款详情");
            } else if (coupon.status != 6) {
              // Any other status is shown as paid: validity, payment time and method are filled in
              // and the QR button is shown.
              sumTvLeft.setText("实付款");
              limitTime.setText("有效期至：" + coupon.period_of_validity);
              sumPrice.setTextColor(Color.parseColor("#E74163"));
              bookTime.setText("下单时间：" + responseObj.create_date);
              payTime.setText("支付时间：" + responseObj.pay_date);
              payWay.setText("支付方式：" + responseObj.price_info.pay_mode_str);
              payAgainLin.setVisibility(View.GONE);
              codeBtn.setVisibility(View.VISIBLE);
              mustKnowRl.setVisibility(View.GONE);
              titleText.setText("订单详情");
            }
            goodsName.setText(coupon.title);
            orderNum.setText("x" + coupon.count);

            Hospital hospital = coupon.hospital;
            // The shop fields keep their layout text when the order has no hospital.
            if (hospital != null) {
              enterpiseName.setText(hospital.name);
              enterpiseLocation.setText("牙科地址：" + hospital.address);
              enterpiseTime.setText("营业时间：" + hospital.work_time);
            }

            // startWxPay later reads the sumPrice text set here back as the amount to pay.
            double total = calculateTotal(Double.parseDouble(coupon.price), coupon.count);
            goodsPrice.setText("¥" + Double.parseDouble(coupon.price));
            sumPrice.setText("¥" + total);
          }
        }
      }

      @Override protected void onException(Throwable e) {
        showToast(R.string.request_error);
      }

      @Override protected void onUnauthorized(String message) {
        showToast(message);
      }
    });
  }

  private void initTitleBar() {
    ImageView iButton = (ImageView) titleView.findViewById(R.id.btn_right);
    titleText = (TextView) titleView.findViewById(R.id.title);
    // Every clickable view is routed to onClick, which switches on the view id.
    iButton.setOnClickListener(this);
    refundBtn.setOnClickListener(this);
    codeBtn.setOnClickListener(this);
    orderContent.setOnClickListener(this);
    calOrder.setOnClickListener(this);
    payAgain.setOnClickListener(this);
  }

  private void contactService() {
    YataoApiClient.getInstance().checkStatus(new HttpSubscriber<Object>() {
      @Override protected void onFailure(String message) {
        showToast(message);
      }

      @Override protected void onSuccess(Object responseObj, String message) {
        if (responseObj != null) {
          // The response is used as the service account's IM id string. A null response shows a
          // tip dialog instead of opening chat.
          String serverId = (String) responseObj;
          // the service account must not be the logged-in user's own IM account
          String own_im_id = "user-" + AppPrefs.getLoginUser().id;

          // An empty service id is rejected with the same toast as the user's own id.
          if (TextUtils.isEmpty(serverId) || own_im_id.equals(serverId))
            showToast("客服不能联系自己");
          else
            ChatActivity.startC2CChatById(context, serverId);

        } else {
          popupDialog = new ReleaseTipDialog(context, R.drawable.popup_bg_small,
              "抱歉，当前在线客服不在线，请联系微信客服或直接电话咨询，感谢您的谅解。", "", true);
          popupDialog.show();
        }
      }

      @Override protected void onException(Throwable e) {

        showToast(R.string.request_error);
      }

      @Override protected void onUnauthorized(String message) {

        showToast(message);
      }
    });
  }

  @Override public void onClick(View v) {

    // One Intent is prepared for every branch, but only the refund branch uses it.
    Intent intent = new Intent();
    switch (v.getId()) {
      case R.id.btn_right:
        // ImFlags.flag gates the chat. When it is false, LoginActivity is opened only if no login
        // user is stored.
        if (ImFlags.flag) {
          contactService();
        } else {
          showToast("im登录失败，请先登录账号");
          if (AppPrefs.getLoginUser() == null) {
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivity(intent1);
          }
        }
        break;
      case R.id.refundBtn://申请退款btn响应事件
        // couponState can still be null here if the detail request has not succeeded.
        intent.putExtra("mCoupon", couponState);
        intent.setClass(context, ApplyRefundActivity.class);
        startActivity(intent);
        break;
      case R.id.codeBtn:
        if (null != couponState) {
          codeDialog = new QrCodeDialog(this, couponState.code);
          codeDialog.show();
        }
        break;
      case R.id.calOrder:
        showCancelDialog();
        break;
      case R.id.payAgain:
        //重新支付
        requestPayOrder();
        break;
    }
  }

  private void requestPayOrder() {
    HashMap<String, String> map = new HashMap<>();
    // orderId goes out as a string, and it is "-1" when no itemId was given.
    map.put("order_id", orderId + "");

    YataoApiClient.getInstance().createPayOrder(map, new HttpSubscriber<PayOrderInfo>() {

      @Override protected void onFailure(String message) {
        showToast(message);
      }

      @Override protected void onSuccess(PayOrderInfo responseObj, String message) {

        if (responseObj != null) {

          // Keeping the returned order_id makes the later UrlHolder lookup and any cancel use this
          // pay order.
          orderId = responseObj.order_id;
          startWxPay(responseObj);
        } else {
          showToast("支付订单数据有误");
        }
      }

      @Override protected void onException(Throwable e) {

        showToast(R.string.request_error);
      }

      @Override protected void onUnauthorized(String message) {

        showToast(message);
      }
    });
  }

  /**
   * Multiplies BigDecimals built from each double's decimal string, so 0.1 times 3 returns 0.3
   * rather than the 0.30000000000000004 of plain double math; the product is converted back to
   * double.
   */
  public double calculateTotal(double price, double num) {
    BigDecimal bg1 = new BigDecimal(Double.toString(price));
    BigDecimal bg2 = new BigDecimal(Double.toString(num));
    return bg1.multiply(bg2).doubleValue();
  }

  private void showCancelDialog() {

    final CommonBackDialog cancelDialog =
        new CommonBackDialog(this, "是否确认取消订单？", "", "暂不取消", "确认取消");
    cancelDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
      @Override public void onSave() {

        // The dialog is dismissed right after the request is sent, without waiting for its result.
        YataoApiClient.getInstance().removeCoupon(orderId, new HttpSubscriber<Object>() {

          @Override protected void onException(Throwable e) {
            showToast(R.string.request_error);
          }

          @Override protected void onFailure(String message) {
            showToast(message);
          }

          @Override protected void onSuccess(Object responseObj, String message) {
            showToast("取消成功");
            // This event also reaches this activity's own onGudieTask(FooterHolder), which calls
            // finish as well.
            EventBus.getDefault().post(new FooterHolder());
            finish();
          }

          @Override protected void onUnauthorized(String message) {
            showToast(message);
          }
        });
        cancelDialog.dismiss();
      }
    });
    cancelDialog.show();
  }

  private void startWxPay(final PayOrderInfo payOrderInfo) {

    // The amount comes from the displayed total, so it relies on loadOrderDetail having filled
    // sumPrice. The first character, the ¥ sign, is cut off, so "¥0.3" becomes "0.3".
    String goodsMoney = sumPrice.getText().toString();

    String resultPrice = goodsMoney.substring(1, goodsMoney.length());
    double price = Double.parseDouble(resultPrice);
    // A zero, negative or NaN total fails the price > 0.00 test and only shows a toast.
    if (TextUtils.isEmpty(resultPrice) || !(price > 0.00)) {
      showToast("商品总额有误");
    } else {
      payDialog = new PayWayDialog(this, resultPrice);
      payDialog.setPayListener(new PayWayDialog.PayListener() {
        @Override public void onPay() {
          // The pay request is built and sent only when the user confirms in the dialog. Partner,
          // prepay id, nonce, timestamp and signature all come from the server's pay order.
          IWXAPI api = WXAPIFactory.createWXAPI(OrderDetailActivity.this,
              "YOUR_WECHAT_APP_ID");
          PayReq req = new PayReq();

          req.appId = "YOUR_WECHAT_APP_ID";
          req.packageValue = "Sign=WXPay";
          req.partnerId = payOrderInfo.partnerid;
          req.prepayId = payOrderInfo.prepayid;
          req.nonceStr = payOrderInfo.noncestr;
          req.timeStamp = payOrderInfo.timestamp;
          req.sign = payOrderInfo.sign;
          // 微信支付
          api.sendReq(req);
        }
      });

      payDialog.setCloseListener(new PayWayDialog.CloseListener() {
        @Override public void onClose() {

          payDialog.dismiss();
        }
      });
      payDialog.show();
    }
  }

  /**
   * Unregistering here pairs with the registration in onStart.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onStart() {
    super.onStart();
    // Registration is skipped if the activity is already registered, so it stays subscribed across
    // stop and start until onDestroy.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  //直接结束当前界面
  @Subscribe(threadMode = ThreadMode.MAIN) public void onGudieTask(FooterHolder baseFragment) {
    finish();
  }

  /**
   * EventBus dispatches by event type, so the two onGudieTask overloads handle different events. A
   * UrlHolder triggers a fresh query by orderId to confirm the payment.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onGudieTask(UrlHolder baseFragment) {
    YataoApiClient.getInstance().getCouponBuyStateById(orderId,
        new HttpSubscriber<CouponBuySate>() {

          @Override protected void onFailure(String message) {
            showToast(message);
          }

          @Override protected void onSuccess(CouponBuySate responseObj, String message) {
            if (responseObj != null) {
              PayReturnResult payReturnResult = responseObj.wx_pay_result;
              // Payment counts as done only when return_code, result_code and trade_state all
              // equal SUCCESS. The QR screen then gets the first item's code and title, and this
              // screen closes.
              if (payReturnResult != null
                  && payReturnResult.return_code.equals("SUCCESS")
                  && payReturnResult.result_code.equals("SUCCESS")
                  && payReturnResult.trade_state.equals("SUCCESS")) {
                Intent intent = new Intent();
                intent.putExtra("couponNum", responseObj.item_list.get(0).code);
                intent.putExtra("couponName", responseObj.item_list.get(0).title);
                intent.setClass(context, CouponQRcodeActivity.class);
                startActivity(intent);
                finish();
              } else {
                // With no pay result, a generic error is shown; otherwise the server's trade state
                // description is shown.
                showToast(payReturnResult != null ? payReturnResult.trade_state_desc : "支付出错");
              }
            } else {
              showToast("支付出错");
            }
          }

          @Override protected void onException(Throwable e) {
            showToast(R.string.request_error);
          }

          @Override protected void onUnauthorized(String message) {
            showToast(message);
          }
        });
  }
}
