/*
 * Shows hospitals in a RecyclerView, one row each, with cover image, name, address and
 * introduction, plus two markers driven by numeric fields. onBindViewHolder passes the hospital at
 * the position to the holder. The holder fills the views and sets the gift flag and the
 * certification marker to visible or gone. Tapping a shown gift flag opens PicWebviewActivity with
 * a fixed gift-pack URL under the "url" extra.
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

public class HospitalAdapter extends RecyclerView.Adapter {

    private List<Hospital> hospitals;

    /**
     * Keeps the caller's list by reference, so later changes to it appear once the adapter is
     * notified.
     */
    public HospitalAdapter(List<Hospital> results) {
        hospitals = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital2, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Hospital hospital = hospitals.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(hospital);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return hospitals == null ? 0 : hospitals.size();
    }

    /**
     * Static, so holders keep no reference to the adapter and take their Context from the row
     * view.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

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

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Hospital v) {

            if (v != null) {
                name.setText(v.name);

                Glide.with(itemView.getContext()).load(v.cover).placeholder(R.drawable.default_img).into(img);
                // The three parts are joined with no separator; a null part appears as the text
                // "null", as Java string concatenation does.
                address.setText(v.province + v.city + v.region);
                introduction.setText(v.introduce);

                // Only the value 1 shows the gift flag, and any other value hides it. The else
                // branch is needed because a recycled row may still show the flag from an earlier
                // hospital.
                if (v.has_gift == 1) {
                    giftFlag.setVisibility(View.VISIBLE);
                    giftFlag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(itemView.getContext(), PicWebviewActivity.class);
                            intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                } else {
                    giftFlag.setVisibility(View.GONE);
                }

                // The same recycling rule applies: audit_status 1 shows the marker, and any other
                // value, such as 0, hides it.
                if (v.audit_status == 1) {
                    authentication.setVisibility(View.VISIBLE);
                } else {
                    authentication.setVisibility(View.GONE);
                }
            }
        }
    }
}
