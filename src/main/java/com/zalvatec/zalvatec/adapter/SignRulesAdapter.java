/*
 * Shows sign-in rules, one row each with two texts. onCreateViewHolder inflates sign_rule_adapter,
 * and onBindViewHolder passes the rule at each position to the holder's bind, which puts the
 * rule's key in the day view and its value in the intergration view.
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
import com.zalvatec.zalvatec.entity.SignRule;

import java.util.List;

public class SignRulesAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given; null yields an empty list.
     */
    private List<SignRule> rules;

    public SignRulesAdapter(List<SignRule> rules) {
        this.rules = rules;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_rule_adapter,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions stay below getItemCount, so the list is non-null here.
        SignRule rule = rules.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(rule,position);
        }
    }

    @Override
    public int getItemCount() {
        // For example a null list gives 0 rows and three rules give 3.
        return rules != null ? rules.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day)
        TextView day;
        @BindView(R.id.intergration)
        TextView intergration;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final SignRule rule,int position) {
            // A null rule leaves both views unchanged.
            if(rule != null){
                day.setText(rule.key);
                intergration.setText(rule.value);
            }
        }
    }
}
