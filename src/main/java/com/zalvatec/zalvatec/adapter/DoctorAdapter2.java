/*
 * Binds doctor profiles into swipeable rows with a circular avatar, title, hospital, counters, a
 * verification badge and an optional gift tag. Tapping the content opens DoctorActivityModify for
 * that doctor. Tapping the gift tag opens PicWebviewActivity on the gift pack URL. The edit button
 * is passed to a listener by position. Every activity start uses the context given to the
 * constructor.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.PicWebviewActivity;
import com.zalvatec.zalvatec.base.BaseRecyclerAdapter;
import com.zalvatec.zalvatec.base.BaseViewHolder;
import com.zalvatec.zalvatec.component.SwipeMenuView;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.HashMap;
import java.util.Map;

public class DoctorAdapter2 extends BaseRecyclerAdapter<Doctor> {
    private OnEditClickListener editListener;
    /**
     * Used both by Glide and for starting activities from the click handlers.
     */
    private Context context3;
    public DoctorAdapter2(Context context) {
        super(context);
        this.context3 = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_swipe_bind;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {

        View content = holder.getView(R.id.swipe_content);
        TextView nameTv = holder.getView(R.id.name);
        ImageView img = holder.getView(R.id.img);
        TextView intIntroductionTv = holder.getView(R.id.introduction);
        View authentication = holder.getView(R.id.authentication);
        TextView jobTv = holder.getView(R.id.job);
        TextView locationTv = holder.getView(R.id.item_location);
        TextView focusCountTv = holder.getView(R.id.focusCount);
        TextView askCountTv = holder.getView(R.id.askCount);
        TextView bookCountTv = holder.getView(R.id.bookCount);
        TextView focusTv = holder.getView(R.id.focusTv);
        TextView bookTv = holder.getView(R.id.bookTv);
        // Reads the same item_location view as locationTv, so that view shows the hospital name.
        TextView hospitalTv = holder.getView(R.id.item_location);
        TextView giftFlagTv = holder.getView(R.id.giftFlag);
        LinearLayout focusLin = holder.getView(R.id.focusLin);
        LinearLayout askLin = holder.getView(R.id.askLin);
        View linView = holder.getView(R.id.linView);
        Button btnEdit = holder.getView(R.id.btnEdit);
        Doctor doctor = getItems().get(position);
        if(doctor != null){
            nameTv.setText(doctor.nickname);
            // Glide loads the avatar with default_avatar as placeholder and crops it to a circle
            // via CircleCropTransformation.
            Glide.with(this.context3).load(doctor.img).placeholder(R.drawable.default_avatar).transform(
                    new BitmapTransformation[]{new CircleCropTransformation(this.context3)}).into(img);
            jobTv.setText(doctor.title);
            // Concatenating with "" turns the int counts into text; consult_count 7 becomes "7".
            askCountTv.setText(doctor.consult_count + "");
            // These views are made visible on every bind, so a recycled row that had them hidden
            // is restored.
            linView.setVisibility(View.VISIBLE);
            askLin.setVisibility(View.VISIBLE);
            focusCountTv.setText(doctor.fans_count + "");
            focusLin.setVisibility(View.VISIBLE);
            hospitalTv.setText(doctor.hospital_name);
            bookCountTv.setText(doctor.booking_count + "");
            intIntroductionTv.setText(doctor.introduction);
            // Only an audit_status of exactly 3 shows the authentication badge; every other value
            // hides it.
            if(doctor.audit_status == 3){
                authentication.setVisibility(View.VISIBLE);
            }else{
                authentication.setVisibility(View.GONE);
            }
            // A has_gift of 1 shows the gift tag and attaches a click that opens the web page;
            // other values hide the tag, and any listener from an earlier bind stays on the hidden
            // view.
            if(doctor.has_gift == 1){
                giftFlagTv.setVisibility(View.VISIBLE);
                giftFlagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();
                        intent.setClass(context3, PicWebviewActivity.class);
                        // The page address is passed under the "url" extra.
                        intent.putExtra("url", UrlConstants.giftPacksViewUrl);
                        context3.startActivity(intent);
                    }
                });
            }else{
                giftFlagTv.setVisibility(View.GONE);
            }
        }
        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit taps are dropped when no listener is set.
                if(editListener != null)
                editListener.onEditClick(position);
            }

        });
        // 为item添加点击事件
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context3, DoctorActivityModify.class);
                // Looks the doctor up again by the bind-time position and passes its id as
                // "doctor_id".
                Doctor doctor2 = getItems().get(position);
                intent.putExtra("doctor_id", doctor2.id);//id
                Map map = new HashMap();
                map.put("sideId", doctor2.id + "");
                context3.startActivity(intent);

            }
        });
    }

    public void setEditListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    public interface OnEditClickListener {
        void onEditClick(int position);
    }
}
