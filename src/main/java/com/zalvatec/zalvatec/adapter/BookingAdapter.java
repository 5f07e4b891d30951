/*
 * Lists bookings, showing on each row the other party's name and avatar, a status label, the
 * booking text and its formatted time. The logged-in user is read once in the constructor. Its id
 * is compared with each booking's user_id to decide whether the current user made the request,
 * which picks both the party shown and the label for pending bookings. Each status value sets the
 * label, the success icon, the text colours and the top background together.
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
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.Booking;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

public class BookingAdapter extends RecyclerView.Adapter {

    private List<Booking> bookings;
    /**
     * Read once at construction; if the login changes later, this adapter keeps comparing against
     * the earlier user.
     */
    private User currentUser;

    public BookingAdapter(List<Booking> bookings) {
        this.bookings = bookings;
        //获取当前用户
        currentUser = AppPrefs.getLoginUser();
    }

    @Override
    public int getItemCount() {
        // One row per booking with no header or footer; a null list shows nothing.
        return bookings != null ? bookings.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ItemViewHolder, so the type check below always passes.
        Booking booking = bookings.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindBooking(booking);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking, parent, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_bg)
        View topBg;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.img_success)
        View imgSuccess;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.book_time)
        TextView bookTime;
        @BindView(R.id.img_detail)
        View imgDetail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindBooking(Booking booking) {
            if (booking != null) {
                String nickname = "";
                String imgUrl = "";
                // If the current user made the booking and a doctor is attached, the row shows the
                // doctor. In every other case it shows booking.user, and if that is null too, both
                // strings stay empty.
                if (booking.user_id == currentUser.id && booking.doctor != null) {
                    nickname = booking.doctor.nickname;
                    imgUrl = booking.doctor.img;
                } else if (booking.user != null) {
                    nickname = booking.user.nickname;
                    imgUrl = booking.user.avatar;
                }
                name.setText(nickname);
                Glide.with(itemView.getContext()).load(imgUrl).placeholder(R.drawable.default_avatar_circle).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(MyApplication.getInstance())}).into(avatar);
                switch (booking.status) {
                    // Status 0 is pending: the label reads 预约中 when the current user sent the
                    // request and 新预约 when someone else did.
                    case 0:
                        //当前用户的id和booking中user的id一样的话就是自己发出的预约请求
                        if (booking.user_id == currentUser.id) {
                            status.setText("预约中");
                        } else {
                            status.setText("新预约");
                        }
                        imgSuccess.setVisibility(View.GONE);
                        // An expired pending booking replaces that label with 已超时 and takes the
                        // same f_DDDDDD colours and bg_3 background used for statuses 2 and 3. A
                        // pending booking that has not expired uses f_999999 and bg_1.
                        if (booking.is_expired == 1) {
                            status.setText("已超时");
                            content.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_DDDDDD));
                            bookTime.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_DDDDDD));
                            topBg.setBackgroundResource(R.drawable.bg_3);
                        }else {
                            content.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_999999));
                            bookTime.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_999999));
                            topBg.setBackgroundResource(R.drawable.bg_1);
                        }
                        break;
                    // Status 1 is the only case that shows the success icon, and it uses bg_2.
                    case 1:
                        status.setText("预约成功");
                        imgSuccess.setVisibility(View.VISIBLE);
                        content.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_999999));
                        bookTime.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_999999));
                        topBg.setBackgroundResource(R.drawable.bg_2);
                        break;
                    // Statuses 2 and 3 differ only in their label; both use f_DDDDDD text and
                    // bg_3.
                    case 2:
                        status.setText("已拒绝");
                        imgSuccess.setVisibility(View.GONE);
                        content.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_DDDDDD));
                        bookTime.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_DDDDDD));
                        topBg.setBackgroundResource(R.drawable.bg_3);
                        break;
                    case 3:
                        status.setText("已取消");
                        imgSuccess.setVisibility(View.GONE);
                        content.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_DDDDDD));
                        bookTime.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.f_DDDDDD));
                        topBg.setBackgroundResource(R.drawable.bg_3);
                        break;
                }

                // A status outside 0 to 3 matches no case, so the label, icon, colours and
                // background stay as the reused row last had them. The text and time below are
                // always set.
                content.setText(booking.introduction);
                // booking_time is a format string that receives booking.time as its argument.
                bookTime.setText(String.format(MyApplication.getInstance().getString(R.string.booking_time), booking.time));
            }
        }
    }
}
