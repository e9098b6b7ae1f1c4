// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: the
// recorder's settings (the Camera2 interface where the system has it; the screen mode that the app sets, none here,
// so not full screen) and a picture's Base64 text at a given size.
package com.nd.android.social.mediaRecorder.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

public final class CommonUitls {
    private static String recordMode = "0";

    private CommonUitls() {
    }

    public static boolean isUseCamera2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** "1": the recorder fills the screen. */
    public static String getRecordMode() {
        return recordMode;
    }

    /** The picture at that path, scaled to the size, as JPEG in Base64. */
    public static String getBase64(String path, int width, int height) throws FileNotFoundException {
        Bitmap picture = path == null || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
        if (picture == null) {
            throw new FileNotFoundException(path);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(picture, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
