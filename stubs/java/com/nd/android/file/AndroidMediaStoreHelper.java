// Stand-in for the maker's file library (com.nd.android.file), which no registry serves: looks media up in the
// system's media store.
package com.nd.android.file;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class AndroidMediaStoreHelper {
    private AndroidMediaStoreHelper() {
    }

    /** Whether the content behind the address can be opened. */
    public static boolean isUriExists(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The media store's row of the address (the columns asked for; the first is the data path), or null. */
    public static MediaItem queryDetail(Context context, Uri uri, String[] projection, String selection, String[] args) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new MediaItem(cursor.getLong(0), cursor.getString(1));
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The picture or video of that media-store id, or null. */
    public static MediaItem queryMediaFromId(Context context, String id) {
        if (id == null || !id.matches("\\d+")) {
            return null;
        }
        Uri[] tables = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        for (Uri table : tables) {
            MediaItem item = queryDetail(context, ContentUris.withAppendedId(table, Long.parseLong(id)), null, null, null);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** The picture or video at that path: its media-store row, or (where it has none) the file with no id. */
    public static MediaItem queryMediaFromPath(Context context, String path) {
        Uri[] tables = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        int[] types = {MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO};
        for (int i = 0; i < tables.length; i++) {
            MediaItem item = queryDetail(context, tables[i], null, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            if (item != null) {
                return new MediaItem(item.getId(), item.getData(), types[i]);
            }
        }
        return new MediaItem(0, path);
    }

    /** A content address copied into the app's own folder: the address and the copy's path ("" where it failed). */
    public static final class CopyItem {
        private final String uri;
        private final String sandBoxPath;

        public CopyItem(String uri, String sandBoxPath) {
            this.uri = uri;
            this.sandBoxPath = sandBoxPath;
        }

        public String getUri() {
            return uri;
        }

        public String getSandBoxPath() {
            return sandBoxPath;
        }
    }

    /** Copies the content at the address into the app's folder of that name (under its files). */
    public static CopyItem copy2SandBox(Context context, String uri, String dirName) {
        Uri source = Uri.parse(uri);
        File dir = new File(context.getFilesDir(), dirName);
        String name = source.getLastPathSegment();
        File target = new File(dir, name == null || name.isEmpty() ? String.valueOf(uri.hashCode()) : new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            if (in == null || !(dir.isDirectory() || dir.mkdirs())) {
                return new CopyItem(uri, "");
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new CopyItem(uri, target.getAbsolutePath());
        } catch (Exception e) {
            return new CopyItem(uri, "");
        }
    }
}
