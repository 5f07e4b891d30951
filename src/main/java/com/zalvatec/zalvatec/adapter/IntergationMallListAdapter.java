/*
 * Lists goods that can be bought with points, one row per MallGoods, each showing its cover, name
 * and point price. Discounted goods show a badge and the discount price in place of the normal
 * one. Prices pass through trimZeroDecimal so that whole numbers drop a trailing ".0". The context
 * field is filled by the first holder built and then used by every later bind to start Glide.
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
import com.zalvatec.zalvatec.entity.MallGoods;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

/**
 * 积分兑换界面
 */

public class IntergationMallListAdapter extends RecyclerView.Adapter{
    private List<MallGoods> goods;
    /**
     * Shared by all holders of this adapter; it is set once in ItemViewHolder's constructor.
     */
    private Context context;

    public IntergationMallListAdapter(List<MallGoods> goods){
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intergation_mall,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MallGoods mallGood = goods.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(mallGood);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (null!=goods){
            return goods.size();
        }
        return 0;
    }

    /**
     * Callers pass only strings that contain a dot, so str[1] exists. For example "120.0" splits
     * into "120" and "0" and gives "120", while "12.5" is returned unchanged.
     */
    private String trimZeroDecimal(String point) {
        String[] str = point.split("\\.");
        if (str[1].equals("0")) {
            return str[0];
        } else {
            return point;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goodIg)
        ImageView goodIg;
        @BindView(R.id.goodName)
        TextView goodName;
        @BindView(R.id.ingration)
        TextView ingration;
        @BindView(R.id.second_kill_ico)
        ImageView secondKillIco;

        public ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Only the first holder stores its context; later holders reuse that one.
            if(null == context){
                context = itemView.getContext();
            }
        }

        public void bind(MallGoods goods){
            if (null!=goods){
                goodName.setText(goods.name);
                Glide.with(context)
                        .load(goods.cover)
                        .placeholder(R.drawable.default_img)
                        .transform(new RoundedCornersTransformation(itemView.getContext(), 10))
                        .into(goodIg);
                String point;
                // is_discount equal to 1 picks discount_point and shows the badge. Any other value
                // uses point and hides it.
                if(goods.is_discount == 1){
                    secondKillIco.setVisibility(View.VISIBLE);
                    // If a whole value prints as "80.0", the dot check sends it to trimZeroDecimal
                    // and the row shows "80".
                    point = ""+goods.discount_point;
                    if(point.contains(".")){
                        point = trimZeroDecimal(""+ goods.discount_point);
                    }
                }else{
                    secondKillIco.setVisibility(View.GONE);
                    point = ""+goods.point;
                    if(point.contains(".")){
                        point = trimZeroDecimal(""+ goods.point);
                    }
                }
                ingration.setText(point);
            }
        }
    }
}
