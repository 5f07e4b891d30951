package com.zalvatec.zalvatec.component.dialog.term;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.process.ProcessKiller;
import com.zalvatec.zalvatec.fragment.BaseDialogFragment;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.util.SpanUtils;

/**
 * Terms-of-service consent dialog. It cannot be closed by back or an outside tap; only the agree
 * or disagree button closes it.
 */
public class TermServiceDialogFragment extends BaseDialogFragment {
    private static final String TAG = "TermServiceDialogFragment";

    private TextView contentView;
    private Button primaryButton;
    private Button disagreeButton;

    private View.OnClickListener confirmListener;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initData() {
        super.initData();
        this.setCancelable(false);

        contentView = (TextView) findView(R.id.content);
        primaryButton = (Button) findView(R.id.primary);
        disagreeButton = (Button) findView(R.id.disagree);

        // Links in the content use the link colour resource.
        SpanUtils.applyLinkStyle(contentView, getActivity().getColor(R.color.link));
    }

    @Override
    protected void initViews() {
        super.initViews();

        SpannableStringBuilder ssb = SpanUtils.makeLinksClickable(
                Html.fromHtml(getString(R.string.term_service_privacy_content)),
                new SpanUtils.OnLinkClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onLinkClick(String result) {
                        Log.d(TAG, "onLinkClick: " + result);
                    }
                }
        );
        contentView.setText(ssb);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining closes the dialog and then ends the app through ProcessKiller.killApp.
                ProcessKiller.killApp();
            }
        });

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs.
                dismiss();
                // 回调给外面
                confirmListener.onClick(v);
            }
        });
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public TermServiceDialogFragment() {}
    public static TermServiceDialogFragment newInstance() {
        Bundle args = new Bundle();
        TermServiceDialogFragment fragment = new TermServiceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is kept only in a field, not in the arguments, so a fragment recreated by the
     * system has no listener.
     */
    public static void show(FragmentManager fm, final View.OnClickListener listener) {
        TermServiceDialogFragment fragment = TermServiceDialogFragment.newInstance();
        fragment.confirmListener = listener;
        fragment.show(fm, TAG);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_term_service, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 宽度为屏幕的90%
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // For example, a 1080 px screen gives a 972 px dialog width; the cast truncates.
        params.width = (int) (WindowUtils.getScreenSize(getContext()).x * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }
}
