/*
 * Shows the device's images in a three-column grid and returns the one the user taps, or a newly
 * taken photo. Images are read only once the read permission is granted; the media store query
 * runs on a worker thread and the results are copied into the grid on the main thread. A tap
 * either starts the camera through the shared ImagePicker, asking for camera permission first if
 * needed, or goes to pick. pick makes that image the only selection in ImagePicker, then either
 * finishes with it or opens the crop screen. Camera and crop results come back through
 * onActivityResult: a photo goes through pick like a tapped image, and a crop result is passed
 * straight to the caller.
 */
package com.me.publiclibrary.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.me.publiclibrary.R;
import com.me.publiclibrary.imagepicker.ImagePicker;
import com.me.publiclibrary.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images, newest first, with an optional camera cell in front. Picking one
 * (or taking a photo) returns it under {@link ImagePicker#RESULT_CODE_ITEMS} with the list in
 * {@link ImagePicker#EXTRA_RESULT_ITEMS}; with "crop" set, the crop screen runs first.
 * Options come from the intent extras (see {@link ImagePicker#readOptions(Intent)}); a pick is
 * always one image, which is what every caller asks for ("multimode" false).
 */
public class ImageGridActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code that onRequestPermissionsResult uses to tell a storage answer from a camera
     * answer.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    /**
     * Request code for the camera permission; when it is granted, the camera starts without
     * another tap.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 2;

    /**
     * Process-wide picker; the options that readOptions sets are read later through isShowCamera
     * and isCrop, and pick stores the selection here.
     */
    private ImagePicker imagePicker;
    /**
     * Changed only on the main thread, and the adapter reads it directly, so it is replaced only
     * inside runOnUiThread.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private GridAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        // The options are read before the adapter is attached, because the adapter calls
        // isShowCamera on every count and lookup.
        imagePicker.readOptions(getIntent());

        findViewById(R.id.ig_back).setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.ig_empty);
        GridView gridView = (GridView) findViewById(R.id.ig_grid);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // If the permission is already granted, images load now; otherwise loading waits for
        // onRequestPermissionsResult.
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    /**
     * API 33 and up uses READ_MEDIA_IMAGES, and lower levels use READ_EXTERNAL_STORAGE; for
     * example, SDK 32 asks for READ_EXTERNAL_STORAGE.
     */
    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /** Queries the media store off the main thread and shows the result. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs on this worker thread into a new list, so images itself is
                // touched only on the main thread below.
                final List<ImageItem> found = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll replaces the contents, so loading again adds no
                        // duplicates.
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                        // The empty view shows only when the query found no usable image.
                        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks for the file path and the display name, newest DATE_ADDED first; getString(0) and
     * getString(1) follow the order of this projection.
     */
    private List<ImageItem> queryImages() {
        List<ImageItem> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor, the list stays empty and the grid shows its empty view.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped, so each item had
                // a real file when it was read.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.path = path;
                item.name = cursor.getString(1);
                list.add(item);
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
                // When the permission is denied, the grid stays empty and the empty view is shown.
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                // Carries out the camera tap that was waiting for this permission.
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ig_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the camera cell only when the camera is shown; otherwise position 0 is the
        // newest image.
        if (imagePicker.isShowCamera() && position == 0) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            }
            // Returning here keeps the camera cell, whose getItem is null, away from pick.
            return;
        }
        // getItem takes off the camera offset: with the camera shown, position 3 maps to
        // images[2].
        pick((ImageItem) adapter.getItem(position));
    }

    /** Makes the item the only selection, then crops it or returns it. */
    private void pick(ImageItem item) {
        // Clearing first and then adding at index 0 leaves exactly this one item selected.
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(0, item, true);
        if (imagePicker.isCrop()) {
            // The crop screen works on the selection just stored in ImagePicker; its answer
            // arrives in onActivityResult with REQUEST_CODE_CROP.
            startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
        } else {
            Intent data = new Intent();
            // The result list holds only the item just selected.
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file set up by takePicture goes to galleryAddPic, then through pick like a tapped
        // image, so cropping applies to photos too.
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE && resultCode == RESULT_OK) {
            File file = imagePicker.getTakeImageFile();
            ImagePicker.galleryAddPic(this, file);
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.name = file.getName();
            pick(item);
        } else if (requestCode == ImagePicker.REQUEST_CODE_CROP && resultCode == ImagePicker.RESULT_CODE_CROP && data != null) {
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            finish();
        }
    }

    /** Square cells: the camera cell first when shown, then one thumbnail per image. */
    private class GridAdapter extends BaseAdapter {

        /**
         * 1 when the camera cell takes position 0, else 0; all position-to-index maths subtracts
         * it.
         */
        private int offset() {
            return imagePicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            // For example, 10 images with the camera shown give 11 cells.
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep a recycled camera TextView from being handed to an image cell;
            // the casts in getView depend on this.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are a third of the grid's width, for example 1080 px gives 360 px squares;
            // before layout the width is 0, so the screen width is used instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : getResources().getDisplayMetrics().widthPixels / 3;
            if (getItemViewType(position) == 0) {
                TextView camera = convertView != null ? (TextView) convertView : new TextView(ImageGridActivity.this);
                camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                camera.setText("拍照");
                return camera;
            }
            ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.LTGRAY);
            // Glide loads the file and center-crops it into the recycled view; the image index is
            // position minus the camera offset.
            Glide.with(ImageGridActivity.this).load(new File(images.get(position - offset()).path)).centerCrop().into(imageView);
            return imageView;
        }
    }
}
