/*
 * Shows CommObj entries as text chips, with one drawn as selected, and reports taps by position.
 * onBindViewHolder passes each entry and its index to ItemViewHolder.bind. bind compares the index
 * with the adapter-wide selectedIndex to choose the highlighted or the plain background and text
 * colour. A tap saves the tapped index as selectedIndex and then calls the OnTypeClickListener.
 * Rows already drawn show the new selection the next time they are bound, for example after the
 * caller notifies the adapter.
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
import com.zalvatec.zalvatec.entity.CommObj;

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter{

    private OnTypeClickListener itemClickListener;
    private List<CommObj> types;
    /**
     * Index of the highlighted row, shared by every holder. It defaults to 0, so the first entry
     * starts out selected.
     */
    private int selectedIndex = 0;

    public FeedbackTypeAdapter(List<CommObj> lst){
        this.types = lst;
    }

    /**
     * selectedIndex is not range-checked. A value outside 0..size-1 matches no position, so every
     * row gets the plain style.
     */
    public FeedbackTypeAdapter(List<CommObj> lst, int selectedIndex){
        this.types = lst;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_type, parent, false);
        holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final CommObj commObj = types.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(commObj, position);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so types.get in onBindViewHolder is never reached with a
        // null list.
        return types != null ? types.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.typeName)
        TextView typeName;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final CommObj type, final int position) {
            if (type != null) {

                typeName.setText(type.name);

                // Example: with selectedIndex 2, only the row bound at position 2 gets bg_main_4
                // and white text, and every other row gets the stroked background.
                if(selectedIndex == position){
                    typeName.setBackgroundResource(R.drawable.bg_main_4);
                    typeName.setTextColor(Color.WHITE);
                }else {
                    typeName.setBackgroundResource(R.drawable.bg_stroke_eaeaea_4);
                    typeName.setTextColor(Color.parseColor("#bbbbbb"));
                }

                // A click listener is attached only if one was set before this row was bound, so a
                // listener set later reaches only rows bound after that.
                if(itemClickListener != null){
                    typeName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The selection is stored before the callback, so a rebind started
                            // from inside the callback draws the tapped row as selected.
                            selectedIndex = position;
                            itemClickListener.onTypeClick(position);
                        }
                    });
                }

            }

        }

    }


    public void setOnTypeClickListener(OnTypeClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnTypeClickListener {
        void onTypeClick(int position);
    }

}
