/*
 * Empty-state panel that inflates no_data_gift into itself and lets callers attach a click
 * listener to its btn text view. Only the attribute constructor inflates, and setOnPicClick relies
 * on that.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

public class NoGiftDataView extends LinearLayout {

    private TextView button;

    private LayoutInflater inflater;
    public NoGiftDataView(Context context) {
        super(context);
    }

    public NoGiftDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view is what lets findViewById locate btn just below.
        inflater.inflate(R.layout.no_data_gift, this, true);

        button = (TextView) findViewById(R.id.btn);
    }

    public void setOnPicClick(View.OnClickListener mOnClickListener){
        // Replaces any listener already set on the button.
        button.setOnClickListener(mOnClickListener);
    }
}
