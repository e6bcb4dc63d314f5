/*
 * Carries what SublimePickerFragment builds: a bit mask choosing the date and time pickers, plus
 * which picker comes first. It writes them to a Parcel so they can travel in fragment arguments.
 * The setters return this so calls can be chained. The defaults are the date picker only, shown
 * first, with range picking off.
 */
package com.me.publiclibrary.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What SublimePickerFragment shows, passed in its arguments under "SUBLIME_OPTIONS".
 */
public class SublimeOptions implements Parcelable {

    /**
     * The flags are separate bits combined with |: 0x01 | 0x02 = 0x03 activates both pickers.
     */
    public static final int ACTIVATE_DATE_PICKER = 0x01;
    public static final int ACTIVATE_TIME_PICKER = 0x02;

    public enum Picker {DATE_PICKER, TIME_PICKER}

    private Picker pickerToShow = Picker.DATE_PICKER;
    private boolean canPickDateRange;
    /**
     * Starts with the date picker alone, which is why a default instance shows a date picker.
     */
    private int displayOptions = ACTIVATE_DATE_PICKER;

    public SublimeOptions() {
    }

    /** Which picker is shown first when both are active. */
    public SublimeOptions setPickerToShow(Picker picker) {
        pickerToShow = picker;
        return this;
    }

    /** Range picking is not offered; the option is kept for the callers that turn it off. */
    public SublimeOptions setCanPickDateRange(boolean canPickDateRange) {
        this.canPickDateRange = canPickDateRange;
        return this;
    }

    /** A combination of ACTIVATE_DATE_PICKER and ACTIVATE_TIME_PICKER. */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public Picker getPickerToShow() {
        return pickerToShow;
    }

    public boolean isDatePickerActive() {
        // Tests a single bit: a mask of 0x02 gives false here and true in isTimePickerActive.
        return (displayOptions & ACTIVATE_DATE_PICKER) != 0;
    }

    public boolean isTimePickerActive() {
        return (displayOptions & ACTIVATE_TIME_PICKER) != 0;
    }

    private SublimeOptions(Parcel in) {
        // Fields must be read in the order writeToParcel writes them: ordinal, range flag as 1 or
        // 0, then mask. The ordinal indexes Picker.values(), so reordering the enum changes how
        // existing parcels decode.
        pickerToShow = Picker.values()[in.readInt()];
        canPickDateRange = in.readInt() == 1;
        displayOptions = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pickerToShow.ordinal());
        dest.writeInt(canPickDateRange ? 1 : 0);
        dest.writeInt(displayOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
