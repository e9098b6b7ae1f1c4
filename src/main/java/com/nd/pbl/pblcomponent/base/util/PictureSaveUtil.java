package com.nd.pbl.pblcomponent.base.util;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Saves pictures into the device's gallery.
 */
public class PictureSaveUtil {
    /** Puts the picture file into the gallery under its name; returns the gallery's address of it. */
    public String saveToMediaStore(Context context, String description, File file) throws FileNotFoundException {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), description);
    }
}
