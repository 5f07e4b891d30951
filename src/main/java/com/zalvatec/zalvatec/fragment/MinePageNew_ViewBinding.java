package com.zalvatec.zalvatec.fragment;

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

public class MinePageNew_ViewBinding implements Unbinder {
    private MinePageNew target;

    @UiThread
    public MinePageNew_ViewBinding(MinePageNew target, View source) {
        this.target = target;

        target.testTv = Utils.findRequiredViewAsType(source, R.id.testTv, "field 'testTv'", TextView.class);
        target.rlMatter = Utils.findRequiredViewAsType(source, R.id.rl_matter, "field 'rlMatter'", ImageView.class);
        target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
        target.fansCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fansCount'", TextView.class);
        target.focusCount = Utils.findRequiredViewAsType(source, R.id.focus_count, "field 'focusCount'", TextView.class);
        target.fansFocusRl = Utils.findRequiredViewAsType(source, R.id.fans_focus_rl, "field 'fansFocusRl'", RelativeLayout.class);
        target.intergrationTv = Utils.findRequiredViewAsType(source, R.id.intergrationTv, "field 'intergrationTv'", TextView.class);
        target.meTalkLin = Utils.findRequiredViewAsType(source, R.id.me_talk_lin, "field 'meTalkLin'", LinearLayout.class);
        target.meThreadLin = Utils.findRequiredViewAsType(source, R.id.me_thread_lin, "field 'meThreadLin'", LinearLayout.class);
        target.meCaseLin = Utils.findRequiredViewAsType(source, R.id.me_case_lin, "field 'meCaseLin'", LinearLayout.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.loginText = Utils.findRequiredView(source, R.id.login_text, "field 'loginText'");
        target.llGood = Utils.findRequiredView(source, R.id.ll_good, "field 'llGood'");
        target.goodCountView = Utils.findRequiredViewAsType(source, R.id.good_count, "field 'goodCountView'", TextView.class);
        target.rlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlMessage = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage'");
        target.rlBook = Utils.findRequiredView(source, R.id.rl_book, "field 'rlBook'");
        target.rlCollect = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect'");
        target.rlDoctorRegister = Utils.findRequiredView(source, R.id.rl_doctor_register, "field 'rlDoctorRegister'");
        target.tvDoctorRegister = Utils.findRequiredViewAsType(source, R.id.tv_doctor_register, "field 'tvDoctorRegister'", TextView.class);
        target.rlModify = Utils.findRequiredView(source, R.id.rl_modify, "field 'rlModify'");
        target.rlAccountCancellation = Utils.findRequiredView(source, R.id.rl_account_cancellation, "field 'rlAccountCancellation'");
        target.rlCloseLike = Utils.findRequiredView(source, R.id.rl_close_like, "field 'rlCloseLike'");
        target.rlGift = Utils.findRequiredView(source, R.id.rl_gift, "field 'rlGift'");
        target.rlFeedBack = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rlFeedBack'");
        target.rlSetting = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting'");
        target.rlAsk = Utils.findRequiredView(source, R.id.rl_ask, "field 'rlAsk'");
        target.ic_doctor_register = Utils.findRequiredViewAsType(source, R.id.ic_doctor_register, "field 'ic_doctor_register'", ImageView.class);
        target.driver = Utils.findRequiredView(source, R.id.divider_5, "field 'driver'");
        target.driver_2 = Utils.findRequiredView(source, R.id.divider_5_1_2, "field 'driver_2'");
        target.divider_7 = Utils.findRequiredView(source, R.id.divider_7, "field 'divider_7'");
        target.rlRadioScience = Utils.findRequiredView(source, R.id.rl_radio_science, "field 'rlRadioScience'");
        target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'fansTv'", TextView.class);
        target.focusTv = Utils.findRequiredViewAsType(source, R.id.focus_tv, "field 'focusTv'", TextView.class);
        target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
        target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
        target.rlWenwen = Utils.findRequiredViewAsType(source, R.id.rl_wenwen, "field 'rlWenwen'", LinearLayout.class);
        target.mDiary = Utils.findRequiredViewAsType(source, R.id.mDiary, "field 'mDiary'", TextView.class);
        target.mDoctor = Utils.findRequiredViewAsType(source, R.id.mDoctor, "field 'mDoctor'", TextView.class);
        target.mBrowse = Utils.findRequiredViewAsType(source, R.id.mBrowse, "field 'mBrowse'", TextView.class);
        target.diaryLin = Utils.findRequiredViewAsType(source, R.id.diaryLin, "field 'diaryLin'", LinearLayout.class);
        target.orderCount = Utils.findRequiredViewAsType(source, R.id.orderCount, "field 'orderCount'", TextView.class);
        target.orderRl = Utils.findRequiredViewAsType(source, R.id.orderRl, "field 'orderRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePageNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testTv = null;
        target.rlMatter = null;
        target.msgCount = null;
        target.fansCount = null;
        target.focusCount = null;
        target.fansFocusRl = null;
        target.intergrationTv = null;
        target.meTalkLin = null;
        target.meThreadLin = null;
        target.meCaseLin = null;
        target.avatar = null;
        target.userName = null;
        target.loginText = null;
        target.llGood = null;
        target.goodCountView = null;
        target.rlTop = null;
        target.rlMessage = null;
        target.rlBook = null;
        target.rlCollect = null;
        target.rlDoctorRegister = null;
        target.tvDoctorRegister = null;
        target.rlModify = null;
        target.rlAccountCancellation = null;
        target.rlCloseLike = null;
        target.rlGift = null;
        target.rlFeedBack = null;
        target.rlSetting = null;
        target.rlAsk = null;
        target.ic_doctor_register = null;
        target.driver = null;
        target.driver_2 = null;
        target.divider_7 = null;
        target.rlRadioScience = null;
        target.fansTv = null;
        target.focusTv = null;
        target.rlHelp = null;
        target.rlContact = null;
        target.rlWenwen = null;
        target.mDiary = null;
        target.mDoctor = null;
        target.mBrowse = null;
        target.diaryLin = null;
        target.orderCount = null;
        target.orderRl = null;
    }
}
