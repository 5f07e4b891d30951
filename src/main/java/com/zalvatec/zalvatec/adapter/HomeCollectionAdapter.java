/*
 * Shows a list of ArticleInfo items as rows of one layout, each with a title and a cover image
 * loaded through Glide. There is a single view type, so every row is created and bound the same
 * way.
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
import com.zalvatec.zalvatec.entity.ArticleInfo;

import java.util.List;

public class HomeCollectionAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference; null counts as empty in getItemCount.
     */
    private List<ArticleInfo> articles;

    public HomeCollectionAdapter(List<ArticleInfo> articles) {
        this.articles = articles;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the adapter has only one kind of row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_url2, parent, false);
        return new HomeCollectionAdapter.ItemViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the type check; a null item reaches bind, which returns
        // early.
        ArticleInfo item = articles.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(item);
        }
    }

    public int getItemCount() {
        return articles != null ? articles.size() : 0;
    }

    /**
     * Static, unlike HomeAdapter's holders, because it needs no adapter state.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title_view)
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ArticleInfo info) {
            if (info == null) {
                return;
            }
            titleView.setText(info.title);

            // info.image goes to Glide as is, with default_img1 as the placeholder; the image is
            // not resized here.
            Glide.with(itemView.getContext()).load(info.image).placeholder(R.drawable.default_img1).into(img);
        }
    }
}
