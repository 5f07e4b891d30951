/*
 * Shows one row per GiftStatus in a RecyclerView, each with a status label colored by status code
 * and the application time. onCreateViewHolder inflates the same row layout for every position.
 * onBindViewHolder passes statuses[position] to ItemViewHolder.bind, which fills the title and
 * subtitle.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.GiftStatus;

import java.util.List;

public class GiftStatusListAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<GiftStatus> statuses;

    /**
     * Taken from the first holder's view and kept for all later holders.
     */
    private Context context;

    public GiftStatusListAdapter(List<GiftStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_status, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftStatus status = statuses.get(position);
        if(holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(status);
        }
    }

    @Override
    public int getItemCount() {
        return statuses != null ? statuses.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subTitle)
        TextView subTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the first created holder sets the context; later holders see it already filled.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        public void bind(GiftStatus status) {
            if (status != null) {
                // Status 2 gets the accent title color, and any other status the default dark
                // grey, so the color must be set on each bind for recycled rows.
                if (status.status == 2) {
                    title.setTextColor(Color.parseColor("#e24814"));
                } else {
                    title.setTextColor(Color.parseColor("#333333"));
                }
                title.setText(status.status_str);
                // The subtitle is the "申请时间：" label followed by created_since as given.
                subTitle.setText("申请时间：" + status.created_since);
            }
        }

    }

}
