/*
 * Lists Braces offers for prepayment in a RecyclerView, one row per entry. onBindViewHolder passes
 * each entry to the holder's bind, which loads the cover with Glide, fills brand, tag, name and
 * prices, and shows or hides the advance-payment discount, free-check and gift labels from flags
 * on the entry and its doctor and hospital. A tap on the gift label opens PicWebviewActivity on
 * the gift-pack page. Rows report no clicks back to the adapter.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.PicWebviewActivity;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.entity.Braces;

import java.util.List;

public class PrePaymentAdapter extends RecyclerView.Adapter {
    private List<Braces> bracesList;

    public PrePaymentAdapter(List<Braces> bracesList) {
        this.bracesList = bracesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates activity_pay_discount_list as each row's layout without attaching it to the
        // parent, as RecyclerView needs.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_pay_discount_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the entry is passed on; bind takes no position because no listener here reports
        // one.
        Braces data = bracesList.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bind(data);
        }
    }

    @Override
    public int getItemCount() {
        return bracesList != null ? bracesList.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.goodsIg)
        ImageView goodsIg;

        @BindView(R.id.goodsType)
        TextView goodsType;

        @BindView(R.id.imgRl)
        RelativeLayout imgRl;

        @BindView(R.id.braceType)
        TextView braceType;

        @BindView(R.id.baraceName)
        TextView baraceName;

        @BindView(R.id.unit)
        TextView unit;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.orginalPrice)
        TextView orginalPrice;

        @BindView(R.id.discountTv)
        TextView discountTv;

        @BindView(R.id.isFreeTv)
        TextView isFreeTv;

        @BindView(R.id.isGift)
        TextView isGift;

        @BindView(R.id.tempIg)
        ImageView tempIg;

        @BindView(R.id.dr_name)
        TextView drName;

        @BindView(R.id.location)
        TextView location;

        @BindView(R.id.job)
        TextView job;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Brand and material or type are each skipped when null. The views for those parts then
         * keep their previous text. A null doctor or hospital clears its texts and hides its label.
         */
        public void bind(final Braces data){
            if(data != null){
                // default_img shows while the cover loads.
                Glide.with(itemView.getContext()).load(data.cover)
                        .placeholder(R.drawable.default_img).into(goodsIg);

                if(data.brand != null){
                    goodsType.setText(data.brand.name);
                }

                // A null tag clears the text rather than keeping the old one, unlike brand,
                // material and type.
                braceType.setText(data.tag);

                // The material name takes priority; the type name is shown only when material is
                // null.
                if(data.material != null){
                    baraceName.setText(data.material.name);
                }else if(data.type != null){
                    baraceName.setText(data.type.name);
                }

                // price_min is shown as a bare number with no currency sign, unlike the original
                // price below.
                price.setText(data.price_min + "");
                // Example: original_price_min 5000 shows 门店价¥5000, struck through by the next
                // line.
                orginalPrice.setText("门店价¥" + data.original_price_min);
                // setFlags replaces every paint flag, so anti-aliasing is restored along with
                // strike-through.
                orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                // Only the value 1 shows the discount text; any other value hides it.
                if(data.has_discount_pay_in_advance==1){
                    discountTv.setVisibility(View.VISIBLE);
                    discountTv.setText(data.pay_in_advance_discount_desc);
                }else{
                    discountTv.setVisibility(View.GONE);
                }

                if(data.doctor !=null ){
                    if(data.doctor.is_free_check == 1){
                        isFreeTv.setVisibility(View.VISIBLE);
                    }else{
                        isFreeTv.setVisibility(View.GONE);
                    }

                    drName.setText(data.doctor.nickname);
                    job.setText(data.doctor.title);
                }else{
                    isFreeTv.setVisibility(View.GONE);
                    drName.setText("");
                    job.setText("");
                }

                if(data.hospital != null){
                    // Only has_gift of 1 shows the gift label and attaches its click; the label is
                    // hidden otherwise, so an old listener on a recycled row cannot be reached.
                    if(data.hospital.has_gift == 1){
                        isGift.setVisibility(View.VISIBLE);

                        isGift.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转网页
                                Intent intent = new Intent();
                                // The row's own context starts the web page activity, with the
                                // gift-pack address passed under the url key.
                                intent.setClass(itemView.getContext(), PicWebviewActivity.class);
                                intent.putExtra("url",UrlConstants.giftPacksViewUrl);
                                itemView.getContext().startActivity(intent);
                            }
                        });
                    }else{
                        isGift.setVisibility(View.GONE);
                    }

                    location.setText(data.hospital.address);
                }else{
                    isGift.setVisibility(View.GONE);
                    location.setText("");
                }

            }
        }
    }
}
