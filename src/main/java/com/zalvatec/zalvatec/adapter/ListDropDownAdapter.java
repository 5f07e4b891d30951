/*
 * Supplies the rows of a drop-down list built from a list of strings. One selected position is
 * marked with the main color and a check icon on the right, while other rows get the plain item
 * color and no icon. getView reuses recycled rows through a ViewHolder kept in the row's tag and
 * hands each row to bindItem. setSelectedPosition moves the mark and asks the list to redraw.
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

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called; a value
     * of -1 makes bindItem skip the color and icon step entirely.
     */
    private int selectedPosition = 0;

    public ListDropDownAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so neither inflation nor a view
        // lookup is needed for it.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindItem(position, holder);
        return convertView;
    }

    private void bindItem(int position, ViewHolder holder) {
        holder.mText.setText(items.get(position));
        // When selectedPosition is -1, the text color and right drawable are left as they are;
        // only the text is set.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(R.color.main));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.drop_down_checked), null);
            }
            else {
                // The drawable is cleared explicitly because rows are reused, and a row that last
                // showed the selected item would otherwise keep its check icon.
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.mText.setTextColor(context.getResources().getColor(R.color.f_item));
            }
        }
    }

    /**
     * Holds the row's text view; ButterKnife.bind fills mText through the matching ViewBinding
     * class.
     */
    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
