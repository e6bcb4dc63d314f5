package com.me.publiclibrary.imagepicker.initialize;

import com.me.publiclibrary.imagepicker.ImagePicker;

/**
 * Called once from the Application: puts the shared picker into its default state.
 */
public class ImagePickerInitialize {

    public static void initialize() {
        ImagePicker.getInstance().reset();
    }
}
