// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): a tile whose file goes to the content
// service: a local one (a content address or a file) is copied into the tile's store folder and uploaded with the
// session that the page gives, on the service that the session's path names first; a remote one is known by its
// dentry id on a named service.
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import rx.Observable;

public abstract class BaseTransmittableTile extends BaseTile implements Uploadable {
    protected Uri mLocalUri;
    protected String mFilePath;
    protected String mFolderName;
    protected String mFileName;
    protected String mDentryID;
    protected String mServiceName;

    protected BaseTransmittableTile(Context context, IPlatter platter, Uri uri) {
        super(context, platter);
        mLocalUri = uri;
        mFileName = UUID.randomUUID().toString();
    }

    protected BaseTransmittableTile(Context context, IPlatter platter, File file) {
        super(context, platter);
        mFilePath = file.getPath();
    }

    protected BaseTransmittableTile(Context context, IPlatter platter, String dentryID, String serviceName) {
        super(context, platter);
        mDentryID = dentryID;
        mServiceName = serviceName;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }

    /** The local file: the one given, else the one in the store folder; "" for none. */
    public String getPath() {
        if (mFilePath != null) {
            return mFilePath;
        }
        return mFolderName == null || mFileName == null ? "" : mFolderName + File.separator + mFileName;
    }

    public String getDentryID() {
        return mDentryID;
    }

    public String getStoreFolder() {
        return mFolderName;
    }

    public String getStoreName() {
        return mFileName;
    }

    public int getScope() {
        return CSScope.Public.getValue();
    }

    protected abstract void procClickOnExistFile(String filePath);

    @Override
    public boolean isNeedUpload() {
        return mDentryID == null || mDentryID.isEmpty();
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(Context context) {
        return Observable.defer(() -> {
            try {
                File file = localFile();
                mDentryID = upload(getUploadSessionObservable(), file, getStoreName(), getScope());
                UploadProgress done = new UploadProgress();
                done.setProgress(100);
                return Observable.just(done);
            } catch (Exception e) {
                return Observable.error(e);
            }
        });
    }

    /** The file to upload: the one in the store folder, else the given file, else the content address copied there. */
    private File localFile() throws Exception {
        File stored = new File(getStoreFolder(), getStoreName());
        if (stored.isFile()) {
            return stored;
        }
        if (mFilePath != null && new File(mFilePath).isFile()) {
            return new File(mFilePath);
        }
        if (mLocalUri == null) {
            throw new IllegalStateException("no file to upload");
        }
        File parent = stored.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(mLocalUri);
             OutputStream out = new FileOutputStream(stored)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return stored;
    }

    /** Uploads the file with the session that the observable gives; returns its dentry id. */
    static String upload(Observable<CSSession> sessionObservable, File file, String name, int scope) throws Exception {
        final CSSession session = sessionObservable.toBlocking().first();
        String path = session.getPath() == null ? "" : session.getPath().replaceFirst("^/+", "");
        String service = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        Dentry dentry = CSClient.uploadCoverByPathSync(service, file.getPath(), "/" + path + "/" + name, name, scope,
                sessionToken(session.getSession()), null);
        return dentry.getDentryId().toString();
    }

    /** A token provider that hands the session as the token of every request. */
    static IGetToken sessionToken(final String session) {
        return (type, path, appId, biz) -> {
            TokenInfo token = new TokenInfo();
            token.token = session;
            return token;
        };
    }
}
