/*
 * Renders one reply comment into this text view as a single styled line. The line is the author's
 * nickname as a tappable link and an optional " (楼主)" marker, then either ": content" and
 * created_since, or " 回复 " plus the replied-to user's tappable nickname, its own optional marker,
 * ": content" and created_since. setComment clears the text and calls renderComment, which only
 * appends, so each call rebuilds the line from scratch. Tapping a nickname shows it in a toast.
 * When the user differs from the one from AppPrefs.getLoginUser(), the tap also opens
 * UserDetailActivity for ordinary users or DoctorActivityModify for doctors. posterId, fixed at
 * construction, decides where the marker appears, and 0 means no marker.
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

public class CaseReplayCommentTextView extends AppCompatTextView {
    private CaseReplayComment comment;
    /**
     * Kept so the span click handlers can build intents with setClass and call startActivity.
     */
    private Context context;

    /**
     * User id of the thread poster; any nickname whose user id equals it gets the " (楼主)" marker.
     * The default 0 disables the marker, since both marker checks require a nonzero value.
     */
    private int posterId = 0;

    public CaseReplayCommentTextView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Use this constructor to enable the poster marker; the one-argument constructor leaves
     * posterId at 0.
     */
    public CaseReplayCommentTextView(Context context,int posterId) {
        super(context);
        this.context = context;
        this.posterId = posterId;
    }


    public void setComment(final CaseReplayComment comment) {
        this.comment = comment;

        // renderComment only appends, so clearing first keeps a reused view from stacking the new
        // line after the old one.
        this.setText("");

        renderComment(comment);

        this.invalidate();
    }

    private void renderComment(final CaseReplayComment comment) {
        // An absent user or nickname becomes "", which yields an empty span with nothing to tap
        // rather than a null passed to SpannableString.
        String nickname = comment.user != null && comment.user.nickname != null ? comment.user.nickname : "";

        String name = nickname;
        // Read once per render and captured by both name spans, so a login change after rendering
        // is not seen until setComment runs again.
        final User loginUser = AppPrefs.getLoginUser();
        final User commentUser = comment.user;

        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View v) {

                // The toast shows the nickname on every tap, even when no activity is opened
                // below.
                Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();

                // Navigation happens only when both users are known and their ids differ; tapping
                // your own name, or a name with no user object, just shows the toast.
                if (commentUser != null && loginUser != null && loginUser.id != commentUser.id) {
                    Intent intent = new Intent();
                    // 点评论里的用户如果是普通用户，跳转至用户详情页面，如果是医生，跳转至医生详情页面
                    if (commentUser.doctor == null) { // 普通用户
                        intent.setClass(context, UserDetailActivity.class);
                        // This putExtra overload needs User to be Parcelable or Serializable to
                        // compile.
                        intent.putExtra("user", commentUser);
                    } else {
                        intent.setClass(context, DoctorActivityModify.class);
                        // A doctor is passed to the target screen by doctor id alone under
                        // "doctor_id", not as the whole User.
                        intent.putExtra("doctor_id", commentUser.doctor.id);
                    }
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides ClickableSpan's default link look with the main color, f_12 size and
                // no underline; it runs on each draw.
                ds.setColor(getResources().getColor(R.color.main));
                ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                ds.setUnderlineText(false);
            }
        };
        SpannableString posterName = new SpannableString(nickname);
        // The span covers the whole nickname, from 0 to its length; for an empty nickname the
        // range is 0 to 0.
        posterName.setSpan(span, 0, nickname.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        this.append(posterName);

        // Example: with posterId 42 and a comment by user 42 the line starts "nickname (楼主)"; with
        // posterId 0 the marker never appears.
        if (commentUser != null && posterId != 0 && posterId == commentUser.id) {
            SpannableString xxx = new SpannableString(" (楼主)");
            // The click handler is empty; this ClickableSpan only sets the marker's f_999999 color
            // and f_12 size through updateDrawState.
            xxx.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View v) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_999999));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);
                }
            }, 0, " (楼主)".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(xxx);
        }


        // A null parent_reply_user selects the plain comment layout; otherwise the line is written
        // as a reply to that user.
        if (comment.parent_reply_user == null) {
            // 评论内容（可选
            String contentText = ": " + comment.content + "    ";
            // Content "hi" becomes ": hi    ", 8 characters: the colon separator plus four
            // trailing spaces before the time. A null content is concatenated as the text "null".
            SpannableString content = new SpannableString(contentText);
            content.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View v) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_333333));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);
                }
            }, 0, contentText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(content);
            // 评论时间（可选）
            SpannableString commentTime = new SpannableString(comment.created_since);
            // created_since must be non-null, since both the SpannableString and the span end use
            // it; it is drawn smaller (f_11) in f_999999.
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

            // Example reply line: "userA 回复 userB: hi    " followed by created_since, with both
            // names as links; this word uses the content's f_333333 color and f_12 size.
            SpannableString huifu = new SpannableString(" 回复 ");
            huifu.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View v) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_333333));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);
                }
            }, 0, " 回复 ".length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(huifu);


            // parent_reply_user is non-null in this branch, but its nickname may be null, and then
            // it falls back to "".
            String replyUserName = comment.parent_reply_user.nickname != null ? comment.parent_reply_user.nickname : "";
            final String replyName = replyUserName;
            ClickableSpan replySpan = new ClickableSpan() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(getContext(), replyName, Toast.LENGTH_SHORT).show();

                    // The null check still runs because the span reads comment.parent_reply_user
                    // at tap time instead of using a value saved while rendering.
                    if (comment.parent_reply_user != null && loginUser != null && loginUser.id != comment.parent_reply_user.id) {
                        Intent intent = new Intent();
                        // 点评论里的用户如果是普通用户，跳转至用户详情页面，如果是医生，跳转至医生详情页面
                        if (comment.parent_reply_user.doctor == null) { // 普通用户
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user", comment.parent_reply_user);
                        } else {
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", comment.parent_reply_user.doctor.id);
                        }
                        context.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.main));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString replyUserNickName = new SpannableString(replyUserName);
            replyUserNickName.setSpan(replySpan, 0, replyUserName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            this.append(replyUserNickName);

            // The marker follows the replied-to name when posterId is nonzero and equals that
            // user's id. It also requires the comment's own user to be non-null.
            if (commentUser != null && posterId != 0 && posterId == comment.parent_reply_user.id) {
                SpannableString xxx = new SpannableString(" (楼主)");
                xxx.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View v) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.f_999999));
                        ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                        ds.setUnderlineText(false);
                    }
                }, 0, " (楼主)".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                this.append(xxx);
            }

            String contentText = ": " + comment.content + "    ";
            SpannableString content = new SpannableString(contentText);
            content.setSpan(new ClickableSpan() {

                        @Override
                        public void onClick(View v) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.f_333333));
                            ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                            ds.setUnderlineText(false);
                        }
                    }, 0, contentText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.append(content);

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
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            this.append(reply_time);
        }

        // LinkMovementMethod routes taps to the ClickableSpans; without it the nickname links
        // would not respond.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the comment last passed to setComment, or null before the first call.
     */
    public CaseReplayComment getComment() {
        return comment;
    }

    /**
     * Skips View's default long-click handling, so no long-click listener or context menu fires
     * from this view, and the press is reported as unhandled.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }
}
