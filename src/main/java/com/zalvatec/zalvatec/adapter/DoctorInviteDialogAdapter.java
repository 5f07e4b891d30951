/*
 * Shows invited users as rows, each offering a give-up button and opening a doctor page when
 * tapped. The adapter keeps the caller's list and a listener set through setOnGiveUpListener.
 * onBindViewHolder passes the user and its position to bind, which sets the name and avatar, shows
 * the button and attaches two click handlers. The give-up click reports only the position to the
 * listener, while a tap on the row itself starts DoctorActivityModify for that user's doctor_id.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class DoctorInviteDialogAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, not copied. A null list counts as zero rows.
     */
    private List<InviteUser> users;

    /**
     * Set through setOnGiveUpListener. The give-up handler calls it directly, so it must be set
     * before the button is clicked.
     */
    private OnGiveUpListener listener;

    public DoctorInviteDialogAdapter(List<InviteUser> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_dialog, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteUser user = users.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(user, position);
        }
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    public void setOnGiveUpListener(OnGiveUpListener listener) {
        this.listener = listener;
    }

    /** Called when the give-up button of an item is clicked. */
    public interface OnGiveUpListener {
        /**
         * postion is the adapter position passed when the row was bound. The listener gets no
         * user, so it has to look up the entry itself.
         */
        void onGiveUp(int postion);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.giveupInviteTv)
        TextView inviteTv;
        @BindView(R.id.itemRl)
        RelativeLayout itemRl;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final InviteUser user, final int position) {
            if (user != null) {
                name.setText(user.nickname);
                Glide.with(itemView.getContext()).load(user.avatar).placeholder(R.drawable.default_avatar_circle).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(avatar);
                // Made visible on every bind, so a reused row always shows the button.
                inviteTv.setVisibility(View.VISIBLE);
                inviteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at this bind, not one read again at click
                        // time.
                        listener.onGiveUp(position);
                    }
                });
                // Taps on the row container open the doctor page. The button has its own listener,
                // so taps on the button go to that handler instead.
                itemRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The doctor id is passed under the key "doctor_id", and the started
                        // activity has to read it with the same key.
                        intent.putExtra("doctor_id", user.doctor_id);
                        intent.setClass(itemView.getContext(), DoctorActivityModify.class);
                        // The activity is started from the row's own context.
                        itemView.getContext().startActivity(intent);
                    }
                });
            }

        }
    }
}
