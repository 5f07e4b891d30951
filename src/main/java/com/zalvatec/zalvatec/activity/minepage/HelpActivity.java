/*
 * Help screen with three entries: call customer service, chat with online customer service, and
 * open the feedback list. init fetches the service phone number, which replaces the built-in
 * default only when the response carries data. The call action reads whichever number is current
 * at tap time. Chat requires the IM flag; the app then asks the server for a chat id and opens a
 * one-to-one chat, or shows an offline notice when the reply has no data. A ContentHolder event on
 * EventBus opens ContactActivity.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.dialog.TwoButtonDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.ServicePhone;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.ContentHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.status) View status;
    @BindView(R.id.callLin) LinearLayout callLin;
    @BindView(R.id.askLin) LinearLayout askLin;
    @BindView(R.id.feedBackLin) LinearLayout feedBackLin;

    private ReleaseTipDialog popupDialog;
    /**
     * Used until loadServicePhone succeeds, and kept if the request fails or returns no data.
     */
    private String servicePhone = "114";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        callLin.setOnClickListener(this);
        askLin.setOnClickListener(this);
        feedBackLin.setOnClickListener(this);
        // Runs in the background; a call tapped before the reply arrives still uses the default
        // number.
        loadServicePhone();
    }

    private void loadServicePhone() {
        YataoApiClient.getInstance().getServicePhone(new HttpSubscriber<ServicePhone>() {
            @Override protected void onFailure(String message) {
                showToast(message);
            }

            @Override protected void onSuccess(ServicePhone data, String message) {
               if(data != null){
                   servicePhone = data.service_phone;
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
        // Only the feedback case uses this intent.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.callLin:
                final TwoButtonDialog callDialog = new TwoButtonDialog(this, R.drawable.call_bg, "确认要拨打星河客服电话吗？", "取消", "呼叫");
                callDialog.setLeftListener(new TwoButtonDialog.LeftClickListener() {
                    @Override public void onLeftClick() {
                        callDialog.dismiss();
                    }
                });
                callDialog.setRightListener(new TwoButtonDialog.RightClickListener() {
                    @Override public void onRightClick() {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call.
                        Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phone);
                    }
                });
                callDialog.show();
                break;
            case R.id.askLin:
                // When the IM flag is false, a toast is shown, and a signed-out user is also sent
                // to LoginActivity; a signed-in user sees only the toast.
                if(ImFlags.flag){
                    openCustomerService();
                }else{
                    showToast("im登录失败，请先登录账号");
                    User user = AppPrefs.getLoginUser();
                    if(user == null){
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            case R.id.feedBackLin:
                 intent.setClass(HelpActivity.this,FeedBackListActivity.class);
                 startActivity(intent);
                break;
        }
    }

    /**
     * Non-null data from checkStatus is cast to a String and used as the chat id; null data shows
     * the offline dialog instead.
     */
    private void openCustomerService() {
        YataoApiClient.getInstance().checkStatus(new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(Object data, String message) {
                if(data != null){
                    String result = (String) data;
                    String curTag = "user-" + AppPrefs.getLoginUser().id;
                    // An empty id opens nothing. Comparing with the user's own "user-<id>" tag
                    // keeps a user from opening a chat with themselves.
                    if (!TextUtils.isEmpty(result) && !curTag.equals(result)) {
                        ChatActivity.startC2CChatById(HelpActivity.this, result);
                    }
                }else{
                    popupDialog = new ReleaseTipDialog(HelpActivity.this, R.drawable.popup_bg_small,
                            "抱歉，当前在线客服不在线，请联系微信客服或直接电话咨询，感谢您的谅解。", "", true);
                    popupDialog.setEventMessage("home");
                    popupDialog.show();
                }

            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart repeats on each return to the foreground, so this check prevents registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收到分发到事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder contentHolder) {
        // Any ContentHolder event opens ContactActivity.
        Intent intent = new Intent();
        intent.setClass(HelpActivity.this, ContactActivity.class);
        startActivity(intent);
    }
}
