/*
 * Checks PayPsdInputView's six-digit entry by appending characters straight to its text. setUp
 * installs a listener that logs every callback into events. Like a payment-code screen, the
 * listener turns a finished first entry into the compare value and clears the field. After that,
 * each six-digit entry reports either a difference or an equal match against the stored value.
 */
package com.galmeza.meiwenti_transport.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The password field reports at the sixth digit, then compares a second entry with the first. */
@RunWith(RobolectricTestRunner.class)
public class PayPsdInputViewTest {

    private PayPsdInputView input;
    /**
     * The callback log; tests compare its toString, so both the entries and their order matter.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        input = new PayPsdInputView(activity);
        activity.setContentView(input);
        // The same steps as the payment code screen: the first entry becomes the compare value.
        input.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void inputFinished(String inputPsd) {
                events.add("finished " + inputPsd);
                // Storing the entry switches the view to compare mode, so the next six digits
                // report a difference or an equal match instead of finished.
                input.setComparePassword(inputPsd);
                input.cleanPsd();
            }

            @Override
            public void onDifference(String oldPsd, String newPsd) {
                events.add("difference " + oldPsd + " " + newPsd);
            }

            @Override
            public void onEqual(String psd) {
                events.add("equal " + psd);
            }
        });
    }

    /**
     * Appending one character at a time makes every digit a separate edit, as typing does.
     */
    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            input.getText().append(c);
        }
    }

    @Test
    public void completesAtTheSixthDigitOnly() {
        type("12345");
        assertTrue(events.isEmpty());
        type("6");
        assertEquals("[finished 123456]", events.toString());
        assertEquals("", input.getText().toString());
        assertTrue(input.getComparePassword());
    }

    @Test
    public void secondEntryIsComparedWithTheFirst() {
        type("123456");
        type("123457");
        type("");
        // A mismatch leaves the digits in the field, so it is cleared by hand before the matching
        // entry.
        input.cleanPsd();
        type("123456");
        assertEquals("[finished 123456, difference 123456 123457, equal 123456]", events.toString());
    }

    @Test
    public void takesNoMoreThanSixDigitsAndForgetsTheFirstEntryOnRequest() {
        input.setComparePassword("999999");
        // Seven digits are typed but only six are kept; a compare value is already set, so the
        // sixth digit reports a difference against 999999 and no finished event.
        type("1234567");
        assertEquals("123456", input.getText().toString());
        assertEquals("[difference 999999 123456]", events.toString());
        input.clearComparePassword();
        assertFalse(input.getComparePassword());
        // The length limit is the view's only input filter.
        assertEquals(1, input.getFilters().length);
        assertTrue(input.getFilters()[0] instanceof InputFilter.LengthFilter);
    }
}
