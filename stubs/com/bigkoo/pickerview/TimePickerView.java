// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): year/month/day/hour/minute/second wheels; confirm reports the Date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];
    private boolean updating;

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.start = builder.startDate;
        this.end = builder.endDate;
        if (builder.submitColor != 0) {
            btnSubmit.setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != 0) {
            btnCancel.setTextColor(builder.cancelColor);
        }
        setWheelText(android.graphics.Color.BLACK, builder.contentSize);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (updating) {
                    return;
                }
                for (int i = 0; i < wheels.length; i++) {
                    if (wheels[i] == picker) {
                        setField(i, newVal);
                    }
                }
                clampAndRefresh();
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(onChange);
            final String unit = UNITS[i];
            final boolean month = i == 1;
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (month ? value + 1 : value) + unit;
                }
            });
        }
        clampAndRefresh();
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampAndRefresh();
    }

    /** Reports the chosen time to the OnTimeSelectListener, as the confirm button does. */
    public void returnData() {
        report(btnSubmit);
    }

    @Override
    protected void onSubmit(View v) {
        report(v);
    }

    private void report(View v) {
        if (listener != null) {
            listener.onTimeSelect(new Date(current.getTimeInMillis()), v);
        }
    }

    private void setField(int index, int value) {
        if (index == 0 || index == 1) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
    }

    private void clampAndRefresh() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        updating = true;
        int y = current.get(Calendar.YEAR);
        int m = current.get(Calendar.MONTH);
        boolean startYear = y == start.get(Calendar.YEAR);
        boolean endYear = y == end.get(Calendar.YEAR);
        boolean startMonth = startYear && m == start.get(Calendar.MONTH);
        boolean endMonth = endYear && m == end.get(Calendar.MONTH);
        range(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        range(1, startYear ? start.get(Calendar.MONTH) : 0, endYear ? end.get(Calendar.MONTH) : 11);
        range(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH));
        range(3, 0, 23);
        range(4, 0, 59);
        range(5, 0, 59);
        updating = false;
    }

    private void range(int index, int min, int max) {
        NumberPicker wheel = wheels[index];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(current.get(FIELDS[index]));
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int submitColor;
        private int cancelColor;
        private int contentSize = 18;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setContentSize(int sizeSp) {
            this.contentSize = sizeSp;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) {
                this.startDate = startDate;
            }
            if (endDate != null) {
                this.endDate = endDate;
            }
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
