/*
 * Lists hospital notices in a RecyclerView, one row per notice, showing an optional image, title,
 * view count and time. onBindViewHolder hands the notice at the position to the holder. The holder
 * hides the image view when the notice has no image URL and loads the image otherwise.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.HospitalNotice;

import java.util.List;

public class HospitalNoticeAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; a null list gives zero rows through getItemCount.
     */
    private List<HospitalNotice> notices;

    public HospitalNoticeAdapter(List<HospitalNotice> notices) {
        this.notices = notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hospital_notice, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HospitalNotice notice = notices.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(notice);
        }
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.view_count)
        TextView viewCount;

        @BindView(R.id.time)
        TextView time;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(HospitalNotice notice) {

            // A null notice leaves the recycled row's previous content on screen.
            if (notice != null) {
                // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
                // image. The VISIBLE branch is needed because a recycled row may have hidden it
                // for an earlier notice.
                if (TextUtils.isEmpty(notice.image)) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(notice.image).placeholder(R.drawable.default_img).into(img);
                }

                title.setText(notice.title);
                // Concatenating with an empty string turns the count into text before it is passed
                // to setText.
                viewCount.setText("" + notice.viewCount);
                time.setText(notice.time);
            }
        }
    }
}
