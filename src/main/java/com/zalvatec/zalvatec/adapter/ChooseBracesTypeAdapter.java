/*
 * Shows a list of braces in a RecyclerView, each row inflated from item_choose_braces with a cover
 * image, a name and a price. onBindViewHolder passes the braces at each position to the holder.
 * The holder loads the cover with Glide and picks the name according to the braces' type. The list
 * is held as given and counts as empty when null.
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
import com.zalvatec.zalvatec.entity.Braces;

import java.util.List;

public class ChooseBracesTypeAdapter extends RecyclerView.Adapter {
    private List<Braces> braces;

    public ChooseBracesTypeAdapter(List<Braces> braces) {
        this.braces = braces;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_braces, parent, false);
        return new ChooseBracesTypeAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Braces braces = this.braces.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).bind(braces);
        }
    }

    @Override
    public int getItemCount() {
        return braces != null ? braces.size() : 0;
    }

    /**
     * Declared static, unlike the holders of the other adapters here, because it needs nothing
     * from its adapter and takes its context from itemView.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.braceName)
        TextView braceName;
        @BindView(R.id.price)
        TextView price;
        public ItemViewHolder (View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A null entry leaves the row as it was.
         */
        public void bind(Braces braces){
            if(braces != null){
                Glide.with(itemView.getContext())
                        .load(braces.cover)
                        .into(img);

                // type 1 is named by its material, the others by their brand
                if(braces.type.id == 1){
                    // A missing material or brand clears the name, so a recycled row never keeps
                    // the previous entry's name.
                    if(braces.material != null){
                        braceName.setText(braces.material.name);
                    } else {
                        braceName.setText("");
                    }
                } else {
                    if(braces.brand != null) {
                        braceName.setText(braces.brand.name);
                    } else {
                        braceName.setText("");
                    }
                }
                price.setText(braces.price);
            }
        }
    }
}
