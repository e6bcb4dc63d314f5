// Stand-in for the Luban image compression library (no registry serves Luban). It really compresses: a
// file no larger than the ignoreBy size (KB) is handed back as it is; a larger one is decoded with
// BitmapFactory and written as JPEG into the target directory, at lower quality and then smaller size
// until it fits under that size. The work runs on a background thread; the listener hears on the main
// thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    private static final int MIN_QUALITY = 40;
    private static final int MAX_SIDE = 1920;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private int ignoreByKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        /** Files of at most this many KB are not compressed; larger ones are compressed to under it. */
        public Builder ignoreBy(int size) {
            this.ignoreByKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            // onStart runs here on the calling thread, and a null listener throws at once. Real
            // Luban skips a missing listener and delivers every stage, onStart included, through
            // its main-thread handler.
            listener.onStart();
            new Thread() {
                @Override
                public void run() {
                    try {
                        final File result = compress();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }.start();
        }

        private File compress() throws IOException {
            if (file == null || !file.isFile()) {
                throw new IOException("no image file: " + file);
            }
            long limit = ignoreByKb * 1024L;
            if (file.length() <= limit) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode image: " + file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Real Luban encodes once at a fixed quality and uses ignoreBy only to skip small
            // files. Stepping the quality down and halving the bitmap until the output fits under
            // that size is this stub's own behaviour.
            int quality = 90;
            while (true) {
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= limit || bitmap.getWidth() <= 1 || bitmap.getHeight() <= 1) {
                    break;
                }
                if (quality > MIN_QUALITY) {
                    quality -= 10;
                } else {
                    Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                    bitmap.recycle();
                    bitmap = smaller;
                }
            }
            bitmap.recycle();
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            dir.mkdirs();
            File target = File.createTempFile("luban_", ".jpg", dir);
            OutputStream os = new FileOutputStream(target);
            try {
                out.writeTo(os);
            } finally {
                os.close();
            }
            return target;
        }
    }
}
