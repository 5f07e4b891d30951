/*
 * Lists cases in a RecyclerView as one text row each, showing the case title. Rows are inflated
 * from item_case into an ItemViewHolder, which binds caseTv by annotation, and onBindViewHolder
 * hands the case at each position to bindCase.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Case;

import java.util.List;

public class CaseAdapter extends RecyclerView.Adapter {

    private List<Case> cases;

    public CaseAdapter(List<Case> cases) {
        this.cases = cases;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent supplies the layout params, and false leaves it to RecyclerView to add
        // the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case, parent, false);
        return new ItemViewHolder (view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Case data = cases.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindCase(data);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.caseTv)
        TextView caseTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCase(Case data) {
            if (data != null) {
                caseTv.setText(data.title);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from a null cases.
        return cases != null ? cases.size() : 0;
    }
}
