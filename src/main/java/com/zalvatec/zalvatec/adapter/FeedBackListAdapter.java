/*
 * Shows FeedBack entries in a RecyclerView, one item_feedback row each. onCreateViewHolder
 * inflates a row into an ItemViewHolder. onBindViewHolder passes the entry at the position to the
 * holder's bind, which sets the cover image, the content text and the creation time.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.FeedBack;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter {

    private List<FeedBack> feedBacks;
    private Context context;

    public FeedBackListAdapter(List<FeedBack> feedBacks) {
        this.feedBacks = feedBacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false);
        return new ItemViewHolder(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check, so position must be inside the list.
        FeedBack feedBack = feedBacks.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(feedBack);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return feedBacks != null ? feedBacks.size() : 0;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (context == null) {
                context = itemView.getContext();
            }
        }

        public void bind(FeedBack feedBack) {
            // A null entry leaves the reused row showing whatever it last held.
            if (feedBack != null) {
                // With no cover (null or empty), the image view is removed from the layout. The
                // other branch must set VISIBLE again because a reused row may have been hidden
                // for an earlier entry.
                if (TextUtils.isEmpty(feedBack.cover)) {
                    avatar.setVisibility(View.GONE);
                } else {
                    avatar.setVisibility(View.VISIBLE);
                    // Loads with the row's own context and shows default_img while the image
                    // loads.
                    Glide.with(itemView.getContext())
                            .load(feedBack.cover)
                            .placeholder(R.drawable.default_img)
                            .into(avatar);
                }
                title.setText(feedBack.content);
                time.setText(feedBack.created_at);
            }
        }
    }
}
