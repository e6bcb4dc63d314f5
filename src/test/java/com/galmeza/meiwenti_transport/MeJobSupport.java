package com.galmeza.meiwenti_transport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** What the Me-area job tests share. */
public final class MeJobSupport {

    private MeJobSupport() {
    }

    /** The latest showing dialog that holds this view. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** Clicks the view of that id in the latest showing dialog holding it. */
    public static void clickInDialog(int id) {
        dialogWith(id).findViewById(id).performClick();
    }

    /** The next activity of this class the activity started (others before it are skipped). */
    public static Intent started(Activity from, Class<?> c) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + c);
    }
}
