package com.nd.smartcan.appfactory;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's pictures as its media store lists them (Robolectric has no media store): one picture that the person
 * took before, Harbour.png, which the app's photo picker shows.
 */
public class DevicePictures extends ContentProvider {
    private static File picture;

    /** Puts the picture on the phone and its media store in place. */
    public static void install(Context context) throws IOException {
        picture = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Harbour.png");
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x29, 0x79, 0xB8));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildContentProvider(DevicePictures.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The pictures' rows (an id and the file's path), of the whole table, one id, or the path asked for. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection == null ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA} : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        boolean images = uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        boolean byId = !uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        boolean byPath = args != null && args.length == 1 && selection != null && selection.contains(MediaStore.MediaColumns.DATA);
        if (images && (!byId || ContentUris.parseId(uri) == 1) && (!byPath || picture.getPath().equals(args[0]))) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.MediaColumns._ID.equals(columns[i]) ? (Object) 1L
                        : MediaStore.MediaColumns.DATA.equals(columns[i]) ? picture.getPath() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
