// Stand-in for the IM common library's storage folders (com.nd.sdp.im.common.utils.storage): where the IM SDK keeps
// the pictures, videos, audios and downloads of the chats, in the app's own cache and files.
package com.nd.sdp.im.common.utils.storage;

import android.content.Context;

import java.io.File;

public final class IMStorageUtil {
    private IMStorageUtil() {
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, "im/" + name);
        dir.mkdirs();
        return dir;
    }

    public static File getPicturesCacheDir(Context context) {
        return dir(context.getCacheDir(), "pictures");
    }

    public static File getVideosCacheDir(Context context) {
        return dir(context.getCacheDir(), "videos");
    }

    public static File getAudiosCacheDir(Context context) {
        return dir(context.getCacheDir(), "audios");
    }

    public static File getDownloadsCacheDir(Context context) {
        return dir(context.getCacheDir(), "downloads");
    }

    public static File getVideosFileDir(Context context) {
        return dir(context.getFilesDir(), "videos");
    }

    public static File getDownloadsFileDir(Context context) {
        return dir(context.getFilesDir(), "downloads");
    }

    /** The file in the folder; with isForceCreate, an empty file is made there if none is. */
    public static File generateAbsolutePath(File dir, String filename, boolean isForceCreate) {
        File file = new File(dir, filename);
        if (isForceCreate && !file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (java.io.IOException e) {
                return null;
            }
        }
        return file;
    }
}
