/*
 * Lists Coupon entries as item_group_buy rows. onBindViewHolder takes the coupon at the position,
 * and bind writes its title, type name, current price, struck-through original price and cover
 * image. When the coupon has a hospital, bind also writes the hospital's name and city plus
 * region. A null list yields no rows, and a null coupon leaves the row untouched.
 */
package com.zalvatec.zalvatec.adapter;

import android.graphics.Paint;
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
import com.zalvatec.zalvatec.entity.Coupon;

import java.util.List;

public class CouponListAdapt extends RecyclerView.Adapter {
    private List<Coupon> coupons;

    public CouponListAdapt(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_buy, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Coupon h = coupons.get(position);
        if (holder instanceof  ItemViewHolder) {
            ((ItemViewHolder) holder).bind(h);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so coupons.get in onBindViewHolder is never called.
        return coupons != null ? coupons.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.couponType)
        TextView couponType;
        @BindView(R.id.couponName)
        TextView couponName;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.hospital)
        TextView hospitalName;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.orginalPrice)
        TextView orginalPrice;
        @BindView(R.id.couponIg)
        ImageView couponIg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Coupon h) {
            if (h != null) {
                couponName.setText(h.title);
                couponType.setText(h.type_name);//团购类型
                price.setText(h.price);//现价
                // The caption is joined to original_price by string concatenation, so a price of
                // 299 shows as 门店价299.
                orginalPrice.setText("门店价" + h.original_price);//原价
                // setFlags replaces all paint flags with strike-through plus anti-alias, which
                // draws a line through the old price and drops any other flags the paint had.
                orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
                // No placeholder is set, so couponIg shows its previous content until the cover
                // loads.
                Glide.with(itemView.getContext()).load(h.cover).into(couponIg);
                // Without a hospital, hospitalName and location are cleared. City and region are
                // joined with no separator, so "北京" and "朝阳" give "北京朝阳".
                if(h.hospital != null) {
                    hospitalName.setText(h.hospital.name);
                    location.setText(h.hospital.city + h.hospital.region);
                } else {
                    hospitalName.setText("");
                    location.setText("");
                }
            }
        }
    }
}
