/*
 * Lists collected questions in a RecyclerView, one list_item_ask_collection row per HomeAsk.
 * onCreateViewHolder inflates each row into an ItemViewHolder. onBindViewHolder hands the ask at
 * that position to ItemViewHolder.bind. bind writes the question text, the favorite and answer
 * counts and the creation time, and loads the cover with Glide.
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
import com.zalvatec.zalvatec.entity.HomeAsk;

import java.util.List;

public class CollectionAskAdapter extends RecyclerView.Adapter {

    /**
     * Held as given; a null list gives a count of zero.
     */
    private List<HomeAsk> asks;
    private Context context;

    public CollectionAskAdapter(List<HomeAsk> asks) {
        this.asks = asks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ask_collection, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeAsk ask = asks.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(ask);
        }
    }

    @Override
    public int getItemCount() {
        return asks != null ? asks.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.pic)
        ImageView pic;

        @BindView(R.id.likeTv)
        TextView likeTv;

        @BindView(R.id.commontTv)
        TextView commontTv;

        @BindView(R.id.timeTv)
        TextView timeTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (context == null) {
                context = itemView.getContext();
            }
        }

        public void bind(HomeAsk ask) {
            // A null ask skips all updates, so the recycled row keeps what it showed before.
            if(ask != null){
                title.setText(ask.content);
                // GONE removes the picture's space when there is no cover. VISIBLE must be
                // restored here because the row may have been hidden for an earlier ask.
                if(!TextUtils.isEmpty(ask.cover)){
                    pic.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(ask.cover).placeholder(R.drawable.default_img).into(pic);
                }else {
                    pic.setVisibility(View.GONE);
                }
                // For example, favorite_count 2 shows "2人收藏" and answer_count 7 shows "7人评论".
                likeTv.setText(ask.favorite_count + "人收藏");
                commontTv.setText(ask.answer_count + "人评论");
                timeTv.setText(ask.created_at);
            }
        }
    }
}
