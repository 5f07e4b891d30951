/*
 * Shows a list of brace entries, one item_other_brace view per entry, through a plain RecyclerView
 * adapter with a ButterKnife-bound holder.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Braces;

import java.util.List;

public class BraceAdapter extends RecyclerView.Adapter {

    private List<Braces> braces;

    public BraceAdapter(List<Braces> braces){
        this.braces = braces;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_brace,parent,false);
        RecyclerView.ViewHolder holder = new BraceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is fetched before the type check; every holder here is a BraceViewHolder,
        // since onCreateViewHolder builds no other kind.
        Braces braces = this.braces.get(position);
        if(holder instanceof BraceViewHolder){
            ((BraceViewHolder) holder).bind(braces);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return this.braces != null ? this.braces.size() : 0;
    }

    public class BraceViewHolder extends RecyclerView.ViewHolder{

        public BraceViewHolder(View itemView) {
            super(itemView);

            // Binds any annotated fields of this holder to views inside itemView.
            ButterKnife.bind(this,itemView);
        }

        public void bind(Braces braces){

        }
    }
}
