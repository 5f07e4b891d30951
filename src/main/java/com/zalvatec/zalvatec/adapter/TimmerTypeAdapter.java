/*
 * Lists timer event types in a RecyclerView, showing each type's name beside an icon chosen by row
 * position. Tapping a row's container forwards that type to the TypeClickListener installed with
 * setListener. The click handler reads the listener field only when tapped, so setListener has to
 * be called before the first tap.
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

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.TimmerEventType;

import java.util.List;

public class TimmerTypeAdapter extends RecyclerView.Adapter {

    private List<TimmerEventType> types;
    private TypeClickListener listener;

    /**
     * Holds five icons used by position: rows 0 to 4 take these in order.
     */
    public int[] iconResources = {R.drawable.countdown_ico_all, R.drawable.countdown_ico_tooth_cap, R.drawable.countdown_ico_life,
            R.drawable.countdown_ico_work, R.drawable.countdown_ico_jnr};

    public TimmerTypeAdapter(List<TimmerEventType> types) {
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timmer_type_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so types is non-null here.
        final TimmerEventType type = types.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(type, position);
        }
    }

    @Override
    public int getItemCount() {
        return types != null ? types.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.leftIcon)
        ImageView leftIcon;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.selectIcon)
        ImageView selectIcon;
        @BindView(R.id.typeItem)
        RelativeLayout typeItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final TimmerEventType type, int positon) {
            if (null != type) {
                // Position 2 shows iconResources[2], the life icon, and position 7 falls to the
                // else branch and shows countdown_ico_classify.
                if (positon <= 4) {
                    if (positon == 0) {
                        leftIcon.setImageResource(iconResources[0]);
                    }
                    if (positon == 1) {
                        leftIcon.setImageResource(iconResources[1]);
                    }
                    if (positon == 2) {
                        leftIcon.setImageResource(iconResources[2]);
                    }
                    if (positon == 3) {
                        leftIcon.setImageResource(iconResources[3]);
                    }
                    if (positon == 4) {
                        leftIcon.setImageResource(iconResources[4]);
                    }
                } else {
                    leftIcon.setImageResource(R.drawable.countdown_ico_classify);
                }
                content.setText(type.name);
                // A new handler is attached on every bind, so a recycled row forwards its current
                // type rather than the one it showed before.
                typeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTypeClick(type);
                    }
                });

            }
        }
    }

    /**
     * Takes effect for every row immediately, since handlers look up the field at tap time.
     */
    public void setListener(TypeClickListener listener) {
        this.listener = listener;
    }

    public interface TypeClickListener {
        void onTypeClick(TimmerEventType type);
    }
}
