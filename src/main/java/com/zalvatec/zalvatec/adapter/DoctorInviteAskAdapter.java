/*
 * Lists users who can be invited to answer, with a button on each row whose click is passed to a
 * listener. The adapter keeps the caller's list and a listener set through setOnInviteListener.
 * onBindViewHolder gives the user and position to the holder's bind, which sets the hospital,
 * name, invite label and background, badge and avatar, and then attaches the click handler. Every
 * click is reported, whatever the user's invited state.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class DoctorInviteAskAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, not copied. A null list counts as zero rows.
     */
    private List<InviteUser> users;

    /**
     * Set through setOnInviteListener. onClick calls it directly, so it must be set before any
     * row's button can be clicked.
     */
    private OnInviteAskListener listener;

    public DoctorInviteAskAdapter(List<InviteUser> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_intvie_ask_user, parent, false);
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

    public void setOnInviteListener(OnInviteAskListener listener) {
        this.listener = listener;
    }

    /** Called when the invite button of an item is clicked. */
    public interface OnInviteAskListener {
        /**
         * user is the row's entry object, and postion is the adapter position passed when that row
         * was bound.
         */
        void onInvite(InviteUser user, int postion);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.hospital)
        TextView hospital;
        @BindView(R.id.inviteTv)
        TextView inviteTv;
        @BindView(R.id.isVip)
        ImageView isVip;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final InviteUser user, final int position) {
            if (user != null) {
                hospital.setText(user.doctor_hospital_name);
                name.setText(user.nickname);
                // Only 0 counts as not invited. Any other value gets the second label and the
                // other background.
                if (user.is_invited == 0) {
                    inviteTv.setText("邀请");
                    inviteTv.setBackgroundResource(R.drawable.bg_36d5b5_100);
                } else {
                    inviteTv.setText("已邀请");
                    inviteTv.setBackgroundResource(R.drawable.bg_ffc107_100);
                }
                // Only status 3 shows the badge. Every other value hides it, so a reused row loses
                // a badge it showed before.
                if (user.doctor_audit_status == 3) {
                    isVip.setVisibility(View.VISIBLE);
                } else {
                    isVip.setVisibility(View.GONE);
                }
                // Loads the avatar through Glide, with the circle placeholder shown until it
                // arrives, and crops it with CircleCropTransformation.
                Glide.with(itemView.getContext()).load(user.avatar).placeholder(R.drawable.default_avatar_circle).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(avatar);

                // Each bind replaces the previous click listener, so a reused row reports its
                // current user; position stays the value passed to this bind.
                inviteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onInvite(user, position);
                    }
                });
            }

        }
    }
}
