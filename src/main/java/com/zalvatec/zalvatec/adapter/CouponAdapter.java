/*
 * Shows one item_coupon row per element of a raw List. Only the list's size matters: getItemCount
 * uses it, and onBindViewHolder writes nothing. Each row therefore keeps what the item_coupon
 * layout itself defines, and a null list yields no rows.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Elements are never read here, only counted through size(), so their type has no effect.
     */
    private List coupons;

    public CouponAdapter(List coupons) {
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // items are not bound to data
    }

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.state)
        View state;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.tv_state)
        TextView stateText;
        @BindView(R.id.date)
        TextView date;

        /**
         * Binds the five views through ButterKnife; nothing in this adapter writes to them
         * afterwards.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
