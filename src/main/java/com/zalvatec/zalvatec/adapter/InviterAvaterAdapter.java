/*
 * Shows invited users as a row of avatars, one per InviteUser, each cropped to a circle. The temp
 * view is shown only on the first item. Every avatar tap calls the single OnAvatarClickListener
 * set through setOnAvatarClickListener, without saying which user was tapped.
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

public class InviterAvaterAdapter extends RecyclerView.Adapter{
    private List<InviteUser> invites;
    /**
     * Set only through setOnAvatarClickListener, and read at tap time rather than at bind time.
     */
    private OnAvatarClickListener listener;


    public InviterAvaterAdapter(List<InviteUser> invites){
        this.invites = invites;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_avater,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteUser user = invites.get(position);
        if (holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bind(user,position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no avatars.
        if (null!=invites){
            return invites.size();
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.temp)
        View temp;

        public ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(InviteUser user,int position){
            if (null!=user){
                // Position 0 shows temp. Every other position hides it, which also resets recycled
                // views.
                if (position==0){
                    temp.setVisibility(View.VISIBLE);
                }else {
                    temp.setVisibility(View.GONE);
                }
                // The avatar is circle-cropped and uses the circular default image while it loads.
                Glide.with(itemView.getContext())
                        .load(user.avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCropTransformation(itemView.getContext()))
                        .into(avatar);

                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback carries no position or user, so every avatar triggers the
                        // same action.
                        listener.onAvatarClick();
                    }
                });
            }
        }
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener){
        this.listener = onAvatarClickListener;
    }

    public interface OnAvatarClickListener{
        void onAvatarClick();
    }
}
