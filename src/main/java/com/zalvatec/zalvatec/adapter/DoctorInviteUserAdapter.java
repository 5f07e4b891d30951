/*
 * Shows users who can be invited, one row per entry, using the same row layout as
 * DoctorInviteAskAdapter. The adapter keeps the caller's list and a listener set through
 * setOnInviteListener. onBindViewHolder passes each user and position to bind, which fills the row
 * and attaches a click handler. A click reaches the listener only while that user is still marked
 * as not invited.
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

public class DoctorInviteUserAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, not copied. A null list counts as zero rows.
     */
    private List<InviteUser> users;

    /**
     * Set through setOnInviteListener. It must be set before the button of a not-invited row is
     * clicked.
     */
    private OnInviteUserListener listener;

    public DoctorInviteUserAdapter(List<InviteUser> users) {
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

    public void setOnInviteListener(OnInviteUserListener listener) {
        this.listener = listener;
    }

    /** Called when the invite button of a not yet invited item is clicked. */
    public interface OnInviteUserListener {
        /**
         * inviteUser is the row's entry, and position is the adapter position passed when that row
         * was bound.
         */
        void onInvite(InviteUser inviteUser, int position);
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
                // 0 gets the first label and the 36d5b5 background. Every other value gets the
                // second label and the other background.
                if (user.is_invited == 0) {
                    inviteTv.setText("邀请");
                    inviteTv.setBackgroundResource(R.drawable.bg_36d5b5_100);
                } else {
                    inviteTv.setText("已邀请");
                    inviteTv.setBackgroundResource(R.drawable.bg_10_little_ddd_100);
                }
                // Only status 3 shows the badge. Any other value hides it, so a reused row loses a
                // badge it showed before.
                if (user.doctor_audit_status == 3) {
                    isVip.setVisibility(View.VISIBLE);
                } else {
                    isVip.setVisibility(View.GONE);
                }
                Glide.with(itemView.getContext()).load(user.avatar).placeholder(R.drawable.default_avatar_circle).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(avatar);
                inviteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // is_invited is read at click time from the same user object. If the
                        // caller sets it to a non-zero value after bind, later clicks are ignored,
                        // even before the row is rebound and its label changes.
                        if (user.is_invited == 0) {
                            listener.onInvite(user, position);
                        }
                    }
                });
            }
        }
    }
}
