/*
 * Shows a list of consultation entries in a RecyclerView, one inflated row per entry. The adapter
 * keeps the caller's list by reference and reads it when binding. onCreateViewHolder inflates a
 * row and builds an ItemViewHolder, whose constructor binds its view fields through ButterKnife.
 * onBindViewHolder then hands the entry at the requested position to that holder's bind, which
 * fills in the avatar, name, image, answered marker, time, like count and title.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DoctorConsultationModifyAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, not copied, so its changes appear only after the adapter is notified. A
     * null list counts as empty.
     */
    private List<DoctorConsultation> consultations;


    public DoctorConsultationModifyAdapter(List<DoctorConsultation> consultations) {
        this.consultations = consultations;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent's
        // layout params still apply to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_consultion4, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions stay below getItemCount, so the list is non-null whenever this runs.
        DoctorConsultation consultation = consultations.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(consultation);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never asked to read it.
        return consultations != null ? consultations.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.askContent)
        TextView askContent;
        @BindView(R.id.contentIg)
        ImageView contentIg;
        @BindView(R.id.contentLin)
        LinearLayout contentLin;
        @BindView(R.id.answer_pic)
        ImageView answerPic;
        @BindView(R.id.is_answer_status)
        RelativeLayout isAnswerStatus;
        @BindView(R.id.goodPic)
        ImageView goodPic;
        @BindView(R.id.good_count)
        TextView goodCount;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * Holders are reused, so each visibility switch sets both branches; a view left untouched
         * would keep the previous row's state. A null entry leaves all views as they were last
         * bound, and a null user does the same for the avatar and name.
         */
        public void bind(DoctorConsultation consultation) {
            if (consultation != null) {
                if (consultation.user != null) {
                    // Loads user.avatar through Glide, shows the circle placeholder until the
                    // image arrives, and crops it with CircleCropTransformation.
                    Glide.with(itemView.getContext()).load(consultation.user.avatar).placeholder(R.drawable.default_avatar_circle).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).into(avatar);
                    name.setText(consultation.user.nickname);
                }
                // TextUtils.isEmpty treats both null and "" as no image, so the image view is
                // removed from the layout and no load is started.
                if (TextUtils.isEmpty(consultation.image)) {
                    contentIg.setVisibility(View.GONE);
                } else {
                    contentIg.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(consultation.image).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 2)}).placeholder(R.drawable.default_img).into(contentIg);
                }
                // Only the value 1 shows the answered marker; any other value hides it.
                if (consultation.is_answered == 1) {
                    isAnswerStatus.setVisibility(View.VISIBLE);
                } else {
                    isAnswerStatus.setVisibility(View.GONE);
                }
                time.setText(consultation.time);
                // With no likes, the icon is GONE but the count is INVISIBLE, so the count still
                // takes up its space in the row.
                if (consultation.favorite_num == 0) {
                    goodPic.setVisibility(View.GONE);
                    goodCount.setVisibility(View.INVISIBLE);
                } else {
                    goodPic.setVisibility(View.VISIBLE);
                    goodCount.setVisibility(View.VISIBLE);
                    // Concatenation turns the number into text, so 12 becomes "12". Passing a bare
                    // int to setText would instead be read as a string resource id.
                    goodCount.setText(consultation.favorite_num + "");
                }
                askContent.setText(consultation.title);
            }


        }
    }
}
