/*
 * Generic RecyclerView adapter base that owns the item list and inflates one layout, chosen by
 * getLayoutId, for every row. Created holders are BaseViewHolder instances, and each bind goes
 * either to the subclass's bindItem or, when partial-update payloads are present, to bindPayloads.
 * The list helpers change items and then send the matching notify call.
 */
package com.zalvatec.zalvatec.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter
{
    protected Context context;
    /**
     * getItems returns this very list, so changes made through it bypass the notify calls made by
     * the helpers below.
     */
    protected List<T> items = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = inflater.inflate(getLayoutId(), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position)
    {
        bindItem(holder, position);
    }

    public void bindWithPayloads(BaseViewHolder holder, int position, List<Object> payloads)
    {
        // Empty payloads mean a full rebind; otherwise bindPayloads runs, and its default does
        // nothing unless a subclass overrides it.
        if (payloads.isEmpty())
        {
            bindViewHolder(holder, position);
        } else {
            bindPayloads(holder, position, payloads);
        }
    }

    public void bindPayloads(BaseViewHolder holder, int position, List<Object> payloads)
    {
    }

    public abstract int getLayoutId();
    public abstract void bindItem(BaseViewHolder holder, int position);

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public List<T> getItems()
    {
        return items;
    }

    public void setItems(Collection<T> data)
    {
        // The list object stays the same and only its contents are replaced, so references from
        // getItems remain valid.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addItems(Collection<T> data)
    {
        int count = items.size();
        // addAll returns false for an empty collection, so nothing is notified; 3 items plus 2
        // gives notifyItemRangeInserted(3, 2).
        if(items.addAll(data))
            notifyItemRangeInserted(count,data.size());
    }

    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound so that positions captured in their listeners
        // shift down: removing index 1 of 5 leaves 4 and gives notifyItemRangeChanged(1, 3);
        // removing the last row skips this.
        if (position != getItems().size()) {
            notifyItemRangeChanged(position, (items.size() - position));
        }
    }

    public void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }
}
