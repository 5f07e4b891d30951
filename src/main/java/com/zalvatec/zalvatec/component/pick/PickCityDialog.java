/*
 * Wraps PickCityFragment in a dialog that slides in from the left. The fragment's city selection
 * is passed on to the dialog's own listener, and the dialog dismisses itself when the fragment
 * reports close. The window is styled only on the first show, after super.show() has run.
 */
package com.zalvatec.zalvatec.component.pick;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.util.WindowUtils;

public class PickCityDialog extends Dialog {

    private boolean firstShow = true;

    public PickCityDialog(Context context, FragmentManager fragmentManager) {
        super(context, R.style.dialog_from_left_anim);
        View view = View.inflate(getContext(), R.layout.dialog_pick_city, null);

        // The fragment is looked up in the supplied manager, not in the inflated view, so it must
        // already be attached there under this id before the dialog is built.
        cityFragment = (PickCityFragment) fragmentManager.findFragmentById(R.id.pick_city_fragment);
        cityFragment.setListener(new PickCityFragment.CityPickListener() {
            @Override
            public void onCitySelected(CityItem city) {
                if (listener != null) {
                    listener.onCitySelected(city);
                }
            }

            @Override
            public void onClose() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // firstShow limits the styling to one run per dialog; later shows reuse the window as
        // already styled.
        if (firstShow) {
            applyWindowStyle();
            firstShow = false;
        }
    }

    public void applyWindowStyle() {
        Window window = getWindow();

        WindowUtils.setDialogWidthFull(window, 3, R.style.dialog_from_left_anim, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setListener(PickCityDialogListener listener) {
        this.listener = listener;
    }

    private PickCityDialogListener listener;

    public interface PickCityDialogListener {
        void onCitySelected(CityItem city);
    }

    private PickCityFragment cityFragment;
}
