package com.valvirix.mobilebank.ui.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.persiandate.PersianDate;

/**
 * Year, month and day pickers of the Persian calendar, starting at today.
 */
public class PersianDatePicker extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayMaxValue();
            }
        });
        PersianDate today = new PersianDate();
        yearPicker.setMinValue(today.getYear() - 100);
        yearPicker.setMaxValue(today.getYear() + 100);
        setDisplayPersianDate(today);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    public void setDisplayPersianDate(PersianDate date) {
        yearPicker.setValue(date.getYear());
        monthPicker.setValue(date.getMonth());
        updateDayMaxValue();
        dayPicker.setValue(date.getDay());
    }

    private void updateDayMaxValue() {
        dayPicker.setMaxValue(monthPicker.getValue() <= 6 ? 31 : 30);
    }

    /**
     * @return the shown date as yyyyMMdd, without separators.
     */
    public String getPureDisplayPersianDate() {
        return String.format(java.util.Locale.US, "%04d%02d%02d",
                yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}
