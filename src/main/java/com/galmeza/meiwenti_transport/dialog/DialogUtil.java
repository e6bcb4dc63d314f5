/*
 * Shows a DialogListFragment tagged "diolog" that writes the picked string into textView; the
 * second overload also passes the listener, which receives the picked index.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.FragmentManager;
import android.widget.TextView;

public class DialogUtil {

    public static void showDialog(FragmentManager fm, String[] strings, TextView textView) {
        new DialogListFragment(strings, textView).show(fm, "diolog");

    }

    public static void showDialog(FragmentManager fm, String[] strings, TextView textView, DialogListFragment.CallBackListener listener) {
        new DialogListFragment(strings, textView, listener).show(fm, "diolog");

    }
}
