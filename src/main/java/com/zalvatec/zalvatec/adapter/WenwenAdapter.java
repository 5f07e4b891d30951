/*
 * Shows a list of HomeAsk questions in a RecyclerView, or one placeholder row when the list is
 * empty. getItemViewType picks the item or empty type from the list size alone, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills an ItemViewHolder with
 * content, an optional rounded cover and answer and follow counts. For the empty case it lets the
 * NoDataViewHolder set its own text and image.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

public class WenwenAdapter extends RecyclerView.Adapter {
    private List<HomeAsk> asks;
    public final int typeItem = 1;
    /**
     * Type codes used as switch labels in onCreateViewHolder; the only requirement on their values
     * is that they differ.
     */
    public final int typeEmpty = 6;

    public WenwenAdapter(List<HomeAsk> asks) {
        this.asks = asks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case typeItem: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wenwen, parent, false);
                holder = new WenwenAdapter.ItemViewHolder(view);
                break;
            }
            case typeEmpty: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_view3, parent, false);
                holder = new WenwenAdapter.NoDataViewHolder(view);
                break;
            }
            // Unknown types also get the placeholder layout, the reverse of UserArticleAdapter's
            // fallback.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_view3, parent, false);
                holder = new WenwenAdapter.NoDataViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With data, position indexes asks directly. With an empty list the only row is position
        // 0, and it is filled as a placeholder.
        if (asks.size() != 0) {
            HomeAsk ask = asks.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (WenwenAdapter.ItemViewHolder) holder;
                viewHolder.bind(ask);

            }
        } else {
            if (holder instanceof NoDataViewHolder) {
                NoDataViewHolder viewHolder = (NoDataViewHolder) holder;
                viewHolder.bind();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, an empty list gives 1 placeholder row, and 3 asks give 3 rows.
        return asks != null ? asks.size() == 0 ? 1 : asks.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return asks.size() == 0 ? typeEmpty : typeItem;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.askCount)
        TextView askCount;
        @BindView(R.id.supportCount)
        TextView supportCount;
        @BindView(R.id.picIg)
        ImageView picIg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeAsk ask) {
            if (ask != null) {
                contentTv.setText(ask.content);
                // An empty or null cover hides the picture. Otherwise Glide applies
                // RoundedCornersTransformation with the value 2 and shows default_img while
                // loading.
                if (TextUtils.isEmpty(ask.cover)) {
                    picIg.setVisibility(View.GONE);
                } else {
                    picIg.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(ask.cover).
                            bitmapTransform(new Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 2)}).
                            placeholder(R.drawable.default_img).into(picIg);
                }
                // Each count is joined with a fixed label, so an answer_count of 5 shows as "5回答".
                askCount.setText(ask.answer_count + "回答");
                supportCount.setText(ask.favorite_count + "关注");
            }
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.noNetImg)
        ImageView noNetImg;
        @BindView(R.id.no_net_lin)
        LinearLayout noNetLin;
        @BindView(R.id.noNetTv)
        TextView noNetTv;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every bind rewrites the text and reloads the empty-state drawable through Glide, with
         * the resource id boxed as an Integer for the load call.
         */
        public void bind() {
            noNetTv.setText("暂无数据");
            Glide.with(itemView.getContext()).load(Integer.valueOf(R.drawable.appointment_bg_empty)).into(noNetImg);
        }
    }
}
