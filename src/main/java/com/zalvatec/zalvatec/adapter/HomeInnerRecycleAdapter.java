/*
 * Lists users in a RecyclerView, one row per list entry, and reports row taps to a listener set
 * from outside. onCreateViewHolder inflates the same row layout for every position, and
 * onBindViewHolder passes the user at that position to the holder. The holder loads the avatar,
 * sets the name and wires a tap on the row's container to call the listener with that position.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class HomeInnerRecycleAdapter extends RecyclerView.Adapter {

    private List<User> users;
    private Context context;
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the click
     * handler calls it with no null check.
     */
    private OnItemClickListener2 listener;

    public HomeInnerRecycleAdapter(List<User> users) {
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inner_recycler, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The user is read before the holder type is checked, so the list must hold an entry at
        // every position the RecyclerView binds.
        User user = users.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(user,position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return users == null ? 0 : users.size();
    }

    public void setOnItemClickListener(OnItemClickListener2 listener){
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.mainlin)
        LinearLayout mainlin;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            if(context == null){
                context = itemView.getContext();
            }
        }

        /**
         * A null user leaves the recycled row's previous content and click handler in place.
         */
        public void bind(User v, final int position) {

            if (v != null) {
                Glide.with(itemView.getContext()).load(v.avatar)
                        .placeholder(R.drawable.default_img)
                        .transform(new CircleCropTransformation(itemView.getContext()))
                        .into(avatar);
                name.setText(v.nickname);

                // A new listener is set on each bind, so a tap reports the position of the item
                // now in this row rather than the one it showed before recycling.
                mainlin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }
        }
    }

    public interface OnItemClickListener2{
        void onItemClick(int position);
    }
}
