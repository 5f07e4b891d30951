package com.zalvatec.zalvatec.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.TestActivity;
import com.zalvatec.zalvatec.activity.UserBrowserActivity;
import com.zalvatec.zalvatec.activity.binddoctor.MyBindDoctor;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterActivity;
import com.zalvatec.zalvatec.activity.diary.MyDiaryList;
import com.zalvatec.zalvatec.activity.gift.GiftStatusList;
import com.zalvatec.zalvatec.activity.minepage.AskActivity;
import com.zalvatec.zalvatec.activity.minepage.BookingListActivity;
import com.zalvatec.zalvatec.activity.minepage.CollectionActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorDetialActivity;
import com.zalvatec.zalvatec.activity.minepage.DoctorFindBackActivity2;
import com.zalvatec.zalvatec.activity.minepage.DoctorMyArticleActivity;
import com.zalvatec.zalvatec.activity.minepage.FansFollowsActivity;
import com.zalvatec.zalvatec.activity.minepage.MessageActivity;
import com.zalvatec.zalvatec.activity.minepage.MineOrderListActivity;
import com.zalvatec.zalvatec.activity.minepage.ModifyActivity;
import com.zalvatec.zalvatec.activity.minepage.MyTalkListActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleaseActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleaseCaseActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleaseForumActivity;
import com.zalvatec.zalvatec.activity.minepage.ReleseWenWenActivity;
import com.zalvatec.zalvatec.activity.minepage.SettingActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.dialog.WaitingDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DoctorUserHolder;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.event.MarkerHolder;
import com.zalvatec.zalvatec.event.UserHolder;
import com.zalvatec.zalvatec.event.LoadingHolder;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.event.MessageStateHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.ActivityHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile page fragment. It shows one of three layouts (doctor, ordinary user, logged out), routes
 * each entry to its screen, and follows login, logout, message-state and doctor-registration
 * events over EventBus.
 */
public class MinePageNew extends BaseFragment2 implements View.OnClickListener {
    private final String tag = MinePageNew.class.getName();
    private View rootView;

    @BindView(R.id.diaryLin)
    LinearLayout diaryLin;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.fans_count)
    TextView fansCount;
    @BindView(R.id.fans_tv)
    TextView fansTv;
    @BindView(R.id.focus_count)
    TextView focusCount;
    @BindView(R.id.focus_tv)
    TextView focusTv;

    @BindView(R.id.testTv)
    TextView testTv;

    @BindView(R.id.mDiary)
    TextView mDiary;

    @BindView(R.id.mDoctor)
    TextView mDoctor;

    @BindView(R.id.mBrowse)
    TextView mBrowse;

    @BindView(R.id.intergrationTv)
    TextView intergrationTv;

    @BindView(R.id.good_count)
    TextView goodCountView;

    @BindView(R.id.ll_good)
    View llGood;

    @BindView(R.id.fans_focus_rl)
    RelativeLayout fansFocusRl;

    @BindView(R.id.ic_doctor_register)
    ImageView ic_doctor_register;

    // 消息数量
    @BindView(R.id.msg_count)
    TextView msgCount;

    @BindView(R.id.login_text)
    View loginText;

    @BindView(R.id.rl_top)
    View rlTop;

    @BindView(R.id.rl_wenwen)
    LinearLayout rlWenwen;

    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;

    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;

    @BindView(R.id.rl_close_like)
    View rlCloseLike;
    @BindView(R.id.rl_message)
    View rlMessage;
    @BindView(R.id.rl_book)
    View rlBook;
    @BindView(R.id.rl_collect)
    View rlCollect;
    @BindView(R.id.rl_modify)
    View rlModify;
    @BindView(R.id.rl_account_cancellation)
    View rlAccountCancellation;
    @BindView(R.id.rl_gift)
    View rlGift;
    @BindView(R.id.rl_feed_back)
    View rlFeedBack;
    @BindView(R.id.rl_setting)
    View rlSetting;

    @BindView(R.id.rl_ask)
    View rlAsk;

    @BindView(R.id.rl_doctor_register)
    View rlDoctorRegister;

    @BindView(R.id.rl_radio_science)
    View rlRadioScience;

    @BindView(R.id.divider_5)
    View driver;

    @BindView(R.id.divider_5_1_2)
    View driver_2;

    @BindView(R.id.divider_7)
    View divider_7;

    @BindView(R.id.me_case_lin)
    LinearLayout meCaseLin;

    @BindView(R.id.me_thread_lin)
    LinearLayout meThreadLin;

    @BindView(R.id.me_talk_lin)
    LinearLayout meTalkLin;

    @BindView(R.id.orderRl)
    RelativeLayout orderRl;

    @BindView(R.id.orderCount)
    TextView orderCount;

    @BindView(R.id.rl_matter)
    ImageView rlMatter;

    @BindView(R.id.tv_doctor_register)
    TextView tvDoctorRegister;

    /**
     * Copy of the stored login user; null while logged out. It is reassigned by refreshUserView,
     * requestInfoAndOpen and doctorRegisterSuccess, so it can briefly differ from AppPrefs.
     */
    User user;

    Unbinder unbinder;

    private WaitingDialog loadingDialog;

    /**
     * Last state received through MessageStateHolder; null until the first one arrives. It is
     * handed to the message screen as is.
     */
    private MessageState messageState;

    /**
     * Zero hides the badge, 1 to 99 are shown as the number, and anything above is capped, e.g.
     * 150 shows "99+". Negative values fall into the else branch and are shown as the number.
     */
    private void showMessageUnread(MessageState messageState) {
        int unreadCount = messageState.message_unread;
        if (unreadCount == 0) {
            msgCount.setVisibility(View.GONE);
        } else {
            msgCount.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                msgCount.setText("99+");
            } else {
                msgCount.setText(unreadCount + "");
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so inflation and listener wiring
        // happen only on the first call. Later calls hand back the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_mine_new, container, false);
            ButterKnife.bind(this, rootView);
            refreshUserView();
            rlTop.setOnClickListener(this);
            rlMessage.setOnClickListener(this);
            rlBook.setOnClickListener(this);
            rlCollect.setOnClickListener(this);
            rlModify.setOnClickListener(this);
            rlAccountCancellation.setOnClickListener(this);
            rlCloseLike.setOnClickListener(this);
            rlGift.setOnClickListener(this);
            rlFeedBack.setOnClickListener(this);
            rlSetting.setOnClickListener(this);
            rlAsk.setOnClickListener(this);
            rlDoctorRegister.setOnClickListener(this);
            rlRadioScience.setOnClickListener(this);
            testTv.setOnClickListener(this);
            rlMatter.setOnClickListener(this);
            meTalkLin.setOnClickListener(this);
            meThreadLin.setOnClickListener(this);
            meCaseLin.setOnClickListener(this);
            rootView.findViewById(R.id.rl_release).setOnClickListener(this);
            intergrationTv.setOnClickListener(this);
            fansCount.setOnClickListener(this);
            fansTv.setOnClickListener(this);
            focusCount.setOnClickListener(this);
            focusTv.setOnClickListener(this);
            rlHelp.setOnClickListener(this);
            rlContact.setOnClickListener(this);
            rlWenwen.setOnClickListener(this);
            mDiary.setOnClickListener(this);
            mDoctor.setOnClickListener(this);
            mBrowse.setOnClickListener(this);

            orderRl.setOnClickListener(this);
        }
        // onDestroyView unbinds, which releases the bound fields, so every call binds again to the
        // kept rootView and stores a fresh Unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Rebuilds the header and entry visibility from the stored user. The logged-out branch sets
     * back every view the logged-in branches may hide, so switching states in any order ends in a
     * consistent layout.
     */
    private void refreshUserView() {
        user = AppPrefs.getLoginUser();
        if (user != null) {
            loginText.setVisibility(View.GONE);
            userName.setVisibility(View.VISIBLE);
            fansFocusRl.setVisibility(View.VISIBLE);

            ActivityHelper.getInstance().removeActivity(this.getContext());
            ActivityHelper.getInstance().addActivity(getContext());

            // Doctor avatar and nickname are used only when both the flag is 1 and the doctor
            // object exists. A user flagged 1 without that object shows the own avatar, yet still
            // gets the doctor layout below.
            if (user.doctor != null && user.is_doctor == 1) {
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
            // Counts are shown as plain decimal text, e.g. 12 becomes "12".
            fansCount.setText(user.fans_count+"");
            focusCount.setText(user.follow_count +"");

           if (user.is_doctor == 1) {//医生
               tvDoctorRegister.setText("医生资料");
               ic_doctor_register.setBackgroundResource(R.drawable.icon_mine_doctor);
               rlModify.setVisibility(View.GONE);
               rlAccountCancellation.setVisibility(View.VISIBLE);
               rlHelp.setVisibility(View.VISIBLE);
               rlCloseLike.setVisibility(View.GONE);
               rlGift.setVisibility(View.GONE);
               driver.setVisibility(View.GONE);
               driver_2.setVisibility(View.GONE);
               rlRadioScience.setVisibility(View.VISIBLE);
               divider_7.setVisibility(View.VISIBLE);
               rlHelp.setVisibility(View.VISIBLE);

               diaryLin.setVisibility(View.GONE);

           } else {
               ic_doctor_register.setBackgroundResource(R.drawable.me_icon_settled);
               rlModify.setVisibility(View.VISIBLE);
               rlAccountCancellation.setVisibility(View.VISIBLE);
               rlHelp.setVisibility(View.VISIBLE);
               rlCloseLike.setVisibility(View.VISIBLE);
               driver.setVisibility(View.VISIBLE);
               driver_2.setVisibility(View.VISIBLE);
               rlGift.setVisibility(View.VISIBLE);
               rlRadioScience.setVisibility(View.GONE);
               divider_7.setVisibility(View.GONE);
               diaryLin.setVisibility(View.VISIBLE);
           }



//********************************以上是登录后的显示*****************************************//
            avatar.setOnClickListener(this);
        } else {
            diaryLin.setVisibility(View.VISIBLE);
            rlAccountCancellation.setVisibility(View.VISIBLE);
            rlHelp.setVisibility(View.VISIBLE);
            rlCloseLike.setVisibility(View.VISIBLE);
            rlModify.setVisibility(View.VISIBLE);
            rlGift.setVisibility(View.VISIBLE);
            driver.setVisibility(View.VISIBLE);
            driver_2.setVisibility(View.VISIBLE);

            ic_doctor_register.setBackgroundResource(R.drawable.me_icon_settled);
            tvDoctorRegister.setText("医生进驻");

            loginText.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            fansFocusRl.setVisibility(View.GONE);




            // Clears every value drawn for a previous user, so nothing of that account stays
            // visible after logout.
            avatar.setImageResource(R.drawable.default_avatar_circle);
            userName.setText("");
            fansCount.setText("");
            focusCount.setText("");

            rlRadioScience.setVisibility(View.GONE);
            divider_7.setVisibility(View.GONE);

           //未登录，复位小红点
            msgCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init() {
        Log.d(tag, "initLoad");
    }


    /**
     * Dispatches by view id. Entries guarded by redirectToLoginIfNeeded open the login screen
     * instead of their target when no user is stored. Entries without the guard open their screen
     * in any state.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        Intent intent = new Intent();
        switch (viewId) {
            case R.id.avatar:
                // user is null after logout while the listener remains, so tapping the default
                // avatar then does nothing.
                if (user != null) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(user.avatar);
                    intent.setClass(getActivity(), ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("imagePath", imageUrls);
                    startActivity(intent);
                }
                break;
            case R.id.focus_count:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_follow_fans));
                if (!redirectToLoginIfNeeded()) {
                    // Follows entries pass currentItem 0 and fans entries pass 1 to the same
                    // screen.
                    intent.putExtra("currentItem", 0);
                    intent.setClass(getActivity(), FansFollowsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.focus_tv:
                intent.putExtra("currentItem", 0);
                intent.setClass(getActivity(), FansFollowsActivity.class);
                startActivity(intent);
                break;
            case R.id.fans_count:
                intent.putExtra("currentItem", 1);
                intent.setClass(getActivity(), FansFollowsActivity.class);
                startActivity(intent);
                break;
            case R.id.fans_tv:
                intent.putExtra("currentItem", 1);
                intent.setClass(getActivity(), FansFollowsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_top:
                 // Only sends a logged-out user to login; when logged in, the tap does nothing.
                 redirectToLoginIfNeeded();
                break;
            case R.id.rl_message:
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.mine_message));
                if (!redirectToLoginIfNeeded()) {
                    // May be null if no state event has arrived yet.
                    intent.putExtra("msgEntity",messageState);
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_ask:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_consult));
                if(!redirectToLoginIfNeeded()){
                    intent.setClass(getActivity(), AskActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_release:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_thread_talk));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), ReleaseActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_follow_fans:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_follow_fans));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), FansFollowsActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_collect://收藏
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_collection));
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), CollectionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_book://预约
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_booking));
                if(!redirectToLoginIfNeeded()){
                    intent.setClass(getActivity(),BookingListActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_matter://倒计日
                MobclickAgent.onEvent(this.getContext(),getResources().getString(R.string.mine_brace_time));
                if(!redirectToLoginIfNeeded()){
                    intent.setClass(getActivity(), DaysMatterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_doctor_register://申请单/医生详情
                if (!redirectToLoginIfNeeded()) {
                    // The dialog is closed in requestInfoAndOpen's callbacks, not here.
                    showLoading("正在加载。。。");
                    requestInfoAndOpen("doctor");
                }
                break;

            case R.id.rl_modify://修改资料
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_modify_info));
                if (!redirectToLoginIfNeeded()) {
                    showLoading("请稍等...");
                    requestInfoAndOpen("user");
                }
                break;
            case R.id.rl_setting:
                MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_setting));
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_radio_science:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), DoctorMyArticleActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.testTv:
                intent.setClass(getActivity(), TestActivity.class);
                startActivity(intent);
                break;

            case R.id.intergrationTv:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), IntergrationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.orderRl:
                if(!redirectToLoginIfNeeded()){
                    intent.setClass(getActivity(), MineOrderListActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.me_talk_lin:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), MyTalkListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.me_thread_lin:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), ReleaseForumActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.me_case_lin:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), ReleaseCaseActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_wenwen://问问
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), ReleseWenWenActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mDoctor:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), MyBindDoctor.class);
                    startActivity(intent);
                }
                break;
            case R.id.mBrowse://最近浏览
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), UserBrowserActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_gift:
                if (!redirectToLoginIfNeeded()) {
                    intent.setClass(getActivity(), GiftStatusList.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_help:
                // Handed to whatever app handles ACTION_VIEW for this URL.
                Uri uri = Uri.parse(UrlConstants.termsOfServiceUrl);
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
                break;
            case R.id.rl_contact:
                intent.setClass(getActivity(), ContactActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_close_like:
                    showCloseLikeDialog();
                break;
            case R.id.rl_account_cancellation:
                if (!redirectToLoginIfNeeded()) {
                    showLogoutDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both dialogs. POSITIVE exists only in the logout dialog and NEUTRAL only in the
     * close-recommendation dialog, so the button alone tells which one fired. NEGATIVE just closes
     * either.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // The logout dialog is only opened after the login check passed, so a stored
                    // user is expected here.
                    String token = AppPrefs.getLoginUser().token.token;
                    Log.d(tag,"access_token");

                    YataoApiClient.getInstance().loginByCode( token,new HttpSubscriber<User>() {
                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String message) {

                        }

                        @Override
                        protected void onFailure(String message) {
                            showToast(message);
                        }

                        @Override
                        protected void onSuccess(User data, String message) {
                            showToast("注销成功!");
                            // Must run before LoadingHolder is posted. Its subscriber calls
                            // refreshUserView, which would otherwise still find the stored user
                            // and redraw the logged-in layout.
                            logoutAndClearUser();
                            AppPrefs.setImSig("");
                            EventBus.getDefault().post(new LoadingHolder());
                            EventBus.getDefault().post(message);
                             // onFollowChange then finds no stored user and leaves the follow
                             // count alone.
                             EventBus.getDefault().post(new VisibleHolder());
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    showToast("个性化推荐已经关闭!");
                    break;
            }
        }
    };

    private void showCloseLikeDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否确定关闭个性化推荐？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogClickListener);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确认关闭", dialogClickListener);
        alertDialog.show();
    }

    private void showLogoutDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否确定注销账号？");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", dialogClickListener);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认注销", dialogClickListener);
        alertDialog.show();
    }


    /**
     * The alias is built from the stored id, e.g. id 42 gives "user-42" with type "yatao_home". It
     * has to be read before the user is cleared below, or getLoginUser() returns null. Removal is
     * asynchronous and its result is only logged; the stored user is cleared without waiting for
     * it.
     */
    private void logoutAndClearUser() {
        PushAgent mPushAgent = PushAgent.getInstance(getActivity());
        mPushAgent.removeAlias("user-" + AppPrefs.getLoginUser().id, "yatao_home", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                //true为删除alias成功，false为删除alias失败
                if(b==true){
                    Log.i(tag,"delet alias was set successfully.");
                }
            }
        });
        AppPrefs.saveLoginUser(null);

    }

    /**
     * One dialog is created lazily and reused; later calls only reshow it and replace its text.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null) {
            Activity activity = getActivity();
            // Walks up to the outermost activity so the dialog is attached to the top-level window
            // when this activity is embedded in a parent.
            while (activity.getParent()!=null){
                activity = activity.getParent();
            }
            loadingDialog = new WaitingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
            // By the time this runs the dialog no longer reports showing, so dismissLoading does
            // nothing and cannot recurse.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoading();
                }
            });
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        loadingDialog.setLoadingText(msg);
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                // dismiss can throw once the hosting window is gone; the error is only printed.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true after starting the login screen when no user is stored. Callers continue only
     * on false.
     */
    private boolean redirectToLoginIfNeeded() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while registration lasts until onDestroy,
        // and registering an already registered subscriber throws in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events without a user are ignored. The posted VisibleHolder is also received by this
     * fragment, which refreshes the follow count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(CurrentUserHolder holder) {
        if (holder != null && holder.user != null) {
            refreshUserView();
            fetchMessageState();
            EventBus.getDefault().post(new VisibleHolder());
        }
    }

    /**
     * Same handling as the CurrentUserHolder overload, for the other login event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(UserHolder holder) {
        if (holder != null && holder.user != null) {
            refreshUserView();
            fetchMessageState();
            EventBus.getDefault().post(new VisibleHolder());
        }
    }


    /**
     * Only the follow count is refreshed. Nothing changes when no user is stored, e.g. right after
     * account cancellation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChange(VisibleHolder holder) {
        if (holder !=null){
            User currentUser = AppPrefs.getLoginUser();
            // no user is stored any more after the account was cancelled
            if (currentUser != null) {
                focusCount.setText(currentUser.follow_count+"");
            }
        }
    }


    /**
     * Posted after account cancellation. The user is already cleared by then, so the logged-out
     * layout is drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnloginSuccess(LoadingHolder holder) {
        refreshUserView();
    }

    /**
     * A null state hides the badge and is also kept, so the message screen then receives null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUi(MessageStateHolder holder) {
        messageState = holder.state;
        if (messageState != null) {
            showMessageUnread(holder.state);
        } else {
            msgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header from the stored user, then applies the doctor layout. The stored user is
     * re-read so later clicks see the new status, and MarkerHolder is posted for other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doctorRegisterSuccess(DoctorUserHolder userHolder) {
        refreshUserView();

        rlModify.setVisibility(View.GONE);
        rlAccountCancellation.setVisibility(View.VISIBLE);
        rlHelp.setVisibility(View.VISIBLE);
        rlCloseLike.setVisibility(View.GONE);
        rlGift.setVisibility(View.GONE);
        driver.setVisibility(View.GONE);
        driver_2.setVisibility(View.GONE);

        rlRadioScience.setVisibility(View.VISIBLE);
        divider_7.setVisibility(View.VISIBLE);

        tvDoctorRegister.setText("医生资料");

        ic_doctor_register.setBackgroundResource(R.drawable.icon_mine_doctor);
        diaryLin.setVisibility(View.GONE);

        user = AppPrefs.getLoginUser();
        MarkerHolder marker = new MarkerHolder();
        EventBus.getDefault().post(marker);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fetches the current user, stores it, and then opens a screen by type: "user" opens the edit
     * screen, "doctor" opens doctor details or doctor registration. Any other type opens nothing.
     * On failure the decision uses whatever user held before.
     */
    private void requestInfoAndOpen(final String type) {
        YataoApiClient.getInstance().getCurrentUser(new HttpSubscriber<User>() {
            @Override
            protected void onFailure(String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            protected void onSuccess(User data, String message) {
                // The fetched record's token is replaced with the stored one before saving, so the
                // session token is kept as it was.
                data.token = AppPrefs.getLoginUser().token;
                AppPrefs.saveLoginUser(data);
                user = data;
            }

            @Override
            protected void onException(Throwable e) {
                dismissLoading();
                showToast(com.zalvatec.zalvatec.R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                dismissLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
                Intent intent = new Intent();
                if ("user".equals(type)) {
                    intent.setClass(getActivity(), ModifyActivity.class);
                    startActivity(intent);
                } else if ("doctor".equals(type)) {
                    if (user != null && user.is_doctor == 1) {
                        MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_doctor_info));
                        intent.setClass(getActivity(), DoctorDetialActivity.class);
                        startActivity(intent);

                        rlModify.setVisibility(View.GONE);
                        rlAccountCancellation.setVisibility(View.VISIBLE);
                        rlHelp.setVisibility(View.VISIBLE);
                        rlCloseLike.setVisibility(View.GONE);
                        rlGift.setVisibility(View.GONE);
                        driver.setVisibility(View.GONE);
                        driver_2.setVisibility(View.GONE);

                    } else {
                        rlModify.setVisibility(View.VISIBLE);
                        rlAccountCancellation.setVisibility(View.VISIBLE);
                        rlCloseLike.setVisibility(View.VISIBLE);
                        rlHelp.setVisibility(View.VISIBLE);
                        rlGift.setVisibility(View.VISIBLE);
                        driver.setVisibility(View.VISIBLE);
                        driver_2.setVisibility(View.VISIBLE);


                        MobclickAgent.onEvent(getActivity(),getResources().getString(R.string.mine_doctor_register));
                        intent.setClass(getActivity(), DoctorFindBackActivity2.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * The result is posted as an event instead of drawn directly, so onRefreshUi here and any
     * other subscriber get the same state. An unauthorized reply is ignored silently.
     */
    private void fetchMessageState() {
        YataoApiClient.getInstance().getMessageState(new HttpSubscriber<MessageState>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(MessageState data, String message) {
                MessageStateHolder messageStateHolder = new MessageStateHolder();
                messageStateHolder.state = data;
                EventBus.getDefault().post(messageStateHolder);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {

            }
        });
    }

}
