/*
 * Shows a list of Estimate entries in a RecyclerView, one item_estimate row each.
 * onCreateViewHolder inflates a row and wraps it in ItemViewHolder, whose views ButterKnife fills
 * in. onBindViewHolder takes the entry at the position and hands it to the holder's bind. bind
 * loads the avatar with Glide, sets the name, time and content texts, and marks the star views
 * selected or not from startCount. The list passed to the constructor is kept by reference, so its
 * size at each call decides the row count.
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
import com.zalvatec.zalvatec.entity.Estimate;

import java.util.List;

public class EstimateAdapter extends RecyclerView.Adapter {


    /**
     * Read on every count and bind; a null list shows no rows.
     */
    private List<Estimate> estimates;


    public EstimateAdapter(List<Estimate> estimates) {
        this.estimates = estimates;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be built for it.
        View v = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_estimate, parent, false);
        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // get runs before the instanceof check, so position must be inside the list's bounds.
        Estimate estimate = estimates.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(estimate);
        }
    }


    @Override
    public int getItemCount() {
        return estimates != null ? estimates.size() : 0;
    }

    /**
     * Non-static, so each holder refers to its adapter. The fields are package-visible so the
     * binding class can assign them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.start_1)
        ImageView start1;
        @BindView(R.id.start_2)
        ImageView start2;
        @BindView(R.id.start_3)
        ImageView start3;
        @BindView(R.id.start_4)
        ImageView start4;
        @BindView(R.id.start_5)
        ImageView start5;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields stay null until this returns.
            ButterKnife.bind(this, itemView);
        }

        public void bind(Estimate estimate) {
            // A null entry leaves the row untouched, so a reused holder keeps the previous entry's
            // content.
            if (estimate != null) {
                Glide.with(itemView.getContext())
                        .load(estimate.avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .into(avatar);
                userName.setText(estimate.userName);
                time.setText(estimate.time);
                content.setText(estimate.content);
                // Selects the first startCount star views and deselects the rest: for example,
                // startCount 3 selects start1 to start3 and clears start4 and start5. Each case
                // sets all five views, so a reused row with a count from 0 to 5 keeps no stars
                // from an earlier entry; only those six values match a case.
                switch (estimate.startCount) {
                    case 0:
                        start1.setSelected(false);
                        start2.setSelected(false);
                        start3.setSelected(false);
                        start4.setSelected(false);
                        start5.setSelected(false);
                        break;
                    case 1:
                        start1.setSelected(true);
                        start2.setSelected(false);
                        start3.setSelected(false);
                        start4.setSelected(false);
                        start5.setSelected(false);
                        break;
                    case 2:
                        start1.setSelected(true);
                        start2.setSelected(true);
                        start3.setSelected(false);
                        start4.setSelected(false);
                        start5.setSelected(false);
                        break;
                    case 3:
                        start1.setSelected(true);
                        start2.setSelected(true);
                        start3.setSelected(true);
                        start4.setSelected(false);
                        start5.setSelected(false);
                        break;
                    case 4:
                        start1.setSelected(true);
                        start2.setSelected(true);
                        start3.setSelected(true);
                        start4.setSelected(true);
                        start5.setSelected(false);
                        break;
                    case 5:
                        start1.setSelected(true);
                        start2.setSelected(true);
                        start3.setSelected(true);
                        start4.setSelected(true);
                        start5.setSelected(true);
                        break;
                }

            }
        }
    }


}
