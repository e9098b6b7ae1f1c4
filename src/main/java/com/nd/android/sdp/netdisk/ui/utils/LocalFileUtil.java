package com.nd.android.sdp.netdisk.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Where the user's netdisk files are kept on the device (a folder per user and content entry, under the app's
 * files) and opening a downloaded one.
 */
public class LocalFileUtil {
    @Inject
    @Named("application_context")
    Context mContext;
    @Inject
    long mUid;

    public LocalFileUtil() {
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** The local file of a netdisk file. */
    public File getPath(NetDiskDentry dentry) throws IOException {
        return getPath(dentry.getDentryId(), dentry.getName(), dentry);
    }

    /** The local file of the content entry under that name. */
    public File getPath(String dentryId, String name, NetDiskDentry dentry) throws IOException {
        File dir = new File(mContext.getFilesDir(), "netdisk/" + mUid + "/" + (TextUtils.isEmpty(dentryId) ? dentry.getId() : dentryId));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, name);
    }

    /** Opens the downloaded file with an app that shows its kind; false when none can. */
    public boolean openFile(NetDiskDentry dentry) throws IOException {
        File file = getPath(dentry);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mContext.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
