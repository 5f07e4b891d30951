/*
 * A ClickableSpan with an empty onClick, so taps on the spanned text do nothing.
 */
package com.zalvatec.zalvatec.component;

import android.text.style.ClickableSpan;
import android.view.View;

public class PlainClickableSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {

    }
}
