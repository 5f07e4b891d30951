/*
 * Supplies tag rows, each showing a name and a post count, to an AdapterView, and implements
 * Filterable. The filter returns the adapter's current list for every query. Its publish step
 * assigns that list back and refreshes the views.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.ContentTag;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter implements Filterable {
     /**
      * This empty list is replaced by the constructor's argument.
      */
     private ArrayList<ContentTag> tags = new ArrayList<ContentTag>();
    private Context context;
    private TagFilter filter;
    public TagAdapter(ArrayList<ContentTag> tags, Context context){
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id changes when the list does.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TagViewHolder holder = null;
        // A new row view is inflated and its two text views are cached in a holder stored as the
        // view's tag; recycled views reuse that holder instead of calling findViewById again.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_tag, viewGroup, false);
            holder = new TagViewHolder();
            holder.countTv = view.findViewById(R.id.count);
            holder.nameTv = view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (TagViewHolder) view.getTag();
        }
        ContentTag tag = tags.get(i);
        // A post_count of 0 shows a fixed label instead of a number; 15 shows "15".
        if(tag.post_count == 0){
            holder.countTv.setText("新话题");
        }else {
            holder.countTv.setText(tag.post_count+"");
        }
        holder.nameTv.setText(tag.name);
        return view;
    }


    class TagViewHolder {
        public TextView countTv;
        public TextView nameTv;
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and reused on later ones.
        if (filter == null)
            filter = new TagFilter();
        return filter;
    }

    private class TagFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query text is not read; the results carry the full current list and its size.
            FilterResults results = new FilterResults();
            results.values = tags;
            results.count = tags.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter calls publishResults on the UI thread, so the list assignment and
            // notifyDataSetChanged happen there.
            tags = (ArrayList<ContentTag>) filterResults.values;
            notifyDataSetChanged();
        }

    }

}
