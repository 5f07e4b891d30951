/*
 * Lists invitable users in a RecyclerView, one row per user, all with the same layout.
 * onCreateViewHolder always inflates item_choose_dialog2, and onBindViewHolder passes the user at
 * each position to ItemViewHolder.bind. bind fills the nickname, a circle-cropped avatar, the
 * hospital name and an image whose visibility depends on the audit status.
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

public class UserDoctorInviteDialogAdapter extends RecyclerView.Adapter {
    private List<InviteUser> inviteUsers;

    /**
     * The caller's list is kept by reference and read directly on every bind.
     */
    public UserDoctorInviteDialogAdapter(List<InviteUser> inviteUsers) {
        this.inviteUsers = inviteUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_dialog2, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteUser inviteUser = inviteUsers.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.bind(inviteUser, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows; unlike the other adapters here, an empty list gets no
        // placeholder row.
        return inviteUsers != null ? inviteUsers.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.isVip)
        ImageView isVip;
        @BindView(R.id.hospital)
        TextView hospital;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(InviteUser inviteUser, int position) {
            if (inviteUser != null) {
                name.setText(inviteUser.nickname);
                // The avatar is cropped to a circle by CircleCropTransformation, with
                // default_avatar_circle shown while it loads.
                Glide.with(itemView.getContext()).load(inviteUser.avatar).
                        placeholder(R.drawable.default_avatar_circle).
                        transform(new CircleCropTransformation(itemView.getContext())).into(avatar);
                hospital.setText(inviteUser.doctor_hospital_name);
                // Only doctor_audit_status 3 shows the isVip image. Every other value hides it
                // explicitly, so a recycled row does not keep a visible badge.
                if (inviteUser.doctor_audit_status == 3) {
                    isVip.setVisibility(View.VISIBLE);
                } else {
                    isVip.setVisibility(View.GONE);
                }
            }
        }
    }
}
