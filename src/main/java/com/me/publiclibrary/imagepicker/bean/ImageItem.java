package com.me.publiclibrary.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image. Lists of these travel between screens as the serializable extra
 * {@code ImagePicker.EXTRA_RESULT_ITEMS}.
 */
public class ImageItem implements Serializable {
    /** Display name; upload callers also use it as their own key for the image. */
    public String name;
    /** Absolute path of the image file. */
    public String path;
}
