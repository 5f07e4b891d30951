/*
 * Lists goods categories as a RecyclerView of name labels. The selected label gets the bg_main_68
 * background and white text, and the others get a transparent background and grey text. The
 * selection lives in selectedIndex, which all holders share. A tap stores the row's position there
 * and forwards it to the listener set through setItemClickListener. The tap itself does not redraw
 * any rows, so the highlight moves only once rows are bound again.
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

public class MallTypeAdapter extends RecyclerView.Adapter {

    private List<GoodsType> types;
    private MallTypeClickListener itemClickListener;
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int selectedIndex = 0;

    public MallTypeAdapter(List<GoodsType> types) {
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_good_type, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GoodsType mallType = types.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(mallType, position);
        }

    }

    @Override
    public int getItemCount() {
        return types != null ? types.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.typeName)
        TextView typeName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(GoodsType item, final int position) {
            if (item != null) {
                typeName.setText(item.name);
                if(selectedIndex == position) {
                    typeName.setBackgroundResource(R.drawable.bg_main_68);
                    typeName.setTextColor(Color.WHITE);
                }else {
                    // Both branches set both the background and the text color, because a recycled
                    // holder keeps the styling of whichever row it showed before.
                    typeName.setBackgroundResource(R.color.transparent);
                    typeName.setTextColor(Color.parseColor("#9d9ea7"));
                }
                typeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The selection is updated before the listener runs, so a listener that
                        // rebinds rows sees the new index; the listener must be set first or this
                        // call fails.
                        selectedIndex = position;
                        itemClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    public void setItemClickListener(final MallTypeClickListener t){
        itemClickListener = t;
    }

    public interface MallTypeClickListener {
        void onItemClick(int position);
    }

}
