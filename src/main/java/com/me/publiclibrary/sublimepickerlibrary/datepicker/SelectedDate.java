/*
 * Wraps the Calendar a picker produced. It keeps the given instance, so later changes to that
 * Calendar show through getStartDate.
 */
package com.me.publiclibrary.sublimepickerlibrary.datepicker;

import java.util.Calendar;

/**
 * The date a picker returns.
 */
public class SelectedDate {

    private final Calendar startDate;

    public SelectedDate(Calendar date) {
        this.startDate = date;
    }

    public Calendar getStartDate() {
        return startDate;
    }
}
