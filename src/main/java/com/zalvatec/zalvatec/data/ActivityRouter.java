package com.zalvatec.zalvatec.data;

import android.app.Activity;
import android.content.Intent;

import com.zalvatec.zalvatec.activity.AddForumActivity;
import com.zalvatec.zalvatec.activity.AddTalkActivity2;
import com.zalvatec.zalvatec.activity.ask.AddQuestionActivity;
import com.zalvatec.zalvatec.activity.binddoctor.AddMineBindDoctorActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseBaseInfoActivity;
import com.zalvatec.zalvatec.activity.diary.AddMyDiary;
import com.zalvatec.zalvatec.activity.minepage.ModifyActivity;
import com.zalvatec.zalvatec.activity.points.IntergrationActivity;

/**
 * Opens the screen where a points task (TaskPerDay.code) is done. Codes the server sends:
 * 1 sign in, 2 post a talk, 3 post a forum thread, 4 ask a question, 5 publish a brace case,
 * 6 write a diary, 7 complete the profile, 8 bind a doctor. Unknown codes open nothing.
 * from is where the router is used: 0 the points page (which holds the sign-in button itself),
 * 1 the task list.
 */
public class ActivityRouter {
    public static final int CODE_SIGN = 1;
    public static final int CODE_TALK = 2;
    public static final int CODE_THREAD = 3;
    public static final int CODE_ASK = 4;
    public static final int CODE_CASE = 5;
    public static final int CODE_DIARY = 6;
    public static final int CODE_PROFILE = 7;
    public static final int CODE_BIND_DOCTOR = 8;

    private int from;

    public ActivityRouter() {
        this(0);
    }

    public ActivityRouter(int from) {
        this.from = from;
    }

    public void openTarget(Activity activity, int code) {
        Class<?> target = null;
        switch (code) {
            case CODE_SIGN:
                if (from != 0) {
                    target = IntergrationActivity.class;
                }
                break;
            case CODE_TALK:
                target = AddTalkActivity2.class;
                break;
            case CODE_THREAD:
                target = AddForumActivity.class;
                break;
            case CODE_ASK:
                target = AddQuestionActivity.class;
                break;
            case CODE_CASE:
                target = CaseBaseInfoActivity.class;
                break;
            case CODE_DIARY:
                target = AddMyDiary.class;
                break;
            case CODE_PROFILE:
                target = ModifyActivity.class;
                break;
            case CODE_BIND_DOCTOR:
                target = AddMineBindDoctorActivity.class;
                break;
        }
        if (target != null) {
            activity.startActivity(new Intent(activity, target));
        }
    }
}
