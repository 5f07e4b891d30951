/*
 * Binds CityItem lists into an indexed RecyclerView. The base IndexableAdapter asks for two kinds
 * of rows: letter titles and city entries. Title rows inflate item_index_city and show the index
 * string the base adapter passes in. Content rows inflate item_city and show the entity's name.
 * Each holder finds its TextView once at creation, so binding only sets text.
 */
package com.zalvatec.zalvatec.component.pick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;

import me.yokeyword.indexablerv.IndexableAdapter;

public class PickCityAdapter extends IndexableAdapter<CityItem> {
    private LayoutInflater inflater;

    /**
     * The inflater is taken from the given context once and reused for every row.
     */
    public PickCityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexViewHolder) holder).indexView.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityItem entity) {
        // The cast holds because onCreateContentViewHolder only ever returns a CityViewHolder.
        CityViewHolder contentHolder = (CityViewHolder) holder;
        contentHolder.nameView.setText(entity.getName());
    }

    private class CityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    private class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView indexView;
        public IndexViewHolder(View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }
}
