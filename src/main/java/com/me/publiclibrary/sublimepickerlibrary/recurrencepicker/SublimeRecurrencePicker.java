package com.me.publiclibrary.sublimepickerlibrary.recurrencepicker;

/**
 * Holds the recurrence choice passed along with a picked date.
 */
public class SublimeRecurrencePicker {

    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
