/*
 * Shows a list of doctors in a RecyclerView with one extra footer row after the last doctor.
 * getItemCount adds one for the footer, and getItemViewType marks the position equal to the list
 * size as the footer. onCreateViewHolder inflates the matching layout, and onBindViewHolder hands
 * off to that holder's own bind method. The adapter keeps the passed list itself rather than a
 * copy.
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
import com.zalvatec.zalvatec.activity.RecomdDoctorActivity;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class BindDoctorSelectAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType. Because they are final ints set from constants,
     * they count as constant expressions, which the case labels in onCreateViewHolder require.
     */
    public final int ITEM_TYPE = 1;
    public final int FOOTER_TYPE = 2;
    /**
     * May be null, in which case getItemCount reports zero rows and no footer.
     */
    private List<Doctor> doctors;

    public BindDoctorSelectAdapter(List<Doctor> doctors) {
        this.doctors = doctors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView;
        // Any unexpected view type falls back to a doctor row, so this method never returns null.
        switch (viewType) {
            case ITEM_TYPE:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor2, parent, false);
                return new ItemViewHolder(mView);
            case FOOTER_TYPE:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view4, parent, false);
                return new BottomViewHolder(mView);
            default:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor2, parent, false);
                return new ItemViewHolder(mView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only doctor holders index into the list. The footer sits at position doctors.size(), one
        // past the last valid index, so it must not reach doctors.get.
        if (holder instanceof ItemViewHolder) {
            final Doctor doctor = doctors.get(position);
            ((ItemViewHolder) holder).bindDoctor(doctor);
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).bindRecommendButton();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. For example, three doctors give a count of 4, with the
        // footer at position 3, and an empty non-null list still shows the footer alone.
        return doctors != null ? doctors.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just after the last doctor is the footer; with three doctors,
        // positions 0 to 2 are items and 3 is the footer.
        if (doctors.size() == position) {
            return FOOTER_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.job)
        TextView job;
        @BindView(R.id.name_authentication)
        LinearLayout nameAuthentication;
        @BindView(R.id.authentication)
        ImageView authentication;
        @BindView(R.id.introduction)
        TextView introduction;
        @BindView(R.id.detailLin)
        LinearLayout detailLin;
        @BindView(R.id.item_location)
        TextView itemLocation;
        @BindView(R.id.locationLin)
        LinearLayout locationLin;
        @BindView(R.id.giftFlag)
        TextView giftFlag;
        @BindView(R.id.focusTv)
        TextView focusTv;
        @BindView(R.id.focusCount)
        TextView focusCount;
        @BindView(R.id.focusLin)
        LinearLayout focusLin;
        @BindView(R.id.linView)
        View linView;
        @BindView(R.id.askTv)
        TextView askTv;
        @BindView(R.id.askCount)
        TextView askCount;
        @BindView(R.id.askLin)
        LinearLayout askLin;
        @BindView(R.id.bookTv)
        TextView bookTv;
        @BindView(R.id.bookCount)
        TextView bookCount;
        @BindView(R.id.bottomRl)
        LinearLayout bottomRl;
        @BindView(R.id.isBind)
        ImageView isBind;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused across rows, so every optional view is explicitly shown or hidden
         * here, and no row keeps a badge from the doctor it showed before. A null doctor leaves
         * the row unchanged.
         */
        public void bindDoctor(Doctor doctor) {
            if (doctor != null) {
                name.setText(doctor.nickname);
                Glide.with(itemView.getContext()).load(doctor.img).placeholder(R.drawable.default_avatar).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(img);
                job.setText(doctor.title);//职称
                // A zero consult count hides askLin together with linView. Any other value, such
                // as 5, writes "5" and shows both.
                if (doctor.consult_count != 0) {
                    askCount.setText(doctor.consult_count + "");
                    askLin.setVisibility(View.VISIBLE);
                    linView.setVisibility(View.VISIBLE);
                } else {
                    askLin.setVisibility(View.GONE);
                    linView.setVisibility(View.GONE);
                }
                if (doctor.fans_count != 0) {
                    focusCount.setText(doctor.fans_count + "");
                    focusLin.setVisibility(View.VISIBLE);
                } else {
                    focusLin.setVisibility(View.GONE);
                }
                itemLocation.setText(doctor.hospital_name);
                // Unlike the consult and fans counts, the booking count is always written, even
                // when it is 0.
                bookCount.setText(doctor.booking_count + "");//预约数
                introduction.setText(doctor.introduction);// 医生简介
                // Only audit_status 3 shows the authentication icon; every other value hides it.
                if (doctor.audit_status == 3) {//认证
                    authentication.setVisibility(View.VISIBLE);
                } else {
                    authentication.setVisibility(View.GONE);
                }
                if (doctor.has_gift == 1) {//礼包
                    giftFlag.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind. It opens PicWebviewActivity with the
                    // gift packs URL passed under the "url" extra.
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
                // is_my_doctor must be exactly 1 to show the isBind icon.
                if (doctor.is_my_doctor == 1) {
                    isBind.setVisibility(View.VISIBLE);
                } else {
                    isBind.setVisibility(View.GONE);
                }

            }
        }
    }


    public class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnRecommand)
        TextView btnRecommand;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindRecommendButton() {
            // Starts RecomdDoctorActivity from the footer's context with no extras; the listener
            // is replaced on every bind.
            btnRecommand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(itemView.getContext(), RecomdDoctorActivity.class);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }

}
