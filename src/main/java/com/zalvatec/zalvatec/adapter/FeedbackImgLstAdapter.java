/*
 * Shows a list of image URLs as thumbnails and reports taps by position. onCreateViewHolder
 * inflates R.layout.feedback_image into an ItemViewHolder. onBindViewHolder gives the URL at each
 * position to the holder's bind, which loads it with Glide and connects the tap to the listener
 * set through setOnItemClickListener. The list is kept as passed in, not copied, so changes the
 * caller makes show up once the adapter is notified.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;

import java.util.List;

public class FeedbackImgLstAdapter extends RecyclerView.Adapter{

    private OnItemClickListener2 itemClickListener;
    private List<String> images;
    private Context context;


    public FeedbackImgLstAdapter(List<String> images){
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_image, parent, false);
        holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String url = images.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(url, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks this adapter to bind from
        // it.
        return images != null ? images.size() : 0;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (context == null) {
                context = itemView.getContext();
            }
        }

        public void bind(String url, final int position) {
            // A null URL skips both the image load and the click listener for this bind.
            if (url != null) {

                // Glide shows default_img until the URL has loaded, and the request is tied to the
                // row's context.
                Glide.with(itemView.getContext()).load(url).
                        placeholder(R.drawable.default_img).
                        into(img);
                // The listener captures the position passed to this bind, so a tap reports the
                // index the row had when it was last bound.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }

        }

    }


    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

}
