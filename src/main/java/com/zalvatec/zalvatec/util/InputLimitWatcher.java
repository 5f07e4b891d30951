/*
 * Cuts text typed into an EditText back to maxLength characters and keeps an optional counter
 * TextView up to date. The constructor only fills in the counter for the current text, so the
 * caller still has to add the watcher with addTextChangedListener. afterTextChanged does all the
 * work; the other two callbacks are empty.
 */
package com.zalvatec.zalvatec.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Caps an input at a number of characters. With a counter view it shows the characters left,
 * or "used/max" in the "sprit" mode.
 */
public class InputLimitWatcher implements TextWatcher {
    private final Context context;
    private final EditText editText;
    private final int maxLength;
    private final TextView counter;
    /**
     * Null or any value other than "sprit" selects the characters-left display.
     */
    private final String mode;

    public InputLimitWatcher(Context context, EditText editText, int maxLength) {
        this(context, editText, maxLength, null, null);
    }

    public InputLimitWatcher(Context context, EditText editText, int maxLength, TextView counter) {
        this(context, editText, maxLength, counter, null);
    }

    public InputLimitWatcher(Context context, EditText editText, int maxLength, TextView counter, String mode) {
        this.context = context;
        this.editText = editText;
        this.maxLength = maxLength;
        this.counter = counter;
        this.mode = mode;
        // Fills in the counter before the first keystroke; for example, with 5 characters already
        // present and maxLength 20 it reads 15.
        showCount(editText.getText() == null ? 0 : editText.getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting from the Editable triggers this callback again. That nested pass sees a
            // length equal to maxLength, so it skips trimming and only refreshes the counter.
            s.delete(maxLength, s.length());
            // Moves the cursor to the new end, since the old position may lie past the trimmed
            // text.
            editText.setSelection(s.length());
            Toast.makeText(context, "最多输入" + maxLength + "个字", Toast.LENGTH_SHORT).show();
        }
        showCount(s.length());
    }

    private void showCount(int length) {
        if (counter == null) {
            return;
        }
        if ("sprit".equals(mode)) {
            counter.setText(length + "/" + maxLength);
        } else {
            // Characters left: with maxLength 50 and 12 typed it shows 38, where the "sprit"
            // branch would show 12/50.
            counter.setText(String.valueOf(maxLength - length));
        }
    }
}
