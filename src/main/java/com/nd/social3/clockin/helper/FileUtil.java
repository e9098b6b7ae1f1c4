/*
 * Writes bitmaps to files as JPEG, creating missing folders. It also copies an asset into the
 * component's data directory the first time it is asked for, and returns that copy's path on later
 * calls.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Null arguments return without writing. Quality 100 is the highest JPEG setting. The stream
     * is closed in finally, so it is released even when compress or flush throws, and the
     * exception still reaches the caller.
     */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        if (bitmap == null || file == null) {
            return;
        }

        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * An existing file is returned as is, with no check that its contents match the asset.
     * Otherwise the asset is copied in 1024-byte chunks. The absolute path is returned in every
     * case, even after a failed copy.
     */
    public static String putAssetsToSdCard(Context context, String assetsFileName) {
        AssetManager assets = context.getAssets();
        String cmpId = "com.nd.sdp.component.signin";
        String path = AppFactory.instance().getIApfApplication().getDataDir(cmpId);
        File file = new File(path + File.separator + assetsFileName);
        try {
            if (file.exists()) {
                return file.getAbsolutePath();
            }
            try (InputStream open = assets.open(assetsFileName)) {
                byte[] buffer = new byte[1024];
                int count = 0;
                file.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    while ((count = open.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial copy keeps the exists() shortcut above from handing out a
            // truncated file on the next call.
            file.delete();
        }
        return file.getAbsolutePath();
    }
}
