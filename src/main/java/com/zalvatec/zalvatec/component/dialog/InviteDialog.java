/*
 * A bottom sheet that lists invited users in a vertical RecyclerView, with a give-up action on
 * each row. Giving up on a row posts a ValueHolder carrying that user's id as a string on the
 * default EventBus. The handler then removes the entry from the invite list and refreshes the
 * adapter. Tapping the close row dismisses the dialog; the first show applies the bottom sizing
 * and animation through WindowUtils.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorInviteDialogAdapter;
import com.zalvatec.zalvatec.event.ValueHolder;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.List;

public class InviteDialog extends Dialog implements View.OnClickListener{
    private ImageView closeIcon;
    private RelativeLayout closeLayout;
    private Activity activity = null;
    private boolean firstShow = true;
    /**
     * This is the caller's list reference, so removals made by the give-up handler are visible to
     * the caller as well.
     */
    private List<InviteUser> inviteUsers;
    private RecyclerView recyclerView;
    private DoctorInviteDialogAdapter adapter;

    public InviteDialog(Activity activity,  List<InviteUser> inviteUsers) {
        // This dialog uses the app's own tag_dialog_stly theme instead of the Holo no-action-bar
        // theme used by the other dialogs.
        super(activity, R.style.tag_dialog_stly);
        this.activity = activity;
        this.inviteUsers = inviteUsers;
        View v = activity.getLayoutInflater().inflate(R.layout.choose_invite_dialog, null);
        bindViews(v);
        setContentView(v);
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        closeIcon = (ImageView) view.findViewById(R.id.closeIg);
        // Only the surrounding close layout receives clicks; the close icon is just looked up.
        closeLayout = (RelativeLayout) view.findViewById(R.id.closeRl);
        closeLayout.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DoctorInviteDialogAdapter(inviteUsers);
        adapter.setOnGiveUpListener(new DoctorInviteDialogAdapter.OnGiveUpListener() {
            @Override
            public void onGiveUp(int position) {
                // The id is read before the entry is removed. For example, id 42 is posted as the
                // string "42".
                String idStr = "" + inviteUsers.get(position).id;
                ValueHolder valueHolder = new ValueHolder();
                valueHolder.value = idStr;
                org.greenrobot.eventbus.EventBus.getDefault().post(valueHolder);
                // The position comes from the adapter, so removing by index must happen before the
                // refresh to keep positions in step.
                inviteUsers.remove(position);
                adapter.notifyDataSetChanged();

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void show(){
        super.show();
        // Sizing and animation are applied once, right after the first super.show().
        if(firstShow){
            showFromBottom();
            firstShow = false;
        }
    }

    public void showFromBottom(){
        WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
    }





    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.closeRl:
                dismiss();
                break;
        }
    }



}
