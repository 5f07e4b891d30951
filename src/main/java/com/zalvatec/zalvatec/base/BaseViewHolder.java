/*
 * Caches a row's child views by id in a SparseArray, so findViewById runs once per id per holder;
 * getView casts the result to whatever View type the caller assigns it to.
 */
package com.zalvatec.zalvatec.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder
{
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View convertView)
    {
        super(convertView);
    }

    public <T extends View> T getView(int id)
    {
        View localView = this.views.get(id);
        // A null lookup is stored but still fails this test, so a missing id is searched again on
        // each call.
        if (localView == null)
        {
            localView = this.itemView.findViewById(id);
            this.views.put(id, localView);
        }
        return (T) localView;
    }

}
