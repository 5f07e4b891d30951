/*
 * Builds one styled line for an UrlArtclaReplayComment: a tappable author nickname and an optional
 * " (楼主)" marker, followed by either ": content" with created_since, or a reply form. The reply
 * form is " 回复 ", the replied-to user's tappable nickname with its own optional marker, ":
 * content" and created_since. setComment resets the text and calls renderComment, whose steps only
 * append, so the order of the append calls is the order on screen. A tap on a nickname toasts the
 * name. Unless the user is missing or has the id of the user from AppPrefs.getLoginUser(), it then
 * opens DoctorActivityModify with "doctor_id" for doctors or UserDetailActivity with "user"
 * otherwise. The marker is driven by posterId, set only through the two-argument constructor.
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
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.User;

public class UrlArticleReplayCommentTextView extends AppCompatTextView {
    private UrlArtclaReplayComment comment;
    /**
     * The context the span handlers use to build intents and start activities.
     */
    private Context context;

    /**
     * Id of the user who started the thread; 0, the default, means no name gets the marker.
     */
    private int posterId = 0;

    public UrlArticleReplayCommentTextView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Pass the thread starter's id here to mark that user's name wherever it appears in the line.
     */
    public UrlArticleReplayCommentTextView(Context context,int posterId) {
        super(context);
        this.context = context;
        this.posterId = posterId;
    }


    public void setComment(final UrlArtclaReplayComment comment) {
        this.comment = comment;

        // Without this reset, a second setComment would append a second line after the first.
        this.setText("");

        renderComment(comment);

        this.invalidate();
    }

    private void renderComment(final UrlArtclaReplayComment comment) {
        // A missing user or nickname gives "", an empty span nobody can tap.
        String nickname = comment.user != null && comment.user.nickname != null ? comment.user.nickname : "";

        String name = nickname;
        // Captured once here; both name spans compare against this value, not the login state at
        // tap time.
        final User loginUser = AppPrefs.getLoginUser();
        final User commentUser = comment.user;

        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View v) {

                // Shows the nickname, empty or not, on each tap before any navigation check.
                Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();

                // Example: logged in as id 7, tapping the name of user 7 only shows the toast;
                // tapping user 9 opens a screen.
                if (commentUser != null && loginUser != null && loginUser.id != commentUser.id) {
                    Intent intent = new Intent();
                    // 点评论里的用户如果是普通用户，跳转至用户详情页面，如果是医生，跳转至医生详情页面
                    if (commentUser.doctor == null) { // 普通用户
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("user", commentUser);
                    } else {
                        intent.setClass(context, DoctorActivityModify.class);
                        // A doctor user is passed on only as the doctor id under "doctor_id".
                        intent.putExtra("doctor_id", commentUser.doctor.id);
                    }
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces ClickableSpan's default link color and underline with the main color at
                // f_12 size and no underline.
                ds.setColor(getResources().getColor(R.color.main));
                ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                ds.setUnderlineText(false);
            }
        };
        SpannableString posterName = new SpannableString(nickname);
        posterName.setSpan(span, 0, nickname.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        this.append(posterName);

        // The marker needs a non-null author, a nonzero posterId and a matching id; posterId 42
        // and author 42 give "nickname (楼主)".
        if (commentUser != null && posterId != 0 && posterId == commentUser.id) {
            SpannableString xxx = new SpannableString(" (楼主)");
            // The empty onClick means this span only draws the marker in f_999999 at f_12 size.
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


        // With no parent_reply_user the line is a plain comment; otherwise it is a reply to that
        // user.
        if (comment.parent_reply_user == null) {
            // 评论内容（可选
            String contentText = ": " + comment.content + "    ";
            // For content "ok" the text is ": ok    ", 8 characters with four trailing spaces
            // before the time; a null content appears as "null".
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
            // The time is drawn at f_11 in f_999999 through a span whose click does nothing;
            // created_since must be non-null because its length sets the span end.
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

            SpannableString huifu = new SpannableString(" 回复 ");
            // Styled like the content, f_333333 at f_12, through a span whose click does nothing.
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


            // parent_reply_user is non-null here, but its nickname may be null, and then it
            // becomes "".
            String replyUserName = comment.parent_reply_user.nickname != null ? comment.parent_reply_user.nickname : "";
            final String replyName = replyUserName;
            ClickableSpan replySpan = new ClickableSpan() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(getContext(), replyName, Toast.LENGTH_SHORT).show();

                    // The span reads comment.parent_reply_user again when tapped rather than using
                    // a value saved at render time.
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

            // Placed right after the replied-to name. It requires the author to be non-null as
            // well as posterId to match the replied-to user's id.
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
            // The finished reply line reads "userA 回复 userB: ok    " followed by created_since,
            // with both names as links.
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

        // Without LinkMovementMethod the ClickableSpans would get no taps, so the names would open
        // nothing.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns the comment from the last setComment call, or null if there was none.
     */
    public UrlArtclaReplayComment getComment() {
        return comment;
    }

    /**
     * Long presses do nothing here: default handling, including any long-click listener, is
     * skipped.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }
}
