/*
 * Opens ImageGridActivity over a ContentProvider registered under the media store authority, whose
 * rows point at files in a temporary folder, and checks the picker's two exits: a single pick
 * finishing with RESULT_CODE_ITEMS and the picked ImageItem, and, with crop on, starting
 * ImageCropActivity and then forwarding the items it returns. setUp writes two real image files
 * and lists a third path that is never created, so the grid's cell count shows which rows the
 * activity keeps. Each test waits up to 5 s, idling the main looper, for the grid to fill before
 * clicking a cell.
 */
package com.me.publiclibrary.imagepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import com.me.publiclibrary.R;
import com.me.publiclibrary.imagepicker.ImagePicker;
import com.me.publiclibrary.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Picking an image in the grid returns it the way the picker's callers read it. */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    /**
     * A fresh directory for every test, deleted after it, holding the image files the rows point
     * at.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store, holding the rows a test puts in. */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates reads the same list the test fills;
         * setUp clears it before adding rows for each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, projection, selection and sort order: every query gets all rows in list
         * order under the DATA and DISPLAY_NAME columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
            for (Object[] row : rows) {
                // Each row must hold exactly two values to match the two columns, or
                // MatrixCursor.addRow throws.
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private File newest;
    private File older;

    @Before
    public void setUp() throws Exception {
        newest = image("newest.jpg");
        older = image("older.jpg");
        // query reads rows only when it is called, so filling the list after registering is
        // enough.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        FakeMediaProvider.rows.clear();
        FakeMediaProvider.rows.add(new Object[]{newest.getAbsolutePath(), "newest.jpg"});
        // This file is never created, so the row stands for an image whose file is gone.
        FakeMediaProvider.rows.add(new Object[]{new File(folder.getRoot(), "deleted.jpg").getAbsolutePath(), "deleted.jpg"});
        FakeMediaProvider.rows.add(new Object[]{older.getAbsolutePath(), "older.jpg"});
        Application app = RuntimeEnvironment.getApplication();
        // Both the newer and the older read permission are granted, so whichever one the activity
        // checks is present.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private File image(String name) throws Exception {
        File file = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(file);
        // Three bytes give the file a non-zero length.
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }

    @Test
    public void pickingAnImageReturnsItInTheResultItems() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class);
        // Single-pick mode: one tap is expected to end the screen with the result.
        intent.putExtra("multimode", false);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.ig_grid);

        // The camera cell comes first, then the files that exist, newest first.
        long deadline = System.currentTimeMillis() + 5000;
        while (grid.getAdapter().getCount() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expected 3: the camera cell plus the two existing files, with the row for deleted.jpg
        // dropped.
        assertEquals(3, grid.getAdapter().getCount());

        // Position 2 is the older file: 0 is the camera cell, 1 newest.jpg, 2 older.jpg.
        grid.performItemClick(null, 2, 2);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadow.getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals(1, items.size());
        assertEquals(older.getAbsolutePath(), items.get(0).path);
        assertEquals("older.jpg", items.get(0).name);
    }

    @Test
    public void withCropTheCropScreenOpensForThePickedImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class);
        intent.putExtra("crop", true);
        // Without the camera cell, position 0 is the first image, newest.jpg, and the wait below
        // is for 2 cells.
        intent.putExtra("showcamera", false);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.ig_grid);
        long deadline = System.currentTimeMillis() + 5000;
        while (grid.getAdapter().getCount() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // With crop on, the pick is expected to start ImageCropActivity and keep the image in the
        // ImagePicker instance instead of finishing.
        grid.performItemClick(null, 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), ImagePicker.getInstance().getSelectedImages().get(0).path);

        // The crop screen's answer goes back to the caller as picked items.
        Intent cropped = new Intent();
        ArrayList<ImageItem> items = new ArrayList<>();
        ImageItem item = new ImageItem();
        item.path = "/cropped.jpg";
        items.add(item);
        cropped.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        // Hands the activity the answer ImageCropActivity would give; it is expected to pass the
        // cropped items on under RESULT_CODE_ITEMS.
        shadowOf(activity).receiveResult(started, ImagePicker.RESULT_CODE_CROP, cropped);

        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> result = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_result_items");
        assertEquals("/cropped.jpg", result.get(0).path);
    }
}
