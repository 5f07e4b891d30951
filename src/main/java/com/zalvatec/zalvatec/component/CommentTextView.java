/*
 * Builds a comment line from an AskReplayComment the same way as AskerCommentTextView, but never
 * adds asker markers. The line is "author: content time" for a top-level comment and "author
 * connector parent: content time" for a reply. setComment empties the text before buildComment
 * appends the spans, and the last step installs LinkMovementMethod so the nickname spans can be
 * tapped. A tap on a nickname shows a toast and opens the doctor screen or the user detail screen,
 * except for the logged-in user's own name.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.AskReplayComment;
import com.zalvatec.zalvatec.entity.User;

public class CommentTextView extends AppCompatTextView {

    private Context context;

    private AskReplayComment comment;

    /**
     * Stored by the two-argument constructor. buildComment does not read it.
     */
    private int askerId = 0;

    public CommentTextView(Context context) {
        super(context);
        this.context = context;
    }

    public CommentTextView(Context context, int a_id) {
        super(context);
        this.context = context;
        askerId = a_id;
    }

    /**
     * Clearing before buildComment is required, because buildComment only appends to the current
     * text.
     */
    public void setComment(AskReplayComment comment_) {
        this.comment = comment_;
        setText("");
        buildComment(comment_);
        invalidate();

    }

    private void buildComment(final AskReplayComment comment) {
        // A missing author or nickname becomes "", which yields a zero-length span that cannot be
        // tapped.
        String nickname = comment.user != null && comment.user.nickname != null ? comment.user.nickname : "";
        // A copy of the logged-in user taken at build time. Both nickname click handlers compare
        // against it.
        final User loginUser = AppPrefs.getLoginUser();
        final User commentUser = comment.user;
        final String name = nickname;
        final ClickableSpan nicknameCS = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();
                // Tapping your own name or a user-less comment only shows the toast.
                if (commentUser != null && loginUser != null && loginUser.id != commentUser.id) {
                    Intent intent = new Intent();
                    // A user with a doctor record is routed to the doctor screen by doctor id.
                    // Everyone else goes to the user detail screen with the user id as a string.
                    if (commentUser.doctor == null) {
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("user_id", "" + commentUser.id);
                    } else {
                        intent.setClass(context, DoctorActivityModify.class);
                        intent.putExtra("doctor_id", commentUser.doctor.id);
                    }
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline and colour, so the nickname draws in the main
                // colour at f_12 size.
                ds.setColor(getResources().getColor(R.color.main));
                ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                ds.setUnderlineText(false);
            }

        };
        SpannableString span1 = new SpannableString(nickname);
        span1.setSpan(nicknameCS, 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        append(span1);
        // A null parent_reply_user selects the top-level layout, and anything else selects the
        // reply layout.
        if (comment.parent_reply_user == null) {
            // For example, content "ok" becomes ": ok    ", and the four spaces push the time away
            // from the text.
            String contentStr = ": " + comment.content + "    ";
            SpannableString contentSS = new SpannableString(contentStr);
            // The size is 12 dip, fixed in code, while the nickname and time spans take their
            // sizes from dimension resources.
            AbsoluteSizeSpan contentAS = new AbsoluteSizeSpan(12, true);
            contentSS.setSpan(contentAS, 0, contentStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.f_333333));
            contentSS.setSpan(foregroundColorSpan, 0, contentStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            append(contentSS);

            // created_since must be non-null, because its length() is read for the span range.
            SpannableString spanx = new SpannableString(comment.created_since);
            // A no-op ClickableSpan used only to give the time grey f_11 styling.
            ClickableSpan nicknameCSx = new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_999999));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_11));
                    ds.setUnderlineText(false);
                }

            };
            spanx.setSpan(nicknameCSx, 0, comment.created_since.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            append(spanx);
        } else {

            // The connector is styled in f_333333 at f_12 size and does nothing when tapped.
            SpannableString spany = new SpannableString(" 回复 ");
            ClickableSpan nicknameCsy = new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_333333));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);
                }

            };
            spany.setSpan(nicknameCsy, 0, " 回复 ".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            append(spany);
            // The replied-to user's nickname falls back to "" when it is null.
            String nickname_hf = comment.parent_reply_user.nickname != null ? comment.parent_reply_user.nickname : "";
            final String parentName = nickname_hf;
            final ClickableSpan nicknameHF = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Toast.makeText(getContext(), parentName, Toast.LENGTH_SHORT).show();
                    // parent_reply_user is read from the captured comment when the tap happens,
                    // not when the spans are built.
                    if (comment.parent_reply_user != null && loginUser != null && loginUser.id != comment.parent_reply_user.id) {
                        Intent intent = new Intent();
                        if (comment.parent_reply_user.doctor == null) {
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user_id", "" + comment.parent_reply_user.id);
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
            SpannableString spanhf = new SpannableString(nickname_hf);
            spanhf.setSpan(nicknameHF, 0, nickname_hf.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            append(spanhf);


            String contentStrHf = ": " + comment.content + "    ";
            SpannableString contentSSHF = new SpannableString(contentStrHf);
            AbsoluteSizeSpan contentASHF = new AbsoluteSizeSpan(12, true);
            contentSSHF.setSpan(contentASHF, 0, contentStrHf.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpanHF = new ForegroundColorSpan(getResources().getColor(R.color.f_333333));
            contentSSHF.setSpan(foregroundColorSpanHF, 0, contentStrHf.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            append(contentSSHF);
            SpannableString spanHfz = new SpannableString(comment.created_since);
            ClickableSpan nicknameHFz = new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_999999));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_11));
                    ds.setUnderlineText(false);
                }

            };
            // INCLUSIVE_INCLUSIVE, unlike the top-level time span. This only affects text inserted
            // at its boundaries.
            spanHfz.setSpan(nicknameHFz, 0, comment.created_since.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            append(spanHfz);
        }

        // Required for the ClickableSpans to respond to touches.
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    public AskReplayComment getComment() {
        return comment;
    }

    /**
     * Returns false without calling super, so long-click listeners are not triggered through this
     * method.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }
}
