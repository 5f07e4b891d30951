/*
 * Shows the first item of the purchased order passed in the intent, with its total price and
 * refund mode, and lets the user choose one refund reason and submit a refund request. The reasons
 * come from the cached app base data, with a local "other" entry added at the end. init reads the
 * intent and builds one clickable row per reason. Each row's click handler updates
 * selectedReasonView, which the submit button reads to decide whether to send a reason id, the
 * free text typed in otherReason, or no reason. On success the screen posts a FooterHolder event
 * on the EventBus and closes.
 */
package com.zalvatec.zalvatec.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.FooterHolder;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.CouponBuySate;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.RefundReason;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApplyRefundActivity extends BaseActivity {
    private Context                 context = this;
    @BindView(R.id.status)          View status;
    @BindView(R.id.title_view)      TitleView   titleView;
    @BindView(R.id.refundName)      TextView refundName;
    @BindView(R.id.refundPrice)     TextView refundPrice;
    @BindView(R.id.refundWay)       TextView refundWay;
    @BindView(R.id.refundReason)    LinearLayout    refundReason;
    @BindView(R.id.otherReason)     TextView otherReason;
    @BindView(R.id.refundBtn)       TextView   refundBtn;
    private List<RefundReason>      refundReasons;
    /**
     * Holds the order read from the "mCoupon" extra; the submit handler sends its id as order_id.
     */
    private Facing                  facing;
    private CouponBuySate           coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the bound fields are
        // already set if the base class's onCreate uses them.
        setContentView(R.layout.apply_refund_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        // Wiring the submit listener before coupon is read is harmless, because the listener reads
        // coupon only when it is clicked.
        bindListeners();
        setTitleHigh(status);
        Intent   intent = getIntent();
        if (intent != null) {
            coupon = (CouponBuySate) intent.getSerializableExtra("mCoupon");
        }
        // Only the first entry of item_list is shown. Its price string is parsed and multiplied by
        // its count, e.g. "12.5" with count 3 gives 37.5.
        if (coupon != null && coupon.item_list.get(0) != null) {
            refundName.setText(coupon.item_list.get(0).title);
            double price = multiplyPrice(Double.parseDouble(coupon.item_list.get(0).price), coupon.item_list.get(0).count);
            // Concatenation uses Double's string form, so a whole total such as 20 times 2 shows
            // as "40.0".
            refundPrice.setText(price + "");
            refundWay.setText(coupon.refund_mode_str);
        }

        noteFragmentStateNotSaved();
    }



    /**
     * Builds the reason rows. It takes refund_reason_list from the cached base data, or an empty
     * list if the parse gives null or there is no list. It appends an entry with id 0 as the
     * free-text choice, then inflates one row per reason into the refundReason container.
     */
    private void noteFragmentStateNotSaved() {
        String cache = AppPrefs.getAppBaseCache();
        // Gson returns null for a null cache string, and the null check below covers that case.
        AppBaseData data = new Gson().fromJson(cache,new TypeToken<AppBaseData>(){}.getType());
        if (data != null) {
            refundReasons = data.refund_reason_list;
        }
        if (refundReasons == null) {
            refundReasons = new ArrayList<>();
        }
        RefundReason              refundReason1 = new RefundReason();
        // Id 0 marks the free-text reason. The row click handler and the submit button both test
        // for it to switch to otherReason's text, and this entry is always the last row.
        refundReason1.id = 0;
        refundReason1.desc = "其他";

        refundReasons.add(refundReason1);
        for (int i = 0; i < refundReasons.size(); i++) {
            View chooserItemView = LayoutInflater.from(this).inflate(R.layout.item_refund_reason, null);
            TextView    reason = (TextView) chooserItemView.findViewById(R.id.refundReason);
            final LinearLayout    chooserItemLayout = (LinearLayout) chooserItemView.findViewById(R.id.item_reason);
            final ImageView    icon = (ImageView) chooserItemView.findViewById(R.id.img);
            reason.setText(refundReasons.get(i).desc);
            // The icon's tag carries its RefundReason, so a click handler and the submit button
            // can both get the reason back from selectedReasonView alone.
            icon.setTag(refundReasons.get(i));
            chooserItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView currentIg = (ImageView) chooserItemLayout.findViewById(R.id.img);
                    Object    tag       = currentIg.getTag();
                    RefundReason refundReason = (RefundReason) tag;
                    // A click on the row whose icon is the current selection toggles it.
                    // Deselecting clears selectedReasonView and, for the id 0 row, hides and
                    // empties the text field.
                    if (currentIg == selectedReasonView) {
                        if (icon.isSelected()) {
                            //已选->未选
                            icon.setSelected(false);
                            if (refundReason.id == 0) { //将其他选项，隐藏输入框，并且清空内容
                                otherReason.setText("");
                                otherReason.setVisibility(View.GONE);
                            }
                            selectedReasonView = null;
                        } else {
                            //未选->已选
                            icon.setSelected(true);
                            if (refundReason.id == 0) {
                                otherReason.setVisibility(View.VISIBLE);
                            }
                            selectedReasonView = icon;
                        }
                    } else {
                        // A click on any other row selects it and clears the previous icon, so at
                        // most one icon is selected at a time. The text field shows only for the
                        // id 0 row and is emptied otherwise.
                        icon.setSelected(true);
                        //先将上一个标识位取消
                        if (selectedReasonView != null) {
                            selectedReasonView.setSelected(false);
                        }

                        //根据当前的判断是否显示填写原因
                        if (refundReason.id == 0) {
                            otherReason.setVisibility(View.VISIBLE);
                        } else {
                            otherReason.setVisibility(View.GONE);
                            otherReason.setText("");
                        }

                        //选中当前的项目
                        selectedReasonView = icon;
                    }
                }
            });
            this.refundReason.addView(chooserItemView);
            // Dividers go only between rows: three server reasons plus "other" make four rows and
            // three dividers.
            if (i < refundReasons.size() - 1) {
                View divider = createDivider();
                this.refundReason.addView(divider);
            }
        }
    }
    private View createDivider() {
        View divider = new View(this);
        int  margin  = getResources().getDimensionPixelOffset(R.dimen.left_right_margin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(margin, 0, 0, 0);
        divider.setLayoutParams(params);
        divider.setBackgroundResource(R.color.f_DDDDDD);
        return divider;
    }



    /**
     * The icon of the chosen row, or null when nothing is chosen. The row handlers write it and
     * the submit button reads it.
     */
    private  ImageView selectedReasonView;
    private Map<ImageView,Boolean>   checkStates=new HashMap<>();

    private void bindListeners() {
        refundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String>   params = new HashMap<String, String>();
                params.put("order_id", coupon.id + "");
                // With no selection only order_id is sent. Otherwise exactly one of reason_id or
                // other_reason is added, chosen by whether the reason id is 0.
                if (selectedReasonView != null) {
                    RefundReason refundReason = (RefundReason) selectedReasonView.getTag();
                    if (refundReason.id != 0) {
                        params.put("reason_id", refundReason.id + "");
                    } else {
                        params.put("other_reason", otherReason.getText().toString());
                    }
                }
                // Failure and unauthorized responses show the server's message, and exceptions
                // show the generic request_error string.
                YataoApiClient.getInstance().submitCouponForm(params, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String errorMessage) {
                        showToast(errorMessage);
                    }
                    @Override
                    protected void onSuccess(Object data, String resultMessage) {
                        showToast("退款成功");
                        // The event is posted before finish, so any EventBus subscriber receives
                        // it while this screen is closing.
                        EventBus.getDefault().post(new FooterHolder());
                        finish();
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
        });
        titleView.setBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * Each double goes through its decimal string before multiplying, which drops binary noise:
     * 1.1 times 3 gives 3.3 here, where plain double multiplication gives 3.3000000000000003.
     */
    public double multiplyPrice(double d1,double d2){
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.multiply(b2).doubleValue();
    }

}
