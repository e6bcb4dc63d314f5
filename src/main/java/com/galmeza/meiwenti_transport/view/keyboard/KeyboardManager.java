package com.galmeza.meiwenti_transport.view.keyboard;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Shows an in-app keyboard at the bottom of the activity in place of the system one. An editor
 * bound with bindToEditor opens it when it gains focus or is tapped, and closes it when it loses
 * focus; the keys go to that editor.
 */
public class KeyboardManager {

    private final Activity mActivity;
    private KeyboardView mKeyboardView;
    private EditText mTarget;
    private NumberKeyBoard mKeyboard;

    public KeyboardManager(Activity activity) {
        mActivity = activity;
    }

    /** Types the keys of keyboard into editor, and keeps the system keyboard away from it. */
    public void bindToEditor(final EditText editor, final NumberKeyBoard keyboard) {
        editor.setShowSoftInputOnFocus(false);
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    show(editor, keyboard);
                } else if (mTarget == editor) {
                    hide();
                }
            }
        });
        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(editor, keyboard);
            }
        });
        if (editor.hasFocus()) {
            show(editor, keyboard);
        }
    }

    private void show(EditText editor, NumberKeyBoard keyboard) {
        mTarget = editor;
        mKeyboard = keyboard;
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
        if (mKeyboardView == null) {
            mKeyboardView = new KeyboardView(mActivity, null);
            mKeyboardView.setPreviewEnabled(false);
            mKeyboardView.setOnKeyboardActionListener(new Listener());
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            content.addView(mKeyboardView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    private void hide() {
        if (mKeyboardView != null) {
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    private class Listener implements KeyboardView.OnKeyboardActionListener {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (mTarget != null && !mKeyboard.onKey(mTarget, primaryCode)) {
                hide();
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    }
}
