/*
 * Shows the avatars of invite users in a RecyclerView and reports a tap on any avatar through one
 * listener. Each row is inflated from item_choose_invite. bind loads the avatar with Glide,
 * cropped to a circle, and attaches a click handler that calls the adapter's InviteClickListener.
 * The listener is set separately through setClickListener and read only at click time, so it can
 * be set or replaced after the rows are bound.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class ChooseInviteAdapter extends RecyclerView.Adapter {
    private List<InviteUser> invites;
    /**
     * Read when an avatar is tapped, not when it is bound.
     */
    private InviteClickListener clickListener;

    public ChooseInviteAdapter(List<InviteUser> invites) {
        this.invites = invites;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseInviteAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_invite,parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteUser invite = invites.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).bind(invite);
        }
    }

    @Override
    public int getItemCount() {
        return invites != null ? invites.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(InviteUser invite){
            if(invite != null){
                Glide.with(itemView.getContext())
                        .load(invite.avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCropTransformation(itemView.getContext()))
                        .into(img);
                // The listener receives no user or position, so every avatar tap reports the same
                // event.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onInviteClick();
                    }
                });
            }
        }
    }

    /**
     * Replaces any earlier listener. Rows already bound use the new one on their next tap, because
     * they read the field at click time.
     */
    public void setClickListener(InviteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for avatar taps. It carries no argument, so the receiver cannot tell which invite
     * was tapped.
     */
    public interface InviteClickListener{
        void onInviteClick();
    }
}
