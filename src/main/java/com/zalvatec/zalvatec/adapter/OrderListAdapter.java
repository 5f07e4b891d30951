/*
 * Lists coupon orders in a RecyclerView, one row per CouponBuySate, using the item_order_coupon
 * layout. ItemViewHolder.bind shows the first coupon of each order: its cover, title, validity
 * date and total price, the latter computed by multiply2. The order's status number then picks a
 * tag image and decides whether a button that opens the coupon's QR code dialog is visible. The
 * constructor stores the caller's list reference, and getItemCount treats a null list as empty.
 */
package com.zalvatec.zalvatec.adapter;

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
import com.zalvatec.zalvatec.component.dialog.QrCodeDialog;
import com.zalvatec.zalvatec.entity.Coupon;
import com.zalvatec.zalvatec.entity.CouponBuySate;

import java.math.BigDecimal;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {
    private List<CouponBuySate> coupons;
    private int selectedPosition=0;
    private OnItemSelectListener listener;

    public  OrderListAdapter(List<CouponBuySate> coupons){
        this.coupons = coupons;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_coupon,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponBuySate item = coupons.get(position);
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        ((ItemViewHolder) holder).bind(item,position);
    }

    @Override
    public int getItemCount() {
        return coupons==null ?0:coupons.size() ;
    }

    // Exact decimal multiplication, avoiding binary floating-point error
    public double multiply2(double v1,double v2) {
        // Going through Double.toString keeps each value's shortest decimal form. For example,
        // multiply2(0.1, 3) returns 0.3, while 0.1 * 3 gives 0.30000000000000004. A NaN or
        // infinite argument yields text that BigDecimal rejects with NumberFormatException.
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderType)
        ImageView orderType;
        @BindView(R.id.couponIg)
        ImageView couponIg;
        @BindView(R.id.couponName)
        TextView couponName;
        @BindView(R.id.effectTime)
        TextView effectTime;
        @BindView(R.id.sumPrice)
        TextView sumPrice;
        @BindView(R.id.states)
        TextView states;
        @BindView(R.id.couponCode)
        RelativeLayout couponCode;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CouponBuySate item,int position){
            // A null order or a null or empty item_list leaves the row unbound.
            if(item !=null&&item.item_list!=null&&!item.item_list.isEmpty()){
                // Only the first coupon of the order is shown; the final local is also what the QR
                // click handler below captures.
                final Coupon coupon = item.item_list.get(0);
                Glide.with(itemView.getContext())
                        .load(coupon.cover)
                        .into(couponIg);
                couponName.setText(coupon.title);
                effectTime.setText("有效期至："+coupon.period_of_validity);

                 int count = coupon.count;
                 // parseDouble throws on a null or non-numeric price. Example: price "25.5" with
                 // count 2 gives 51.0, displayed after the ¥ sign as 51.0.
                 double sum= multiply2(Double.parseDouble(coupon.price),count);
                 sumPrice.setText("总金额：¥"+sum);
                 states.setText("状态："+item.status_str);

                 // Status 1 and 5, 6, 8 hide the code button; 2, 3, 4 and 7 show it. Status 1 uses
                 // the obligation tag, 5 refunding, 6 refunded, 7 tobeused, and 2, 3, 4 and 8 the
                 // used tag. Any other value leaves both tag and button as the recycled row had
                 // them.
                 int stateTyp = item.status;

                 if(1==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_obligation)
                             .into(orderType);
                     couponCode.setVisibility(View.GONE);
                 }else if (2==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_used)
                             .into(orderType);
                     couponCode.setVisibility(View.VISIBLE);

                 }else if (3==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_used)
                             .into(orderType);
                     couponCode.setVisibility(View.VISIBLE);

                 }else if (4==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_used)
                             .into(orderType);
                     couponCode.setVisibility(View.VISIBLE);

                 }else if (5==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_refunding)
                             .into(orderType);
                     couponCode.setVisibility(View.GONE);

                 }else if (6==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_refunded)
                             .into(orderType);
                     couponCode.setVisibility(View.GONE);

                 }else if (7==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_tobeused)
                             .into(orderType);
                     couponCode.setVisibility(View.VISIBLE);

                 }else if (8==stateTyp){
                     Glide.with(itemView.getContext())
                             .load(R.drawable.order_tag_used)
                             .into(orderType);
                     couponCode.setVisibility(View.GONE);

                 }


                 // The listener is set on every bound row, but while couponCode is GONE it cannot
                 // be tapped. A tap opens a QrCodeDialog for the first coupon's code.
                 couponCode.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         new QrCodeDialog(itemView.getContext(),coupon.code).show();
                     }
                 });
            }
        }
    }
    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    public interface OnItemSelectListener{
        void onItemSelected(int position);
    }
}
