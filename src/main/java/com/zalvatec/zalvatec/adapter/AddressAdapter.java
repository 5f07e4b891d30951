/*
 * Binds address rows into a swipeable list where one row is marked as selected. Each bind compares
 * the row's id with selectedId, draws a tick or a plain circle, and records the matching entity in
 * selectedAddress. Tapping a row's content changes selectedId and rebinds every row, so the mark
 * moves. Delete and edit taps are handed by position to the listeners set through the two setters.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseRecyclerAdapter;
import com.zalvatec.zalvatec.base.BaseViewHolder;
import com.zalvatec.zalvatec.component.SwipeMenuView;
import com.zalvatec.zalvatec.entity.IntergrationAddress;

public class AddressAdapter extends BaseRecyclerAdapter<IntergrationAddress> {
    private OnDeleteClickListener deleteListener;
    private OnEditClickListener editListener;
    private Context context2;
    /**
     * Starts as the constructor argument and is replaced whenever a row's content is tapped.
     */
    public int selectedId;
    /**
     * Set only while binding a row whose id equals selectedId, so it keeps its earlier value until
     * such a row is bound.
     */
    public IntergrationAddress selectedAddress;
    public AddressAdapter(Context context,int id) {
        super(context);
        this.context2 = context;
        this.selectedId = id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_contact_swipe;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        View content = holder.getView(R.id.swipe_content);
        TextView nameTv = holder.getView(R.id.name);
        TextView phoneTv = holder.getView(R.id.phone);
        LinearLayout editLin = holder.getView(R.id.editLin);
        TextView isDeFaultTv = holder.getView(R.id.isDefault);
        TextView addressTv = holder.getView(R.id.address);
        ImageView defaultIg = holder.getView(R.id.defaultIg);
        Button btnDelete = holder.getView(R.id.btnDelete);
        final IntergrationAddress address = getItems().get(position);
        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
        if(address != null){
            // An is_default of exactly 1 shows the default label; any other value hides it, which
            // also resets a recycled view.
            if(address.is_default == 1){
                isDeFaultTv.setVisibility(View.VISIBLE);
            }else{
                isDeFaultTv.setVisibility(View.GONE);
            }
            if(this.selectedId == address.id){
                defaultIg.setBackgroundResource(R.drawable.adress_icon_tick);
                this.selectedAddress = address;
            }else{
                defaultIg.setBackgroundResource(R.drawable.bg_bbb_circle);
            }
            nameTv.setText(address.receiver);
            phoneTv.setText(address.phone);
            // Parts are joined without separators, and a null part appears as the text "null";
            // province "A", city "B", region "C", address "D" gives "ABCD".
            addressTv.setText(address.province+address.city+address.region+address.address);
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null)
                    deleteListener.onDeleteClick(position);
            }

        });
        // 为item添加点击事件
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at the position captured at bind time, then notifyDataSetChanged
                // rebinds all rows so the old tick is cleared and the new one drawn.
                IntergrationAddress address2 = getItems().get(position);
                selectedId = address2.id;
                notifyDataSetChanged();
            }
        });
        editLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the bind-time position to the listener set through setEditListener.
                editListener.onEditClick(position);
            }
        });
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public interface OnEditClickListener {
        void onEditClick(int position);
    }
}
