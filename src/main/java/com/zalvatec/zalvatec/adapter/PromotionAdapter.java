/*
 * Lists PromotionEntity items in a RecyclerView, one row each. onBindViewHolder passes each entry
 * to the holder's bind, which loads the image with Glide, writes title and city, and shows the
 * expire icon for expired entries. No clicks are wired here.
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
import com.zalvatec.zalvatec.entity.PromotionEntity;

import java.util.List;

/**
 * 优惠信息适配器
 */
public class PromotionAdapter extends RecyclerView.Adapter {
    private List<PromotionEntity> promotionList;

    public PromotionAdapter(List<PromotionEntity> promotionList) {
        this.promotionList = promotionList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached for it.
        return promotionList != null ? promotionList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromotionEntity data = promotionList.get(position);

        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bind(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion,parent,false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.expire)
        ImageView expire;

        @BindView(R.id.areaTv)
        TextView areaTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(PromotionEntity promotionEntity){
            // A null entry changes nothing, leaving a recycled row with its previous content.
            if(promotionEntity != null){
                Glide.with(itemView.getContext()).load(promotionEntity.image)
                        .placeholder(R.drawable.default_img)
                        .into(img);

                content.setText(promotionEntity.title);

                // Any nonzero is_expire shows the icon: 1 and -1 both show it, and only 0 hides
                // it.
                if(promotionEntity.is_expire != 0){
                    expire.setVisibility(View.VISIBLE);
                }else{
                    expire.setVisibility(View.GONE);
                }

                // A null city clears the text, since TextView shows nothing for null.
                areaTv.setText(promotionEntity.city);

            }
        }
    }
}
