package com.me.publiclibrary.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.me.publiclibrary.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state of the image picker: the options of the current pick (read from the grid's intent
 * extras), the selected images and the file a camera photo is written to.
 */
public class ImagePicker {

    /** Result key of the picked images, an ArrayList of ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Result code of ImageGridActivity when images were picked. */
    public static final int RESULT_CODE_ITEMS = 1004;
    /** Result code of ImageCropActivity when the crop was written. */
    public static final int RESULT_CODE_CROP = 1005;
    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_CROP = 1002;

    public static final String EXTRA_SHOW_CAMERA = "showcamera";
    public static final String EXTRA_CROP = "crop";
    public static final String EXTRA_CROP_W = "crop_w";
    public static final String EXTRA_CROP_H = "crop_h";
    public static final String EXTRA_CROP_RATE_W = "crop_ratew";
    public static final String EXTRA_CROP_RATE_H = "crop_rateh";

    /** Folder on external storage; crops are written to its TempFile sub-folder. */
    public static final String FIRSTFILEPATH = "ImagePicker";

    private static final ImagePicker instance = new ImagePicker();

    private boolean showCamera;
    private boolean crop;
    private int outPutX;
    private int outPutY;
    private int focusRateW;
    private int focusRateH;
    private File takeImageFile;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    private ImagePicker() {
        reset();
    }

    public static ImagePicker getInstance() {
        return instance;
    }

    /** Default options: camera entry shown, no crop, 800 x 800 output, selection cleared. */
    public void reset() {
        showCamera = true;
        crop = false;
        outPutX = 800;
        outPutY = 800;
        focusRateW = 0;
        focusRateH = 0;
        selectedImages.clear();
    }

    /** Takes the options of one pick from the extras the callers put on the grid's intent. */
    public void readOptions(Intent intent) {
        reset();
        showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        crop = intent.getBooleanExtra(EXTRA_CROP, false);
        outPutX = intent.getIntExtra(EXTRA_CROP_W, outPutX);
        outPutY = intent.getIntExtra(EXTRA_CROP_H, outPutY);
        focusRateW = intent.getIntExtra(EXTRA_CROP_RATE_W, 0);
        focusRateH = intent.getIntExtra(EXTRA_CROP_RATE_H, 0);
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    /** Width part of the crop frame's aspect; the output size gives it when no rate was passed. */
    public int getFocusRateW() {
        return focusRateW > 0 && focusRateH > 0 ? focusRateW : outPutX;
    }

    public int getFocusRateH() {
        return focusRateW > 0 && focusRateH > 0 ? focusRateH : outPutY;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** Adds (isAdd true) or removes the item; position is where an added item goes. */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(Math.min(Math.max(position, 0), selectedImages.size()), item);
        } else {
            selectedImages.remove(item);
        }
    }

    /** The picker's folder for written files, created when missing. */
    public static File getTempDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), FIRSTFILEPATH + "/TempFile");
        dir.mkdirs();
        return dir;
    }

    /**
     * Starts the system camera, which writes the photo to a new file that
     * {@link #getTakeImageFile()} then names.
     */
    public void takePicture(Activity activity, int requestCode) {
        File dir = new File(Environment.getExternalStorageDirectory(), FIRSTFILEPATH + "/Camera");
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagepicker.provider", takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Lets the media store index a new photo, so it shows in the gallery. */
    public static void galleryAddPic(Context context, File file) {
        if (file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }
}
