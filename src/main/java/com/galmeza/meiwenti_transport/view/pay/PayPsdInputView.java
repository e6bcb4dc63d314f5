package com.galmeza.meiwenti_transport.view.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit payment password field, drawn as six boxes with a dot for each digit typed. When the
 * sixth digit comes in it reports to its listener: inputFinished while no password is set to
 * compare with, otherwise onEqual or onDifference.
 */
public class PayPsdInputView extends EditText {

    private static final int LENGTH = 6;

    /** Hears the password once six digits are in. */
    public interface onPasswordListener {
        /** Six digits typed while there is no password to compare with. */
        void inputFinished(String inputPsd);

        /** Six digits typed that differ from the compare password. */
        void onDifference(String oldPsd, String newPsd);

        /** Six digits typed that equal the compare password. */
        void onEqual(String psd);
    }

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();
    private String mComparePassword = "";
    private onPasswordListener mListener;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mBoxPaint.setColor(0xFF999999);
        mDotPaint.setColor(0xFF333333);
    }

    public void setComparePassword(onPasswordListener listener) {
        mListener = listener;
    }

    /** Sets the password that the next six digits are compared with. */
    public void setComparePassword(String password) {
        mComparePassword = password == null ? "" : password;
    }

    /** True while a compare password is set. */
    public boolean getComparePassword() {
        return !TextUtils.isEmpty(mComparePassword);
    }

    public void clearComparePassword() {
        mComparePassword = "";
    }

    /** Empties the field. */
    public void cleanPsd() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        // Fields are not yet set while the EditText constructor sets its first text.
        if (mListener == null || text.length() != LENGTH) {
            return;
        }
        String psd = text.toString();
        if (TextUtils.isEmpty(mComparePassword)) {
            mListener.inputFinished(psd);
        } else if (mComparePassword.equals(psd)) {
            mListener.onEqual(psd);
        } else {
            mListener.onDifference(mComparePassword, psd);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The cursor always stays after the last digit (not while the constructor runs).
        if (mBox != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = w / LENGTH;
        float half = mBoxPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < LENGTH; i++) {
            float left = getPaddingLeft() + cell * i;
            mBox.set(left + half, getPaddingTop() + half, left + cell - half, getPaddingTop() + h - half);
            canvas.drawRect(mBox, mBoxPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        float r = Math.min(cell, h) / 8f;
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(getPaddingLeft() + cell * i + cell / 2f, getPaddingTop() + h / 2f, r, mDotPaint);
        }
    }
}
