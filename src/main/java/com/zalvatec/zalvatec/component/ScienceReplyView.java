/*
 * Renders only the text of one science-post reply, with no replier name or time. A top-level reply
 * shows its content. A reply to someone shows " 回复 ", that person's tappable nickname and ":
 * content". setComment clears the view and rebuilds it with buildText, and LinkMovementMethod lets
 * the nickname span receive taps.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;
import com.zalvatec.zalvatec.entity.User;

public class ScienceReplyView extends AppCompatTextView {

    private Context context;
    private ScienceReplayComment comment;
    /**
     * The only constructor. There is no owner id here, so no " (楼主)" tag is added.
     */
    public ScienceReplyView(Context context) {

        super(context);
        this.context = context;
    }

    public void setComment(final ScienceReplayComment comment) {
        this.comment = comment;


        // buildText only appends; clearing first stops a reused view from showing two replies.
        setText("");
        buildText(comment);
        invalidate();

    }


    private void buildText(final ScienceReplayComment comment) {

        // With no reply target the content is appended as plain, unstyled text with four trailing
        // spaces.
        if (comment.parent_reply_user == null) {
            append(comment.content + "    ");
        } else {
            append(" 回复 ");
            // parent_reply_user is non-null in this branch; a null nickname gives an empty name.
            String name = "";
            if (comment.parent_reply_user.nickname != null)
                name = comment.parent_reply_user.nickname;
            final String finalName = name;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The toast with the nickname shows on every tap, before navigation is
                    // considered.
                    Toast.makeText(getContext(), finalName, Toast.LENGTH_SHORT).show();
                    //实现跳转
                    User qrUser = comment.parent_reply_user;
                    // Read when tapped, so the result reflects the login state at that moment, not
                    // when the text was built.
                    User user = AppPrefs.getLoginUser();
                    // Tapping the login user's own name, or any name while logged out, opens
                    // nothing. Doctors open by doctor id; everyone else opens with the whole User
                    // passed as "user".
                    if (qrUser != null && user != null && user.id != qrUser.id) {

                        Intent intent = new Intent();
                        if (qrUser.doctor == null) {
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user", qrUser);

                        } else {
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", qrUser.doctor.id);
                        }

                        context.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the color changes; the nickname keeps the view's text size.
                    ds.setColor(getResources().getColor(R.color.main));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            SpannableString spannableString = new SpannableString(name);
            spannableString.setSpan(clickableSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            append(spannableString);
            append(": " + comment.content + "    ");
        }
        // Lets the nickname ClickableSpan receive taps; without it the span only draws.
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Null until setComment has been called.
     */
    public ScienceReplayComment getComment() {
        return comment;
    }

    /**
     * Skips the superclass, so long-click listeners on this view are not run here.
     */
    @Override
    public boolean performLongClick()
    {
        return false;
    }

}
