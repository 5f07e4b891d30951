/*
 * Renders one forum comment as text. setComment clears any earlier text and hands the comment to
 * showComment. showComment appends the message either alone or after a tappable reply_to prefix,
 * and then enables link handling so the prefix receives taps.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.ForumComment;

public class ForumCommentTextView extends android.support.v7.widget.AppCompatTextView {
    /**
     * Holds the comment most recently passed to setComment.
     */
    private ForumComment comment;

    public ForumCommentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumCommentTextView(Context context) {
        super(context);
    }



    public void setComment(ForumComment comment) {
        this.comment = comment;
        // showComment only appends, so without this reset each call would add to the text of
        // earlier comments.
        this.setText("");
        showComment(comment);
        invalidate();
    }

    private void showComment(final ForumComment comment) {
        // A null or empty reply_to means no prefix, and the message is parsed as HTML. Otherwise
        // the message is appended as raw text after the prefix.
        if (TextUtils.isEmpty(comment.reply_to)) {
            this.append(Html.fromHtml(comment.message));
        } else {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Tapping the prefix shows the reply_to value in a short toast.
                    Toast.makeText(getContext(), comment.reply_to, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Colors the prefix with f_2287BC and turns off the default link underline.
                    ds.setColor(getResources().getColor(R.color.f_2287BC));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString spannableString = new SpannableString(comment.reply_to);
            // The span runs from 0 to the full length, so for a five-character reply_to it covers
            // 0..5 and the whole prefix is tappable.
            spannableString.setSpan(clickableSpan, 0, comment.reply_to.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.append(spannableString);
            this.append(comment.message);
        }
        // ClickableSpan.onClick is not called on touch unless a LinkMovementMethod is set.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
