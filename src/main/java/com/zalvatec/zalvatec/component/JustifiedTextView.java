/*
 * Draws text as a fixed grid of equal-width cells instead of using TextView's own layout, and
 * onDraw never calls super. Each cell is as wide as one measured ideograph plus lineSpacing, and
 * the line count follows from the view width. A pre-draw listener runs relayout before every
 * frame. relayout always resets the drawing position, but it only recomputes the grid and the view
 * height when the text or the spacing has changed (dirty) and the text is non-empty. setMaxLines
 * only caps how many grid lines onDraw paints.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class JustifiedTextView extends AppCompatTextView {

    private char[] chars;

    private int charsPerLine, lineCount, margin, drawX, top, bottom, right;

    /**
     * 0 means no cap. The overriding setMaxLines does not pass the value on to TextView.
     */
    int maxLines;

    /**
     * lineSpacing is added to the character width, so it widens the gap between characters rather
     * than between lines.
     */
    private float textSize, lineHeight, charWidth, lineSpacing = 0;

    /**
     * Set by onTextChanged and setLineSpacingExtra, and cleared once relayout has measured, so the
     * measurement runs only once per change.
     */
    private boolean dirty = true;

    public JustifiedTextView(Context context) {
        this(context, null);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                relayout();
                return true;
            }
        });
    }

    public void relayout() {

        textSize = getTextSize();
        lineHeight = getLineHeight();
        // The grid starts at x 0 across the full view width, and padding is not subtracted.
        drawX = 0;
        right = getWidth();
        // top is the running baseline that onDraw increases by lineHeight per line. Resetting it
        // before every draw keeps the lines from drifting down.
        top = 0;
        int availableWidth = right - drawX;

        String inputText = this.getText().toString();
        if (!TextUtils.isEmpty(inputText) && dirty) {
            this.chars = inputText.toCharArray();
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            float density = this.getResources().getDisplayMetrics().density;
            textPaint.density = density;
            textPaint.setTextSize(textSize);

            // Every character, Latin ones included, gets the width of one ideograph.
            charWidth = textPaint.measureText("一") + lineSpacing;

            // For example, width 720 and cell 40 give 18 characters per line, and 40 characters
            // give 40/18 = 2 with remainder 4, so 3 lines. The view must be laid out and at least
            // one cell wide, or charsPerLine is 0 and the division throws.
            charsPerLine = (int) (availableWidth / charWidth);
            lineCount = chars.length / charsPerLine;
            if (chars.length % charsPerLine > 0) {
                lineCount++;
            }
            dirty = false;
            // The layout params must be MarginLayoutParams for this cast.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            // The height is the grid lines plus two extra line heights, both paddings and both
            // margins. For example, 3 lines at 50 px with no padding or margin gives 250.
            float height = lineCount * lineHeight + lineHeight * 2 + getPaddingBottom() + getPaddingTop() + lp.bottomMargin;
            int h = (int) (height + lp.topMargin);
            // setHeight causes another layout pass. Because dirty is already false, the next
            // pre-draw does not measure again.
            setHeight(h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bottom = getBottom();
        // The number of lines painted is the grid line count, capped by maxLines when that is
        // non-zero.
        int lc = lineCount;
        if (maxLines != 0) {
            if (lc > maxLines) {
                lc = maxLines;
            }
        }
        for (int i = 0; i < lc; i++) {
            try {
                int pointedCharSize = chars.length;
                int x = drawX;
                // pos is the first character of line i. The last line stops at chars.length
                // instead of running past it.
                int pos = i * 1 * charsPerLine;
                int currentLineCharsLength = pos + charsPerLine;
                if (currentLineCharsLength > pointedCharSize) {
                    currentLineCharsLength = pointedCharSize;
                    top += lineHeight;
                } else {
                    top += lineHeight;
                }
                for (int j = pos; j < currentLineCharsLength; j++) {
                    // Each character is drawn on its own at the current baseline with the view's
                    // paint, so the text colour and typeface come from TextView.
                    canvas.drawText(String.valueOf(chars[j]), x, top, getPaint());
                    x += charWidth;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMaxLines(int max_lines) {
        this.maxLines = max_lines;
    }

    public void setLineSpacingExtra(int spacing) {
        this.lineSpacing = spacing;
        dirty = true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        dirty = true;
    }

    /**
     * Returns true when any character lies in the 0x4E00–0x9FA5 CJK unified ideograph range. It
     * keeps scanning after the first match.
     */
    public static boolean containsChinese(String msg) {
        boolean hasChinese = false;
        for (int i = 0; i < msg.length(); i++) {
            char c = msg.charAt(i);
            if (c >= 0x4E00 && c <= 0x9FA5)// 根据字节码判断
            {
                hasChinese = true;
            }
        }
        return hasChinese;
    }

    /**
     * 半角转全角
     */
    public static String toFullWidth(String s) {
        // Spaces become U+3000, and printable ASCII 33–126 shifts by 65248 into the fullwidth
        // forms block. For example, 'A' (65) becomes 65313 'Ａ'. All other characters are left as
        // they are.
        char[] strArray = s.toCharArray();
        for (int i = 0; i < strArray.length; i++) {
            if (strArray[i] == ' ') {
                strArray[i] = (char) 12288;
            } else if (strArray[i] > 32 && strArray[i] < 127) {
                strArray[i] = (char) (strArray[i] + 65248);
            }
        }
        return new String(strArray);
    }
}
