package com.me.publiclibrary.AMyUtil;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Date pickers on the framework dialogs. For a date range, the start picker (showMinDataPicker)
 * and the end picker (showMaxDataPicker) limit each other: the start can't pass the picked end,
 * the end can't precede the picked start, and neither can pass today. Values come back as text,
 * month, day, hour and minute padded to two digits.
 */
public class UtilDefaultDatePicker {

    private Calendar startDate;
    private Calendar endDate;

    public interface DataSelectListener {
        void onData(String year, String month, String day);
    }

    public interface TimeDataSelectListener {
        void onTimeData(String year, String month, String day, String hour, String minute);
    }

    /** Picks the start of a range. */
    public void showMinDataPicker(Context context, final DataSelectListener listener) {
        Calendar shown = startDate != null ? startDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                startDate = day(year, month, dayOfMonth);
                listener.onData(String.valueOf(year), pad(month + 1), pad(dayOfMonth));
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        Calendar max = endDate != null ? endDate : Calendar.getInstance();
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    /** Picks the end of a range. */
    public void showMaxDataPicker(Context context, final DataSelectListener listener) {
        Calendar shown = endDate != null ? endDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                endDate = day(year, month, dayOfMonth);
                listener.onData(String.valueOf(year), pad(month + 1), pad(dayOfMonth));
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }

    /** Picks a date, then a time of day. */
    public void showTimeDataPicker(final Context context, final TimeDataSelectListener listener) {
        final Calendar now = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        listener.onTimeData(String.valueOf(year), pad(month + 1), pad(dayOfMonth), pad(hourOfDay), pad(minute));
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Forgets the picked start and end, so neither limits the other any more. */
    public void resetData() {
        startDate = null;
        endDate = null;
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
