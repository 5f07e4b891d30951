/*
 * Lists the comments of one consultation, where each comment's type marks it as an "ask" by the
 * consulting user or an "answer" by the doctor. The name and avatar on a row come from the shared
 * consultation object passed to the constructor, chosen by the comment's type, not from the
 * comment itself. Rows of any type other than "ask" show a like area, and taps on it go out
 * through OnCommentClickListener with the row position. Tapping the avatar or the name opens the
 * user's or the doctor's page directly. Each holder remembers its last bound comment so that these
 * clicks know which page to open.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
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
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.entity.DoctorConsultComment;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class DoctorConsultCommentAdapter extends RecyclerView.Adapter {

    private List<DoctorConsultComment> comments;
    /**
     * Every row reads this object on each bind and click, so changes to its user or doctor show on
     * the next bind.
     */
    private DoctorConsultation consultation;
    private OnCommentClickListener commentListener;

    public DoctorConsultCommentAdapter(List<DoctorConsultComment> comments, DoctorConsultation consultation) {
        this.comments = comments;
        this.consultation = consultation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_consult_comment, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoctorConsultComment comment = comments.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(comment, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return comments != null ? comments.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.img_owner)
        View imgOwner;
        @BindView(R.id.doctor_flag)
        View doctorFlag;
        @BindView(R.id.img_doctor_vip)
        View imgDoctorVip;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.goodRl)
        RelativeLayout goodRl;
        @BindView(R.id.likeIg)
        ImageView likeIg;
        @BindView(R.id.likeCount)
        TextView likeCount;
        /**
         * Set on every bind, even to null, and read by startDetailActivity to choose which page to
         * open.
         */
        private DoctorConsultComment comment;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder handles avatar and name clicks itself. These listeners are set once per
            // holder and still work after recycling, because the target is read from the comment
            // field at click time.
            avatar.setOnClickListener(this);
            userName.setOnClickListener(this);
        }

        public void bind(DoctorConsultComment consultComment, final int position) {
            this.comment = consultComment;
            if (consultComment != null) {
                // Both stay empty when the type is neither "ask" nor "answer", or when the
                // matching user or doctor is null.
                String name = "";
                String avatar_url = "";
                // "ask" comments come from the asking user, "answer" comments from the doctor
                if ("ask".equals(consultComment.type)) {
                    if (consultation.user != null) {
                        name = consultation.user.nickname;
                        avatar_url = consultation.user.avatar;
                    }
                }
                if ("answer".equals(consultComment.type)) {
                    if (consultation.doctor != null) {
                        name = consultation.doctor.nickname;
                        // For a doctor the picture comes from img, while for a user it comes from
                        // avatar.
                        avatar_url = consultation.doctor.img;
                    }
                }

                userName.setText(name);
                Glide.with(itemView.getContext()).load(avatar_url).placeholder(R.drawable.default_avatar_circle)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())})
                        .into(avatar);
                // Every type other than "ask" shows the like area, not only "answer". Its listener
                // is replaced on each bind so that it carries the current position.
                if ("ask".equals(consultComment.type)) {
                    imgOwner.setVisibility(View.VISIBLE);
                    goodRl.setVisibility(View.GONE);
                } else {
                    imgOwner.setVisibility(View.GONE);
                    goodRl.setVisibility(View.VISIBLE);
                    goodRl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            commentListener.onCommentClick(view, position);
                        }
                    });
                }
                // There are three outcomes. An answer whose doctor has audit_status 3 ends with
                // the vip badge shown and the doctor flag hidden. An answer with any other doctor
                // shows the plain doctor flag. Every other row shows neither.
                if ("answer".equals(consultComment.type) && consultation.doctor != null
                        && consultation.doctor.audit_status == 3) {
                    doctorFlag.setVisibility(View.VISIBLE);
                    if (consultation.doctor != null && consultation.doctor.audit_status == 3) {
                        imgDoctorVip.setVisibility(View.VISIBLE);
                        doctorFlag.setVisibility(View.GONE);
                    } else {
                        imgDoctorVip.setVisibility(View.GONE);
                        doctorFlag.setVisibility(View.VISIBLE);
                    }

                    // An is_like of 1 picks the selected icon; any other value picks the plain
                    // one.
                    if (consultComment.is_like==1){
                        likeIg.setImageResource(R.drawable.doctor_good_select);
                    }else {
                        likeIg.setImageResource(R.drawable.doctor_good);
                    }
                    // For example, a like_num of 5 shows "5", while 0 shows empty text instead of
                    // "0".
                    if (consultComment.like_num != 0) {
                        likeCount.setText(consultComment.like_num + "");
                    } else {
                        likeCount.setText("");
                    }
                } else if ("answer".equals(consultComment.type) && consultation.doctor != null) {
                    doctorFlag.setVisibility(View.VISIBLE);
                    imgDoctorVip.setVisibility(View.GONE);
                    if (consultComment.is_like==1){
                        likeIg.setImageResource(R.drawable.doctor_good_select);
                    }else {
                        likeIg.setImageResource(R.drawable.doctor_good);
                    }
                    if (consultComment.like_num != 0) {
                        likeCount.setText(consultComment.like_num + "");
                    } else {
                        likeCount.setText("");
                    }
                } else {
                    // Ask rows and answer rows without a doctor still get their like icon and
                    // count set, even though the like area stays hidden on ask rows.
                    doctorFlag.setVisibility(View.GONE);
                    imgDoctorVip.setVisibility(View.GONE);
                    likeIg.setImageResource(consultComment.is_like == 1 ? R.drawable.doctor_good_select : R.drawable.doctor_good);
                    likeCount.setText(consultComment.like_num != 0 ? consultComment.like_num + "" : "");
                }
                // Content and time are set for every non-null comment whatever its type.
                content.setText(consultComment.content);
                time.setText(consultComment.time);
            }
        }

        @Override
        public void onClick(View view) {
            // The avatar and the name lead to the same page.
            switch (view.getId()) {
                case R.id.avatar:
                    startDetailActivity();
                    break;
                case R.id.user_name:
                    startDetailActivity();
                    break;
            }
        }

        /**
         * "ask" opens the asking user's profile with the user object under "user". Any other type
         * opens the doctor page with the doctor's id under "doctor_id", if the consultation has a doctor.
         */
        private void startDetailActivity() {
            Intent intent = new Intent();
            if ("ask".equals(comment.type)) {
                intent.setClass(itemView.getContext(), UserDetailActivity.class);
                intent.putExtra("user", consultation.user);
            } else {
                if (consultation.doctor == null) {
                    return;
                }
                intent.setClass(itemView.getContext(), DoctorActivityModify.class);
                intent.putExtra("doctor_id", consultation.doctor.id);
            }
            itemView.getContext().startActivity(intent);
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.commentListener = listener;
    }

    public interface OnCommentClickListener {
        void onCommentClick(View view, int position);
    }

}
