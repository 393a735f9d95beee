// Stand-in for android-pickers (cn.addapp.pickers): only holds the year-only callback used with DatePicker mode 5.
package cn.addapp.pickers.picker;

public final class DateTimePicker {

    public interface OnYearTimePickListener {
        void onDateTimePicked(String year);
    }

    private DateTimePicker() {
    }
}
