/*
 * Drives the province, city and district picker and the two date pickers under Robolectric,
 * checking what each screen lists and what reaches the caller's listener. Robolectric does not
 * launch started activities, so the region test takes each started Intent off a shadow's queue and
 * builds the next screen from it itself. tap and rowText lay out a RecyclerView and read or click
 * one row, and pick sets a date in the shown dialog and presses 确定. JUnit makes a new instance,
 * and so a new picked array, for every test method.
 */
package com.me.publiclibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.JobTestSupport;
import com.me.publiclibrary.R;
import com.me.publiclibrary.SelectProvinceCityRegion.DiQuActivity;
import com.me.publiclibrary.SelectProvinceCityRegion.ProvinceActivity;
import com.me.publiclibrary.SelectProvinceCityRegion.SelectSCQListener;
import com.me.publiclibrary.SelectProvinceCityRegion.ShiQuActivity;
import com.me.publiclibrary.SelectProvinceCityRegion.UtilRegionSelection;
import com.me.publiclibrary.sublimepickerlibrary.UtilDataPicker;
import com.me.publiclibrary.sublimepickerlibrary.UtilDataPickers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The region picker on /api/c/c_001; the date pickers. */
@RunWith(RobolectricTestRunner.class)
public class RegionAndDatePickerJobsTest {

    /**
     * Slots the listeners fill: province, city and district in the region test; formatted date,
     * weekday and second weekday in the date test.
     */
    private final String[] picked = new String[3];

    @Before
    public void setUp() {
        JobTestSupport.reset();
    }

    @Test
    public void provinceCityAndDistrictArePickedAndEachProvinceHasItsOwnCities() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Activity.class is passed as the screen to return to; the final district tap is expected
        // to start exactly that class.
        UtilRegionSelection.openSelectionSCQ(caller, Activity.class, new SelectSCQListener() {
            @Override
            public void getSCQ(String province, String shiqu, String diqu) {
                picked[0] = province;
                picked[1] = shiqu;
                picked[2] = diqu;
            }
        });
        // getNextStartedActivity removes the Intent that openSelectionSCQ started from the
        // caller's queue, which leaves that queue empty for the check at the end of the test.
        ProvinceActivity p = Robolectric.buildActivity(ProvinceActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Row 1 of the province list is expected to carry province id 2, and the names asserted
        // after the district tap show that this row is 陕西省.
        Intent toCities = tap(p, 1);
        assertEquals(2, toCities.getIntExtra("province", 0));

        ShiQuActivity cities = Robolectric.buildActivity(ShiQuActivity.class, toCities).setup().get();
        assertEquals("西安市", rowText(cities, 0));
        // City row 1 is expected to be 榆林市, whose first district 榆阳区 is then tapped, which fires
        // the listener and starts the return screen.
        DiQuActivity districts = Robolectric.buildActivity(DiQuActivity.class, tap(cities, 1)).setup().get();
        assertEquals("榆阳区", rowText(districts, 0));
        Intent back = tap(districts, 0);
        assertEquals(Activity.class.getName(), back.getComponent().getClassName());
        assertEquals("陕西省/榆林市/榆阳区", picked[0] + "/" + picked[1] + "/" + picked[2]);

        // Another province lists its own cities, not the ones cached for the first.
        Intent other = new Intent(caller, ShiQuActivity.class).putExtra("province", 1);
        assertEquals("太原市", rowText(Robolectric.buildActivity(ShiQuActivity.class, other).setup().get(), 0));

        // Picking from a shown province hands ShiQuActivity that province's id.
        TextView shown = new TextView(caller);
        UtilRegionSelection.setContext(caller, shown, 0);
        UtilRegionSelection.getProvince();
        UtilRegionSelection.shiquSelection();
        // Only the calls just above can have queued this Intent, because the caller's queue was
        // emptied when the province screen was built.
        assertEquals(2, shadowOf(caller).getNextStartedActivity().getIntExtra("province", 0));
    }

    @Test
    public void datePickersReturnThePickedDayAndItsWeekday() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        UtilDataPicker.showDataPicker(a.getFragmentManager(), (date, week) -> {
            // %tF formats the start date as zero-padded year-month-day, e.g. 2024-05-01.
            picked[0] = String.format("%tF", date.getStartDate());
            picked[1] = week;
        });
        // Calendar.MAY is 4 because months count from 0, which is also what DatePicker.updateDate
        // expects.
        pick(a, 2024, Calendar.MAY, 1);
        // 1 May 2024 fell on a Wednesday, so the expected weekday text is 星期三.
        assertEquals("2024-05-01 星期三", picked[0] + " " + picked[1]);

        new UtilDataPickers().showDataPicker(a.getFragmentManager(), (date, week) -> picked[2] = week);
        pick(a, 2024, Calendar.MAY, 5);
        // 5 May 2024 is four days after that Wednesday, a Sunday, hence 星期日.
        assertEquals("星期日", picked[2]);
    }

    /** Sets the day in the shown picker and taps 确定. */
    private static void pick(Activity a, int year, int month, int day) {
        // Runs pending main-looper work so the dialog shown by showDataPicker has been added and
        // has a view before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        // findFragmentByTag gives null if no dialog tagged SUBLIME_PICKER is shown, and the next
        // line then throws a NullPointerException.
        android.app.DialogFragment f = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("SUBLIME_PICKER");
        ViewGroup root = (ViewGroup) f.getView();
        // Only direct children of the dialog's root view are checked, so a DatePicker nested
        // deeper would keep its old date.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof DatePicker) {
                ((DatePicker) root.getChildAt(i)).updateDate(year, month, day);
            }
        }
        // The buttons are taken to be the root's last child, and each of its children is cast to
        // Button, so any other view there throws ClassCastException.
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // contentEquals compares the String with the button's CharSequence text without
            // converting it first.
            if ("确定".contentEquals(((Button) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
            }
        }
        // Idles again so any work the click posts to the main looper runs before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the list, taps its row and returns the screen started next. */
    private static Intent tap(Activity a, int row) {
        // Called only for its waiting and layout: without layout findViewHolderForAdapterPosition
        // returns null and the click below would throw.
        rowText(a, row);
        RecyclerView list = a.findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Gives null if the click started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String rowText(Activity a, int row) {
        RecyclerView list = a.findViewById(R.id.list);
        // Waits until the adapter holds more than row items; row 1 needs at least 2.
        JobTestSupport.waitUntil(() -> list.getAdapter().getItemCount() > row);
        // Measuring and laying out at 1080 × 1920 px binds view holders for the rows that fit; a
        // row beyond that area still has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return firstText(list.findViewHolderForAdapterPosition(row).itemView);
    }

    /**
     * Searches depth first with children in order and returns the text of the first TextView met,
     * which can be a Button since Button extends TextView; null if there is none.
     */
    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
