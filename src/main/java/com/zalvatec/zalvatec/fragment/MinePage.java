package com.zalvatec.zalvatec.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterActivity;
import com.zalvatec.zalvatec.activity.minepage.AskActivity;
import com.zalvatec.zalvatec.activity.minepage.BookingListActivity;
import com.zalvatec.zalvatec.activity.minepage.CollectionActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorDetialActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorFindBackActivity2;
import com.zalvatec.zalvatec.activity.minepage.DoctorMyArticleActivity;
import com.zalvatec.zalvatec.activity.minepage.FansFollowsActivity;
import com.zalvatec.zalvatec.activity.minepage.MessageActivity;
import com.zalvatec.zalvatec.activity.minepage.ModifyActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleaseActivity;
import com.zalvatec.zalvatec.activity.minepage.SettingActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.dialog.WaitingDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.event.DoctorUserHolder;
import com.zalvatec.zalvatec.event.LoadingHolder;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.ActivityHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MinePage extends BaseFragment2 implements View.OnClickListener {

    Unbinder unbinder;
    private final String TAG = MinePage.class.getName();
    private View rootView;
    @BindView(R.id.rl_matter)
    RelativeLayout rlMatter;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.login_text)
    View loginText;
    @BindView(R.id.ll_good)
    View llGood;
    @BindView(R.id.rl_top)
    View rlTop;
    @BindView(R.id.rl_message)
    View rlMessage;
    @BindView(R.id.rl_follow_fans)
    View rlFollowFans;
    @BindView(R.id.rl_book)
    View rlBook;
    @BindView(R.id.rl_release)
    View rlRelease;
    @BindView(R.id.rl_collect)
    View rlCollect;
    @BindView(R.id.rl_radio_science)
    View rlRadioScience;
    @BindView(R.id.rl_modify)
    View rlModify;
    @BindView(R.id.rl_feed_back)
    View rlFeedBack;
    @BindView(R.id.rl_setting)
    View rlSetting;
    @BindView(R.id.rl_doctor_register)
    View rlDoctorRegister;
    @BindView(R.id.tv_doctor_register)
    TextView tvDoctorRegister;
    @BindView(R.id.rl_ask)
    View rlAsk;
    @BindView(R.id.ic_doctor_register)
    ImageView ic_doctor_register;
    @BindView(R.id.divider_5)
    View driver;
    @BindView(R.id.divider_7)
    View divider_7;
    @BindView(R.id.good_count)
    TextView goodCountView;
    @BindView(R.id.ask_count)
    TextView askCount;
    @BindView(R.id.msg_count)
    TextView msgCount;
    @BindView(R.id.book_count)
    TextView bookCount;
    @BindView(R.id.testTv)
    TextView testTv;
    private MessageState messageState;
    private WaitingDialog loadingDialog;
    User user;//登录用户。

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_mine, container, false);
            ButterKnife.bind(this, rootView);
            refreshUserView();
            rlTop.setOnClickListener(this);
            rlMessage.setOnClickListener(this);
            rlFollowFans.setOnClickListener(this);
            rlBook.setOnClickListener(this);
            rlRelease.setOnClickListener(this);
            rlCollect.setOnClickListener(this);
            rlModify.setOnClickListener(this);
            rlFeedBack.setOnClickListener(this);
            rlSetting.setOnClickListener(this);
            rlAsk.setOnClickListener(this);
            rlDoctorRegister.setOnClickListener(this);
            rlRadioScience.setOnClickListener(this);
            testTv.setOnClickListener(this);
            rlMatter.setOnClickListener(this);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void showMessageCount(MessageState messageState) {
        int count = messageState.message_unread;
        if (count == 0) {
            msgCount.setVisibility(View.GONE);
        } else {
            msgCount.setVisibility(View.VISIBLE);
            if (count > 99)
                msgCount.setText("99+");
            else
                msgCount.setText(count + "");
        }
    }

    private void refreshUserView() {
        user = AppPrefs.getLoginUser();
        if (user != null) {
            loginText.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            ActivityHelper.getInstance().removeActivity(getContext());
            ActivityHelper.getInstance().addActivity(getContext());
            if (null != user && null != user.doctor && user.is_doctor == 1) {
                Glide.with(this)
                        .load(user.doctor.img)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new BitmapTransformation[]{new CircleCropTransformation(getActivity())})
                        .into(avatar);
                userName.setText(user.doctor.nickname);
            } else {
                Glide.with(this)
                        .load(user.avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new BitmapTransformation[]{new CircleCropTransformation(getActivity())})
                        .into(avatar);
                userName.setText(user.nickname);
            }
            if (user.is_doctor == 1) {
                tvDoctorRegister.setText("医生资料");
                ic_doctor_register.setBackgroundResource(R.drawable.mine_doctor);
                rlModify.setVisibility(View.GONE);
                driver.setVisibility(View.GONE);
                rlRadioScience.setVisibility(View.VISIBLE);
                divider_7.setVisibility(View.VISIBLE);
            } else {
                ic_doctor_register.setBackgroundResource(R.drawable.mine_enter);
                rlModify.setVisibility(View.VISIBLE);
                driver.setVisibility(View.VISIBLE);
                rlRadioScience.setVisibility(View.GONE);
                divider_7.setVisibility(View.GONE);
            }
            avatar.setOnClickListener(this);
        } else {
            rlModify.setVisibility(View.VISIBLE);
            driver.setVisibility(View.VISIBLE);
            ic_doctor_register.setBackgroundResource(R.drawable.mine_enter);
            tvDoctorRegister.setText("医生进驻");
            loginText.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            avatar.setImageResource(R.drawable.default_avatar_circle);
            userName.setText("");
            rlRadioScience.setVisibility(View.GONE);
            divider_7.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init() {
        Log.d(TAG, "initLoad");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.avatar:
                /**
                 * 头像查看大图
                 */
                if (null != user) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(user.avatar);
                    intent.setClass(getActivity(), ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("imagePath", images);
                    startActivity(intent);
                }
                break;
            case R.id.rl_top:
                redirectToLoginIfNeeded();
                break;
            case R.id.rl_matter:
                /**
                 * 时光记录
                 */
                MobclickAgent.onEvent(getContext(), getResources().getString(R.string.mine_brace_time));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), DaysMatterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_message:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_message));
                if (!redirectToLoginIfNeeded()) {
                    intent.putExtra("msgEntity", messageState);
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_book:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_booking));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), BookingListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_ask:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_consult));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), AskActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_release:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_thread_talk));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), ReleaseActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_follow_fans:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_follow_fans));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), FansFollowsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_collect:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_collection));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_doctor_register:
                if (!redirectToLoginIfNeeded()) {
                    showLoadingDialog("正在加载。。。");
                    openEditPage("doctor");
                }
                break;
            case R.id.rl_modify:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_modify_info));
                if (!redirectToLoginIfNeeded()) {
                    showLoadingDialog("请稍等...");
                    openEditPage("user");
                }
                break;
            case R.id.rl_radio_science:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), DoctorMyArticleActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_setting:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_setting));
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.testTv:
                intent.setClass(getActivity(), IntergrationActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showLoadingDialog(String s) {
        if (loadingDialog == null) {
            Activity activity = getActivity();
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            loadingDialog = new WaitingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoadingDialog();
                }
            });
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        loadingDialog.setLoadingText(s);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean redirectToLoginIfNeeded() {
        boolean redirect = false;
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            redirect = true;
        }
        return redirect;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(CurrentUserHolder userEntities) {
        if (userEntities != null && userEntities.user != null) {
            refreshUserView();
            fetchMessageState();
            EventBus.getDefault().post(new VisibleHolder());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnloginSuccess(LoadingHolder userEntities) {
        refreshUserView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder messageStateHolder) {
        messageState = messageStateHolder.state;
        if (msgCount == null)
            return;
        if (messageState != null)
            showMessageCount(messageStateHolder.state);
        else
            msgCount.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doctorRegisterSuccess(DoctorUserHolder userEntities) {
        rlModify.setVisibility(View.GONE);
        driver.setVisibility(View.GONE);
        rlRadioScience.setVisibility(View.VISIBLE);
        divider_7.setVisibility(View.VISIBLE);
        tvDoctorRegister.setText("医生资料");
        ic_doctor_register.setBackgroundResource(R.drawable.mine_doctor);
        user = AppPrefs.getLoginUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 改变状态下，跳转到医生详情页，获取最新的个人信息，再进入。
     *
     * @param type user 修改个人信息 doctor 医生个人页
     */
    private void openEditPage(final String type) {
        YataoApiClient.getInstance().getCurrentUser(new HttpSubscriber<User>() {
            @Override
            protected void onFailure(String msg) {
                dismissLoadingDialog();
                showToast(msg);
            }

            @Override
            protected void onSuccess(User user, String msg) {
                user.token = AppPrefs.getLoginUser().token;
                AppPrefs.saveLoginUser(user);
                MinePage.this.user = user;
            }

            @Override
            protected void onException(Throwable e) {
                dismissLoadingDialog();
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoadingDialog();
                Intent intent = new Intent();
                if ("user".equals(type)) {
                    intent.setClass(getActivity(), ModifyActivity.class);
                    startActivity(intent);
                } else if ("doctor".equals(type)) {
                    /**
                     *进入医生端
                     */
                    if (null != user && user.is_doctor == 1) {
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_doctor_info));
                        intent.setClass(getActivity(), DoctorDetialActivity.class);
                        startActivity(intent);
                        rlModify.setVisibility(View.GONE);
                        driver.setVisibility(View.GONE);
                    } else {//否则进入注册
                        rlModify.setVisibility(View.VISIBLE);
                        driver.setVisibility(View.VISIBLE);
                        MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_doctor_register));
                        intent.setClass(getActivity(), DoctorFindBackActivity2.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * 获取未读消息数
     */
    private void fetchMessageState() {
        YataoApiClient.getInstance().getMessageState(new HttpSubscriber<MessageState>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(MessageState messageState, String msg) {
                MessageStateHolder messageEntity = new MessageStateHolder();
                messageEntity.state = messageState;
                EventBus.getDefault().post(messageEntity);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
            }
        });
    }
}
