/*
 * Lists sign-in days like SignDateAdapter but with no overlay labels or animation.
 * onCreateViewHolder inflates sign_date_adapter2, and onBindViewHolder passes the day at each
 * position to the holder's bind. That method writes the points as "+N" and the day with a 天
 * suffix, then picks the signed or unsigned background and text colors from has_sign.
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
import com.zalvatec.zalvatec.entity.SignDate;

import java.util.List;

public class SignDateAdapter2 extends RecyclerView.Adapter{

    /**
     * Kept as passed in; null shows no rows.
     */
    private List<SignDate> dates;

    public SignDateAdapter2(List<SignDate> dates) {
        this.dates = dates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_date_adapter2,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Positions stay below getItemCount, so the list is non-null here.
        SignDate date = dates.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(date,position);
        }
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, e.g. null gives 0 rows.
        return dates != null ? dates.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.intergrationTv)
        TextView intergrationTv;
        @BindView(R.id.signDayTv)
        TextView signDayTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final SignDate date,int position) {
            // A null entry leaves the recycled row's views as they were.
            if(date != null){
                intergrationTv.setText("+"+date.point);
                // Only the value 1 counts as signed; any other value falls to the unsigned colors.
                if (date.has_sign == 1) {
                    intergrationTv.setBackgroundResource(R.drawable.bg_ff9ea8_circle);
                    signDayTv.setTextColor(Color.parseColor("#ff8793"));
                    intergrationTv.setTextColor(Color.WHITE);
                }else {
                    intergrationTv.setBackgroundResource(R.drawable.bg_ddf9f3_circle);
                    signDayTv.setTextColor(Color.parseColor("#999999"));
                    intergrationTv.setTextColor(Color.parseColor("#83cabb"));
                }
                // For example day 7 shows "7天".
                signDayTv.setText(date.day+"天");
            }
        }
    }
}
