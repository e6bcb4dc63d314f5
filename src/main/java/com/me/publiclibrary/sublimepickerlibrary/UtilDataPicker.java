/*
 * Shows a date-only picker dialog and reports the chosen day with a Chinese weekday name.
 * showDataPicker calls InitUtilDataPicker, which builds a fresh SublimePickerFragment from
 * getOptions and wires it to mFragmentCallback. When the user confirms, that callback forwards the
 * date to the listener held in mOnDateTimeSet. All state is static, so every caller shares one
 * fragment, one listener and one last selection.
 */
package com.me.publiclibrary.sublimepickerlibrary;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Pair;

import com.me.publiclibrary.sublimepickerlibrary.datepicker.SelectedDate;
import com.me.publiclibrary.sublimepickerlibrary.helpers.SublimeOptions;
import com.me.publiclibrary.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * 日期时间选择 工具
 */
public class UtilDataPicker {
    static SublimePickerFragment pickerFrag;
    static Calendar nowCal;
    public static Calendar startDate = null;
    public static Calendar endDate = null;
    /**
     * Static, so calling setOnDateTimeSet on any instance changes the listener for every user of
     * this class.
     */
    private static OnDateTimeSet mOnDateTimeSet;


    static SelectedDate mSelectedDate;


    public void setOnDateTimeSet(OnDateTimeSet mm) {
        mOnDateTimeSet = mm;
    }


    public static void showDataPicker(FragmentManager fm, OnDateTimeSet mm){
        // Runs first, so every show uses a newly built fragment, and the isAdded check below tests
        // that new fragment.
        InitUtilDataPicker();
        mOnDateTimeSet = mm;

        if (!pickerFrag.isAdded()) {
            pickerFrag.show(fm, "SUBLIME_PICKER");
        }

    }

    public static void InitUtilDataPicker() {
        startDate = null;
        endDate = null;
        nowCal = Calendar.getInstance();// 获取时间
        // Writes back the year, month and day it has just read, so the time-of-day fields keep
        // their current values.
        nowCal.set(nowCal.get(Calendar.YEAR),
                nowCal.get((Calendar.MONTH)),
                nowCal.get((Calendar.DAY_OF_MONTH)));
        mSelectedDate = new SelectedDate(nowCal);
        pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(mFragmentCallback);
        optionsPair = getOptions();
        // getOptions here always returns true; on false the fragment would keep no arguments and
        // no style.
        if (!optionsPair.first) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
    }


    /**
     * Hour, minute and recurrence values are ignored; only the start date and its weekday reach
     * the listener.
     */
    static SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {

        }


        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            String d = null;
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a start date on a Monday
            // gives 2 and the name 星期一.
            switch (selectedDate.getStartDate().get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    d = "星期日";
                    break;
                case 2:
                    d = "星期一";
                    break;
                case 3:
                    d = "星期二";
                    break;
                case 4:
                    d = "星期三";
                    break;
                case 5:
                    d = "星期四";
                    break;
                case 6:
                    d = "星期五";
                    break;
                case 7:
                    d = "星期六";
                    break;
                case 8:
                    d = "星期日";
                    break;
            }
            // The listener runs before mSelectedDate is updated, so during the call mSelectedDate
            // still holds the previous selection.
            mOnDateTimeSet.onDataTime(selectedDate, d);
            mSelectedDate = selectedDate;
        }
    };

    static Pair<Boolean, SublimeOptions> optionsPair;

    static Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();

        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);

        // Enable/disable the date range selection feature
        options.setCanPickDateRange(false);

        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);      //只有datepicker
        return new Pair<>(true, options);
    }



    // a 的日期是否晚于 b
    public static boolean isCompareTwoData(Calendar a, Calendar b){
        // A null on either side returns false. The comparison goes by year, then month, then day
        // of month, and ignores the time; for example, the same year with a in month 2 and b in
        // month 1 gives true, while the same calendar day gives false.
        if(null == a || null == b) return false;
        if(a.get(Calendar.YEAR) != b.get(Calendar.YEAR)){
            return a.get(Calendar.YEAR) > b.get(Calendar.YEAR);
        }
        if(a.get(Calendar.MONTH) != b.get(Calendar.MONTH)){
            return a.get(Calendar.MONTH) > b.get(Calendar.MONTH);
        }

        return a.get(Calendar.DAY_OF_MONTH) > b.get(Calendar.DAY_OF_MONTH);
    }

    public interface OnDateTimeSet{

        void onDataTime(SelectedDate selectedDate,
                                            String weekStr);
    }

}
