/*
 * Loads the first selected image, downsampled, into a CropView that fits it inside the view and
 * centres the largest frame of the picker's aspect on it. Dragging moves the frame, kept inside
 * the drawn image. On OK the frame is mapped from view to image pixels, cut out, scaled to the
 * picker's output size and written as a file. The picker's selection is then replaced by that one
 * file, so the shared ImagePicker state and the returned extra agree.
 */
package com.me.publiclibrary.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.me.publiclibrary.R;
import com.me.publiclibrary.imagepicker.ImagePicker;
import com.me.publiclibrary.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Crops the first selected image of {@link ImagePicker}: a frame with the picker's aspect is
 * dragged over the image, and the framed part, scaled to the picker's output size, is written as a
 * JPEG to the picker's TempFile folder. Returns {@link ImagePicker#RESULT_CODE_CROP} with the new
 * file in {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {

    private static final int MAX_SIDE = 2048;

    private ImagePicker imagePicker;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        imagePicker = ImagePicker.getInstance();
        findViewById(R.id.ic_cancel).setOnClickListener(this);
        findViewById(R.id.ic_ok).setOnClickListener(this);

        Bitmap bitmap = null;
        // With no selection, or a file that cannot be decoded, the screen shows a toast and closes
        // without setting a result.
        if (!imagePicker.getSelectedImages().isEmpty()) {
            bitmap = decode(imagePicker.getSelectedImages().get(0).path);
        }
        if (bitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The focus rates fall back to the output size, so the default 800 x 800 with no rates
        // gives a square frame.
        cropView = new CropView(this, bitmap, imagePicker.getFocusRateW(), imagePicker.getFocusRateH());
        ((FrameLayout) findViewById(R.id.ic_container)).addView(cropView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Decodes the file with its longer side brought down to at most MAX_SIDE pixels. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits; a 5000-pixel side goes 5000, 2500, 1250,
        // so sample becomes 4. An unreadable file reports -1 sizes and leaves sample at 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_cancel) {
            finish();
        } else if (v.getId() == R.id.ic_ok) {
            // Named by the current time in milliseconds, so each crop gets a new file.
            File file = new File(ImagePicker.getTempDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try {
                // A non-positive output size keeps the frame's own pixel size, since crop then
                // skips the scaling.
                save(cropView.crop(imagePicker.getOutPutX(), imagePicker.getOutPutY()), file);
            } catch (IOException e) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            // The crop replaces the whole selection, so callers reading ImagePicker or the extra
            // see only the new file.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, item, true);
            Intent data = new Intent();
            // A copy is sent, so later changes to the shared list do not alter the result.
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
            setResult(ImagePicker.RESULT_CODE_CROP, data);
            finish();
        }
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The JPEG is written at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }

    /** Draws the image fitted into the view and a movable frame of a fixed aspect over it. */
    static class CropView extends View {
        private final Bitmap bitmap;
        private final float aspect;
        private final RectF imageRect = new RectF();
        private final RectF frame = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint();
        private float lastX, lastY;

        CropView(Context context, Bitmap bitmap, int rateW, int rateH) {
            super(context);
            this.bitmap = bitmap;
            // Non-positive rates fall back to a square frame.
            this.aspect = rateW > 0 && rateH > 0 ? (float) rateW / rateH : 1f;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the whole bitmap: a 2000 x 1000 image in a 1000 x 1600 view takes min(0.5, 1.6)
            // = 0.5, is drawn 1000 x 500 and is centred with its top at 550.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            // The widest frame of the aspect that fits the drawn image: aspect 1 on a 1000 x 500
            // drawing gives min(1000, 500) = 500, so the frame is 500 x 500.
            float fw = Math.min(iw, ih * aspect), fh = fw / aspect;
            frame.set(imageRect.centerX() - fw / 2, imageRect.centerY() - fh / 2,
                    imageRect.centerX() + fw / 2, imageRect.centerY() + fh / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // Four strips shade everything outside the frame and leave the frame itself clear.
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            canvas.drawRect(frame, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Clamps the step so the frame stays inside the drawn image: dx lies between
                // imageRect.left - frame.left, which is at most 0, and imageRect.right -
                // frame.right, which is at least 0.
                float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, event.getX() - lastX));
                float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, event.getY() - lastY));
                frame.offset(dx, dy);
                invalidate();
            }
            // Updated on every event, ACTION_DOWN included, so the first move is measured from the
            // touch point rather than from an older gesture.
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the gesture, so the move events keep coming.
            return true;
        }

        /** The framed part of the image, in image pixels, scaled to outW x outH. */
        Bitmap crop(int outW, int outH) {
            // One view pixel equals scale image pixels; a 2000-wide bitmap drawn 1000 wide gives
            // scale 2, so a frame at view x 250 to 750 with imageRect.left 0 maps to image x 500
            // to 1500.
            float scale = bitmap.getWidth() / imageRect.width();
            Rect src = new Rect(Math.round((frame.left - imageRect.left) * scale), Math.round((frame.top - imageRect.top) * scale),
                    Math.round((frame.right - imageRect.left) * scale), Math.round((frame.bottom - imageRect.top) * scale));
            // Trims any pixel that rounding pushed past the bitmap edges before the cut.
            src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Bitmap part = Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
            return outW > 0 && outH > 0 ? Bitmap.createScaledBitmap(part, outW, outH, true) : part;
        }
    }
}
