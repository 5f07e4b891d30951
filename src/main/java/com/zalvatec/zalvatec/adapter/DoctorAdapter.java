/*
 * Shows a list of Doctor entries, one item_doctor2 row each. A row holds the avatar, name, title,
 * hospital, counts of consultations, followers and bookings, a verification mark and a gift label.
 * The adapter only creates holders and passes the entry at each position to ItemViewHolder.bind,
 * which writes every view from that entry. Holders bind their views in the constructor through
 * ButterKnife, so bind can rely on them being set. The list is kept by reference, and a null list
 * counts as empty.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.PicWebviewActivity;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class DoctorAdapter extends RecyclerView.Adapter {


    private List<Doctor> doctors;

    public DoctorAdapter(List<Doctor> data){
        doctors=data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor2,parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Doctor data=doctors.get(position);
        if(holder instanceof ItemViewHolder){
            ItemViewHolder holder1= (ItemViewHolder) holder;
            holder1.bind(data);
        }
    }

    @Override
    public int getItemCount() {
        return doctors!=null?doctors.size():0;
    }

    /**
     * Static nested class, so holders keep no reference to the adapter and reach the Context
     * through itemView.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.authentication)
        View authentication;
        @BindView(R.id.job)
        TextView job;
        @BindView(R.id.item_location)
        TextView itemLocation;
        @BindView(R.id.focusCount)
        TextView focusCount;
        @BindView(R.id.askCount)
        TextView askCount;
        @BindView(R.id.bookCount)
        TextView bookCount;
        @BindView(R.id.focusTv)
        TextView focusTv;
        @BindView(R.id.askTv)
        TextView askTv;
        @BindView(R.id.bookTv)
        TextView bookTv;
        @BindView(R.id.focusLin)
        LinearLayout focusLin;
        @BindView(R.id.askLin)
        LinearLayout askLin;
        @BindView(R.id.linView)
        View linView;
        @BindView(R.id.giftFlag)
        TextView giftFlag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(Doctor data) {

            if(data!=null){

                name.setText(data.nickname);

                // Circle-cropped avatar with default_avatar as the placeholder while loading.
                Glide.with(itemView.getContext()).load(data.img).placeholder(R.drawable.default_avatar).transform(new CircleCropTransformation(itemView.getContext())).into(img);

                job.setText(data.title);

                // A zero consultation count hides the count block and the linView divider
                // together. Any other value, negative included, shows the number; for example, 12
                // shows "12".
                if(data.consult_count!=0){
                    askCount.setText(data.consult_count+"");
                    askLin.setVisibility(View.VISIBLE);
                    linView.setVisibility(View.VISIBLE);
                }else {
                    askLin.setVisibility(View.GONE);
                    linView.setVisibility(View.GONE);
                }

                // Followers follow the same rule, but they have no divider of their own.
                if(data.fans_count!=0){
                    focusCount.setText(data.fans_count+"");
                    focusLin.setVisibility(View.VISIBLE);
                }else {
                    focusLin.setVisibility(View.GONE);
                }

                itemLocation.setText(data.hospital_name);

                // Unlike the two counts above, bookings are always shown, so 0 appears as "0".
                bookCount.setText(data.booking_count+"");

                introduction.setText(data.introduction);

                // Only audit_status 3 shows the verification mark.
                if(data.audit_status==3){
                    authentication.setVisibility(View.VISIBLE);
                }else {
                    authentication.setVisibility(View.GONE);
                }

                // has_gift of 1 shows the gift label. Clicking it starts PicWebviewActivity from
                // the row's Context, with the gift pack URL as the "url" extra.
                if(data.has_gift==1){

                    giftFlag.setVisibility(View.VISIBLE);
                    giftFlag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent=new Intent();
                            intent.setClass(itemView.getContext(),PicWebviewActivity.class);
                            intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                }else {
                    giftFlag.setVisibility(View.GONE);
                }
            }
        }
    }
}
