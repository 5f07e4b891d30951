/*
 * Lists questions followed by one footer row that holds an ask button. The item count is the list
 * size plus one, and the last position gets the footer view type. onCreateViewHolder inflates the
 * layout that matches the type. Binding either fills a question row or attaches the footer's
 * click, which opens AddQuestionActivity.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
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
import com.bumptech.glide.load.Transformation;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ask.AddQuestionActivity;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

public class WenwenAdapter2 extends RecyclerView.Adapter {

    private List<HomeAsk> asks;
    /**
     * Final instance fields initialized with constants are constant variables, so they can serve
     * as the case labels below.
     */
    public final int itemViewType = 1;
    public final int footerViewType = 2;

    public WenwenAdapter2(List<HomeAsk> asks) {
        this.asks = asks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType){
            case itemViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wenwen, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case footerViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view3, parent, false);
                holder = new BottomViewHolder(view);
                break;
            // Any other type falls back to an ordinary question row.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wenwen, parent, false);
                holder = new ItemViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            // getItemViewType gives the footer type only at position asks.size(), so an
            // ItemViewHolder is bound only at positions below that and the lookup stays within the
            // list.
            HomeAsk ask = this.asks.get(position);
            ((ItemViewHolder) holder).bind(ask);
        }else if(holder instanceof BottomViewHolder){
            ((BottomViewHolder) holder).bindClick();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer; 3 questions give a count of 4, and a null list gives 0 with
        // no footer.
        return this.asks != null ? this.asks.size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the last row; with 3 questions, positions 0 to 2
        // are questions and 3 is the footer.
        return this.asks.size() == position ? footerViewType : itemViewType;
    }


    public class BottomViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.btnAsk)
        TextView askBtN;

        public BottomViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills askBtN before bindClick can use it.
            ButterKnife.bind(this,itemView);
        }

        public void bindClick(){
            // Each bind of the footer replaces the previous listener with a new one.
            this.askBtN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Starts the activity from the row's own context.
                    intent.setClass(itemView.getContext(), AddQuestionActivity.class);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }



    public class ItemViewHolder extends RecyclerView.ViewHolder{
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
            ButterKnife.bind(this,itemView);
        }

        public void bind(HomeAsk ask){
            if(ask != null){
                this.contentTv.setText(ask.content);
                // An empty or null cover hides the picture; otherwise Glide loads it through
                // RoundedCornersTransformation with argument 2 and shows default_img while it
                // loads.
                if(TextUtils.isEmpty(ask.cover)){
                    this.picIg.setVisibility(View.GONE);
                }else{
                    this.picIg.setVisibility(View.VISIBLE);
                    Glide.with(this.itemView.getContext()).load(ask.cover).bitmapTransform(
                            new Transformation[]{new RoundedCornersTransformation(this.itemView.getContext(),
                                    2)}).placeholder(R.drawable.default_img).into(this.picIg);
                }

                // Counts get fixed labels appended, so answer_count 4 becomes "4" followed by its
                // label.
                this.askCount.setText(ask.answer_count + "回答");
                this.supportCount.setText(ask.favorite_count + "关注");

            }
        }
    }
}
