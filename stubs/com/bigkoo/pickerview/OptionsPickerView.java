// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): up to three linked option wheels; confirm reports the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        tvTitle.setText(builder.title);
        if (builder.submitColor != 0) {
            btnSubmit.setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != 0) {
            btnCancel.setTextColor(builder.cancelColor);
        }
        setWheelText(builder.textColorCenter, builder.contentTextSize);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                relink(picker == wheel1, picker == wheel1 || picker == wheel2);
            }
        };
        wheel1.setOnValueChangedListener(relink);
        wheel2.setOnValueChangedListener(relink);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1, texts(options1Items), 0);
        wheel2.setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        wheel3.setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        relink(true, true);
    }

    /** Selects the given indexes on the wheels. */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setValue(Math.max(wheel1.getMinValue(), Math.min(option1, wheel1.getMaxValue())));
        relink(true, true);
        wheel2.setValue(Math.max(wheel2.getMinValue(), Math.min(option2, wheel2.getMaxValue())));
        relink(false, true);
        wheel3.setValue(Math.max(wheel3.getMinValue(), Math.min(option3, wheel3.getMaxValue())));
    }

    /** Reports the current choice to the OnOptionsSelectListener, as the confirm button does. */
    public void returnData() {
        report(btnSubmit);
    }

    @Override
    protected void onSubmit(View v) {
        report(v);
    }

    private void report(View v) {
        if (listener != null) {
            int o1 = wheel1.getValue();
            int o2 = options2Items != null ? wheel2.getValue() : 0;
            int o3 = options3Items != null ? wheel3.getValue() : 0;
            listener.onOptionsSelect(o1, o2, o3, v);
        }
    }

    /** Refills the dependent wheels after a change on wheel 1 (both) or wheel 2 (third only). */
    private void relink(boolean second, boolean third) {
        int o1 = wheel1.getValue();
        if (second && options2Items != null) {
            fill(wheel2, texts(o1 < options2Items.size() ? options2Items.get(o1) : null), wheel2.getValue());
        }
        if (third && options3Items != null) {
            int o2 = wheel2.getValue();
            List<List<T>> level = o1 < options3Items.size() ? options3Items.get(o1) : null;
            fill(wheel3, texts(level != null && o2 < level.size() ? level.get(o2) : null), wheel3.getValue());
        }
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int submitColor;
        private int cancelColor;
        /**
         * In this stub the divider and outer text colors are stored but never applied, whereas the
         * library paints the divider and the unselected items with them.
         */
        private int dividerColor;
        private int textColorCenter = Color.BLACK;
        private int textColorOut = Color.GRAY;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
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

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            this.textColorOut = color;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            this.contentTextSize = sizeSp;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
