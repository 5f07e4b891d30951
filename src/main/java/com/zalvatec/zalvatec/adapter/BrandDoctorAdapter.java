/*
 * Shows a list of doctors in a RecyclerView, one row per doctor, with all rows sharing one brand.
 * onCreateViewHolder inflates the row layout into an ItemViewHolder, whose constructor binds its
 * view fields by annotation. onBindViewHolder then passes the doctor at each position to
 * bindDoctor, which fills in the photo, text, badges and the brand logo and name. The adapter
 * keeps the list and brand references exactly as they are passed in.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Brand;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class BrandDoctorAdapter extends RecyclerView.Adapter {

    private List<Doctor> doctors;
    private Brand brand;

    public BrandDoctorAdapter(List<Doctor> doctors, Brand brand) {
        this.doctors = doctors;
        this.brand = brand;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the layout's params resolve against the list, and false leaves it to
        // RecyclerView to attach the row itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this line is reached only when a list is
        // present.
        Doctor doctor = doctors.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindDoctor(doctor);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.doctorName)
        TextView doctorName;

        @BindView(R.id.job)
        TextView job;

        @BindView(R.id.brandIg)
        ImageView brandIg;

        @BindView(R.id.brandTv)
        TextView brandTv;

        @BindView(R.id.orginalPrice)
        TextView orginalPrice;

        @BindView(R.id.locationTv)
        TextView locationTv;

        @BindView(R.id.isVip)
        ImageView isVip;

        @BindView(R.id.isFree)
        TextView isFree;

        @BindView(R.id.bookingDiscout)
        TextView bookingDiscout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDoctor(Doctor doctor) {
            if (doctor != null) {
                // The photo is cropped to a circle and shows bg_3 while it loads.
                Glide.with(itemView.getContext()).load(doctor.img)
                        .placeholder(R.drawable.bg_3)
                        .transform(new CircleCropTransformation(itemView.getContext())).into(avatar);
                doctorName.setText(doctor.nickname);
                job.setText(doctor.title);
                orginalPrice.setText(doctor.price_str);
                // The three parts are joined with no separator, so province "A", city "B" and
                // region "C" show as "ABC".
                locationTv.setText(doctor.province + doctor.city + doctor.region);
                // The isVip icon shows only when audit_status is 3. Any other value sets it to
                // GONE, which leaves no space, and this else branch also resets a recycled row.
                if (doctor.audit_status == 3) {
                    isVip.setVisibility(View.VISIBLE);
                } else {
                    isVip.setVisibility(View.GONE);
                }

                // In the same way, isFree is visible only when is_free_check equals 1.
                if (doctor.is_free_check == 1) {
                    isFree.setVisibility(View.VISIBLE);
                } else {
                    isFree.setVisibility(View.GONE);
                }

                // The brand logo and name are set only when brand is non-null; otherwise brandIg
                // and brandTv keep what the layout or an earlier bind left in them.
                if (brand != null) {
                    Glide.with(itemView.getContext()).load(brand.image_logo)
                            .placeholder(R.drawable.bg_3)
                            .into(brandIg);
                    brandTv.setText(brand.name);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return doctors != null ? doctors.size() : 0;
    }
}
