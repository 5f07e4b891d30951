/*
 * Shows a two-choice prompt whose main text, secondary text and both button labels all come from
 * the constructor arguments. Each button either calls its listener or, if none is set, dismisses
 * the dialog.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

public class CommonBackDialog extends Dialog implements View.OnClickListener {

    private OnSaveListener saveListener;
    private OnGiveUpListener giveUpListener;

    private TextView contentView;
    private TextView subContentView;
    private TextView giveUpView;
    private TextView saveView;

    /**
     * The strings go straight to setText in this order: main text, secondary text, give-up label,
     * save label.
     */
    public CommonBackDialog(Context context,String content,String subContent,String give_up,String save) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        View view = View.inflate(getContext(), R.layout.dialog_common_back, null);
        setContentView(view);
        contentView = (TextView) view.findViewById(R.id.tv);
        subContentView = (TextView) view.findViewById(R.id.tv2);
        giveUpView = (TextView) view.findViewById(R.id.giveup);
        saveView = (TextView)view.findViewById(R.id.save);
        contentView.setText(content);
        subContentView.setText(subContent);
        giveUpView.setText(give_up);
        saveView.setText(save);
        giveUpView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When a listener is set it replaces the default dismiss, so that listener must close the
        // dialog itself if closing is wanted.
        switch (v.getId()){
            case R.id.giveup:
                if(giveUpListener != null){
                    giveUpListener.onGiveUp();
                }else{
                    dismiss();
                }
                break;
            case R.id.save:
                if(saveListener != null){
                    saveListener.onSave();
                }else{
                    dismiss();
                }
                break;
        }
    }
    /**
     * Passing null restores the plain dismiss for the save button.
     */
    public void setOnSaveListener(OnSaveListener saveListener){
        this.saveListener = saveListener;
    }
    public void setOnGiveUpListener( OnGiveUpListener giveupListener){
        this.giveUpListener = giveupListener;
    }
    /**
     * Callbacks run on the click while the dialog is still open.
     */
    public interface OnSaveListener{
        void onSave();
    }
    public interface OnGiveUpListener{
        void onGiveUp();
    }

}
