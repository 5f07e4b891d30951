/*
 * Lets the user exchange points for one mall item: it shows the item and its unit price, lets the
 * user pick a quantity and a delivery contact, and submits the exchange. The item and the user's
 * point balance arrive as intent extras in init, and the default contact is then fetched from the
 * server. Each quantity change, whether typed or from the plus and minus buttons, is checked
 * against stock and the balance before the total label is updated. Address screens return their
 * choice through onActivityResult with request code 1. A successful exchange opens the completion
 * screen, posts the points used on EventBus, and closes this screen.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ExchangeComplete;
import com.zalvatec.zalvatec.entity.IntergrationAddress;
import com.zalvatec.zalvatec.entity.MallGoods;
import com.zalvatec.zalvatec.event.TextHolder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IntergrationExchangeDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.noContactLin)
    LinearLayout noContactLin;
    @BindView(R.id.contactName)
    TextView contactName;
    @BindView(R.id.contactPhone)
    TextView contactPhone;
    @BindView(R.id.hasContactRl)
    RelativeLayout hasContactRl;
    @BindView(R.id.goodsName)
    TextView goodsName;
    @BindView(R.id.goodsPoint)
    TextView goodsPoint;
    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.pubIg)
    ImageView pubIg;
    @BindView(R.id.count)
    EditText countEt;
    @BindView(R.id.subIg)
    ImageView subIg;
    @BindView(R.id.buy_point)
    TextView buyPoint;
    @BindView(R.id.sureBtn)
    TextView sureBtn;
    @BindView(R.id.goodsIg)
    ImageView goodsIg;
    @BindView(R.id.locationName)
    TextView locationName;
    @BindView(R.id.viewStub)
    View viewStub;

    /**
     * Count text from just before the latest edit, so an edit that breaks a stock or points rule
     * can be rolled back to it.
     */
    private String previousCount = "1";
    /**
     * Point balance as a decimal string from the "pointSum" extra; it is parsed with
     * Double.parseDouble at each check.
     */
    private String pointSum;

    private final int pageIndex = 1;
    private int statusBarHeight = 0;
    private MallGoods goods;
    private IntergrationAddress address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.intergration_exchange_detail_activity);
        ButterKnife.bind(IntergrationExchangeDetailActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // Item data and pointSum must be loaded before the watcher below can run, because it reads
        // goods and pointSum.
        noteFragmentStateNotSaved();
        // Every change to the count field is checked here, including changes made by setText from
        // the plus and minus buttons or by a rollback, so the total label always follows an
        // accepted count.
        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousCount = countEt.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String current = countEt.getText().toString();
                // An empty or "0" count only shows a toast. The field keeps its value and the
                // total label keeps its last value.
                if ("0".equals(current) || "".equals(current)) {
                    showToast("输入数量不能为空或者为0");
                    return;
                }
                int number = Integer.parseInt(current);
                // Example: with stock 5, typing a count of 6 puts back the previous text. That
                // setText runs this watcher again with the old, valid count.
                if (number > goods.stock) {
                    showToast("对不起，商品库存不足！");
                    countEt.setText(previousCount);
                    return;
                }
                double buyPoint = 0;
                // When the item is discounted, the price per unit is discount_point instead of
                // point.
                if (goods.is_discount == 1) {
                    buyPoint = number * goods.discount_point;
                } else {
                    buyPoint = number * goods.point;
                }
                double currentPoint = Double.parseDouble(pointSum);
                // Example: with a balance of "100" and a price of 40, a count of 3 costs 120.0, so
                // the comparison is negative and the count rolls back.
                if (comparePoints(currentPoint, buyPoint) < 0) {
                    showToast("对不起，您兑换商品的积分不够！");
                    countEt.setText(previousCount);
                    return;
                }
                String goodsPoint = formatPoint(buyPoint + "");
                IntergrationExchangeDetailActivity.this.buyPoint.setText(goodsPoint);
            }
        });
        pubIg.setOnClickListener(this);
        subIg.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        hasContactRl.setOnClickListener(this);
        noContactLin.setOnClickListener(this);
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Fills the item views from the intent extras, then asks the server for the default contact.
     * When the intent is null, goods and pointSum stay unset.
     */
    private void noteFragmentStateNotSaved() {
        Intent intent = getIntent();
        if (intent != null) {
            goods = (MallGoods) intent.getSerializableExtra("goods");
            pointSum = intent.getStringExtra("pointSum");
            Glide.with(this).load(goods.cover).placeholder(R.drawable.default_img).into(goodsIg);
            goodsName.setText(goods.name);
            String pointVlaue = null;
            if (goods.is_discount == 1) {
                pointVlaue = formatPoint(goods.discount_point + "");
            } else {
                pointVlaue = formatPoint(goods.point + "");
            }
            goodsPoint.setText(pointVlaue + "积分");
            // The total starts at the unit price, which matches the starting count of "1" in
            // previousCount.
            buyPoint.setText(pointVlaue + "");
        }
        YataoApiClient.getInstance().getDefaultAddress(new HttpSubscriber<IntergrationAddress>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(IntergrationAddress address, String message) {
                // A null default contact shows the add-contact row. Otherwise the contact is
                // stored in address, which confirmExchange and the choose-address click need.
                if (address == null) {
                    noContactLin.setVisibility(View.VISIBLE);
                    hasContactRl.setVisibility(View.GONE);
                } else {
                    IntergrationExchangeDetailActivity.this.address = address;
                    noContactLin.setVisibility(View.GONE);
                    hasContactRl.setVisibility(View.VISIBLE);
                    contactName.setText(address.receiver);
                    contactPhone.setText(address.phone);
                    IntergrationExchangeDetailActivity.this.locationName.setText(address.province + address.city + address.region + address.address);
                }
            }

            @Override
            protected void onUnauthorized(String message) {
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }
        });
    }

    //保留相应小数
    private String formatPoint(String point) {
        // Splits at the first dot. Example: "12.0" gives ["12","0"] and returns "12", while "12.5"
        // is returned as it is. Double.toString always writes a dot, so splitPoint[1] exists for
        // values built from a double.
        String[] splitPoint = point.split("\\.");
        if (splitPoint[1].equals("0")) {
            return splitPoint[0];
        }
        return point;
    }

    private void confirmExchange() {
        // Asks the user to confirm. The request is sent only from the dialog's confirm callback.
        final CommonBackDialog dialog = new CommonBackDialog(this, "是否确认兑换？", getResources().getString(R.string.intergration_warning), "放弃", "确认");
        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("goods_id", goods.id + "");
                // With no contact chosen, no request is sent. The dialog closes and a toast asks
                // the user to complete the details.
                if (address == null) {
                    showToast("请填写完整信息。");
                    dialog.dismiss();
                    return;
                }
                paramsMap.put("contact_id", address.id + "");
                paramsMap.put("count", countEt.getText().toString());
                YataoApiClient.getInstance().exchangeGoods(paramsMap, new HttpSubscriber<ExchangeComplete>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(ExchangeComplete exchange, String message) {
                        showToast("兑换成功");
                        String usedPoint = exchange.point + "";
                        if (usedPoint.contains(".")) {
                            usedPoint = formatPoint(exchange.point + "");
                        }
                        // New balance equals the old balance minus the points the server reports
                        // as used. Example: "500" minus 120.0 gives 380.0, which formatPoint turns
                        // into "380" for the completion screen.
                        Double pointSumDouble = Double.parseDouble(pointSum);
                        Double usedPointDouble = Double.parseDouble(usedPoint);
                        Double currentPoint = pointSumDouble - usedPointDouble;
                        String currentPointS = currentPoint + "";
                        if (currentPointS.contains(".")) {
                            currentPointS = formatPoint(currentPoint + "");
                        }
                        pointSum = usedPoint;
                        Intent intent = new Intent();
                        intent.putExtra("goods.exchange", exchange);
                        intent.putExtra("pointSum", currentPointS);
                        intent.setClass(IntergrationExchangeDetailActivity.this, IntergrationExchangeCompleteActivity.class);
                        startActivity(intent);
                        // Other screens listening on EventBus receive the points just spent as a
                        // string. The record screen subtracts it from its own balance.
                        TextHolder textHolder=new TextHolder();
                        textHolder.text=usedPoint;
                        EventBus.getDefault().post(textHolder);
                        finish();
                    }

                    @Override
                    protected void onUnauthorized(String message) {

                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }
                });
                // Closes the dialog right after the request is sent, without waiting for the
                // reply, which arrives later through the subscriber.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of each double. The result is negative
     * when point1 is less than point2, zero when they are equal, and positive when it is greater.
     */
    private int comparePoints(Double point1, Double point2) {
        BigDecimal bigDecimal1 = new BigDecimal(point1);
        BigDecimal bigDecimal2 = new BigDecimal(point2);
        return bigDecimal1.compareTo(bigDecimal2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both address screens use request code 1, and onActivityResult handles their results
            // the same way.
            case R.id.noContactLin:
                Intent intent = new Intent();
                intent.setClass(this, IntergrationAddressAddActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.hasContactRl:
                Intent chooseIntent = new Intent();
                chooseIntent.setClass(this, IntergrationChooseAdressActivity.class);
                // address is set whenever hasContactRl is visible, because that row is shown only
                // after a contact has been stored.
                chooseIntent.putExtra("addId", address.id);
                startActivityForResult(chooseIntent, 1);
                break;
            case R.id.pubIg:
                String currentStr = countEt.getText().toString();
                // pubIg lowers the count by one. It refuses at "1" or an empty field, so the count
                // never goes below 1 from here.
                if ("1".equals(currentStr) || "".equals(currentStr)) {
                    showToast("兑换商品数量不能小于1");
                    return;
                }
                int currentCount = Integer.parseInt(currentStr) - 1;
                countEt.setText(currentCount + "");
                break;
            case R.id.subIg:
                String countStr = countEt.getText().toString();
                // subIg raises the count by one, and an empty field counts as 0. Stock and points
                // are checked before setText, so a refused step leaves the field unchanged, and an
                // accepted one triggers the watcher, which updates the total.
                int willChange = ("".equals(countStr) ? 0 : Integer.parseInt(countStr)) + 1;
                if (willChange > goods.stock) {
                    showToast("对不起，您兑换商品库存不足！");
                    return;
                }
                double buyPoint = 0;
                if (goods.is_discount == 1) {
                    buyPoint = willChange * goods.discount_point;
                } else {
                    buyPoint = willChange * goods.point;
                }
                double currentPoint = Double.parseDouble(pointSum);
                if (comparePoints(currentPoint, buyPoint) < 0) {
                    showToast("对不起，您兑换商品的积分不够！");
                    return;
                }
                countEt.setText(willChange + "");
                break;
            case R.id.sureBtn:
                confirmExchange();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means the address screen returned no result, so the current contact stays as
        // it is. A result without an "address" extra switches back to the add-contact row.
        if (requestCode == 1 && data != null) {
            IntergrationAddress serialAddress = (IntergrationAddress) data.getSerializableExtra("address");
            if (serialAddress != null) {
                noContactLin.setVisibility(View.GONE);
                hasContactRl.setVisibility(View.VISIBLE);
                contactName.setText(serialAddress.receiver);
                contactPhone.setText(serialAddress.phone);
                locationName.setText(serialAddress.province + serialAddress.city + serialAddress.region + serialAddress.address);
                address = serialAddress;
            } else {
                noContactLin.setVisibility(View.VISIBLE);
                hasContactRl.setVisibility(View.GONE);
            }
        }
    }
}
