// Stand-in for the NineGridView library's view (no registry serves the library): a grid of up to 9
// ImageViews, three to a row. The images are loaded by the static ImageLoader if one was set, else each
// shows a grey placeholder.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private static ImageLoader imageLoader;
    private final int gap;

    /** Loads one image into one cell. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are passed on but never read, so the library's XML settings (grid spacing,
     * maximum count, single-image size, mode) have no effect here, and the gap is fixed at 4dp.
     */
    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        removeAllViews();
        List<ImageInfo> infos = adapter.getImageInfo();
        int count = infos == null ? 0 : Math.min(MAX_COUNT, infos.size());
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, infos.get(i).getThumbnailUrl());
            } else {
                imageView.setImageDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
            }
            addView(imageView);
        }
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Every count is laid out three to a row, unlike the library, which enlarges a lone image
        // and lays four images out two by two.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
