/*
 * Binds countdown events into swipeable rows that show a title, a yyyy-MM-dd date and a day count
 * relative to today. bindItem formats the event's time once through DateUtils.formatSeconds and
 * hands that string to updateDateState, which fills the state and count texts. Delete taps report
 * the bound position to OnDeleteListener. Row taps open DaysMatterDetailActivity, passing the
 * event and its position.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.daysmatter.DaysMatterDetailActivity;
import com.zalvatec.zalvatec.base.BaseRecyclerAdapter;
import com.zalvatec.zalvatec.base.BaseViewHolder;
import com.zalvatec.zalvatec.component.SwipeMenuView;
import com.zalvatec.zalvatec.entity.TimmerEvent;
import com.zalvatec.zalvatec.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimerEventAdapter extends BaseRecyclerAdapter<TimmerEvent> {

    private OnDeleteListener deleteListener;
    private Context mContext;

    public TimerEventAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_swipe;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        View swipeContentView = holder.getView(R.id.swipe_content);
        TextView content = holder.getView(R.id.content);
        TextView state = holder.getView(R.id.state);
        TextView date = holder.getView(R.id.date);
        TextView timePassView = holder.getView(R.id.timePass);
        Button btnDelete = holder.getView(R.id.btnDelete);

        TimmerEvent timmerEvent = getItems().get(position);
        if (timmerEvent != null) {
            content.setText(timmerEvent.title);
            // The string shown here is the one updateDateState parses, so the displayed date and
            // the day count agree on the same day.
            String dataString = DateUtils.formatSeconds(timmerEvent.time, "yyyy-MM-dd");
            date.setText(dataString);
            updateDateState(dataString, state, timePassView);
        }

        SwipeMenuView swipeMenuView = (SwipeMenuView) holder.itemView;
        // Unlike the type list, every row here can be swiped.
        swipeMenuView.setIos(false).setLeftSwipe(true);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            }
        });

        swipeContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick() called with: v = [" + v + "]");
                Intent intent = new Intent();
                    // The event is passed as an extra, so TimmerEvent must be Serializable or
                    // Parcelable to fit a putExtra overload; "pos" gives the detail screen the row
                    // index.
                    intent.putExtra("timmer",getItems().get(position));
                    intent.putExtra("pos",position);
                    intent.setClass(mContext, DaysMatterDetailActivity.class);
                    // No FLAG_ACTIVITY_NEW_TASK is added, so mContext needs to be an Activity
                    // context for this start to work.
                    mContext.startActivity(intent);
            }
        });
    }

    /**
     * Formatting and parsing both dates as yyyy-MM-dd puts them at midnight, and their gap is
     * rounded to whole days, since a day across a daylight-saving change lasts 23 or 25 hours.
     * Past dates show "已经 N天", today shows "今日", and future dates show "还有 N天".
     */
    private void updateDateState(String dateString, TextView state, TextView timePassView) {
        // A new formatter per call, using the default locale and time zone for both today and the
        // event date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String current = dateFormat.format(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        try {
            long currentT, timmer;
            //Today Timmer
            calendar.setTime(dateFormat.parse(current));
            currentT = calendar.getTimeInMillis();

            // Timmer
            calendar.setTime(dateFormat.parse(dateString));
            timmer = calendar.getTimeInMillis();
            // 1000 * 3600 * 24 = 86,400,000 ms per day. An event three days ahead gives
            // 259,200,000 / 86,400,000 = 3.
            final long days = Math.round((timmer - currentT) / (1000.0 * 3600 * 24));
            // The three tests are mutually exclusive, so exactly one sets the texts; past and
            // today share one color while future dates get another.
            if (days < 0) {
                state.setText("已经");
                timePassView.setText(Math.abs(days) + "天");
                timePassView.setTextColor(Color.parseColor("#43474b"));
            }
            if (days == 0) {
                state.setText("");
                timePassView.setText("今日");
                timePassView.setTextColor(Color.parseColor("#43474b"));
            }
            if (days > 0) {
                state.setText("还有");
                timePassView.setText(days + "天");
                timePassView.setTextColor(Color.parseColor("#ff6d43"));
            }

        } catch (ParseException e) {
            // On a parse failure the state and count views keep whatever text they already held.
            e.printStackTrace();
        }
    }



    /**
     * Replaces any earlier listener; while none is set, delete taps do nothing.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
