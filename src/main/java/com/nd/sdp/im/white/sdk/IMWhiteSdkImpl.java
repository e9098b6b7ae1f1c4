/*
 * Keeps a copy of a host white list in the app cache and answers whether a given host appears in
 * it. updateWhiteListBySync asks the server for the latest list version. It downloads the list
 * file when the server version is newer than the stored one or the file is missing, then records
 * the server version in preferences. update wraps this in an Observable, and the ping methods read
 * the resulting file and search it with listsHost.
 */
package com.nd.sdp.im.white.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.SPUtils;
import com.nd.sdp.im.white.sdk.dao.GetWhiteListDao;
import com.nd.sdp.im.white.sdk.dao.rbean.GetWhiteListResp;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IMWhiteSdkImpl {

    /**
     * Preference key for the last server list version; getVersion returns 0 when nothing is stored
     * yet.
     */
    private final String im_white_list_last_version_code = "im_white_list_last_version_code";
    private String mHost;

    public void setHost(String hostUrl) {
        mHost = hostUrl;
    }

    private void mkFile() {

    }

    private int getVersion(Context ctx) {
        return (Integer) SPUtils.get(ctx, im_white_list_last_version_code, 0);
    }

    private void setVersion(Context ctx, int version) {
        SPUtils.put(ctx, im_white_list_last_version_code, version);
    }

    public Observable<Pair<GetWhiteListResp, File>> update(final Context ctx, final boolean isForceFetch) {
        return Observable.create(new Observable.OnSubscribe<Pair<GetWhiteListResp, File>>() {
            @Override
            public void call(Subscriber<? super Pair<GetWhiteListResp, File>> subscriber) {
                try {
                    subscriber.onNext(updateWhiteListBySync(ctx, isForceFetch));
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onNext(new Pair<GetWhiteListResp, File>(new GetWhiteListResp(), null));
                    subscriber.onCompleted();
                }
            }
        });
    }

    public Observable<Boolean> ping(final Context context, final boolean isForceFetch, final String urlHost) {
        return update(context, isForceFetch).flatMap(new Func1<Pair<GetWhiteListResp, File>, Observable<? extends Boolean>>() {
            @Override
            public Observable<? extends Boolean> call(final Pair<GetWhiteListResp, File> pair) {
                return Observable.create(new Observable.OnSubscribe<Boolean>() {

                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // A null file comes from the failure branch of update, and a missing file
                        // means no list was written, so both answer false without reading.
                        File file = pair.second;
                        if (file == null || !file.exists()) {
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                            return;
                        }
                        String text = FileUtil.read2File(file);
                        if (TextUtils.isEmpty(text) || !listsHost(text, urlHost)) {
                            subscriber.onNext(false);
                        } else {
                            subscriber.onNext(true);
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Checks only the file already on disk, with no network call, so it answers false until some
     * update has written the list.
     */
    public Boolean pingSyncByLocal(Context context, String urlHost) {
        File file = getWhiteCacheFile(context);
        return pingInFile(file, urlHost);
    }

    private Boolean pingInFile(File file, String urlHost) {
        // Any read or match error falls through to false, so callers get a plain yes or no.
        try {
            if (file == null || !file.exists()) {
                return false;
            }
            String text = FileUtil.read2File(file);
            if (TextUtils.isEmpty(text) || !listsHost(text, urlHost)) {
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public boolean pingSync(Context context, boolean isForceFetch, String urlHost) {
        try {
            // Blocks the calling thread until update emits its pair, so the network fetch runs on
            // this thread.
            Pair<GetWhiteListResp, File> pair = update(context, isForceFetch).toBlocking().first();
            return pingInFile(pair.second, urlHost);
        } catch (Throwable e) {

        }
        return false;
    }

    public Pair<GetWhiteListResp, File> updateWhiteListBySync(Context ctx, boolean isForceFetch) throws Throwable {
        GetWhiteListDao dao = new GetWhiteListDao(mHost);
        int version = getVersion(ctx);

        GetWhiteListResp resp;
        // A forced fetch asks the server as if no version were stored, but the download decision
        // below still compares with the stored version, so forcing re-downloads only when the
        // server is newer or the file is missing.
        if (isForceFetch) {
            resp = dao.doGet(0);
        } else {
            resp = dao.doGet(version);
        }

        File file = getWhiteCacheFile(ctx);
        // With a null response the cache path is returned as it is and the stored version is left
        // alone.
        if (resp != null) {
            // Example: stored 3 and server 5 downloads and stores 5; stored 5 and server 5 with
            // the file present keeps the file and stores 5 again.
            if (resp.isNeedUpdate(version)) {
                file = download(ctx, resp.getPathInfo());
            } else if (!file.exists()) {
                file = download(ctx, resp.getPathInfo());
            }
            setVersion(ctx, resp.getVersion());
        }

        return new Pair<>(resp, file);
    }

    public File getWhiteCacheFile(Context ctx) {
        // Fixed path under the app cache directory; download writes here and the ping methods read
        // the file found here.
        return new File(ctx.getCacheDir(), "im-white" + File.separator + "list.txt");
    }

    protected File download(Context context, String pathInfo) throws Throwable {
        File destFile = getWhiteCacheFile(context);
        // An empty download path means there is no list to fetch: an empty file is created, so
        // later reads find a file and answer false.
        if (TextUtils.isEmpty(pathInfo)) {
            if (!destFile.exists()) {
                destFile.getParentFile().mkdirs();
                destFile.createNewFile();
            }
            return destFile;
        }
        if (destFile.getParentFile() == null || !destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
            destFile.createNewFile();
        }
        HttpURLConnection connection = (HttpURLConnection) UrlConnectionDelegate.openConnection(new URL(pathInfo).openConnection());
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(180 * 1000);
        connection.setReadTimeout(180 * 1000);
        try {
            connection.connect();

            if (connection.getResponseCode() == 200) {
                // The old list is removed before streaming, so if the copy fails no earlier list
                // remains.
                if (destFile.exists()) {
                    destFile.delete();
                }
                InputStream is = connection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                FileOutputStream fos = null;
                boolean done = false;
                try {
                    fos = new FileOutputStream(destFile);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    while ((len = bis.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    done = true;
                } finally {
                    closeQuietly(fos);
                    closeQuietly(bis);
                    // A partly written file is deleted so a truncated list is not left for the
                    // ping methods.
                    if (!done) {
                        destFile.delete();
                    }
                }

                return destFile;
            }
            // Any status other than 200 fails the update, and update turns that into an empty
            // result.
            throw new IOException("Unexpected response code: " + connection.getResponseCode());
        } finally {
            connection.disconnect();
        }
    }

    /** Whether the list names the host as a whole entry, not as a part of another host or word. */
    private static boolean listsHost(String text, String host) {
        // Pattern.quote makes the dots in the host literal, and the lookarounds reject a
        // neighbouring letter, digit, underscore, dot or hyphen: for host a.com the text a.com
        // matches, while sub.a.com and a.com.cn do not.
        return Pattern.compile("(?<![\\w.-])" + Pattern.quote(host) + "(?![\\w.-])").matcher(text).find();
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
