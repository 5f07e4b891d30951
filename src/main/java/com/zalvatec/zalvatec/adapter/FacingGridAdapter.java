/*
 * Backs a grid in which any number of Facing items can be shown as checked. getView reuses a given
 * row through the ViewHolder kept in its tag, or else inflates item_constellation_layout and
 * stores a new holder there. updateItem then shows the item's name and picks the checked or
 * unchecked text color and background from checkedMap, which is keyed by Facing id. setCheckedMap
 * swaps in a new map and redraws the grid.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacingGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Maps a Facing id to its checked flag; ids that are absent or mapped to false draw as
     * unchecked. It starts empty, so nothing is checked until setCheckedMap is called.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    private List<Facing> facings;

    public FacingGridAdapter(Context context, List<Facing> facings) {
        this.context = context;
        this.facings = facings;
    }


    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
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
        // The null check guards the unboxing: get returns null for an id not in the map, and
        // unboxing that null would throw.
        if (checkedMap.get(facing.id) != null && checkedMap.get(facing.id)) {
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
