/*
 * Builds a date and/or time dialog in code from the framework DatePicker and TimePicker, following
 * the SublimeOptions parcelled in the fragment's arguments, with defaults when they are absent.
 * Two buttons close it. Cancel reports onCancelled. Confirm runs deliver, which merges the
 * pickers' values into a Calendar and hands it to the Callback. The callback must be set through
 * setCallback before a button is pressed, or the result is dropped without notice. Recurrence is
 * always reported as DOES_NOT_REPEAT with a null rule.
 */
package com.me.publiclibrary.sublimepickerlibrary;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.me.publiclibrary.sublimepickerlibrary.datepicker.SelectedDate;
import com.me.publiclibrary.sublimepickerlibrary.helpers.SublimeOptions;
import com.me.publiclibrary.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;

import java.util.Calendar;

/**
 * Date (and time) picker dialog on the framework DatePicker and TimePicker. The options come from
 * the argument "SUBLIME_OPTIONS"; the choice goes to the {@link Callback}.
 */
public class SublimePickerFragment extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    /**
     * Null until setCallback is called; both button handlers check it before use.
     */
    private Callback callback;
    /**
     * Stays null when the options leave the date picker off; the layout and deliver both branch on
     * that.
     */
    private DatePicker datePicker;
    /**
     * Stays null when the options leave the time picker off.
     */
    private TimePicker timePicker;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments or a missing "SUBLIME_OPTIONS" entry fall back to a default
        // SublimeOptions, which activates only the date picker.
        SublimeOptions options = getArguments() != null ? (SublimeOptions) getArguments().getParcelable("SUBLIME_OPTIONS") : null;
        if (options == null) {
            options = new SublimeOptions();
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Only decides the order of the views; it does not create a time picker by itself.
        boolean timeFirst = options.getPickerToShow() == SublimeOptions.Picker.TIME_PICKER;
        if (options.isTimePickerActive()) {
            timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(true);
        }
        // The date picker is also built when no time picker exists, so a display mask of 0 still
        // shows a date picker instead of an empty dialog: with setDisplayOptions(0) neither flag
        // is set, timePicker stays null, and this branch runs.
        if (options.isDatePickerActive() || timePicker == null) {
            datePicker = new DatePicker(getActivity());
        }
        // The time picker is added here or three steps below under opposite timeFirst conditions,
        // so it is placed exactly once, either above or below the date picker.
        if (timeFirst && timePicker != null) {
            root.addView(timePicker);
        }
        if (datePicker != null) {
            root.addView(datePicker);
        }
        if (!timeFirst && timePicker != null) {
            root.addView(timePicker);
        }

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getActivity());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancelled();
                }
                // The callback runs before the dialog is dismissed.
                dismiss();
            }
        });
        Button ok = new Button(getActivity());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deliver reads the pickers before dismiss tears down the dialog's views.
                deliver();
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }

    /**
     * Starts from the current moment, so anything without a picker keeps "now". With no time
     * picker the hour and minute are the current ones; with no date picker the date is today. For
     * example, a time-only dialog opened at 14:05 where 9:30 is picked yields today at 09:30.
     */
    private void deliver() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (timePicker != null) {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        }
        if (datePicker != null) {
            // DatePicker months are zero-based like Calendar's, so they pass through unchanged.
            // Seconds and milliseconds are left at the current time.
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (callback != null) {
            // SelectedDate keeps this Calendar instance. The hour and minute are also passed
            // separately.
            callback.onDateTimeRecurrenceSet(new SelectedDate(calendar), hour, minute,
                    SublimeRecurrencePicker.RecurrenceOption.DOES_NOT_REPEAT, null);
        }
    }
}
