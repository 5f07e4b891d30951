/*
 * Shows a list of consultations, one row each. A row has an optional image, a title, an answered
 * marker, a like count, the doctor's title, an author name and avatar, and a time.
 * onCreateViewHolder inflates item_doctor_consultion3, and onBindViewHolder passes the entry at
 * the position to the holder's bind, which sets every view from that one object. Rows set no click
 * handling here.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

public class DoctorConsultationAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, and a null list gives zero rows through getItemCount.
     */
    private List<DoctorConsultation> consultations;

    public DoctorConsultationAdapter(List<DoctorConsultation> consultations) {
        this.consultations = consultations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_consultion3, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoctorConsultation consultation = consultations.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(consultation);
        }
    }

    @Override
    public int getItemCount() {
        return consultations != null ? consultations.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.good_count)
        TextView good_count;
        @BindView(R.id.job_dept)
        TextView job_dept;
        @BindView(R.id.is_answer_status)
        RelativeLayout is_ansewer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DoctorConsultation consultation) {
            if (consultation != null) {
                // A null or empty image hides the view. Otherwise Glide loads it through
                // RoundedCornersTransformation, given 2, with a placeholder shown meanwhile.
                if (TextUtils.isEmpty(consultation.image)) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(consultation.image)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 2)})
                            .placeholder(R.drawable.default_img).into(img);
                }
                // Only an is_answered of exactly 1 shows the answered marker; 0 or any other value
                // hides it.
                if (consultation.is_answered==1){
                    is_ansewer.setVisibility(View.VISIBLE);
                }else {
                    is_ansewer.setVisibility(View.GONE);
                }
                // Unlike the comment rows, a count of 0 is shown here as "0".
                good_count.setText(consultation.like_num + "");
                title.setText(consultation.title);
                // Without a doctor the text is set to null, which leaves the view empty.
                job_dept.setText(consultation.doctor != null ? consultation.doctor.title : null);
                // userName first takes consultation.name when present. It is overwritten by the
                // doctor's nickname whenever doctor is non-null, and in that case the avatar shows
                // the doctor's image.
                if (!TextUtils.isEmpty(consultation.name)) {
                    userName.setText(consultation.name);
                }

                // The avatar is loaded only from the doctor's img, circle-cropped, so a
                // consultation without a doctor has no avatar source here.
                if (consultation.doctor != null) {
                    Glide.with(itemView.getContext()).load(consultation.doctor.img).placeholder(R.drawable.default_avatar_circle)
                            .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())})
                            .into(avatar);
                    userName.setText(consultation.doctor.nickname);
                }

                // The time is set without any formatting here.
                time.setText(consultation.time);
            }
        }
    }
}
