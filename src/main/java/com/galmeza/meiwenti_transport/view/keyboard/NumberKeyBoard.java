package com.galmeza.meiwenti_transport.view.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.widget.EditText;

/**
 * Digit keyboard read from a keyboard XML resource. Keys whose code is a character code type that
 * character; Keyboard.KEYCODE_DELETE (-5) erases the character before the cursor;
 * KEYCODE_DONE (-4) and KEYCODE_CANCEL (-3) close the keyboard.
 */
public class NumberKeyBoard extends Keyboard {

    public NumberKeyBoard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    /**
     * Applies one key to target.
     *
     * @return false when the key closes the keyboard
     */
    boolean onKey(EditText target, int primaryCode) {
        if (primaryCode == KEYCODE_DONE || primaryCode == KEYCODE_CANCEL) {
            return false;
        }
        Editable text = target.getText();
        int start = Math.max(0, target.getSelectionStart());
        int end = Math.max(0, target.getSelectionEnd());
        if (primaryCode == KEYCODE_DELETE) {
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode > 0) {
            text.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
        }
        return true;
    }
}
