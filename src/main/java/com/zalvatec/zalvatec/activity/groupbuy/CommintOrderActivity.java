/*
 * Confirms an order for one coupon item received as the "coupon" extra: it shows the item, lets
 * the user change the quantity, creates a payment order on the server and starts a WeChat Pay
 * request. Quantity changes go through countValue, whose text watcher recomputes the totals in
 * orderSumPrice and bottomPrice. The OK button sends the item id and count, keeps the returned
 * order_id and opens the pay dialog with the total. A UrlHolder event, received while the screen
 * is registered between onStart and onDestroy, queries the order's payment state. On success it
 * opens CouponQRcodeActivity with the first item's code and title.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.GroupBuyDetailActivity;
import com.zalvatec.zalvatec.activity.HomeGroupBuyActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.PayWayDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Coupon;
import com.zalvatec.zalvatec.entity.CouponBuySate;
import com.zalvatec.zalvatec.entity.PayOrderInfo;
import com.zalvatec.zalvatec.entity.PayReturnResult;
import com.zalvatec.zalvatec.event.UrlHolder;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommintOrderActivity extends BaseActivity implements View.OnClickListener{

    private Context context = this;
    @BindView(R.id.status)View status;
    @BindView(R.id.goodsIg)ImageView goodsIg;
    @BindView(R.id.goodsName)TextView goodsName;
    @BindView(R.id.goodsPrice)TextView goodsPrice;
    @BindView(R.id.orginalPrice)TextView orginalPrice;
    @BindView(R.id.orderNum)TextView  orderNum;
    @BindView(R.id.orderContent)RelativeLayout orderContent;
    @BindView(R.id.pubIg)ImageView pubIg;
    @BindView(R.id.countValue)TextView countValue;
    @BindView(R.id.subIg)ImageView subIg;
    @BindView(R.id.orderSumPrice)TextView orderSumPrice;
    @BindView(R.id.okBtn)TextView okBtn;
    @BindView(R.id.bottomPrice)TextView bottomPrice;

    /**
     * Supplies the item's display fields, unit price and item_id; it stays null if the intent has
     * no "coupon" extra.
     */
    private Coupon coupon;
    private PayWayDialog payDialog;
    /**
     * Stays -1 until createPayOrder succeeds; the payment-state query sends whatever value it
     * holds.
     */
    private int orderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the views exist if the base class
        // uses them during creation.
        setContentView(R.layout.commit_order_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void init() {
        super.init();

        bindListeners();
        noteFragmentStateNotSaved();
    }

    private void noteFragmentStateNotSaved() {
        Intent   intent = getIntent();
        if (intent != null) {
            coupon = (Coupon) intent.getSerializableExtra("coupon");
        }

        // Views are filled only when a coupon arrived; otherwise they keep their layout defaults.
        if (coupon != null) {
            showCouponInfo();
        }

    }

    private void showCouponInfo() {
        goodsName.setText(coupon.title);
        goodsPrice.setText("¥" + coupon.price + "起");
        orginalPrice.setText("¥" + coupon.original_price + "起");
        // setFlags replaces all paint flags with these two, giving struck-through, antialiased
        // original-price text.
        orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Glide.with(context).load(coupon.cover).into(goodsIg);
        // Both totals start as the raw unit price string and switch to the computed double form
        // once the count text changes.
        orderSumPrice.setText(coupon.price);
        bottomPrice.setText(coupon.price);
    }

    private void bindListeners() {
        okBtn.setOnClickListener(this);
        subIg.setOnClickListener(this);
        pubIg.setOnClickListener(this);

        // Every setText on countValue from the plus and minus buttons fires onTextChanged, which
        // keeps both totals in step with the count.
        countValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parses the full view text rather than s, and needs it to be an integer string;
                // the plus and minus handlers write only integers.
                int               numberCount = Integer.parseInt(countValue.getText().toString());
                if (coupon != null) {
                    double    unitPrice = Double.parseDouble(coupon.price);
                    // E.g. unit price "9.9" and count 3 gives 29.7, which is shown as "29.7".
                    double numberPrice = multiplyPrice(unitPrice, numberCount);
                    orderSumPrice.setText(numberPrice+"");
                    bottomPrice.setText(numberPrice+"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Multiplies through decimal strings to avoid binary noise: 1.1 times 3 gives 3.3 rather than
     * 3.3000000000000003.
     */
    public double multiplyPrice(double d1,double d2){
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                HashMap<String, String> map = new HashMap<>();
                // The order body holds one JSON array as a string with a single object whose
                // values are both strings, e.g. [{"item_id":"12","count":"2"}].
                JSONArray i_list = new JSONArray();
                JSONObject items = new JSONObject();
                try {
                    items.put("item_id", coupon.id+"");
                    items.put("count", countValue.getText().toString());
                    i_list.put(items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map.put("item_list", i_list.toString());
                YataoApiClient.getInstance().createPayOrder(map, new HttpSubscriber<PayOrderInfo>() {
                    @Override
                    protected void onFailure(String errorMessage) {
                        showToast(errorMessage);
                    }

                    @Override
                    protected void onSuccess(PayOrderInfo data, String resultMessage) {
                        if (data != null) {
                            // Keeps the server's order id for the payment-state query made when
                            // the UrlHolder event arrives.
                            orderId = data.order_id;
                            startPay(data);
                        } else {
                            showToast("支付订单数据有误");
                        }
                    }

                    @Override
                    protected void onException(Throwable t) {
                        showToast(R.string.request_error);    }

                    @Override
                    protected void onUnauthorized(String errorMessage) {
                        showToast(errorMessage);
                    }
                });

                break;
            case R.id.subIg:
                String countn = countValue.getText().toString();
                // Refuses to go below 1, so the minus button never writes a count under 1.
                if ("1".equals(countn)) {
                    showToast("购买商品数量不能小于1");
                } else {
                    int count = Integer.parseInt(countn);
                    // The pre-decrement runs before concatenation, so "3" becomes "2".
                    countValue.setText(--count+"");
                }
                break;
            case R.id.pubIg: //增加数量
                int n = Integer.parseInt(countValue.getText().toString());
                // Evaluated left to right, n+1 is added as a number before becoming text, so 2
                // becomes "3".
                countValue.setText(n+1+"");
                break;
            default:
                break;
        }
    }



    /**
     * Reads the displayed total and, only when it is above zero, shows PayWayDialog with that
     * amount. Choosing to pay builds a PayReq from the server's partner id, prepay id, nonce,
     * timestamp and signature and sends it to WeChat.
     */
    private void startPay(final PayOrderInfo info) {
        String payNum = orderSumPrice.getText().toString();
        double send  = Double.parseDouble(payNum);
        if (!TextUtils.isEmpty(payNum) && send > 0) {
            //弹出支付方式窗口
            payDialog = new PayWayDialog(CommintOrderActivity.this, payNum);
            payDialog.setPayListener(new PayWayDialog.PayListener() {
                @Override
                public void onPay() {
                    IWXAPI api = WXAPIFactory.createWXAPI(CommintOrderActivity.this, "YOUR_WX_APP_ID");

                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    // "Sign=WXPay" is the fixed package value the WeChat SDK expects in app pay
                    // requests.
                    request.packageValue = "Sign=WXPay";
                    request.partnerId = info.partnerid;
                    request.prepayId = info.prepayid;
                    request.nonceStr = info.noncestr;
                    request.timeStamp = info.timestamp;
                    request.sign = info.sign;
                    api.sendReq(request);
                }
            });
            payDialog.setCloseListener(new PayWayDialog.CloseListener() {
                @Override
                public void onClose() {
                    // The close listener only dismisses the dialog; the created order and orderId
                    // stay as they are.
                    payDialog.dismiss();
                }
            });
            payDialog.show();
        } else {
            showToast("商品总额有误");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payDialog = null;
        // Unregistering here pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if an already registered subscriber registers again, and onStart can run
        // more than once in the activity's life.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Runs on the main thread and checks the order's payment state. It counts as paid only when
     * return_code, result_code and trade_state are all "SUCCESS". Otherwise it shows
     * trade_state_desc, or a generic error when there is no result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGudieTask(UrlHolder event) {
        YataoApiClient.getInstance().getCouponBuyStateById(orderId, new HttpSubscriber<CouponBuySate>() {
            @Override
            protected void onFailure(String errorMessage) {
                showToast(errorMessage);
            }
            @Override
            protected void onSuccess(CouponBuySate data, String resultMessage) {
                if (data != null) {
                    PayReturnResult wx_pay_result = data.wx_pay_result;
                    if (wx_pay_result != null && wx_pay_result.return_code.equals("SUCCESS")
                            && wx_pay_result.result_code.equals("SUCCESS")
                            && wx_pay_result.trade_state.equals("SUCCESS") ) {
                        //跳转到优惠券详细页面
                        Intent intent = new Intent();
                        intent.putExtra("couponNum", data.item_list.get(0).code);
                        intent.putExtra("couponName", data.item_list.get(0).title);
                        intent.setClass(context, CouponQRcodeActivity.class);
                        startActivity(intent);
                        finish();
                        // Closes the two earlier screens through their static instance fields, so
                        // both fields must be set when a payment succeeds.
                        GroupBuyDetailActivity.instance.finish();
                        HomeGroupBuyActivity.instance.finish();
                    } else {
                        showToast(wx_pay_result != null ? wx_pay_result.trade_state_desc : "支付出错");
                    }
                } else {
                    showToast("支付出错");
                }
            }
            @Override
            protected void onException(Throwable t) {
                showToast(R.string.request_error);
            }
            @Override
            protected void onUnauthorized(String errorMessage) {
                showToast(errorMessage);
            }
        });
    }
}
