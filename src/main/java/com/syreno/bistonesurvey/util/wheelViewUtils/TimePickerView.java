package com.syreno.bistonesurvey.util.wheelViewUtils;

import android.content.Context;
import android.view.View;

import com.syreno.bistonesurvey.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Picks a date on a year wheel, a month wheel and, for {@link Type#YEAR_MONTH_DAY}, a day wheel
 * that always holds the days of the chosen month. Confirm reports the date (at midnight; on the
 * 1st for {@link Type#YEAR_MONTH}) and closes the picker.
 */
public class TimePickerView extends BasePickerView {

    /** Which wheels the picker shows. */
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private int startYear = 1900;
    /**
     * Default year range, inclusive at both ends.
     */
    private int endYear = 2100;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.layout.pickerview_time);
        this.type = type;
        wvYear = (WheelView) contentView.findViewById(R.id.year);
        wvMonth = (WheelView) contentView.findViewById(R.id.month);
        wvDay = (WheelView) contentView.findViewById(R.id.day);
        // The day wheel is only hidden for YEAR_MONTH; updateDays still fills it.
        wvDay.setVisibility(type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        wvYear.setItems(numbers(startYear, endYear, "年"));
        wvMonth.setItems(numbers(1, 12, "月"));
        WheelView.OnItemSelectedListener refresh = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView wheel, int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(refresh);
        wvMonth.setOnItemSelectedListener(refresh);
        // Opens on today's date.
        setTime(null);
    }

    /**
     * Limits the year wheel to startYear..endYear; the selected year stays if it is in range.
     */
    public void setRange(int startYear, int endYear) {
        // Read before startYear changes, since getYear adds startYear. E.g. 2024 selected, new
        // range 2000..2030, gives index 24.
        int year = getYear();
        this.startYear = startYear;
        this.endYear = endYear;
        wvYear.setItems(numbers(startYear, endYear, "年"));
        // A year outside the new range clamps to the first or last year.
        wvYear.setCurrentItem(year - startYear);
        updateDays();
    }

    /**
     * Selects the given date (now for null); a year out of range selects the nearest year.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Calendar.MONTH is 0-based, matching the wheel index of 1月..12月.
        wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - startYear);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // Days are refilled before the day is set. Otherwise a 31st could be clamped to the
        // previous month's length.
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
    }

    /**
     * Whether the back key and a touch outside close the picker.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Shows the picker with the given date selected.
     */
    public void show(Date date) {
        setTime(date);
        show();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    void onSubmit() {
        // A year or month wheel still moving has not yet refreshed the days. Refilling clamps the
        // day, e.g. the 31st becomes the 30th for April.
        updateDays();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight.
        calendar.clear();
        int day = type == Type.YEAR_MONTH_DAY ? wvDay.getCurrentItem() + 1 : 1;
        calendar.set(getYear(), wvMonth.getCurrentItem(), day);
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
        dismiss();
    }

    private int getYear() {
        return startYear + wvYear.getCurrentItem();
    }

    /**
     * Fills the day wheel with the days of the selected month, keeping the selected day where
     * the month has it.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rebuilt only when the count changes. setItems keeps the selected day, or moves to the
        // month's last day.
        if (wvDay.getItemsCount() != days) {
            wvDay.setItems(numbers(1, days, "日"));
        }
    }

    /**
     * Both ends are inclusive. from > to gives an empty list.
     */
    private static List<String> numbers(int from, int to, String unit) {
        List<String> labels = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            labels.add(i + unit);
        }
        return labels;
    }
}
