// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the content
// service is replaced by a folder of the app ("content-service/<server name>/<path>"). An upload asks the caller's
// token provider for a cover-upload token, as the service would require (an upload without one goes to a path that a
// server gave, such as a log record's), then stores the file under its path; an
// entry is found again by its id (with a token to check it), downloaded into a local file, or addressed by its file's
// address; a quick upload finds stored content by its MD5. Transfers run to their end within the call.
package com.nd.smartcan.content.obj;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.bean.INode;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.bean.UploadRequest;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.util.AppContextUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.UUID;

public final class CSClient {
    /** The entries stored so far, by id. */
    private static final Map<String, Dentry> DENTRIES = new ConcurrentHashMap<>();

    private CSClient() {
    }

    /**
     * Uploads localPath to remotePath of the service, replacing what is there.
     *
     * @throws IOException when the token provider gives no token or the file can't be stored
     */
    public static Dentry uploadCoverByPathSync(String serverName, String localPath, String remotePath, String fileName,
                                               int scope, IGetToken tokenProvider, Object listener) throws Exception {
        // without a token provider the path is one that a server gave the caller to upload to (a log record's)
        TokenInfo token = tokenProvider == null ? null
                : tokenProvider.getToken(IGetToken.TokenType.UPLOAD_COVER, remotePath, null, "scope=" + scope);
        if (tokenProvider != null && (token == null || token.token == null || token.token.isEmpty())) {
            throw new IOException("no upload token for " + remotePath);
        }
        File target = new File(new File(AppContextUtils.getContext().getFilesDir(), "content-service/" + serverName),
                remotePath.replaceFirst("^/+", ""));
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(localPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
            }
        }
        Dentry dentry = new Dentry(UUID.randomUUID(), fileName == null || fileName.isEmpty() ? target.getName() : fileName, remotePath);
        dentry.setScope(scope);
        StringBuilder hex = new StringBuilder();
        for (byte b : md5.digest()) {
            hex.append(String.format("%02x", b));
        }
        String name = target.getName();
        dentry.setINode(new INode(hex.toString(), name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        DENTRIES.put(dentry.getDentryId().toString(), dentry);
        return dentry;
    }

    /**
     * The entry with that id, or null when the service holds none.
     *
     * @throws IOException when the token provider gives no token
     */
    public static Dentry getById(String serverName, String dentryId, IGetToken tokenProvider, Object listener) throws Exception {
        Dentry dentry = dentryId == null ? null : DENTRIES.get(dentryId);
        if (dentry == null) {
            return null;
        }
        TokenInfo token = tokenProvider.getToken(IGetToken.TokenType.VALID, dentry.getPath(), null, "dentryId=" + dentryId);
        if (token == null || token.token == null || token.token.isEmpty()) {
            throw new IOException("no token for " + dentryId);
        }
        return dentry;
    }

    /** As uploadCoverByPathSync, telling the listener the outcome; returns the task's id. */
    public static String upload(String serverName, String localPath, String remotePath, String fileName, int scope,
                              IUploadProcessListener listener, IGetToken tokenProvider, Object extra) {
        String taskId = UUID.randomUUID().toString();
        try {
            Dentry dentry = uploadCoverByPathSync(serverName, localPath, remotePath, fileName, scope, tokenProvider, extra);
            long size = new File(localPath).length();
            listener.onNotifyProgress(localPath, size, size, 1f);
            listener.onNotifySuccess(localPath, dentry);
        } catch (Exception e) {
            listener.onNotifyFail(localPath, e);
        }
        return taskId;
    }

    /** As upload: a cover upload of localPath to remotePath, the listener told the outcome. */
    public static String uploadCoverByPath(String serverName, String localPath, String remotePath, String fileName,
                                           int scope, IUploadProcessListener listener, IGetToken tokenProvider,
                                           Object extra) {
        return upload(serverName, localPath, remotePath, fileName, scope, listener, tokenProvider, extra);
    }

    /**
     * Uploads as the request says: onto the entry of its dentry id (which keeps its id and path) or to its remote
     * path (an existing file there is replaced only when the request covers it), from its local file (a path or a
     * file: address) or from its bytes.
     *
     * @throws IOException when there is nothing to upload, no such entry, a file in the way or no token
     */
    public static Dentry uploadSync(UploadRequest request) throws Exception {
        String service = request.getServiceName();
        String remotePath = request.getRemotePath();
        Dentry old = null;
        if (request.getDentryId() != null) {
            old = DENTRIES.get(request.getDentryId());
            if (old == null) {
                throw new IOException("no such entry " + request.getDentryId());
            }
            remotePath = old.getPath();
        } else if (!request.isCover() && storedFile(service, new Dentry(null, null, remotePath)).exists()) {
            throw new IOException(remotePath + " exists");
        }
        String localPath = request.getLocalPath();
        File bytes = null;
        if (localPath == null) {
            if (request.getBytes() == null) {
                throw new IOException("nothing to upload to " + remotePath);
            }
            bytes = File.createTempFile("upload", null, AppContextUtils.getContext().getCacheDir());
            try (OutputStream out = new FileOutputStream(bytes)) {
                out.write(request.getBytes());
            }
            localPath = bytes.getPath();
        } else if (localPath.startsWith("file:")) {
            localPath = new URI(localPath).getPath();
        }
        try {
            Dentry dentry = uploadCoverByPathSync(service, localPath, remotePath, new File(remotePath).getName(),
                    request.getScope(), request.getGetToken(), null);
            if (old != null) {
                DENTRIES.remove(dentry.getDentryId().toString());
                Dentry kept = new Dentry(old.getDentryId(), old.getName(), old.getPath());
                kept.setINode(dentry.getINode());
                dentry = kept;
                DENTRIES.put(dentry.getDentryId().toString(), dentry);
            }
            dentry.setScope(request.getScope());
            return dentry;
        } finally {
            if (bytes != null) {
                bytes.delete();
            }
        }
    }

    /** As uploadSync, telling the listener the outcome under the task's id, which it returns. */
    public static String upload(UploadRequest request, IUploadProcessListener listener) {
        String taskId = UUID.randomUUID().toString();
        try {
            Dentry dentry = uploadSync(request);
            long size = storedFile(request.getServiceName(), dentry).length();
            listener.onNotifyProgress(taskId, size, size, 1f);
            listener.onNotifySuccess(taskId, dentry);
        } catch (Exception e) {
            listener.onNotifyFail(taskId, e);
        }
        return taskId;
    }

    /** The address of the entry's content; without a token provider only a public entry (scope 1) is given. */
    public static String getDownloadUrlByDentryId(String serverName, String dentryId, int size, IGetToken tokenProvider)
            throws Exception {
        if (tokenProvider != null) {
            return getDownloadUrlByDentryId(serverName, dentryId, size, tokenProvider, null);
        }
        Dentry dentry = dentryId == null ? null : DENTRIES.get(dentryId);
        return publicUrl(serverName, dentry);
    }

    /** The address of the content of the entry at that path, as getDownloadUrlByDentryId. */
    public static String getDownloadUrlByPath(String serverName, String path, int size, IGetToken tokenProvider)
            throws Exception {
        for (Dentry dentry : DENTRIES.values()) {
            if (dentry.getPath().equals(path)) {
                return getDownloadUrlByDentryId(serverName, dentry.getDentryId().toString(), size, tokenProvider);
            }
        }
        return null;
    }

    /**
     * As getDownloadUrlByPath: the stored file has no other format or size, so ext, mode and disableNdCdn (picture
     * processing and the CDN) change nothing.
     */
    public static String getDownloadUrlByPath(String serverName, String path, int size, String ext, String mode,
                                              boolean disableNdCdn, IGetToken tokenProvider, Object extra) throws Exception {
        return getDownloadUrlByPath(serverName, path, size, tokenProvider);
    }

    /** As getDownloadUrlByDentryId, for ext, mode and disableNdCdn as getDownloadUrlByPath's. */
    public static String getDownloadUrlByDentryId(String serverName, String dentryId, int size, String ext, String mode,
                                                  boolean disableNdCdn, IGetToken tokenProvider, Object extra) throws Exception {
        return getDownloadUrlByDentryId(serverName, dentryId, size, tokenProvider, extra);
    }

    private static String publicUrl(String serverName, Dentry dentry) throws IOException {
        if (dentry == null) {
            return null;
        }
        if (dentry.getScope() != 1) {
            throw new IOException("no token for the private entry " + dentry.getDentryId());
        }
        return storedFile(serverName, dentry).toURI().toString();
    }

    /** The stored file of an entry. */
    private static File storedFile(String serverName, Dentry dentry) {
        return new File(new File(AppContextUtils.getContext().getFilesDir(), "content-service/" + serverName),
                dentry.getPath().replaceFirst("^/+", ""));
    }

    /**
     * Copies the entry's content into localPath, telling the listener the progress and the outcome on the main
     * thread; returns the task's id.
     */
    public static String downloadById(String serverName, UUID dentryId, String localPath, String session, int size,
                                      IDownLoadProcessListener callback, IGetToken tokenProvider, Object extra) {
        String taskId = UUID.randomUUID().toString();
        IDownLoadProcessListener listener = onMainThread(callback);
        try {
            Dentry dentry = getById(serverName, dentryId.toString(), tokenProvider, extra);
            if (dentry == null) {
                throw new IOException("no such entry " + dentryId);
            }
            File source = storedFile(serverName, dentry);
            File target = new File(localPath);
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long total = source.length();
            long done = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onNotifyProgress(taskId, done, total, 0f);
                }
            }
            listener.onNotifySuccess(taskId, target);
        } catch (Exception e) {
            listener.onNotifyFail(taskId, e);
        }
        return taskId;
    }

    /** Copies the entry's content into the file fileName of the folder fileDirPath, and returns that file. */
    public static File downloadByIdSync(String serverName, UUID dentryId, String fileDirPath, String fileName, int size,
                                        IGetToken tokenProvider, Object extra) throws Exception {
        Dentry dentry = getById(serverName, dentryId.toString(), tokenProvider, extra);
        if (dentry == null) {
            throw new IOException("no such entry " + dentryId);
        }
        File target = new File(fileDirPath, fileName);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(storedFile(serverName, dentry)); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }

    /** The listener, called on the main thread (whose screens the listeners update). */
    private static IDownLoadProcessListener onMainThread(final IDownLoadProcessListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        return new IDownLoadProcessListener() {
            @Override
            public void onNotifyProgress(String taskId, long progress, long total, float speed) {
                main.post(() -> listener.onNotifyProgress(taskId, progress, total, speed));
            }

            @Override
            public void onNotifySuccess(String taskId, File file) {
                main.post(() -> listener.onNotifySuccess(taskId, file));
            }

            @Override
            public void onNotifyFail(String taskId, Exception e) {
                main.post(() -> listener.onNotifyFail(taskId, e));
            }
        };
    }

    /** The address of the entry's content (its stored file), or null when the service holds none. */
    public static String getDownloadUrlByDentryId(String serverName, String dentryId, int size, IGetToken tokenProvider,
                                                  Object extra) throws Exception {
        Dentry dentry = getById(serverName, dentryId, tokenProvider, extra);
        return dentry == null ? null : storedFile(serverName, dentry).toURI().toString();
    }

    /**
     * Stores content that the service already holds (same MD5) under remotePath without sending it again; null when
     * it holds none.
     */
    public static Dentry tryQuickUploadByMd5(String serverName, String md5, String remotePath, int scope,
                                             IGetToken tokenProvider, Object extra) throws Exception {
        for (Dentry stored : DENTRIES.values()) {
            if (stored.getINode() != null && md5.equalsIgnoreCase(stored.getINode().getMd5())) {
                File source = storedFile(serverName, stored);
                if (source.isFile()) {
                    return uploadCoverByPathSync(serverName, source.getPath(), remotePath,
                            new File(remotePath).getName(), scope, tokenProvider, extra);
                }
            }
        }
        return null;
    }

    /** A transfer runs to its end within its call, so none is left to pause. */
    public static boolean pause(String taskId) {
        return false;
    }

    /** A transfer runs to its end within its call, so none is left to stop. */
    public static boolean stop(String taskId) {
        return false;
    }
}
