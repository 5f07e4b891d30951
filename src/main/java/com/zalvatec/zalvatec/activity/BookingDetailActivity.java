/*
 * Shows one booking in read-only form, including its outcome state. init reads the logged-in user
 * and takes the booking from the "booking" intent extra; if that is absent, it fetches the booking
 * by the "booking_id" extra instead. noteFragmentStateNotSaved renders whichever booking is
 * present, and the fetch callback calls it again once data arrives, so the screen is drawn up to
 * twice. The shared booking and user fields link these steps, and user must be loaded before any
 * render.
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

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Booking;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.util.TopActivityChecker;

public class BookingDetailActivity extends BaseActivity {
    /**
     * Null until it arrives from the intent or from a successful fetch; while null, rendering only
     * adjusts the status view.
     */
    private Booking booking;
    private User user;
    @BindView(R.id.status_img)
    ImageView statusImg;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.doctor_ll)
    View doctorll;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.authentication)
    View authentication;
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
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.reasonLin)
    LinearLayout reasonLin;
    @BindView(R.id.statusView)
    View statusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set up before super.onCreate, so the bound fields are usable
        // once base-class setup begins.
        setContentView(R.layout.activity_booking_detail);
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
            booking = (Booking) intent.getSerializableExtra("booking");
            if (booking == null) {
                // Only runs when no serialized booking was passed; the screen stays empty until
                // the fetch succeeds.
                loadBooking(intent.getStringExtra("booking_id"));
            }
        }
        noteFragmentStateNotSaved();
    }

    private void noteFragmentStateNotSaved() {
        if (booking != null) {
            // The doctor row appears when the current user sent the booking and a doctor is
            // attached. When the user is the booked doctor, the row is hidden. In every other
            // case, the layout's default visibility is left as it is.
            if (booking.user_id == user.id && booking.doctor!=null) {
                doctorll.setVisibility(View.VISIBLE);
                doctorName.setText(booking.doctor.nickname);
                // An audit_status of 3 shows the verified badge; any other value hides it.
                if (booking.doctor.audit_status == 3) {
                    authentication.setVisibility(View.VISIBLE);//认证
                } else {
                    authentication.setVisibility(View.GONE);
                }
            } else if (booking.doctor_id == user.doctor.id) {
                doctorll.setVisibility(View.GONE);
            }
            name.setText(booking.name);
            // Gender 1 shows 男; any other value, including 0, shows 女.
            sex.setText(booking.gender == 1 ? "男" : "女");
            // String concatenation turns the age into text, so setText takes a CharSequence and
            // does not read the value as a resource id.
            age.setText(booking.age + "");
            // Province, city and region are joined with no separator.
            region.setText(booking.province + booking.city + booking.region);
            phone.setText(booking.phone);
            dateTime.setText(booking.time);
            question.setText(booking.introduction);
            // The expired branch and the completed branch are independent, and the completed check
            // runs second. A booking with is_expired 1 and status 1 therefore ends up showing the
            // completed image and text.
            if (booking.is_expired == 1) {//预约是否超时
                reasonLin.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.time_out_pic);
                status.setText("已超時");
                status.setTextColor(getResources().getColor(R.color.f_888888));
            }
            if (booking.status == 1) {
                reasonLin.setVisibility(View.GONE);
                reason.setVisibility(View.GONE);
                statusImg.setImageResource(R.drawable.book_success_pic);
                status.setText("已完成");
                status.setTextColor(getResources().getColor(R.color.f_main));
            }
            // The reason text is set in every case, even when the branches above have hidden it.
            reason.setText(booking.reason);

        }
        setTitleHigh(statusView);
    }

    private void loadBooking(String id) {
        // An asynchronous fetch; the callbacks update this activity's state when the response
        // comes back.
        YataoApiClient.getInstance().getBookingDetail(id, new HttpSubscriber<Booking>() {
            @Override
            protected void onFailure(String error) {
                showToast(error);
            }

            @Override
            protected void onSuccess(Booking data, String msg) {
                // A null payload is ignored, so the screen stays blank with no message.
                if (data != null) {
                    booking = data;
                    noteFragmentStateNotSaved();
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // Login opens only if LoginActivity is not already on top, which keeps repeated
                // unauthorized replies from stacking login screens.
                if (!TopActivityChecker.isActivityOnTop(BookingDetailActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(BookingDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
