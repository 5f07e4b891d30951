/*
 * Renders a general Comment as one line: the author's name as a tappable link, then either ":
 * message" and created_since, or " 回复 ", the replied-to name as a link, ": message" and
 * created_since. A name comes from the attached User's nickname, or from dz_user_name when no User
 * is attached. Tapping a name shows it in a toast. For an attached User other than the one from
 * AppPrefs.getLoginUser() at tap time, the tap also opens DoctorActivityModify for doctors or
 * UserDetailActivity otherwise. setComment clears the view and calls renderComment, which only
 * appends.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.User;

/**
 * 状态：用户昵称、回复字样（可选）、回复昵称(可选)
 */
public class CommentTextView2 extends AppCompatTextView {

    private Comment comment;
    /**
     * Used by the span handlers to build intents and start activities.
     */
    private Context context;

    public CommentTextView2(Context context) {
        super(context);
        this.context = context;
    }

    public void setComment(final Comment comment) {
        this.comment = comment;

        // Clearing is required because renderComment appends to whatever text is already present.
        this.setText("");

        renderComment(comment);

        this.invalidate();
    }

    private void renderComment(final Comment comment) {
        String userName;
        // A User with a null nickname shows "". With no User at all, dz_user_name is used as is
        // and must not be null, since SpannableString and the span range need it.
        if (comment.user != null) {
            userName = comment.user.nickname != null ? comment.user.nickname : "";
        } else {
            userName = comment.dz_user_name;
        }


        String name = userName;
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View v) {

                // The toast shows the name even for names that lead to no screen.
                Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();

                final User loginUser = AppPrefs.getLoginUser();

                // A name taken from dz_user_name has no User behind it, so tapping it only shows
                // the toast.
                final User poster = comment.user;
                if (poster != null && loginUser != null && loginUser.id != poster.id) {
                    Intent intent = new Intent();
                    // 点评论里的用户如果是普通用户，跳转至用户详情页面，如果是医生，跳转至医生详情页面
                    if (poster.doctor == null) { // 普通用户
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("user", poster);
                    } else {
                        intent.setClass(context, DoctorActivityModify.class);
                        intent.putExtra("doctor_id", poster.doctor.id);
                    }
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The author link uses f_44cbbf with no underline; no text size is set, so it
                // keeps the view's size.
                ds.setColor(getResources().getColor(R.color.f_44cbbf));
                ds.setUnderlineText(false);
            }
        };
        SpannableString posterName = new SpannableString(userName);
        posterName.setSpan(span, 0, userName.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        this.append(posterName);

        // comment.reply decides the layout: null gives a plain comment, non-null a reply.
        if (comment.reply == null) {
            // 评论内容（可选）

            SpannableString comment_content = new SpannableString(": " + comment.message + "    ");

            // The message is colored with a plain ForegroundColorSpan, so it is not clickable; for
            // message "hi" the text is ": hi    " and the span covers all 8 characters.
            comment_content.setSpan(new ForegroundColorSpan(Color.parseColor("#101010")),
                    0, comment_content.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            this.append(comment_content);

            // 评论时间（可选）
            SpannableString commentTime = new SpannableString(comment.created_since);
            // A ClickableSpan with an empty handler, used only for the time's f_999999 color and
            // smaller f_11 size; created_since must be non-null.
            commentTime.setSpan(
                    new ClickableSpan() {

                        @Override
                        public void onClick(View v) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.f_999999));
                            ds.setTextSize(getResources().getDimension(R.dimen.f_11));
                            ds.setUnderlineText(false);
                        }
                    }, 0, comment.created_since.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(commentTime);
        } else {
            // Unstyled, so " 回复 " keeps the view's default color and size.
            this.append(" 回复 ");

            String replyUserName;
            // Same fallback as for the author: reply.user's nickname, else reply.dz_user_name.
            if (comment.reply.user != null) {
                replyUserName = comment.reply.user.nickname != null ? comment.reply.user.nickname : "";
            } else {
                replyUserName = comment.reply.dz_user_name;
            }

            final String replyName = replyUserName;
            ClickableSpan replySpan = new ClickableSpan() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(getContext(), replyName, Toast.LENGTH_SHORT).show();

                    // Read at tap time; a reply with no User attached only shows the toast.
                    final User reply_user = comment.reply.user;

                    final User loginUser = AppPrefs.getLoginUser();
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
                    ds.setColor(getResources().getColor(R.color.f_44cbbf));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString replyUserNickName = new SpannableString(replyUserName);
            replyUserNickName.setSpan(replySpan, 0, replyUserName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            this.append(replyUserNickName);


            // The reply layout still shows this comment's own message, so the line reads "userA 回复
            // userB: hi    " followed by created_since.
            SpannableString replyContent = new SpannableString(": " + comment.message + "    ");
            replyContent.setSpan(new ForegroundColorSpan(Color.parseColor("#101010")),
                    0, replyContent.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            this.append(replyContent);

            // 回复的时间
            SpannableString reply_time = new SpannableString(comment.created_since);
            reply_time.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View v) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.f_999999));
                            ds.setTextSize(getResources().getDimension(R.dimen.f_11));
                            ds.setUnderlineText(false);
                        }
                    }, 0, comment.created_since.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(reply_time);
        }

        // Routes touches to the two name links so their onClick runs.
        this.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Returns the comment from the last setComment call, or null before any call.
     */
    public Comment getComment() {
        return comment;
    }

    @Override
    public boolean performLongClick() {
        // Suppresses default long-click handling for this view and reports the press as unhandled.
        return false;
    }
}
