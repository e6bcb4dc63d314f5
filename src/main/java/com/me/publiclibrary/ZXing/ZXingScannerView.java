/*
 * Shows the camera preview in a child SurfaceView and looks for QR codes in its frames.
 * startCamera opens the camera and a decode HandlerThread. The preview starts once both the camera
 * and the surface exist, whichever comes second. Each frame goes from onPreviewFrame to decode,
 * which posts the work to the decode thread and lets later frames pass unread while one decode is
 * running. A hit is posted back to the main thread. stopCamera releases the camera and quits the
 * thread. scanning and decoding are volatile because the camera callback, the decode thread and
 * the main thread all read or write them.
 */
package com.me.publiclibrary.ZXing;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Camera preview that looks for a QR code in the preview frames (ZXing core) and hands the first
 * one found to its {@link ResultHandler} on the main thread; scanning then stops until the next
 * startCamera. Without a usable camera it stays blank: startCamera logs and returns.
 */
public class ZXingScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ZXingScannerView";

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean surfaceReady;
    private volatile boolean scanning;
    private volatile boolean decoding;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Limiting formats to QR_CODE spares the reader from trying every other format on each
        // frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Opens the back camera and starts scanning its preview. */
    public void startCamera() {
        // Re-arms scanning even when the camera is already open, which is how scanning resumes
        // after a delivered result turned it off.
        scanning = true;
        if (decodeThread == null) {
            decodeThread = new HandlerThread("zxing-decode");
            decodeThread.start();
            decodeHandler = new Handler(decodeThread.getLooper());
        }
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() without an id opens the first back-facing camera and returns null when
            // there is none; both that and the exception leave camera null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera not available", e);
        }
        // If the surface is not created yet, surfaceCreated starts the preview instead.
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    /** Stops scanning and frees the camera. */
    public void stopCamera() {
        scanning = false;
        if (camera != null) {
            try {
                // The callback is cleared first so no more frames reach onPreviewFrame during
                // teardown.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop preview failed", e);
            }
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            // quit drops decode tasks still queued. decoding is reset because a dropped task never
            // clears it, which would block every frame after the next startCamera.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
            decoding = false;
        }
    }

    private void startPreview() {
        try {
            // Rotates only the displayed image for portrait; frames passed to onPreviewFrame keep
            // the sensor orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is applied only when the camera lists it as supported.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Any failure, such as the IOException of setPreviewDisplay, is only logged and leaves
            // the preview off.
            Log.w(TAG, "preview not started", e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Ignores frames while not scanning, while a decode is running, after stopCamera or when
        // no data came.
        if (!scanning || decoding || decodeHandler == null || data == null) {
            return;
        }
        // The preview size gives the frame's dimensions; in the default NV21 preview format its
        // first width*height bytes are the Y plane that decode reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * Looks for a QR code in one frame whose first width*height bytes are its luminance (the Y
     * plane of a preview frame) and delivers a found code to the result handler.
     */
    public void decode(final byte[] data, final int width, final int height) {
        // Read once so that the null check and the post use the same handler even if stopCamera
        // clears the field.
        Handler handler = decodeHandler;
        if (handler == null) {
            return;
        }
        // Set before posting so that frames arriving in the meantime are ignored by
        // onPreviewFrame.
        decoding = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                final Result result;
                try {
                    // The luminance source covers the whole frame from 0,0 at full width and
                    // height, without a horizontal flip.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    // Uses the hints set in the constructor; a frame without a code throws, and
                    // the catch ends the task quietly.
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (Exception e) {
                    return;
                } finally {
                    // Runs on success and on failure, so the reader's state and the decoding flag
                    // are cleared before the next frame is taken.
                    reader.reset();
                    decoding = false;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread so only the first result after startCamera is
                        // delivered; results arriving after stopCamera or after an earlier hit are
                        // dropped.
                        if (scanning && resultHandler != null) {
                            scanning = false;
                            resultHandler.handleResult(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Lets a later startCamera start the preview at once.
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview needs the surface, so it stops here while the camera stays open;
        // surfaceCreated restarts it.
        surfaceReady = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }
}
