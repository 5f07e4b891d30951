/*
 * Lists ContentTag entries as content_tag rows, each showing only the tag's name. onBindViewHolder
 * takes the entry at the position and passes it to the holder's bind. A null list gives zero rows,
 * and a null entry leaves the row's text as it was.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.ContentTag;

import java.util.List;

/**
 * 标签
 */

public class ContentTagAdapter extends RecyclerView.Adapter {
    private List<ContentTag> tags;

    public ContentTagAdapter(List<ContentTag> hospitals) {
        this.tags = hospitals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_tag, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ContentTag h = tags.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(h);
        }
    }

    @Override
    public int getItemCount() {
        // With a null list no row exists, so tags.get in onBindViewHolder is never reached.
        return tags != null ? tags.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        TextView tag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Copies name into the one bound TextView; the holder has no click handling.
         */
        public void bind(ContentTag h) {
            if (h != null) {
                if (h != null) {
                    tag.setText(h.name);
                }

            }
        }
    }
}
