/*
 * A date picker dialog with three numeric wheels, where the initial date is also the latest date
 * that can be picked. DialogHelper sets the init and selected fields before showing it.
 * createContentView builds wheels and adapters from the init values. The Year, Month and Day wheel
 * listeners then write the selected fields back through the static accessors and shrink the month
 * and day ranges. The confirm and clear listeners read the selected fields and the listener when a
 * button is pressed.
 */
package app.device.timepicker;

import com.huawei.belderel.R;
import android.view.View;

import app.log2.Logger;
import app.common.util.UiUtils;
import app.device.timepicker.listener.TimeTextListener;
import app.device.timepicker.wheel.NumericWheelAdapter;

import ui.dialog.base.BaseDialogFragment;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

/**
 * 日期选择器
 *
 */
public class DateDialog extends BaseDialogFragment {
    /** TAG */
    public static final String TAG = "f";

    /**
     * 初始化时间变量
     */
    public int initYear;
    /**
     * The init values are the upper bounds: years run 1900..initYear, and in the initial year
     * months stop at initMonth and days at initDay.
     */
    public int initMonth;
    public int initDay;

    /**
     * 时间变量
     */
    public int selectedYear;
    /**
     * The selected values start equal to the init values and are kept up to date by the wheel
     * listeners.
     */
    public int selectedMonth;
    public int selectedDay;

    /**
     * 三个滑轮
     */
    public VerticalWheelView firstWheel;
    public VerticalWheelView secondWheel;
    public VerticalWheelView thirdWheel;

    /**
     * 滑轮适配器
     */
    public NumericWheelAdapter yearAdapter;
    public NumericWheelAdapter monthAdapter;
    public NumericWheelAdapter dayAdapter;

    public TimeTextListener listener;

    @Override
    public View createContentView() {
        // The wheel that each id is bound to depends on the locale, but the year, month and day
        // adapters always go to the first, second and third wheel in that order.
        View view = View.inflate(getActivity(), R.layout.mine_date_dialog_content, null);
        if (!UiUtils.isArabicLocale()) {
            firstWheel = view.findViewById(R.id.mine_date_year_wheel);
            secondWheel = view.findViewById(R.id.mine_date_month_wheel);
            thirdWheel = view.findViewById(R.id.mine_date_day_wheel);
        } else {
            firstWheel = view.findViewById(R.id.mine_date_day_wheel);
            secondWheel = view.findViewById(R.id.mine_date_month_wheel);
            thirdWheel = view.findViewById(R.id.mine_date_year_wheel);
        }
        // Only the first wheel scrolls without wrapping; the other two are circular.
        firstWheel.setCircularScroll(false);
        secondWheel.setCircularScroll(true);
        thirdWheel.setCircularScroll(true);
        // The init fields must be set before this runs, because they size the adapters here.
        yearAdapter = new NumericWheelAdapter(1900, initYear, "%04d");
        monthAdapter = new NumericWheelAdapter(1, initMonth, "%02d");
        dayAdapter = new NumericWheelAdapter(1, initDay, "%02d");

        firstWheel.setWheelAdapter(yearAdapter);
        secondWheel.setWheelAdapter(monthAdapter);
        thirdWheel.setWheelAdapter(dayAdapter);
        firstWheel.setNormalItemsTextSize(15);
        firstWheel.setSelectedItemTextSize(18);
        secondWheel.setNormalItemsTextSize(15);
        secondWheel.setSelectedItemTextSize(18);
        thirdWheel.setNormalItemsTextSize(15);
        thirdWheel.setSelectedItemTextSize(18);
        // Each wheel starts on the init value. For example, initYear 2024 gives index 2024-1900 =
        // 124, the last item.
        firstWheel.setCurrentItem(toWheelIndex(initYear, 1900, initYear), false);
        secondWheel.setCurrentItem(toWheelIndex(initMonth, 1, initMonth), false);
        thirdWheel.setCurrentItem(toWheelIndex(initDay, 1, initDay), false);

        // Changing the year updates both other wheels, changing the month updates the day range,
        // and changing the day only records the value.
        firstWheel.setVerticalWheelChangedListeners(new YearWheelListener(this, secondWheel, thirdWheel));
        secondWheel.setVerticalWheelChangedListeners(new MonthWheelListener(this, thirdWheel));
        thirdWheel.setVerticalWheelChangedListeners(new DayWheelListener(this));
        return view;
    }

    @Override
    public void initContentViews() {
        // The cancel and ok layouts come from the base dialog, and this method wires them to the
        // clear and confirm listeners.
        cancelLayout.setOnClickListener(new DateClearListener(this));
        okLayout.setVisibility(View.VISIBLE);
        okLayout.setOnClickListener(new DateConfirmListener(this));
    }

    public void setListener(TimeTextListener dateListener) {
        this.listener = dateListener;
    }

    /**
     * Turns a value into a zero-based wheel index clamped to [0, max-min]. For example, value 35
     * with range 1..31 gives 30, and value 0 gives 0.
     */
    public final int toWheelIndex(int value, final int minNumber, int maxNumber) {
        if (value < minNumber) {
            return 0;
        } else if (value > maxNumber) {
            return maxNumber - minNumber;
        } else {
            return value - minNumber;
        }
    }

    /**
     * Works out how many days the selected month has and resets the day adapter's range. Only the
     * initial year-and-month pair is capped at initDay. February follows the Gregorian leap rule:
     * 2000 gets 29 days, while 1900 and 2023 get 28.
     */
    public final void updateDayWheel(VerticalWheelView dayWheelView) {
        int days = 0;
        if (selectedYear == initYear && initMonth == selectedMonth) {
            days = initDay;
        } else if (selectedMonth == 2) {
            boolean isLeapYear = (selectedYear % 4 == 0 && selectedYear % 100 != 0) || (selectedYear % 400 == 0);
            days = isLeapYear ? 29 : 28;
        } else if (selectedMonth == 4 || selectedMonth == 6 || selectedMonth == 9 || selectedMonth == 11) {
            days = 30;
        } else {
            days = 31;
        }
        if (dayAdapter != null && dayWheelView != null) {
            dayAdapter.maxValue = days;
            // The current day is clamped into the new range, so day 31 becomes index 29 (day 30)
            // when switching to April; selectedDay itself is not changed here.
            dayWheelView.setCurrentItem(toWheelIndex(selectedDay, 1, days), false);
            dayWheelView.refresh();
        } else {
            Logger.warn(false, TAG, "mDayAdapter or dayWheelView is null");
        }
    }

    public static TimeTextListener getListener(DateDialog dateDialog) {
        return dateDialog.listener;
    }

    public static int getSelectedYear(DateDialog dateDialog) {
        return dateDialog.selectedYear;
    }

    /**
     * The static setters return the value they store.
     */
    public static int setSelectedYear(DateDialog dateDialog, int selectedYear) {
        dateDialog.selectedYear = selectedYear;
        return selectedYear;
    }

    public static int getSelectedMonth(DateDialog dateDialog) {
        return dateDialog.selectedMonth;
    }

    public static int setSelectedMonth(DateDialog dateDialog, int selectedMonth) {
        dateDialog.selectedMonth = selectedMonth;
        return selectedMonth;
    }

    public static int getSelectedDay(DateDialog dateDialog) {
        return dateDialog.selectedDay;
    }

    public static int setSelectedDay(DateDialog dateDialog, int selectedDay) {
        dateDialog.selectedDay = selectedDay;
        return selectedDay;
    }

    /**
     * Called by MonthWheelListener with the view it was given.
     */
    public static void refreshDayWheel(DateDialog dateDialog, VerticalWheelView dayWheelView) {
        dateDialog.updateDayWheel(dayWheelView);
    }

    /**
     * 修改月相关值
     *
     * @param dateDialog     日时间相关对象
     * @param monthWheelView 月滑轮对象
     * @param dayWheelView   日滑轮对象
     */
    public static void updateMonthWheel(DateDialog dateDialog, VerticalWheelView monthWheelView, VerticalWheelView dayWheelView) {
        // Every year has 12 months except initYear, which stops at initMonth. The day wheel is
        // recomputed afterwards, because its range depends on both year and month.
        int months = 12;
        if (dateDialog.selectedYear == dateDialog.initYear) {
            months = dateDialog.initMonth;
        }
        if (dateDialog.monthAdapter != null && monthWheelView != null) {
            dateDialog.monthAdapter.maxValue = months;
            monthWheelView.refresh();
            dateDialog.updateDayWheel(dayWheelView);
        } else {
            Logger.warn(false, TAG, "mMonthAdapter or monthWheelView is null");
        }
    }

    public static NumericWheelAdapter getYearAdapter(DateDialog dateDialog) {
        return dateDialog.yearAdapter;
    }

    public static NumericWheelAdapter getMonthAdapter(DateDialog dateDialog) {
        return dateDialog.monthAdapter;
    }

    public static NumericWheelAdapter getDayAdapter(DateDialog dateDialog) {
        return dateDialog.dayAdapter;
    }
}
