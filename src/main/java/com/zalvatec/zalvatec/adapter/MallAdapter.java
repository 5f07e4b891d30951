/*
 * Shows mall goods in a RecyclerView, one row per MallGoods, with a cover image loaded by Glide,
 * the goods name, and the point cost followed by the 积分 suffix. onCreateViewHolder inflates the
 * row and ItemViewHolder.bind fills it. bind uses the discounted point value when is_discount is 1
 * and trims a zero fractional part through formatPoint. A tap on the row's layout passes the bound
 * position to the listener given to setItemClickListener. That listener must be set before any row
 * is tapped, since the click calls it directly.
 */
package com.zalvatec.zalvatec.adapter;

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
import com.zalvatec.zalvatec.entity.MallGoods;

import java.util.List;

public class MallAdapter extends RecyclerView.Adapter {
    private List<MallGoods> goods;
    private MallGoodsClickListener itemClickListener;


    public MallAdapter(List<MallGoods> goods) {
        this.goods = goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_detail_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MallGoods item = goods.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(item, position);
        }

    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    /**
     * Expects text after a dot: "120.0" splits into "120" and "0", so it returns "120", while
     * "99.5" is returned unchanged. A string with nothing after the dot has no index 1, which is
     * why the caller checks for a dot first.
     */
    private String formatPoint(String s) {
        String pointPutOut = s.split("\\.")[1];
        if (pointPutOut.equals("0")) {
            pointPutOut = s.split("\\.")[0];
            return pointPutOut;
        } else {
            return s;
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mallRl)
        RelativeLayout mallRl;
        @BindView(R.id.goodsIg)
        ImageView goodsIg;
        @BindView(R.id.goodsName)
        TextView goodsName;
        @BindView(R.id.needInter)
        TextView needInter;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(MallGoods item, final int position) {
            if (item != null) {
                mallRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured when this holder was last bound, not looked
                        // up at click time.
                        itemClickListener.onItemClick(position);
                    }
                });
                Glide.with(itemView.getContext()).load(item.cover).placeholder(R.drawable.default_avatar_circle)
                        .into(goodsIg);
                goodsName.setText(item.name);
                String point=null;
                // Only is_discount equal to 1 selects discount_point; any other value falls back
                // to the regular point value.
                if(item.is_discount==1){
                    // Concatenating with an empty string turns the number into text. A value that
                    // prints with a fraction, such as 50.0, is shortened by the dot check below.
                    point = "" + item.discount_point;
                }else{
                    point = "" + item.point;
                }
                //判断字符串中是否有小数点以及小数部分是否为0
                boolean isPoint = point.contains(".");
                if (isPoint) {
                    String pointPutOut = formatPoint(point);
                    needInter.setText(pointPutOut + "积分");

                } else {
                    needInter.setText(point + "积分");
                }
            }
        }
    }

    public void setItemClickListener(final MallGoodsClickListener t){
        itemClickListener = t;
    }

    public interface MallGoodsClickListener {
        void onItemClick(int position);
    }
}
