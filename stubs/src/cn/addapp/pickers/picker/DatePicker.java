// Stand-in for android-pickers (cn.addapp.pickers): year-month-day picker, or year-only in mode 5.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year-month-day mode reports through OnYearMonthDayPickListener with month and day padded to two
 * digits ("2024", "03", "05"). Year-only mode lists the years from the range start toward the range
 * end (descending when the start is later) and reports through DateTimePicker.OnYearTimePickListener.
 */
public class DatePicker extends WheelPicker {

    /** Marker for the date callbacks. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private static final int YEAR_MONTH_DAY = 0;
    private static final int YEAR = 5;

    private final int mode;
    private String yearLabel = "年";
    private String monthLabel = "月";
    private String dayLabel = "日";
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear = -1, selectedMonth = 1, selectedDay = 1;
    private OnDatePickListener onDatePickListener;
    private DateTimePicker.OnYearTimePickListener onYearTimePickListener;

    private NumberPicker yearColumn, monthColumn, dayColumn;
    private int[] years, months, days;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    public void setLabel(String year, String month, String day) {
        this.yearLabel = year;
        this.monthLabel = month;
        this.dayLabel = day;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** Year and month; the day stays as it is. */
    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnDateTimePickListener(DateTimePicker.OnYearTimePickListener listener) {
        this.onYearTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (selectedYear == -1) {
            selectedYear = startYear;
            selectedMonth = startMonth;
            selectedDay = startDay;
        }
        // As in AddressPicker, each column is a platform NumberPicker rather than the wheel view
        // widget that android-pickers draws.
        yearColumn = newColumn();
        layout.addView(yearColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (mode == YEAR) {
            years = range(startYear, endYear);
            fillColumn(yearColumn, labels(years, yearLabel, false), indexOf(years, selectedYear));
            selectedYear = years[yearColumn.getValue()];
            yearColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    selectedYear = years[newVal];
                }
            });
            return layout;
        }
        monthColumn = newColumn();
        dayColumn = newColumn();
        layout.addView(monthColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(dayColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        years = range(Math.min(startYear, endYear), Math.max(startYear, endYear));
        fillColumn(yearColumn, labels(years, yearLabel, false), indexOf(years, selectedYear));
        selectedYear = years[yearColumn.getValue()];
        fillMonths();
        yearColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = years[newVal];
                fillMonths();
            }
        });
        monthColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = months[newVal];
                fillDays();
            }
        });
        dayColumn.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = days[newVal];
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        String year = String.valueOf(selectedYear);
        if (mode == YEAR) {
            if (onYearTimePickListener != null) {
                onYearTimePickListener.onDateTimePicked(year);
            }
            return;
        }
        if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(year, pad(selectedMonth), pad(selectedDay));
        }
    }

    /** Months of the selected year that lie inside the range. */
    private void fillMonths() {
        int[] lo = lowerBound();
        int[] hi = upperBound();
        int first = selectedYear == lo[0] ? lo[1] : 1;
        int last = selectedYear == hi[0] ? hi[1] : 12;
        months = range(first, last);
        fillColumn(monthColumn, labels(months, monthLabel, true), indexOf(months, selectedMonth));
        selectedMonth = months[monthColumn.getValue()];
        fillDays();
    }

    /** Days of the selected month that lie inside the range. */
    private void fillDays() {
        int[] lo = lowerBound();
        int[] hi = upperBound();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int first = selectedYear == lo[0] && selectedMonth == lo[1] ? lo[2] : 1;
        int last = selectedYear == hi[0] && selectedMonth == hi[1] ? Math.min(hi[2], max) : max;
        days = range(first, last);
        fillColumn(dayColumn, labels(days, dayLabel, true), indexOf(days, selectedDay));
        selectedDay = days[dayColumn.getValue()];
    }

    private int[] lowerBound() {
        return isStartFirst() ? new int[]{startYear, startMonth, startDay} : new int[]{endYear, endMonth, endDay};
    }

    private int[] upperBound() {
        return isStartFirst() ? new int[]{endYear, endMonth, endDay} : new int[]{startYear, startMonth, startDay};
    }

    private boolean isStartFirst() {
        return startYear * 10000 + startMonth * 100 + startDay <= endYear * 10000 + endMonth * 100 + endDay;
    }

    /** from..to inclusive, counting down when from is larger. */
    private static int[] range(int from, int to) {
        int step = from <= to ? 1 : -1;
        int[] values = new int[Math.abs(to - from) + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i * step;
        }
        return values;
    }

    /** Index of value, or the nearer end of the list when it is not there. */
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        boolean ascending = values[0] <= values[values.length - 1];
        return (value < values[0]) == ascending ? 0 : values.length - 1;
    }

    private static String[] labels(int[] values, String label, boolean padded) {
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = (padded ? pad(values[i]) : String.valueOf(values[i])) + (label == null ? "" : label);
        }
        return texts;
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
