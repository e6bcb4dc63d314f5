/*
 * Pins CheckUtil.isMobileNO to eleven-digit numbers: prefixes 13 and 19 pass, while a 12 prefix,
 * ten or twelve digits, a letter, a leading space, an empty string and null all fail.
 */
package com.galmeza.meiwenti_transport.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone check of registration, adding a driver and the binding dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    @Test
    public void acceptsElevenDigitMobileNumbers() {
        assertTrue(CheckUtil.isMobileNO("13812345678"));
        assertTrue(CheckUtil.isMobileNO("19912345678"));
    }

    @Test
    public void rejectsOtherInput() {
        // A second digit of 2 fails even at the right length.
        assertFalse(CheckUtil.isMobileNO("12812345678"));
        assertFalse(CheckUtil.isMobileNO("1381234567"));
        assertFalse(CheckUtil.isMobileNO("138123456789"));
        assertFalse(CheckUtil.isMobileNO("1381234567a"));
        assertFalse(CheckUtil.isMobileNO(" 13812345678"));
        assertFalse(CheckUtil.isMobileNO(""));
        assertFalse(CheckUtil.isMobileNO(null));
    }
}
