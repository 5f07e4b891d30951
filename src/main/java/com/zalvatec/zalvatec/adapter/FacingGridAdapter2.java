/*
 * Backs a grid of Facing items in which at most one position is shown as selected. getView reuses
 * a given row through the ViewHolder in its tag, or else inflates item_constellation_layout and
 * tags it with a new holder. updateItem sets the name and chooses the selected or unselected color
 * and background by comparing the position with selectedPosition. setSelectedPosition changes that
 * position and redraws the grid.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Facing;

import java.util.List;

public class FacingGridAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * -1 means nothing is selected; a value past the last position also matches no row.
     */
    private int selectedPosition = -1;
    private List<Facing> facings;

    public FacingGridAdapter2(Context context, List<Facing> facings) {
        this.context = context;
        this.facings = facings;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return facings.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_constellation_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        updateItem(position, holder);
        return convertView;
    }

    private void updateItem(int position, ViewHolder holder) {
        Facing facing = facings.get(position);
        holder.mText.setText(facing.name);
        // Positions start at 0, so -1 never equals one. For example, selectedPosition 2 highlights
        // only the third item, and every other row is reset to the unselected look.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.mText.setTextColor(context.getResources().getColor(R.color.main));
            holder.mText.setBackgroundResource(R.drawable.check_bg);
        } else {
            holder.mText.setTextColor(context.getResources().getColor(R.color.f_item));
            holder.mText.setBackgroundResource(R.drawable.uncheck_bg);
        }
    }

    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
