/*
 * Shows a list of doctor consultations in a RecyclerView, one row per DoctorConsultation in the
 * list given to the constructor. Rows are inflated from item_doctor_consultion3 and filled by
 * ItemViewHolder.bind. bind sets the cover image, answered badge, like count, title and time. It
 * then picks whose avatar and name to show by comparing the consultation's asker with the
 * logged-in user read from AppPrefs. The adapter stores the caller's list reference, so the caller
 * changes the rows by changing that list and notifying the adapter.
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
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

public class MyConsultListAdapter extends RecyclerView.Adapter {

    private List<DoctorConsultation> consultations;

    public MyConsultListAdapter(List<DoctorConsultation> consultations){
        this.consultations = consultations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doctor_consultion3, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount reports 0 for a null list, so this get is only reached when the list
        // exists.
        DoctorConsultation item = consultations.get(position);
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        ((ItemViewHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        return consultations!=null?consultations.size():0;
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
        @BindView(R.id.is_answer_status)
        RelativeLayout is_ansewer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DoctorConsultation item){
            // A null item leaves every view showing whatever the recycled row last displayed.
            if (item != null) {

                // A null or empty image hides the cover. Otherwise the image loads with
                // default_img as placeholder and a RoundedCornersTransformation built with 2.
                if (TextUtils.isEmpty(item.image)) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext())
                            .load(item.image)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(),2)})
                            .placeholder(R.drawable.default_img)
                            .into(img);
                }
                // Only is_answered equal to 1 shows the badge; any other value, 0 included, hides
                // it, which also resets a recycled row.
                if(item.is_answered==1){
                    is_ansewer.setVisibility(View.VISIBLE);
                }else{
                    is_ansewer.setVisibility(View.GONE);
                }
                // Appending "" turns like_num into its string form before it is shown.
                good_count.setText(item.like_num+"");
                title.setText(item.title);
                // Read on every bind. The id comparison below dereferences it whenever the
                // consultation has an asker, so a logged-in user must exist by then.
                User user = AppPrefs.getLoginUser();

                // The asker sees the answering doctor; everyone else sees the asker
                if (item.user != null) {
                    // When the asker is the logged-in user, the doctor's image and nickname are
                    // shown; if doctor is null, neither view is set here.
                    if(user.id==item.user.id) {
                        if (item.doctor != null) {
                            Glide.with(itemView.getContext())
                                    .load(item.doctor.img)
                                    .placeholder(R.drawable.default_avatar_circle)
                                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())})
                                    .into(avatar);
                            userName.setText(item.doctor.nickname);
                        }
                    }
                    else {
                        if(item.user!=null) {
                            Glide.with(itemView.getContext())
                                    .load(item.user.avatar)
                                    .placeholder(R.drawable.default_avatar_circle)
                                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())})
                                    .into(avatar);
                            // An empty nickname clears the name the recycled row showed before.
                            if(!TextUtils.isEmpty(item.user.nickname)) {
                                userName.setText(item.user.nickname);
                            } else {
                                userName.setText("");
                            }
                        }
                    }
                }

                time.setText(item.time);
            }
        }
    }
}
