/*
 * Lists Braces price offers in a RecyclerView, one row per entry. onBindViewHolder passes each
 * entry and its position to the holder's bind, which picks a badge and label from the entry's
 * type, writes a discounted and a struck-through original starting price, and reports taps on the
 * row area to the adapter's ItemClickListener. The listener is set after construction and must be
 * set before a row is tapped.
 */
package com.zalvatec.zalvatec.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Braces;

import java.util.List;

public class PorjectPriceAdapter extends RecyclerView.Adapter {
    private ItemClickListener clickListener;
    private List<Braces> bracesList;

    public PorjectPriceAdapter(List<Braces> bracesList) {
        this.bracesList = bracesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_braces,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Braces data = bracesList.get(position);
        if(holder instanceof  ItemViewHolder){
            ((ItemViewHolder) holder).bind(data,position);
        }
    }

    @Override
    public int getItemCount() {
        return bracesList != null ? bracesList.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.braceIg)
        ImageView braceIg;

        @BindView(R.id.braceTv)
        TextView braceTv;

        @BindView(R.id.orginalPrice)
        TextView orginalPrice;

        @BindView(R.id.discountPrice)
        TextView discountPrice;

        @BindView(R.id.braceRl)
        RelativeLayout braceRl;
        @BindView(R.id.payBookingTv)
        TextView payBookingTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * A null entry changes nothing, so a recycled row keeps its previous content.
         */
        public void bind(Braces data,final int position){
            if(data != null){
                if(data.type != null){
                    braceIg.setVisibility(View.VISIBLE);
                    braceTv.setVisibility(View.VISIBLE);
                    // Type ids 1 to 4 each pick a badge drawable; any other id keeps whatever
                    // background the recycled view had.
                    if(data.type.id == 1){
                        //固定
                        braceIg.setBackgroundResource(R.drawable.discount_fixed2);
                    }else if(data.type.id == 2){
                        //隐形
                        braceIg.setBackgroundResource(R.drawable.discount_invisible2);
                    }else if(data.type.id == 3){
                        //舌侧隐形
                        braceIg.setBackgroundResource(R.drawable.discount_tongue2);
                    }
                    else if(data.type.id == 4){
                        //美容矫治
                        braceIg.setBackgroundResource(R.drawable.discount_icon_mrc);
                    }

                    // Type 1 labels the row with its material name and every other type with its
                    // brand name; a missing one gives empty text.
                    if(data.type.id == 1){ //固定
                        if(data.material != null){
                            braceTv.setText(data.material.name);
                        }else{
                            braceTv.setText("");
                        }
                    }else{
                        if(data.brand != null){
                            braceTv.setText(data.brand.name);
                        }else{
                            braceTv.setText("");
                        }
                    }
                }else{
                    braceIg.setVisibility(View.GONE);
                    braceTv.setVisibility(View.GONE);
                }

                // Example: price_min 3000 and original_price_min 4000 show ¥3000起 and ¥4000起, the
                // second struck through.
                discountPrice.setText("¥" + data.price_min + "起");
                orginalPrice.setText("¥" + data.original_price_min + "起");
                // setFlags replaces all paint flags, so anti-aliasing is set again next to
                // strike-through, and the flags stay on the reused view.
                orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // The click reports the position captured at this bind, not a position looked up
                // at tap time.
                braceRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击事件
                        clickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    /**
     * Receives the bind-time position of a tapped row.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener clickListener){
        this.clickListener = clickListener;
    }
}
