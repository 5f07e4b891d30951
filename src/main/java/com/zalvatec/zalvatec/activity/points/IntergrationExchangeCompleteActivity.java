/*
 * Shows the result of a points exchange: the contact address, the goods, the count, the points and
 * the shipping information. The data comes from a Serializable extra on the intent. If that extra
 * is absent, it is fetched from the API by the exchange id. Both init and onNewIntent read the
 * intent into shared fields and then call noteFragmentStateNotSaved. That method either fills the
 * views or starts the fetch, and it wires the click handlers and the status-bar spacer. The goods
 * row opens the goods detail screen, and the copy button puts the logistics number on the
 * clipboard.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ExchangeComplete;

public class IntergrationExchangeCompleteActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.contactName)
    TextView contactName;

    @BindView(R.id.contactPhone)
    TextView contactPhone;

    @BindView(R.id.locationName)
    TextView locationName;

    @BindView(R.id.goodsIg)
    ImageView goodsIg;

    @BindView(R.id.goodsName)
    TextView goodsName;

    @BindView(R.id.countVal)
    TextView countVal;

    @BindView(R.id.pointVal)
    TextView pointVal;

    @BindView(R.id.shippingVal)
    TextView shippingVal;

    @BindView(R.id.goodsNumVal)
    TextView goodsNumVal;

    @BindView(R.id.copyTv)
    TextView copyTv;

    @BindView(R.id.viewStub)
    View viewStub;

    @BindView(R.id.goodRl)
    RelativeLayout goodRl;
    private int statusBarHeight = 0;

    private int exchangeId;
    private ExchangeComplete exchangeComplete;
    /**
     * Passed on to the goods detail screen. A launching intent without "pointSum" overwrites this
     * default with null.
     */
    private String pointSum = "0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.intergration_exchange_complete);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run first so that the getIntent() calls below read the new intent, not
        // the one the activity was started with.
        setIntent(intent);
        exchangeComplete = (ExchangeComplete) getIntent().getSerializableExtra("goods.exchange");
        pointSum = intent.getStringExtra("pointSum");
        // -1 is the default when no id was passed, and it is what loadExchangeDetail receives if
        // the exchange extra is also missing.
        exchangeId = getIntent().getIntExtra("exchange_id", -1);
        noteFragmentStateNotSaved();
    }

    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            exchangeComplete = (ExchangeComplete) intent.getSerializableExtra("goods.exchange");
            exchangeId = intent.getIntExtra("exchange_id", -1);
            pointSum = intent.getStringExtra("pointSum");
        }
        noteFragmentStateNotSaved();
    }

    /**
     * Runs on each init or new intent. setOnClickListener replaces any earlier listener, so
     * calling it again does not stack handlers.
     */
    private void noteFragmentStateNotSaved() {
        // show the passed exchange directly, otherwise fetch it by id
        if (exchangeComplete != null) {
            fillViews();
        } else {
            loadExchangeDetail(exchangeId);
        }

        goodRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing until exchange data with goods has arrived, for example
                // while the fetch is still pending.
                if (exchangeComplete == null || exchangeComplete.goods == null) {
                    return;
                }
                Intent intent  = new Intent();
                intent.putExtra("goodsId",exchangeComplete.goods.id);
                intent.putExtra("pointSum",pointSum);
                intent.setClass(IntergrationExchangeCompleteActivity.this,IntergrationGoodsDetailActivity.class);
                startActivity(intent);
            }
        });

        // The back button sits inside the custom TitleView, so it is found there and sent to this
        // activity's onClick.
        ImageView imageView = (ImageView) titleView.findViewById(R.id.btn_back);
        imageView.setOnClickListener(this);
        copyTv.setOnClickListener(this);

        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    private void loadExchangeDetail(int exchangeId) {

        YataoApiClient.getInstance().getExchangeResult(exchangeId, new HttpSubscriber<ExchangeComplete>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(ExchangeComplete exchangeComplete, String msg) {
                // Only non-null data is stored and shown. A null result leaves the screen as it
                // was.
                if (exchangeComplete != null) {
                    IntergrationExchangeCompleteActivity.this.exchangeComplete = exchangeComplete;
                    fillViews();
                }
            }

            @Override
            protected void onUnauthorized(String resMsg) {
                showToast(resMsg);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }
        });


    }

    private void fillViews() {
        // Contact and goods are each optional. When either is null, its views keep their layout
        // defaults.
        if (exchangeComplete.contact != null) {
            contactName.setText(exchangeComplete.contact.receiver);
            contactPhone.setText(exchangeComplete.contact.phone);
            // The address is the province, city, region and street joined with no separator. A
            // null part comes out as the text "null".
            locationName.setText(exchangeComplete.contact.province + exchangeComplete.contact.city + exchangeComplete.contact.region + exchangeComplete.contact.address);
        }

        if (exchangeComplete.goods != null) {
            Glide.with(IntergrationExchangeCompleteActivity.this).load(exchangeComplete.goods.cover).placeholder(R.drawable.default_img).into(goodsIg);
            goodsName.setText(exchangeComplete.goods.name);
        }

        countVal.setText(exchangeComplete.count);
        // Converting point to a string lets formatPoint drop a trailing ".0", so 120.0 shows as
        // "120" while 120.5 stays "120.5".
        String goodPoint =  exchangeComplete.point+"";
        if(goodPoint.contains(".")){
            String new_goodPoint =  exchangeComplete.point+"";
            goodPoint = formatPoint(new_goodPoint);
        }

        pointVal.setText(goodPoint);

        // The copy button is shown only when logistics text exists, since it copies the logistics
        // number.
        if (!TextUtils.isEmpty(exchangeComplete.logistics)) {
            copyTv.setVisibility(View.VISIBLE);
            shippingVal.setText(exchangeComplete.logistics);
        } else {
            copyTv.setVisibility(View.GONE);
        }
        goodsNumVal.setText(exchangeComplete.logistics_num);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.copyTv:
                // The text is copied from the number currently shown in goodsNumVal, not from the
                // data object.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                clipboard.setText(goodsNumVal.getText().toString());
                showToast("复制成功");
                break;
            default:
                break;
        }

    }

    /**
     * Splits on a literal dot; the regex escape is needed because a bare "." would match any
     * character. If the fraction is exactly "0", the integer part is returned, so "35.0" gives
     * "35". Any other fraction, such as "35.5", returns the input unchanged. The caller only
     * passes strings that contain a dot.
     */
    private String formatPoint(String pointV) {
        String reladerPoints = "";
        String point = "";
        String tgtPoint = "";
        String[] splitStr = pointV.split("\\.");
        String jg = splitStr[1];
        if (jg.equals("0")) {
            point = splitStr[0];
            // 1.0 不保留小数点
            reladerPoints = point + "";
        } else {
            // 保留小数点
            tgtPoint = pointV;
            return tgtPoint;
        }

        return reladerPoints;
    }


}
