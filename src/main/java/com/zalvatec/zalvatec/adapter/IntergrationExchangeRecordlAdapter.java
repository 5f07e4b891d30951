/*
 * Lists past point exchanges, one row per ExchangeComplete, each showing the goods image, name,
 * time and the points spent as a negative figure. Tapping a row opens
 * IntergrationExchangeCompleteActivity and passes that record along with the pointSum given to the
 * constructor. The adapter keeps the caller's record list as given.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.points.IntergrationExchangeCompleteActivity;
import com.zalvatec.zalvatec.entity.ExchangeComplete;

import java.util.List;

/**
 * 积分兑换记录
 */

public class IntergrationExchangeRecordlAdapter extends RecyclerView.Adapter{
    private List<ExchangeComplete> records;
    /**
     * Passed unchanged into every row's click intent. The "0" default is replaced by whatever the
     * constructor receives.
     */
    private String pointSum = "0";

    public IntergrationExchangeRecordlAdapter(List<ExchangeComplete> records, String pointSum){
        this.records = records;
        this.pointSum = pointSum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intergration_record_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExchangeComplete exchange = records.get(position);
        if (holder instanceof  ItemViewHolder){
            ((ItemViewHolder) holder).bind(exchange,position);
        }
    }

    @Override
    public int getItemCount() {
        // A null record list shows no rows.
        if (null!=records){
            return records.size();
        }
        return 0;
    }

    /**
     * Only called when the string has a dot, so str[1] exists. For example "50.0" gives "50" and
     * "49.5" stays as it is.
     */
    private String trimZeroDecimal(String point) {
        String[] str = point.split("\\.");
        if (str[1].equals("0")) {
            return str[0];
        } else {
            return point;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.itemRl)
        RelativeLayout itemRl;
        @BindView(R.id.goodIg)
        ImageView goodIg;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.point)
        TextView point;

        public ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final ExchangeComplete exchange, int position){
            if (null!=exchange){
                // Without goods the image shows the placeholder and the title is cleared. Point,
                // time and the click still apply.
                if(null!=exchange.goods) {
                    Glide.with(itemView.getContext())
                            .load(exchange.goods.cover)
                            .placeholder(R.drawable.default_img)
                            .into(goodIg);
                    title.setText(exchange.goods.name);
                } else {
                    Glide.with(itemView.getContext())
                            .load(R.drawable.default_img)
                            .into(goodIg);
                    title.setText("");
                }
                // A whole value printed as "50.0" becomes "50" and is shown as "-50", because
                // every record counts as points spent.
                String point = ""+exchange.point;
                if(point.contains(".")){
                    point = trimZeroDecimal(""+ exchange.point);
                }
                this.point.setText("-" + point);
                time.setText(exchange.time);
                // The listener captures this row's record, so a recycled view gets a new listener
                // for each record it shows.
                itemRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.setClass(itemView.getContext(), IntergrationExchangeCompleteActivity.class);
                        // The record travels under the key "goods.exchange", and the running total
                        // under "pointSum".
                        intent.putExtra("goods.exchange",exchange);
                        intent.putExtra("pointSum", pointSum);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
