/*
 * Shows the progress of one gift application: a status banner, delivery contact, shipment number,
 * the applicant's booking details and two uploaded photos. The status either arrives whole as a
 * serialized extra or is fetched by a packs ID extra, and both paths end in showStatus filling the
 * views from the shared giftStatus field. Taps are ignored until that field is set. Afterwards the
 * photos open a full-screen browser, the copy action puts the shipment number on the clipboard,
 * the OK button sends a cancelGift request and closes the screen on success, and a rejected
 * application offers a title-bar action that reopens the apply screen.
 */
package com.zalvatec.zalvatec.activity.gift;

import android.content.ClipboardManager;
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
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.event.FavoriteHolder;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.GiftStatus;
import com.zalvatec.zalvatec.entity.IntergrationAddress;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class GiftProcessDetail extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewStub)
    View viewStub;
    @BindView(R.id.title_view)
    TitleView titleView;
    private TextView rightTv;
    @BindView(R.id.statusIg)
    ImageView statusIg;
    @BindView(R.id.giftStatusTv)
    TextView giftStatusTv;
    @BindView(R.id.statusLin)
    LinearLayout statusLin;
    @BindView(R.id.reasonTv)
    TextView reasonTv;
    @BindView(R.id.failLin)
    RelativeLayout failLin;
    @BindView(R.id.locationIg)
    ImageView locationIg;
    @BindView(R.id.contactName)
    TextView contactName;
    @BindView(R.id.contactPhone)
    TextView contactPhone;
    @BindView(R.id.locationName)
    TextView locationName;
    @BindView(R.id.hasContactRl)
    RelativeLayout hasContactRl;
    @BindView(R.id.driver)
    View driver;
    @BindView(R.id.pic1)
    ImageView pic1;
    @BindView(R.id.expressNum)
    TextView expressNum;
    @BindView(R.id.expressWay)
    TextView expressWay;
    @BindView(R.id.copyTv)
    TextView copyTv;
    @BindView(R.id.okBtn)
    TextView okBtn;
    @BindView(R.id.to_be_receive_rl)
    RelativeLayout toBeReceiveRl;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.doctor)
    TextView doctor;
    @BindView(R.id.payDataTv)
    TextView payDataTv;
    @BindView(R.id.pic_front)
    ImageView picFront;
    @BindView(R.id.bracePhotoTv)
    TextView bracePhotoTv;
    @BindView(R.id.pic_behind)
    ImageView picBehind;
    @BindView(R.id.driver2)
    View driver2;
    @BindView(R.id.braceTv)
    TextView braceTv;
    /**
     * Null until the intent extra or the fetch by giftPacksId supplies it; onClick checks it
     * before doing anything.
     */
    private GiftStatus giftStatus;
    /**
     * Overwritten in loadData by getStringExtra, which can yield null, so later checks use
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String giftPacksId="";
    /**
     * Replaced by a new dialog on every copy tap.
     */
    private ReleaseTipDialog tipDialog2;


    /**
     * The layout is set and the views bound before super.onCreate runs, so any use of the bound
     * fields during the base class's creation finds them assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_process_status);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        // rightTv lives inside the custom TitleView, so it is searched there rather than bound.
        rightTv = (TextView) titleView.findViewById(R.id.righttv);
        copyTv.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        picFront.setOnClickListener(this);
        picBehind.setOnClickListener(this);
        loadData();
    }

    /**
     * Chooses the data source: a full GiftStatus under "gift" is shown at once. Otherwise a
     * non-empty "gift_packs_id" starts a network fetch behind a loading dialog. With neither, the
     * screen stays unfilled and every tap is ignored.
     */
    private void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            giftStatus = (GiftStatus) intent.getSerializableExtra("gift");
            giftPacksId = intent.getStringExtra("gift_packs_id");
            if (giftStatus != null) {
                showStatus();
            } else if (!TextUtils.isEmpty(giftPacksId)){
                // The dialog opened here is dismissed in each callback of
                // noteFragmentStateNotSaved.
                showLoadingDialog("正在加载。。。");
                noteFragmentStateNotSaved();
            }
        }
    }

    /**
     * Status codes 1 to 5 each set their own visibility and banner style. Any other code leaves
     * those views as the layout defines them, but the shared fields below are still filled.
     */
    private void showStatus() {
        if (giftStatus.status == 1) {
            toBeReceiveRl.setVisibility(View.GONE);
            failLin.setVisibility(View.GONE);
            statusIg.setVisibility(View.GONE);
            // Status 1 hides the delivery block, failure reason and status icon.
            statusLin.setBackgroundColor(Color.parseColor("#ffc21c"));
            giftStatusTv.setTextColor(Color.WHITE);
        } else if (giftStatus.status == 2) {
            //被拒绝
            toBeReceiveRl.setVisibility(View.GONE);
            // Only status 2 shows the failure block with failed_reason and turns rightTv into the
            // reapply action.
            failLin.setVisibility(View.VISIBLE);
            statusIg.setVisibility(View.GONE);
            statusLin.setBackgroundColor(Color.parseColor("#ff5b1c"));
            giftStatusTv.setTextColor(Color.WHITE);
            rightTv.setText("重新申请");
            rightTv.setOnClickListener(this);
            reasonTv.setText(giftStatus.failed_reason);
        } else if (giftStatus.status == 3) {
            toBeReceiveRl.setVisibility(View.GONE);
            failLin.setVisibility(View.GONE);
            statusIg.setVisibility(View.GONE);
            statusLin.setBackgroundColor(Color.parseColor("#36d5b5"));
            giftStatusTv.setTextColor(Color.WHITE);
            // Statuses 3 to 5 swap the location icon, keeping the original drawable as placeholder
            // while loading.
            Glide.with(this).load(R.drawable.present_ico_location_g).placeholder(R.drawable.present_ico_location).into(locationIg);
        } else if (giftStatus.status == 4) {
            //审核通过 未签收
            toBeReceiveRl.setVisibility(View.VISIBLE);
            failLin.setVisibility(View.GONE);
            statusIg.setVisibility(View.GONE);
            statusLin.setBackgroundColor(Color.parseColor("#36d5b5"));
            driver2.setVisibility(View.VISIBLE);
            okBtn.setVisibility(View.VISIBLE);
            expressNum.setText(giftStatus.logistics_num);
            expressWay.setText(giftStatus.logistics);
            // okBtn is only made visible here, so the confirm request can only be sent for status
            // 4.
            okBtn.setOnClickListener(this);
            Glide.with(this).load(R.drawable.present_ico_location_g).placeholder(R.drawable.present_ico_location).into(locationIg);
        } else if (giftStatus.status == 5) {
            toBeReceiveRl.setVisibility(View.VISIBLE);
            failLin.setVisibility(View.GONE);
            statusIg.setVisibility(View.VISIBLE);
            // Eight hex digits are read as alpha then RGB, giving the status 3 and 4 RGB at low
            // alpha; the banner text is switched to a dark color to stay readable on it.
            statusLin.setBackgroundColor(Color.parseColor("#1a36d5b5"));
            giftStatusTv.setTextColor(Color.parseColor("#333333"));
            driver2.setVisibility(View.GONE);
            okBtn.setVisibility(View.GONE);
            expressNum.setText(giftStatus.logistics_num);
            expressWay.setText(giftStatus.logistics);
            Glide.with(this).load(R.drawable.present_ico_location_g).placeholder(R.drawable.present_ico_location).into(locationIg);
        }
        // status_str is shown for every status, including codes not handled above.
        this.giftStatusTv.setText(giftStatus.status_str);
        // With no contact, the contact views keep their layout text.
        if (giftStatus.contact != null) {
            IntergrationAddress contact = giftStatus.contact;
            contactName.setText(contact.receiver);
            contactPhone.setText(contact.phone);
            locationName.setText(contact.address);
        }
        name.setText(giftStatus.booking_name);
        phone.setText(giftStatus.booking_phone);
        wechat.setText(giftStatus.booking_wechat);
        // Parts are joined with no separator, e.g. "A", "B", "C" gives "ABC"; a null part appears
        // as "null" through Java string concatenation.
        region.setText(giftStatus.province + giftStatus.city + giftStatus.region);
        hospital.setText(giftStatus.hospital_name);
        doctor.setText(giftStatus.doctor_name);
        // Glide shows default_img until each photo URL loads.
        Glide.with(this)
                .load(giftStatus.payment_document_img)
                .placeholder(R.drawable.default_img)
                .into(picFront);
        Glide.with(this)
                .load(giftStatus.wear_brace_img)
                .placeholder(R.drawable.default_img)
                .into(picBehind);
        // Brand name wins over material name; if both are null braceTv keeps its layout text.
        if (giftStatus.brand != null) {
            braceTv.setText(giftStatus.brand.name);
        } else if (giftStatus.material != null) {
            braceTv.setText(giftStatus.material.name);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing is shown until a gift status is loaded, so taps before that do nothing.
        if (giftStatus == null) {
            return;
        }
        switch (v.getId()) {
            // The image browser receives a one-element list at position 0, so only the tapped
            // photo is browsable.
            case R.id.pic_front:
                ArrayList<String> temp = new ArrayList<>();
                temp.add(giftStatus.payment_document_img);
                Intent tempIntent = new Intent(this, ImageBrowseActivity.class);
                tempIntent.putExtra("position", 0);
                tempIntent.putStringArrayListExtra("imagePath", temp);
                startActivity(tempIntent);
                break;
            case R.id.pic_behind:
                ArrayList<String> temp2 = new ArrayList<>();
                temp2.add(giftStatus.wear_brace_img);
                Intent tempIntent2 = new Intent(this, ImageBrowseActivity.class);
                tempIntent2.putExtra("position", 0);
                tempIntent2.putStringArrayListExtra("imagePath", temp2);
                startActivity(tempIntent2);
                break;
            case R.id.okBtn:
                // Disabled before the request so repeated taps cannot send it twice; each callback
                // of confirmReceive enables it again.
                okBtn.setEnabled(false);
                confirmReceive();
                break;
            case R.id.copyTv:
                // Copies the text currently shown in expressNum, i.e. the logistics_num set by
                // showStatus.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(expressNum.getText().toString());
                tipDialog2 = new ReleaseTipDialog(GiftProcessDetail.this, R.drawable.popup_bg_small, "复制成功",
                        "", false);
                if (tipDialog2 != null) {
                    tipDialog2.show();
                }
                break;
            // Opens the apply screen with the current status under "apply", then finishes this
            // screen so back navigation does not return to the rejected status.
            case R.id.righttv:
                Intent intent = new Intent();
                intent.setClass(this, GiftApplyDetailActivity.class);
                intent.putExtra("apply", this.giftStatus);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Sends giftStatus.id through cancelGift. Every outcome shows a message and re-enables okBtn.
     */
    private void confirmReceive() {
        YataoApiClient.getInstance().cancelGift(giftStatus.id, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                okBtn.setEnabled(true);
            }

            @Override
            protected void onSuccess(Object o, String message) {
                showToast("确认成功");
                okBtn.setEnabled(true);
                // Posts a FavoriteHolder on the default EventBus so registered subscribers can
                // react before this screen closes.
                EventBus.getDefault().post(new FavoriteHolder());
                finish();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                okBtn.setEnabled(true);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
                okBtn.setEnabled(true);
            }
        });
    }

    // Fetches the gift status for giftPacksId and shows it.
    public void noteFragmentStateNotSaved() {
        // Every outcome dismisses the loading dialog opened in loadData; errors only toast,
        // leaving giftStatus null.
        YataoApiClient.getInstance().getGiftByCode(giftPacksId, new HttpSubscriber<GiftStatus>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(GiftStatus giftStatus1, String message) {
                // A null result still dismisses the dialog but leaves the screen empty and taps
                // ignored.
                if (giftStatus1 != null) {
                    giftStatus = giftStatus1;
                    showStatus();
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                dismissLoadingDialog();
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
                dismissLoadingDialog();
            }
        });
    }
}
