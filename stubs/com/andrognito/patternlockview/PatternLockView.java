// Stand-in for the PatternLockView library's view (no registry serves the library): a small working
// grid of dots (3x3 unless setDotCount says otherwise) that takes a pattern drawn by touch (down, move,
// up, hit-testing the dots), draws it, and reports it to its listeners. No animations.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    public enum PatternViewMode {
        CORRECT, WRONG
    }

    public enum AspectRatio {
        /** The view is made square. */
        ASPECT_RATIO_HEIGHT_BIAS
    }

    /** One dot of the grid; its id is row * dotCount + column. */
    public static class Dot {
        private final int row;
        private final int column;
        private final int id;

        Dot(int row, int column, int dotCount) {
            this.row = row;
            this.column = column;
            this.id = row * dotCount + column;
        }

        public int getId() {
            return id;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private static final int COLOR_NORMAL = Color.parseColor("#bdbdbd");
    private static final int COLOR_CORRECT = Color.parseColor("#435adf");
    private static final int COLOR_WRONG = Color.parseColor("#fe010b");

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Dot[][] dots;
    private int dotCount;
    private float dotNormalSize;
    private float dotSelectedSize;
    private float pathWidth;
    private boolean aspectRatioEnabled;
    private PatternViewMode viewMode = PatternViewMode.CORRECT;
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean inputEnabled = true;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotNormalSize = 12 * density;
        dotSelectedSize = 22 * density;
        pathWidth = 4 * density;
        setDotCount(3);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        dots = new Dot[dotCount][dotCount];
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                dots[r][c] = new Dot(r, c, dotCount);
            }
        }
        pattern.clear();
        invalidate();
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
        invalidate();
    }

    public void setPathWidth(int width) {
        pathWidth = width;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        requestLayout();
    }

    /**
     * The argument is ignored in this stub, so onMeasure makes the view square whenever
     * aspectRatioEnabled is on; in the PatternLockView library the chosen ratio is stored and
     * decides how onMeasure sizes the view.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        requestLayout();
    }

    /** Colours the drawn pattern: CORRECT blue, WRONG red. */
    public void setViewMode(PatternViewMode mode) {
        viewMode = mode;
        invalidate();
    }

    /** Accepted; this stand-in does not animate. */
    public void setDotAnimationDuration(int duration) {
    }

    /** Accepted; this stand-in does not animate. */
    public void setPathEndAnimationDuration(int duration) {
    }

    /** In stealth mode the drawn dots and path are not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** Removes the drawn pattern, returns to CORRECT mode and tells the listeners onCleared. */
    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener l : listeners) {
            l.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatioEnabled) {
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
            setMeasuredDimension(side, side);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                drawing = true;
                for (PatternLockViewListener l : listeners) {
                    l.onStarted();
                }
                hitDot(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hitDot(fingerX, fingerY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    break;
                }
                drawing = false;
                List<Dot> done = new ArrayList<>(pattern);
                for (PatternLockViewListener l : listeners) {
                    if (done.isEmpty()) {
                        l.onCleared();
                    } else {
                        l.onComplete(done);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the dot under (x, y) if there is one not yet in the pattern. */
    private void hitDot(float x, float y) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
        float cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
        float radius = Math.min(cellW, cellH) * 0.4f;
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                if (!pattern.contains(dot) && Math.hypot(x - centerX(dot), y - centerY(dot)) <= radius) {
                    pattern.add(dot);
                    if (tactileFeedbackEnabled) {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    List<Dot> progress = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) {
                        l.onProgress(progress);
                    }
                    return;
                }
            }
        }
    }

    private float centerX(Dot dot) {
        float cellW = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
        return getPaddingLeft() + (dot.getColumn() + 0.5f) * cellW;
    }

    private float centerY(Dot dot) {
        float cellH = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
        return getPaddingTop() + (dot.getRow() + 0.5f) * cellH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int modeColor = viewMode == PatternViewMode.WRONG ? COLOR_WRONG : COLOR_CORRECT;
        boolean show = !inStealthMode;
        if (show && !pattern.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pathWidth);
            paint.setColor(modeColor);
            for (int i = 1; i < pattern.size(); i++) {
                canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)),
                        centerX(pattern.get(i)), centerY(pattern.get(i)), paint);
            }
            if (drawing) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Dot[] row : dots) {
            for (Dot dot : row) {
                boolean selected = show && pattern.contains(dot);
                paint.setColor(selected ? modeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(dot), centerY(dot), (selected ? dotSelectedSize : dotNormalSize) / 2, paint);
            }
        }
    }
}
