/*
 * Makes the links in HTML-derived text clickable and routes them to a listener. makeLinksClickable
 * swaps each URLSpan for a ClickableSpan over the same range. applyLinkStyle must also be called
 * on the TextView, because without LinkMovementMethod taps on spans are not delivered.
 */
package com.zalvatec.zalvatec.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Clickable links in HTML text.
 */
public class SpanUtils {

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    /**
     * 链接颜色，并让 TextView 响应链接点击
     */
    public static void applyLinkStyle(TextView textView, int color) {
        textView.setLinkTextColor(color);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 把文本中的 &lt;a&gt; 链接换成点击时回调 listener 的链接
     */
    public static SpannableStringBuilder makeLinksClickable(Spanned text, final OnLinkClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // getSpans returns a separate array, so removing spans inside the loop does not disturb
        // the iteration.
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            // Removing the URLSpan drops its default click, which opens the URL. The replacement
            // reuses the original start, end and flags.
            builder.removeSpan(urlSpan);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A null listener leaves the link styled and tappable, but a tap does nothing.
                    if (listener != null) {
                        listener.onLinkClick(urlSpan.getURL());
                    }
                }
            }, start, end, flags);
        }
        return builder;
    }
}
