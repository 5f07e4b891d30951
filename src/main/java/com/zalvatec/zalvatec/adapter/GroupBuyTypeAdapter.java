/*
 * Shows goods types as a row of selectable tags in a RecyclerView, with the selected tag drawn on
 * the main background in white text. selectedPosition starts at 0, so the first type appears
 * selected before any tap. A tap stores its position and reports it to the listener set by
 * setOnTypeSelectedListener. The adapter does not refresh rows on a tap, so the new highlight
 * appears only when rows are next bound.
 */
package com.zalvatec.zalvatec.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.GoodsType;

import java.util.List;

public class GroupBuyTypeAdapter extends RecyclerView.Adapter {

    private List<GoodsType> types;
    /**
     * Adapter position of the highlighted tag, compared against each row's position in bind.
     */
    private int selectedPosition = 0;
    /**
     * Must be set before any tag is tapped, since the click handler calls it without a null check.
     */
    private OnTypeSelectedListener listener;

    public GroupBuyTypeAdapter(List<GoodsType> types) {
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_good_type, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsType type = types.get(position);
        if (holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bind(type, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tags.
        return types != null ? types.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.typeName)
        TextView typeName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is final so the click listener below can capture it.
         */
        public void bind(GoodsType type, final int position) {
            if (type != null) {
                typeName.setText(type.name);
                // Exactly one row matches selectedPosition and gets the highlighted style; all
                // others get the grey style.
                if (selectedPosition == position) {
                    typeName.setBackgroundResource(R.drawable.bg_main_68);
                    typeName.setTextColor(Color.WHITE);
                } else {
                    typeName.setBackgroundResource(R.drawable.bg_eff5f4_68);
                    typeName.setTextColor(Color.parseColor("#666666"));
                }
                // A fresh listener is set on every bind, so a recycled view reports its current
                // row's position rather than an old one.
                typeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        listener.onTypeSelected(position);
                    }
                });
            }
        }
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int position);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }
}
