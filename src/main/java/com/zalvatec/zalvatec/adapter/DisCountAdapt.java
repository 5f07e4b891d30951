/*
 * Feeds a RecyclerView with one row per Braces entry, showing the doctor, the kind of braces, the
 * discounted and original price and the location. onCreateViewHolder inflates item_discount into
 * an ItemViewHolder, whose constructor fills its view fields through ButterKnife. onBindViewHolder
 * then hands the entry at that position to the holder's bind, which writes the views. The list
 * given to the constructor is kept by reference, and a null list yields zero rows.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.graphics.Paint;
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
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class DisCountAdapt extends RecyclerView.Adapter {


    /**
     * Rows to show, possibly null. getItemCount treats null as an empty list.
     */
    private List<Braces> items;

    public DisCountAdapt(List<Braces> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discount,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is fetched before the type check. Only ItemViewHolder rows are filled, and
        // that is the only kind onCreateViewHolder creates.
        Braces data = items.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).bind(data);
        }
    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.typeIg)
        ImageView typeIg;
        @BindView(R.id.typeName)
        TextView typeName;
        @BindView(R.id.discountPrice)
        TextView discountPrice;
        @BindView(R.id.orginalPrice)
        TextView orginalPrice;
        @BindView(R.id.doctorName)
        TextView doctorName;
        @BindView(R.id.job)
        TextView job;
        @BindView(R.id.locationTv)
        TextView locationTv;
        @BindView(R.id.isFree)
        ImageView isFree;
        @BindView(R.id.has_gift)
        TextView hasGift;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. It must run before bind touches any of
            // them.
            ButterKnife.bind(this,itemView);
        }

        public void bind(Braces data) {
            // A null entry changes nothing, so the recycled row keeps the views from its previous
            // binding.
            if(data!=null){

                if(data.hospital!=null){
                    // has_gift equal to 1 shows the gift label. Clicking it opens
                    // PicWebviewActivity with the gift pack page under the "url" extra. Any other
                    // value hides the label.
                    if(data.hospital.has_gift==1){

                        hasGift.setVisibility(View.VISIBLE);
                        hasGift.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent=new Intent();
                                intent.setClass(itemView.getContext(), PicWebviewActivity.class);
                                intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                                itemView.getContext().startActivity(intent);
                            }
                        });

                    }else {
                        hasGift.setVisibility(View.GONE);
                    }
                }

                if(data.doctor!=null){

                    // Loads the doctor's image into the avatar, cropped to a circle, with
                    // default_img shown until the image arrives.
                    Glide.with(itemView.getContext()).load(data.doctor.img).placeholder(R.drawable.default_img).transform(new CircleCropTransformation(itemView.getContext())).into(avatar);
                    doctorName.setText(data.doctor.nickname);
                    job.setText(data.doctor.title);

                    // is_free_check of 1 shows the isFree badge; other values hide it.
                    if(data.doctor.is_free_check==1){
                        isFree.setVisibility(View.VISIBLE);
                    }else {
                        isFree.setVisibility(View.GONE);
                    }
                }
                // With no type, both the icon and the type name are hidden. Otherwise both are
                // made visible and filled below.
                if(data.type!=null){
                    typeIg.setVisibility(View.VISIBLE);
                    typeName.setVisibility(View.VISIBLE);

                    // Ids 1 to 4 each pick their own icon. Any other id leaves whatever background
                    // the view already had.
                    if(data.type.id==1){
                        typeIg.setBackgroundResource(R.drawable.discount_fixed);
                    }else if(data.type.id==2){
                        typeIg.setBackgroundResource(R.drawable.discount_invisible);
                    }else if(data.type.id==3){
                        typeIg.setBackgroundResource(R.drawable.discount_lingual);
                    }else if(data.type.id==4){
                        typeIg.setBackgroundResource(R.drawable.discount_icon_mrc);
                    }

                    // Type 1 takes its label from material, and every other type takes it from
                    // brand. A missing source blanks the label. For example, type 3 with a brand
                    // shows the brand name, while type 1 without a material shows an empty label.
                    if(data.type.id==1){

                        if(data.material!=null){
                            typeName.setText(data.material.name);
                        }else {
                            typeName.setText("");
                        }
                    }else {

                        if(data.brand!=null){
                            typeName.setText(data.brand.name);
                        }else {
                            typeName.setText("");
                        }
                    }
                }else {
                    typeIg.setVisibility(View.GONE);
                    typeName.setVisibility(View.GONE);
                }
                discountPrice.setText(data.price);

                orginalPrice.setText(data.original_price);
                // setFlags replaces the paint's flags with strike-through plus anti-alias, so the
                // original price is drawn crossed out.
                orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

                // City and region are joined with nothing between them; for example, city "A" and
                // region "B" show "AB".
                locationTv.setText(data.city+data.region);

            }
        }
    }
}
