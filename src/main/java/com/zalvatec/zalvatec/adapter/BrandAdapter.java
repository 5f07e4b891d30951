/*
 * Shows one image per brand in a RecyclerView, one row for each brand; a null list gives no rows.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Brand;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter {

    private List<Brand> brands;

    public BrandAdapter(List<Brand> brands) {
        this.brands = brands;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one holder type exists, so the check below always succeeds.
        Brand brand = brands.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindBrand(brand);
        }
    }

    @Override
    public int getItemCount() {
        return brands != null ? brands.size() : 0;
    }

    /**
     * Row holder whose single img field is filled by ButterKnife.bind in the constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBrand(Brand brand) {
            // A null brand leaves the reused row's image as it was. Otherwise Glide loads
            // brand.image into img, showing bg_3 until it arrives.
            if (brand != null) {
                Glide.with(itemView.getContext()).load(brand.image).placeholder(R.drawable.bg_3).into(img);
            }
        }
    }
}
