/*
 * Instance form of the date picker: the constructor builds one SublimePickerFragment from
 * getOptions and mFragmentCallback, and showDataPicker reuses that fragment on every call.
 * Confirming a date sends it, with a Chinese weekday name, to the listener passed to
 * showDataPicker. startDate and endDate stay static and are reset to null by each construction, so
 * all instances share them.
 */
package com.me.publiclibrary.sublimepickerlibrary;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Pair;

import com.me.publiclibrary.sublimepickerlibrary.datepicker.SelectedDate;
import com.me.publiclibrary.sublimepickerlibrary.helpers.SublimeOptions;
import com.me.publiclibrary.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

public class UtilDataPickers {
    SublimePickerFragment pickerFrag;
    Calendar nowCal;
    public static Calendar startDate = null;
    public static Calendar endDate = null;
    private OnDateTimeSet mOnDateTimeSet;


    SelectedDate mSelectedDate;


    public void setOnDateTimeSet(OnDateTimeSet mm) {
        mOnDateTimeSet = mm;
    }


    public void showDataPicker(FragmentManager fm, OnDateTimeSet mm) {
        mOnDateTimeSet = mm;

        // The fragment is built once in the constructor, so this check stops a second show while
        // it is still attached.
        if (!pickerFrag.isAdded()) {
            pickerFrag.show(fm, "SUBLIME_PICKER");
        }

    }

    public UtilDataPickers() {
        startDate = null;
        endDate = null;
        nowCal = Calendar.getInstance();// 获取时间
        nowCal.set(nowCal.get(Calendar.YEAR),
                nowCal.get((Calendar.MONTH)),
                nowCal.get((Calendar.DAY_OF_MONTH)));
        mSelectedDate = new SelectedDate(nowCal);
        pickerFrag = new SublimePickerFragment();
        // Field initializers run before the constructor body, so mFragmentCallback is already set
        // when it is passed here.
        pickerFrag.setCallback(mFragmentCallback);
        optionsPair = getOptions();
        // getOptions always returns true, so the arguments and style below are always applied.
        if (!optionsPair.first) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
    }


    /**
     * Ignores hour, minute and recurrence; only the start date and its weekday are forwarded.
     */
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {

        }


        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            String d = null;
            // DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday; for example, 6 maps to 星期五.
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
            // There is no null check, so a listener must already be set through showDataPicker or
            // setOnDateTimeSet; mSelectedDate changes only after the listener returns.
            mOnDateTimeSet.onDataTime(selectedDate, d);
            mSelectedDate = selectedDate;
        }
    };

    Pair<Boolean, SublimeOptions> optionsPair;

    Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setCanPickDateRange(false);
        options.setDisplayOptions(3);      //datepicker 和 timepicker
        return new Pair<>(true, options);
    }



    // a 的日期是否晚于 b
    public static boolean isCompareTwoData(Calendar a, Calendar b){
        // A null on either side returns false. The comparison goes by year, then month, then day
        // of month, and ignores the time; equal days give false.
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
        void onDataTime(SelectedDate selectedDate, String weekStr);
    }

}
