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
import com.zalvatec.zalvatec.entity.IntergrationDetail;

import java.util.List;

/**
 * Lists point history entries, one row per IntergrationDetail, each showing a title, a time and a
 * signed, colored point change. The row value is point times type plus extra_point, formatted by
 * trimZeroDecimal. The adapter keeps the caller's list as given.
 */
public class IntergrationDetailAdapter extends RecyclerView.Adapter{
    private List<IntergrationDetail> details;

    public IntergrationDetailAdapter(List<IntergrationDetail> details){
        this.details = details;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intergration_detail_adapter,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntergrationDetail detail = details.get(position);
        if (holder instanceof  ItemViewHolder){
            ((ItemViewHolder) holder).bind(detail,position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (null!=details){
            return details.size();
        }
        return 0;
    }

    /**
     * The input always comes from a double, so it contains a dot. For example "+15.0" splits into
     * "+15" and "0" and becomes "+15".
     */
    private String trimZeroDecimal(String point) {
        String[] str = point.split("\\.");
        if (str[1].equals("0")) {
            return str[0];
        } else {
            return point;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.point)
        TextView point;

        public ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(IntergrationDetail detail,int position){
            if (null!=detail){
                title.setText(detail.title);
                time.setText(detail.time);
                // With point 10, type -1 and extra_point 0, the total is -10.0, which is shown
                // grey as "-10". With point 10, type 1 and extra_point 5, the total is 15.0, which
                // is shown green as "+15".
                double totalPoint = detail.point * detail.type + detail.extra_point;
                String resultPoint;
                // Zero is not negative, so it takes the green color and a plus sign and shows as
                // "+0".
                if (totalPoint < 0){
                    point.setTextColor(Color.parseColor("#999999"));
                    resultPoint = "" + totalPoint;
                }else {
                    point.setTextColor(Color.parseColor("#36d5b5"));
                    resultPoint = "+" + totalPoint;
                }
                String pointData = trimZeroDecimal(resultPoint);
                point.setText(pointData);
            }
        }
    }
}
