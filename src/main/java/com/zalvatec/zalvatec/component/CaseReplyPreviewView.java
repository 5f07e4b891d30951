/*
 * Renders a short reply preview: plain content, or " 回复 " followed by the replied-to user's
 * tappable nickname and ": content", with four trailing spaces either way. Unlike the full comment
 * views, it shows no author name, poster marker or time, and only the replied-to nickname carries
 * a span. setComment clears the text first because renderComment only appends.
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
import com.zalvatec.zalvatec.entity.CaseReplayComment;
import com.zalvatec.zalvatec.entity.User;

public class CaseReplyPreviewView extends AppCompatTextView {
    private CaseReplayComment comment;
    private Context context;

    public CaseReplyPreviewView(Context context) {
        super(context);
        this.context = context;
    }


    public void setComment(final CaseReplayComment comment) {
        this.comment = comment;

        // Without this reset, each setComment would add another preview after the previous one.
        this.setText("");

        renderComment(comment);

        this.invalidate();
    }

    private void renderComment(final CaseReplayComment comment) {

        // A null parent_reply_user gives the plain layout; otherwise the text names the replied-to
        // user.
        if (comment.parent_reply_user == null) {
            // 评论内容（可选
            String contentText = comment.content + "    ";
            // Appended with no span, so it takes the view's own text style; content "ok" becomes
            // "ok    ".
            this.append(contentText);

        } else {

            this.append(" 回复 ");

            String replyUserName = comment.parent_reply_user.nickname != null ? comment.parent_reply_user.nickname : "";
            final String replyName = replyUserName;
            // The handler fetches parent_reply_user and the logged-in user at tap time, so a login
            // change after rendering is taken into account.
            ClickableSpan replySpan = new ClickableSpan() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(getContext(), replyName, Toast.LENGTH_SHORT).show();

                    final User reply_user = comment.parent_reply_user;

                    final User loginUser = AppPrefs.getLoginUser();
                    // Tapping your own name or a missing user only shows the toast; any other user
                    // opens the doctor or user detail screen.
                    if (reply_user != null && loginUser != null && loginUser.id != reply_user.id) {
                        Intent intent = new Intent();
                        // 点评论里的用户如果是普通用户，跳转至用户详情页面，如果是医生，跳转至医生详情页面
                        if (reply_user.doctor == null) { // 普通用户
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user", reply_user);
                        } else {
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", reply_user.doctor.id);
                        }
                        context.startActivity(intent);
                    }
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the color is set, so the name keeps the view's own text size.
                    ds.setColor(getResources().getColor(R.color.main));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString replyUserNickName = new SpannableString(replyUserName);
            replyUserNickName.setSpan(replySpan, 0, replyUserName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            this.append(replyUserNickName);

            String contentText = ": " + comment.content + "    ";
            this.append(contentText);
        }

        // Needed for taps to reach replySpan.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public CaseReplayComment getComment() {
        return comment;
    }

    @Override
    public boolean performLongClick() {
        // Long presses are not handled here, and no long-click listener runs from this view.
        return false;
    }
}
