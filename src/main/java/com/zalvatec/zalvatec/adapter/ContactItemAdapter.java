/*
 * Shows Contact entries in a RecyclerView, one item_contact row each, and reports taps back to the
 * owner through two listener interfaces keyed by row position. onCreateViewHolder inflates a row
 * and wraps it in ItemViewHolder, whose constructor binds its views. onBindViewHolder takes the
 * Contact at the position and hands it to bind. bind fills the texts and icon and uses the
 * contact's type to choose which control is visible and which one takes clicks. The listeners are
 * read while rows are bound, so set them before the list is shown.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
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
import com.zalvatec.zalvatec.entity.Contact;

import java.util.List;

public class ContactItemAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept as the caller's list, not a copy, so the caller's changes show once the adapter is
     * notified.
     */
    private List<Contact> contacts;
    private CopyClickListener copyListener;
    private ItemClickListener itemListener;

    public ContactItemAdapter(List<Contact> hospitals) {
        this.contacts = hospitals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Contact h = contacts.get(position);
        if (holder instanceof  ItemViewHolder) {
            ((ItemViewHolder) holder).bind(h, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, and with it contacts.get, is never
        // called.
        return contacts != null ? contacts.size() : 0;
    }

    public void setCopyListener(CopyClickListener copyListener) {
        this.copyListener = copyListener;
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.leftIg)
        ImageView leftIg;
        @BindView(R.id.wechatTitle)
        TextView wechatTitle;
        @BindView(R.id.wechatNum)
        TextView wechatNum;
        @BindView(R.id.copyTv)
        TextView copyTv;
        @BindView(R.id.rightIg)
        ImageView rightIg;
        @BindView(R.id.itemRl)
        RelativeLayout itemRl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the first holder created sets the adapter-wide context; later holders leave it
            // as it is.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * position is captured in the click handlers, so a tap reports the position the row had
         * when it was last bound.
         */
        public void bind(Contact h, final int position) {
            if (h != null) {
                // Glide shows default_img while the icon loads; with a null icon no load is
                // started for leftIg.
                if (h.icon != null) {
                    Glide.with(itemView.getContext()).load(h.icon).placeholder(R.drawable.default_img).into(leftIg);
                }
                wechatTitle.setText(h.title);
                wechatNum.setText(h.contact);//微信号
                // Type 1 shows the arrow image, hides the copy button and makes the whole row
                // clickable. Types 2 and 3 hide the arrow, remove the row's click handler and show
                // the copy button. Any other type value changes neither visibility nor handlers.
                if (h.type == 1) {
                    rightIg.setVisibility(View.VISIBLE);
                    copyTv.setVisibility(View.GONE);
                    if (itemListener != null) {
                        itemRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemListener.onItemClick(position);
                            }
                        });
                    }
                } else if (h.type == 2) {
                    rightIg.setVisibility(View.GONE);
                    itemRl.setOnClickListener(null);
                    copyTv.setVisibility(View.VISIBLE);
                    // Type 2 checks copyListener at bind time, so a listener set later reaches
                    // this row only after it is rebound. Type 3 below checks it at click time and
                    // uses whatever listener is current.
                    if (copyListener != null) {
                        copyTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                copyListener.onCopyClick(position);
                            }
                        });
                    }
                }else if (h.type == 3) {
                    rightIg.setVisibility(View.GONE);
                    itemRl.setOnClickListener(null);
                    copyTv.setVisibility(View.VISIBLE);
                    copyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (copyListener != null) {
                                copyListener.onCopyClick(position);
                            }
                        }
                    });
                }
            }
        }
    }

    public interface CopyClickListener {
        void onCopyClick(int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
