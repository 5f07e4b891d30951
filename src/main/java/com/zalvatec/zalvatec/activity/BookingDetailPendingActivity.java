/*
 * Shows a booking that is still pending and lets the current user settle it. init fills the views
 * from the "booking" intent extra and picks the buttons by role: the sender gets a doctor row and
 * a cancel button, and anyone else gets reject and accept. A tap on accept sends status "1". A tap
 * on cancel or reject opens a reason dialog, and submitting it sends "3" or "2".
 * updateBookingStatus writes the new state into the local booking, sends it with the other party
 * as receiver, and on success opens the read-only detail screen and finishes.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.ReasonDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Booking;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.ErrorHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import org.greenrobot.eventbus.EventBus;

public class BookingDetailPendingActivity extends BaseActivity implements View.OnClickListener {
    private Booking booking;
    private User user;
    /**
     * Built on the first cancel or reject and reused afterwards, so its listener keeps the status
     * chosen on that first call.
     */
    private ReasonDialog reasonDialog;

    @BindView(R.id.doctor_ll)
    View doctorll;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_avatar)
    ImageView doctorAvatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.date_time)
    TextView dateTime;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.btn_cancel)
    TextView btnCancle;
    @BindView(R.id.btn_ok)
    View btnOk;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.bottom_btns)
    LinearLayout bottomBtns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_booking_detail_pending);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        user = AppPrefs.getLoginUser();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // This screen has no fetch fallback; without the extra, nothing is rendered and the
            // buttons get no listeners.
            booking = (Booking) intent.getSerializableExtra("booking");
        }
        if (booking != null) {
            // The current user is the sender when the booking's user_id is theirs and a doctor is
            // attached; only the sender sees the doctor's name and avatar.
            if (booking.user_id == user.id && booking.doctor != null) {//当前用户是发送方
                doctorll.setVisibility(View.VISIBLE);
                doctorName.setText(booking.doctor.nickname);
                // Glide loads the avatar asynchronously, shows the default avatar until it
                // arrives, and crops it to a circle.
                Glide.with(this)
                        .load(booking.doctor.img)
                        .placeholder(R.drawable.default_avatar)
                        .transform(new CircleCropTransformation(this))
                        .into(doctorAvatar);
                // The sender can only cancel, so the accept button is hidden.
                btnCancle.setText(R.string.cancel);
                btnOk.setVisibility(View.GONE);
            } else {
                doctorll.setVisibility(View.GONE);
                // A receiver gets the same button relabelled as reject, with accept shown next to
                // it.
                btnCancle.setText(R.string.booking_reject);
                btnOk.setVisibility(View.VISIBLE);
            }
            name.setText(booking.name);
            // Gender 1 shows 男; anything else shows 女.
            sex.setText(booking.gender == 1 ? "男" : "女");
            // String concatenation makes the age text, so the CharSequence overload of setText is
            // chosen.
            age.setText(booking.age + "");
            region.setText(booking.province + booking.city + booking.region);
            phone.setText(booking.phone);
            dateTime.setText(booking.time);
            question.setText(booking.introduction);
            // Listeners are attached only inside the non-null branch, so onClick can read booking
            // without a null check.
            btnCancle.setOnClickListener(this);
            btnOk.setOnClickListener(this);
        }
        setTitleHigh(status);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                noteFragmentStateNotSaved();
                break;
            case R.id.btn_cancel:
                // The role decides the status code. A sender who taps this button cancels (status
                // "3"); a receiver who taps the same button rejects (status "2").
                if (booking.user_id == user.id) {//取消,当前用户是发送方 status 3
                    showReasonDialog("3");
                } else {//拒绝
                    showReasonDialog("2");
                }
                break;
        }
    }

    private void showReasonDialog(final String status) {
        // The listener's status is captured once, when the dialog is created. That holds because
        // one user's role cannot change on this screen.
        if (reasonDialog == null) {
            reasonDialog = new ReasonDialog(this);
            reasonDialog.setReasonListener(new ReasonDialog.ReasonListener() {
                @Override
                public void onReasonSubmitted(String reason) {
                    updateBookingStatus(status, reason);
                }
            });
        }
        reasonDialog.show();
    }

    private void noteFragmentStateNotSaved() {
        // Accepting sends status "1" with no reason.
        updateBookingStatus("1", null);
    }

    private void updateBookingStatus(String status, String reason) {
        // Written before the request, so the booking handed to the detail screen on success
        // already carries the new status and reason; "1", for example, becomes 1.
        booking.status = Integer.parseInt(status);
        booking.reason = reason;
        int receiverId;
        // The receiver is whoever the current user is not. For a sender, that is the doctor's own
        // user_id, not the doctor id; for anyone else, it is the booking's user_id.
        if (booking.user_id == user.id && booking.doctor != null) {//当前用户是发送方
            receiverId = booking.doctor.user_id;
        } else {
            receiverId = booking.user_id;
        }
        YataoApiClient.getInstance().createBooking(
                booking.id,
                status,
                reason,
                receiverId,
                new HttpSubscriber<Booking>() {
                    @Override
                    protected void onFailure(String error) {
                        showToast(error);
                    }

                    @Override
                    protected void onSuccess(Booking data, String msg) {
                        Intent intent = new Intent(BookingDetailPendingActivity.this, BookingDetailActivity.class);
                        // The detail screen gets the locally updated booking, not the data the
                        // server returned.
                        intent.putExtra("booking", booking);
                        startActivity(intent);
                        if (reasonDialog != null && reasonDialog.isShowing()) {
                            reasonDialog.dismiss();
                        }
                        // Posts an ErrorHolder event on the default EventBus so subscribers
                        // elsewhere can react to the change before this screen closes.
                        EventBus.getDefault().post(new ErrorHolder());
                        // Finishing removes the pending screen, so Back from the detail screen
                        // does not return to a booking that has already been settled.
                        finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        // Login opens only when LoginActivity is not already the top activity,
                        // which prevents duplicate login screens.
                        if (!TopActivityChecker.isActivityOnTop(BookingDetailPendingActivity.this, "LoginActivity")) {
                            Intent intent = new Intent(BookingDetailPendingActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }

                });
    }
}
