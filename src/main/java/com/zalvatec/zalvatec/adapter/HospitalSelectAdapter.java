/*
 * Shows the hospital list in a RecyclerView, with one extra footer row after the last hospital
 * that holds a recommend button. getItemCount reserves the extra slot and getItemViewType marks
 * that last position as the footer. onCreateViewHolder inflates the layout that matches the type,
 * and onBindViewHolder either fills a hospital row or wires the footer button to the listener
 * given through setRecommandListener. The adapter keeps the caller's list itself, not a copy.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.PicWebviewActivity;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.entity.Hospital;

import java.util.List;

public class HospitalSelectAdapter extends RecyclerView.Adapter {
    private List<Hospital> hospitals;
    /**
     * Both type ids are final ints set from constants, which makes them constant variables, so
     * they can serve as case labels in onCreateViewHolder.
     */
    public final int itemViewType = 1;
    public final int footerViewType = 2;
    /**
     * Stays unset until setRecommandListener is called. It is read only when the footer button is
     * tapped, not when the row is bound.
     */
    private OnRecommandClickListener recommandListener;

    public HospitalSelectAdapter(List<Hospital> hospitals){
        this.hospitals = hospitals;
    }

    public interface OnRecommandClickListener{
        void onClick2();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType){
            case itemViewType:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital2,parent,false);
                holder = new ItemViewHolder(view);
                break;
            }
            case footerViewType:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view5,parent,false);
                holder = new BottomViewHolder(view);
                break;
            }
            // Any unknown type falls back to an ordinary hospital row.
            default:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital2,parent,false);
                holder = new ItemViewHolder(view);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item holders index the list. The footer sits at position hospitals.size(), one past
        // the last index, so it never reaches hospitals.get.
        if (holder instanceof  ItemViewHolder){
            Hospital hospital = hospitals.get(position);
            ((ItemViewHolder) holder).bind(hospital);
        }else if (holder instanceof BottomViewHolder){
            ((BottomViewHolder) holder).bindRecommandClick();
        }
    }

    @Override
    public int getItemCount() {
        // Three hospitals give four rows: positions 0 to 2 are hospitals and 3 is the footer. A
        // null list gives no rows at all, not even the footer.
        if (null != hospitals){
            return hospitals.size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The position equal to the list size is the footer. With three hospitals, position 3 is
        // the footer and 0 to 2 are items.
        if (hospitals.size()==position){
            type = footerViewType;
        }else {
            type = itemViewType;
        }
        return type;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.authentication)
        View authentication;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.giftFlag)
        TextView giftFlag;

        public ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * A null hospital leaves the row showing whatever a recycled view last held.
         */
        public void bind(Hospital hospital){
            if (null!=hospital){
                name.setText(hospital.name);
                Glide.with(itemView.getContext())
                        .load(hospital.cover)
                        .placeholder(R.drawable.default_img)
                        .into(img);
                // Province, city and region are joined with no separator between them.
                address.setText(hospital.province+hospital.city+hospital.region);
                introduction.setText(hospital.introduce);

                // Only has_gift equal to 1 shows the flag and makes it open PicWebviewActivity
                // with the gift packs URL under the "url" extra. Every other value hides it.
                if (hospital.has_gift==1){
                    giftFlag.setVisibility(View.VISIBLE);
                    giftFlag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.setClass(itemView.getContext(), PicWebviewActivity.class);
                            intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                }else{
                    giftFlag.setVisibility(View.GONE);
                }
            }
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.btnRecommand)
        TextView btnRecommand;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * The click handler reads recommandListener when tapped, so a listener set after the
         * footer was bound is still the one called.
         */
        public void bindRecommandClick(){
            btnRecommand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommandListener.onClick2();
                }
            });
        }
    }

    public void setRecommandListener(OnRecommandClickListener listener){
        this.recommandListener = listener;
    }
}
