/*
 * Shows a list of Science items in a RecyclerView, each row with a cover image loaded by Glide, a
 * title and a subtitle. onCreateViewHolder inflates item_science, and onBindViewHolder hands the
 * item at each position to the holder's bind.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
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
import com.zalvatec.zalvatec.entity.Science;

import java.util.List;

public class ScienceListAdapter extends RecyclerView.Adapter {
    /**
     * Set from the first holder's view and kept for later holders.
     */
    private Context context;
    private List<Science> scienceList;

    public ScienceListAdapter(List<Science> lst) {
        scienceList = lst;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_science, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Science science = scienceList.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(science);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return scienceList != null ? scienceList.size() : 0;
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
            if (context == null)
                context = itemView.getContext();
        }

        /**
         * A null item leaves the row unchanged, so a recycled row keeps its old cover and text.
         * The cover shows default_img while it loads.
         */
        public void bind(Science sc) {
            if (sc != null) {
                Glide.with(itemView.getContext()).load(sc.cover)
                        .placeholder(R.drawable.default_img).into(avatar);
                title.setText(sc.title);
                subTitle.setText(sc.sub_title);
            }
        }

    }
}
