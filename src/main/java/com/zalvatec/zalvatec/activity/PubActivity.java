/*
 * Shows a translucent full-screen overlay whose plus button rotates open while four menu items fly
 * out from it, and which animates everything back before closing. onPostCreate starts the opening
 * animations. A tap on the backdrop, or on an item that goes ahead, runs closeMenu, which rotates
 * the button back, collapses the items and finishes when the rotation ends. Posting to the forum,
 * posting an update and applying as a dentist first need a logged-in user and otherwise open the
 * login screen; finding a dentist does not. finish turns off the window transition so only these
 * animations are seen.
 */
package com.zalvatec.zalvatec.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.minepage.DoctorRegisterActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.entity.User;

public class PubActivity extends BaseActivity {
    private Context context = this;
    /**
     * The index order sets each item's place in expandItem and collapseItem: 0 doctor sign-up, 1
     * find dentist, 2 talk, 3 forum post.
     */
    private LinearLayout[] menuItems = new LinearLayout[4];
    private User user;

    @BindView(R.id.btn_pub)
    ImageView btnPub;
    @BindView(R.id.ll_pub_doctor_in)
    LinearLayout llPubDoctorIn;
    @BindView(R.id.ll_pub_search_doctor)
    LinearLayout llPubSearchDoctor;
    @BindView(R.id.ll_pub_talk)
    LinearLayout llPubTalk;
    @BindView(R.id.ll_pub_send)
    LinearLayout llPubsend;
    @BindView(R.id.rl_public)
    RelativeLayout rlPublic;

    public static void start2(Context context) {
        Intent intent = new Intent(context, PubActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pub);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Stretches the window to fill the screen in both directions.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        menuItems[0] = llPubDoctorIn;
        menuItems[1] = llPubSearchDoctor;
        menuItems[2] = llPubTalk;
        menuItems[3] = llPubsend;
        user = AppPrefs.getLoginUser();
        // An alpha of 240 out of 255 leaves the backdrop slightly see-through.
        rlPublic.getBackground().setAlpha(240);
        rlPublic.setOnClickListener(clickListener);
        llPubSearchDoctor.setOnClickListener(clickListener);
        llPubsend.setOnClickListener(clickListener);
        llPubTalk.setOnClickListener(clickListener);
        llPubDoctorIn.setOnClickListener(clickListener);
    }

    /**
     * Starts LoginActivity and returns true when no user is logged in; callers go ahead only when
     * it returns false.
     */
    private boolean noteFragmentStateNotSaved() {
        if (AppPrefs.getLoginUser() == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ImageView plusIcon = btnPub;
        // The icon turns 135 degrees in 180 ms while the items spread out over the same 180 ms.
        plusIcon.animate().rotation(135f).setDuration(180).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        }).start();
        expandItem(0);
        expandItem(1);
        expandItem(2);
        expandItem(3);
    }
    private void hideMenu(){
        ImageView plusIcon = btnPub;
        plusIcon.clearAnimation();
        // clearAnimation drops any view Animation before the 180 ms turn back to 0. finish waits
        // for the end of that turn, so the collapse animations started alongside it get the same
        // time to run.
        plusIcon.animate().rotation(0).setDuration(180).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        }).start();
    }

    private void closeMenu() {
        hideMenu();
        collapseItem(0);
        collapseItem(1);
        collapseItem(2);
        collapseItem(3);
    }

    /**
     * index must be 0 to 3, the bounds of menuItems.
     */
    private void expandItem(int index){
        int  degree = 0;
        int xOffset = 0;
        int yOffset = 0;

        if(index == 0){
            degree = 45;
            xOffset = 50;
            yOffset = 0;
        }else if(index == 1){
            degree = 135;
            xOffset = -50;
            yOffset = 0;
        }else if(index == 2){
            // Items 2 and 3 use the same angles as 0 and 1, but sit 60 dp higher and 10 dp closer
            // to the centre line.
            degree = 45;
            xOffset = -10;
            yOffset = -60;
        }else if(index == 3){
            degree = 135;
            xOffset = 10;
            yOffset = -60;
        }

        // Each item sits on a circle of radius dpToPx(80) at its angle, plus its offsets; the sine
        // is negated because screen y grows downward. For index 0 at 45 degrees, tx = 0.707 ×
        // dpToPx(80) + dpToPx(50) and ty = −0.707 × dpToPx(80), so the item moves right and up;
        // index 1 at 135 degrees mirrors it to the left.
        float itemTx = (float) Math.cos((double) degree * (Math.PI / 180.0f)) * WindowUtils.dpToPx(this, 80);
        float itemTy = (float) -Math.sin((double) degree * (Math.PI / 180.0f)) * WindowUtils.dpToPx(this, 80);

        // Both axes animate together from the resting position over 180 ms.
        ObjectAnimator aniTx = ObjectAnimator.ofFloat(menuItems[index], "translationX", new float[]{0.0f, itemTx + WindowUtils.dpToPx(this, xOffset)});
        ObjectAnimator aniTy = ObjectAnimator.ofFloat(menuItems[index], "translationY", new float[]{0.0f, itemTy + WindowUtils.dpToPx(this, yOffset)});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(180);
        set.play(aniTx).with(aniTy);
        set.start();
    }

    private void collapseItem(int index){
        int  degree = 0;
        int xOffset = 0;
        int yOffset = 0;

        // This table must match expandItem's so that each item returns from exactly where it was
        // sent.
        if(index == 0){
            degree = 45;
            xOffset = 50;
            yOffset = 0;
        }else if(index == 1){
            degree = 135;
            xOffset = -50;
            yOffset = 0;
        }else if(index == 2){
            degree = 45;
            xOffset = -10;
            yOffset = -60;
        }else if(index == 3){
            degree = 135;
            xOffset = 10;
            yOffset = -60;
        }

        float itemTx = (float) Math.cos((double) degree * (Math.PI / 180.0f)) * WindowUtils.dpToPx(this, 80);
        float itemTy = (float) -Math.sin((double) degree * (Math.PI / 180.0f)) * WindowUtils.dpToPx(this, 80);

        // Runs the expand path backwards, from the offset position to 0.
        ObjectAnimator aniTx = ObjectAnimator.ofFloat(menuItems[index], "translationX", new float[]{itemTx + WindowUtils.dpToPx(this, xOffset),0.0f});
        ObjectAnimator aniTy = ObjectAnimator.ofFloat(menuItems[index], "translationY", new float[]{itemTy + WindowUtils.dpToPx(this, yOffset),0.0f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(180);
        set.play(aniTx).with(aniTy);
        set.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources turns off this activity's exit transition.
        overridePendingTransition(0, 0);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Items that open another screen also call closeMenu, so the overlay finishes after
            // its closing animation.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.rl_public:
                    closeMenu();
                    break;
                case R.id.ll_pub_send://发送论坛帖子
                    if (!noteFragmentStateNotSaved()) {
                        intent = new Intent(context, AddForumActivity.class);
                        startActivity(intent);
                        closeMenu();
                    }
                    break;
                case R.id.ll_pub_talk://发动态
                    if (!noteFragmentStateNotSaved()) {
                        intent = new Intent(context, AddTalkActivity.class);
                        startActivity(intent);
                        closeMenu();
                    }
                    break;
                case R.id.ll_pub_search_doctor://查找牙医
                    intent = new Intent(context, DentistryActivity.class);
                    startActivity(intent);
                    closeMenu();
                    break;
                case R.id.ll_pub_doctor_in://申请牙医入驻
                    if (!noteFragmentStateNotSaved()) {
                        // Reads the login user again, since noteFragmentStateNotSaved only checked
                        // that one exists. A user who already has a doctor record gets a toast
                        // instead of the register screen, and the menu closes either way.
                        user = AppPrefs.getLoginUser();
                        if(user!=null&&user.doctor!=null){
                            showToast("已经注册了医生无需再注册！");
                        }else{
                            intent.setClass(context, DoctorRegisterActivity.class);
                            startActivity(intent);
                        }
                        closeMenu();
                    }
                    break;
            }
        }
    };
}
