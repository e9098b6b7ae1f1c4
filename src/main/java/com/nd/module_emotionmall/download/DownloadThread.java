/*
 * Runs one file download on its own thread. run prepares the save directory and target path, then
 * download resolves the real address through EmotionMallHttpApi, fetches it over HttpURLConnection
 * and writes the bytes into a temporary file beside the target. When the whole body has been read,
 * that file is renamed into place. An existing temporary file is resumed with a Range request, and
 * IOExceptions are retried after a pause, with the RandomAccessFile kept open across attempts and
 * the write position carried in start. Each outcome is reported through the notify methods, which
 * forward to DownloadListener2 callbacks, and progress is kept in a field that can be polled.
 */
package com.nd.module_emotionmall.download;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadThread extends Thread implements DownloadTask2{

    protected String      fileName;//下载后保存的文件名
    /**
     * Set from a 302 Location header; once redirected is true, every later attempt connects here
     * instead of the resolved address.
     */
    protected String      redirectUrl = "";
    protected String      saveDir;
    private   String      url;
    /**
     * Ratio of bytes written to the expected total, recomputed every fiftieth read and set to 1.0
     * on finish.
     */
    protected float       progress;//当前下载进度[0~1]
    /**
     * Absolute target path, null until prepareFile runs; download reports an invalid path error
     * while it is null.
     */
    protected String      filePath;
    /**
     * Time in ms of the last progress callback, used to space those callbacks more than 333 ms
     * apart.
     */
    private   long        lastUpdateTime;       //上次更新时间
    protected boolean     redirected;
    protected DownloadListener2 callback;
    /**
     * The callback must be non-null, since getContext is called on it here even though the notify
     * methods allow null.
     */
    public DownloadThread(DownloadListener2 callback,String url, String dir, String fileName) {
        this.callback = callback;
        callback.getContext();
        this.url = url;
        this.saveDir = dir;
        this.fileName = fileName;
    }



    @Override
    public String getPkgId() {
        return url;
    }

    /**
     * Builds a GET connection with 10 second connect and read timeouts but does not connect;
     * returns null if the address cannot be parsed or opened.
     */
    public HttpURLConnection createConnection(String addr) {

        try {

            HttpURLConnection conn;
            StringBuffer sb = new StringBuffer(addr);
            // Removes every CRLF pair; a lone CR or LF stays in the address.
            String requestUrl = sb.toString().replaceAll("\r\n", "");
            requestUrl = DownloadUtil.utf8URLencode(requestUrl);
            URL url = new URL(requestUrl);
            // The opened connection is passed through UrlConnectionDelegate before the cast, so
            // the object returned is the one the delegate hands back.
            conn = (HttpURLConnection) UrlConnectionDelegate.openConnection(url.openConnection());
            conn.setRequestMethod("GET");                       //请求方式
            conn.setDoInput(true);                              //允许读入流
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");

            return conn;
        } catch (IOException e) {
            Log.e("DownloadThread", "Exception : ", e);
            // Null also covers a malformed address, since MalformedURLException is an IOException;
            // download checks for it.
            return null;
        }

    }

    /**
     * Forwards to callback.onComplete; notifyFinish calls it after onPreComplete.
     */
    public void notifyStart(int id, long total) {
        if (callback != null) {
            callback.onComplete(this, total);
        }
    }

    /**
     * Reports completion in two steps: onPreComplete, then onComplete through notifyStart, both
     * with the same total.
     */
    public void notifyFinish(int id, long total) {
        if (callback != null) {
            callback.onPreComplete(this, total);
        }
        this.notifyStart(id, total);
    }

    /**
     * Called once before the first connection with the resumed byte offset, forwarding to onStart.
     */
    public void notifyPause(int id, long start) {
        if (callback != null) {
            callback.onStart(this, start);
        }
    }

    public void notifyProgress(int id, long count, long total) {
        if (callback != null) {
            callback.onDownloading(this, count, total);
        }
    }

    /**
     * Called once the range is known, with the start offset and full size, forwarding to
     * onPrepare.
     */
    public void notifyRange(int id, long start, long total) {
        if (callback != null) {
            callback.onPrepare(this, start, total);
        }
    }

    /**
     * Every failure and cancel goes through here to onCancel, with error as an ERROR.* string or a
     * server code.
     */
    public void notifyError(int id, long count, long total, String error) {
        if (callback != null) {
            callback.onCancel(this, count, total, error);
        }
    }


    @Override
    public int getTaskId() {
        // Derived from the url, so two tasks for the same url share an id.
        return url.hashCode();
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public String getFilePath() {
        // Returns the save directory, not the joined path held in filePath.
        return saveDir;
    }

    /**
     * The loop runs while retry is at most this value, so up to four connections; 302 redirects do
     * not use up a retry.
     */
    public int getMaxRetries() {
        return 3;
    }

    public String getTempSuffix() {
        return ".tmp";
    }


    /**
     * 从网络下载文件
     */
    protected void prepareAndDownload() {
        // prepareFile must run first because download depends on filePath being set.
        prepareFile();
        download();
    }

    public void prepareFile() {
        File dir = new File(saveDir);
        if (!dir.exists())
            dir.mkdirs();
        filePath = new File(saveDir, fileName).getAbsolutePath();
    }

    public void download() {

        int id = getTaskId();
        long start = 0;
        long total = 0;
        byte[] buf = new byte[1024 * 2];
        // Guards against download being called without prepareFile.
        if (filePath == null) {
            notifyError(id, 0, 0, "ERROR.Invalid_download_path");
            return;
        }

        // 第一：建立临时文件
        RandomAccessFile randomAccessFile = null;
        final String tempPath = this.filePath + getTempSuffix();//临时文件
        int retry = 0;
        try {
            File targetFile = new File(this.filePath);
            // A finished file from an earlier run ends the work early: its length is reported as
            // the total and nothing is fetched.
            if (targetFile.exists()) {
                start = targetFile.length();
                progress = 1.0f;
                notifyFinish(id, start);
                return;
            }
            File outFile = new File(tempPath);
            if (!outFile.exists()) {// 临时文件在本地不存在,创建临时文件，从头开始下载
                outFile.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(tempPath, "rw");
            // Resume offset: a 4096-byte temp file from an interrupted run makes the request ask
            // for bytes=4096-.
            start = outFile.length();//当前的下载位置


            notifyPause(id, start);
            HttpURLConnection httpConnection = null;
            InputStream inputStream = null;
            boolean retryOutCount = false;
            while (retry <= getMaxRetries()) {// 重试机制
                if (retry > 0) {
                    Log.i("DownloadThread", "Download retry [ " + retry + " ] -->" + url);
                }
                try {
                    String uri;
                    try {
                        // The address is resolved again on each attempt; a ResourceException ends
                        // the download with no retry, reporting the server error code when one is
                        // present.
                        uri = EmotionMallHttpApi.getDownloadZipUrl(url);
                    } catch (ResourceException e) {
                        e.printStackTrace();
                        Logger.w("DownloadThread", String.format("request url [%s] exception:[%s]", url, String.valueOf(e.getMessage())));
                        ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
                        if (extraErrorInfo != null) {
                            notifyError(id, start, total, String.valueOf(extraErrorInfo.getCode()));
                        } else {
                            notifyError(id, start, total, "ERROR.bad_connection");
                        }
                        closeResources(true, inputStream, randomAccessFile, httpConnection);
                        Log.i("DownloadThread", "onDownloadSafeQuit");
                        return;
                    }
                    if (uri == null) {
                        notifyError(id, start, total, "ERROR.bad_connection");
                        closeResources(true, inputStream, randomAccessFile, httpConnection);
                        Log.i("DownloadThread", "onDownloadSafeQuit");
                        return;
                    }
                    // After a redirect the resolved address is ignored and the stored Location is
                    // used.
                    if (redirected) {
                        uri = redirectUrl;
                    }
                    httpConnection = createConnection(uri);

                    if (httpConnection == null) {
                        notifyError(id, start, total, "ERROR.bad_connection");
                        closeResources(true, inputStream, randomAccessFile, httpConnection);
                        Log.i("DownloadThread", "onDownloadSafeQuit");
                        return;
                    }
                    // 断网续传的关键，从当前位置开始下载
                    httpConnection.setRequestProperty("Range", "bytes=" + start + "-");
                    //连接网络
                    httpConnection.connect();

                    //获取长度
                    total = httpConnection.getContentLength();
                    int code = httpConnection.getResponseCode();
                    // A 302 with a Location stores it and restarts the loop without incrementing
                    // retry. closeResources gets retryOutCount, which is false here, so the temp
                    // file stays open. A 302 without Location falls through to normal handling.
                    if (code == 302) {
                        String retStr = httpConnection.getHeaderField("Location");//返回的location头内容
                        if (!TextUtils.isEmpty(retStr)) {
                            this.redirectUrl = retStr;
                            redirected = true;
                            closeResources(retryOutCount, inputStream, randomAccessFile, httpConnection);
                            Log.i("DownloadThread", "onDownloadSafeQuit");
                            continue;
                        }

                    }

                    // A 200 answer carries the whole body, so writing starts again from the beginning.
                    if (code == HttpURLConnection.HTTP_OK && start > 0) {
                        start = 0;
                        // Truncates the partial temp file so the full body overwrites it from byte
                        // 0.
                        randomAccessFile.setLength(0);
                    }

                    // -1 means the server sent no Content-Length, which ends the download without
                    // retry. For a 403 the error body is parsed as JSON, and a listed IME code
                    // replaces the generic message.
                    if (total == -1) {
                        String errorString = "ERROR.connection_content_empty";
                        if (code == 403) {
                            try {
                                String errs = DownloadUtil.readStream(httpConnection.getErrorStream(),"utf-8");
                                JSONObject jsonObject = new JSONObject(errs);
                                if (jsonObject.has("code")) {
                                    String codeJson = String.valueOf(jsonObject.get("code"));
                                    if (codeJson.equals("IME/PACKAGE_NOT_FOUND") || codeJson.equals("IME/BILL_REQUIRED") ||
                                            codeJson.equals("IME/VIP_REQUIRED") || codeJson.equals("IME/VIP_RANK_REQUIRED") || codeJson.equals("IME/RANK_REQUIRED")) {
                                        errorString = codeJson;
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("DownloadThread", "startDownload: ", e);
                            }
                        }
                        notifyError(id, start, total, errorString);
                        closeResources(true, inputStream, randomAccessFile, httpConnection);
                        Log.i("DownloadThread", "onDownloadSafeQuit");
                        return;
                    } else if (total == 0) {
                        // An empty body counts as finished at once; the temp file is not renamed
                        // in this case.
                        progress = 1.0f;
                        notifyFinish(id, total);
                        closeResources(true, inputStream, randomAccessFile, httpConnection);
                        Log.i("DownloadThread", "onDownloadSafeQuit");
                        return;
                    }
                    // Content-Length covers only the requested range, so start is added: resuming
                    // at 1000 with 4000 bytes left gives a total of 5000.
                    total += start;
                    long current = start;
                    notifyRange(id, start, total);
                    // Places the write where the temp file ends, or at 0 after the 200 truncation.
                    randomAccessFile.seek(start);
                    inputStream = httpConnection.getInputStream();
                    int len;
                    // 写文件操作
                    int count = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        // Interrupting the thread cancels between reads; the partial temp file is
                        // kept for a later resume.
                        if (isInterrupted()) {
                            notifyError(id, current, total, "ERROR.user_cancel");
                            closeResources(true, inputStream, randomAccessFile, httpConnection);
                            Log.i("DownloadThread", "onDownloadSafeQuit");
                            return;
                        }

                        try {
                            randomAccessFile.write(buf, 0, len);
                        } catch (IOException e) {
                            notifyError(id, current, total, "ERROR.write_file_failure");
                            closeResources(true, inputStream, randomAccessFile, httpConnection);
                            Log.i("DownloadThread", "onDownloadSafeQuit");
                            return;
                        }
                        current += len;
                        // 重试时从已写入的位置继续
                        start = current;
                        // Progress is recomputed on reads 0, 50, 100 and so on, at most every 100
                        // KiB with the 2 KiB buffer. It is sent only if more than 333 ms have
                        // passed since the last send.
                        if (count % 50 == 0) {
                            progress = current * 1.0f / total;

                            long currentTimeMillis = System.currentTimeMillis();
                            if (currentTimeMillis - lastUpdateTime > 333) {
                                notifyProgress(id, current, total);
                                lastUpdateTime = currentTimeMillis;
                            }
                        }
                        ++count;


                    }//while

                    //成功处理：临时文件改成正式文件
                    String name = this.filePath;

                    // The temp file is renamed to the target only if no target exists yet;
                    // otherwise it stays under the temp name.
                    DownloadUtil.moveFileIfAbsent(outFile, name);
                    progress = 1.0f;
                    //成功处理：
                    notifyFinish(id, total);
                    closeResources(true, inputStream, randomAccessFile, httpConnection);
                    Log.i("DownloadThread", "onDownloadSafeQuit");
                    return;

                } catch (IOException e) {
                    Log.e("DownloadThread", "IOException", e);
                    // Pre-increment: failures one to three retry after a pause, and the fourth
                    // reports overcount and stops.
                    retryOutCount = ++retry > getMaxRetries();
                    if (retryOutCount) {
                        notifyError(id, start, total, "ERROR.connection_retry_overcount");
                        closeResources(retryOutCount, inputStream, randomAccessFile, httpConnection);
                        Log.i("DownloadThread", "onDownloadSafeQuit");
                        return;
                    }
                    try {
                        // An interrupt during this pause cancels the download.
                        sleep(2 * 1000L);
                    } catch (InterruptedException e1) {
                        Log.e("DownloadThread", "startDownload: ", e1);
                        notifyError(id, start, total, "ERROR.user_cancel");
                        closeResources(true, inputStream, randomAccessFile, httpConnection);
                        Log.i("DownloadThread", "onDownloadSafeQuit");
                        return;
                    }
                    // Closes the stream and the connection but, with retryOutCount false, leaves
                    // the RandomAccessFile open for the next attempt's seek.
                    closeResources(retryOutCount, inputStream, randomAccessFile, httpConnection);
                    Log.i("DownloadThread", "onDownloadSafeQuit");
                } catch (RuntimeException | Error e) {
                    // Unchecked failures close the stream and the connection, then rethrow, which
                    // ends the thread.
                    closeResources(retryOutCount, inputStream, randomAccessFile, httpConnection);
                    Log.i("DownloadThread", "onDownloadSafeQuit");
                    throw e;
                }

            }//while

        } catch (IOException e) {
            // Reached only from file setup before the loop, such as creating or opening the temp
            // file, since IOExceptions inside the loop are caught there.
            Log.e("DownloadThread", "Exception", e);
            notifyError(id, start, total, "ERROR.access_file_failure");
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e1) {
                    Log.e("DownloadThread", "IOException", e1);
                }
            }
        }
    }

    /**
     * Always closes the stream and disconnects. The RandomAccessFile is closed only when justFlow
     * is true, so a retry can keep writing to it. Each close failure is logged and swallowed.
     */
    private void closeResources(boolean justFlow, InputStream inputStream, RandomAccessFile accessFile, HttpURLConnection connection) {
        Log.i("DownloadThread", "doSomeClean :: [ " + justFlow + " ] -->" + url);
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e("DownloadThread", "doSomeClean: ", e);
        }

        try {
            if (justFlow && accessFile != null) {
                accessFile.close();
            }
        } catch (IOException e) {
            Log.e("DownloadThread", "doSomeClean: ", e);
        }

        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.e("DownloadThread", "doSomeClean: ", e);
        }
    }


    @Override
    public void run() {
        // Runs the whole download on this thread; start() must be used for it to run in the
        // background.
        prepareAndDownload();
    }

}
