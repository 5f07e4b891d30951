/*
 * Shows a list of brands, one row each with a logo loaded through Glide and the brand name, and
 * reports a tap on a row to a listener by its position. onCreateViewHolder inflates the sign_brand
 * layout. onBindViewHolder takes the brand at the position and hands it to the holder's bind,
 * which fills the views and sets the click handler. The listener is read when a row is tapped, so
 * it has to be set through setOnItemClickListener before the first tap.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Brand;

import java.util.List;

public class SignBrandAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the caller's list, not copied; a null list shows no rows.
     */
    private List<Brand> brands;

    public SignBrandAdapter(List<Brand> brands) {
        this.brands = brands;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_brand,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position comes from RecyclerView and stays below getItemCount, so the list is
        // non-null here.
        Brand brand = brands.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(brand,position);
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, e.g. null gives 0 rows while a list of 4 gives 4.
        return brands != null ? brands.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.brandLogo)
        ImageView brandLogo;
        @BindView(R.id.brandTv)
        TextView brandTv;
        @BindView(R.id.sign_item)
        LinearLayout signItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they are set before any bind call.
            ButterKnife.bind(this,itemView);
        }

        /**
         * A null brand leaves the row's views and click handler as they were.
         */
        public void bind(final Brand brand,final int position) {
            if(brand != null){
                // Each bind replaces the previous handler, so a tap reports the position captured
                // at the latest bind, e.g. rebinding a holder at position 3 makes its taps report
                // 3.
                signItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(position);
                    }
                });
                // The default image shows until the logo loads.
                Glide.with(itemView.getContext()).load(brand.image_logo).placeholder(R.drawable.default_img).into(brandLogo);
                brandTv.setText(brand.name);

            }
        }
    }

    private OnItemClickListener2 itemClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    /**
     * The handler reads this field at tap time, so replacing the listener also affects rows that
     * are already bound.
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }
}
