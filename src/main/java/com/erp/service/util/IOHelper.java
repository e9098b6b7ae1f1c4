/*
 * Static helpers for local files and streams on Android: checking external storage, creating
 * directories and files, copying streams, writing downloaded data into a file at an offset,
 * hashing files to lowercase hex, converting between query strings and NameValuePair lists, and
 * resolving a media content Uri to a file path. The download helper writes an HTTP body to disk
 * through createFile and copy, then passes the result to a caller listener. The writeFromInput
 * overloads share one RandomAccessFile routine that can resume at a byte offset. The hash methods
 * share convertToHex.
 */
package com.erp.service.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.erp.service.util.net.IResponseInfo;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import nd.erp.sdk.http.HTTPException;
import http.IHTTPListener;
import http.raw.HttpURLConnectionClient;
import http.raw.HttpUrlConnectionResponseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 常用文件操作辅助类
 */
public class IOHelper {

    private static final String TAG = IOHelper.class.getSimpleName();

    /**
     * Size of the write buffer in bytes (4096); each read in writeFromInput asks for at most
     * FILESIZE - 1, so chunks are at most 4095 bytes.
     */
    private static final int FILESIZE = 4 * 1024;


    /**
     * 判断sd卡是否被挂载
     */
    public static boolean isSdCardExist() {
        // Only the fully mounted state counts; a card mounted read-only reports
        // MEDIA_MOUNTED_READ_ONLY, so this returns false for it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * SD卡路径，未挂载时返回null
     */
    public static String getSdCardPath() {

        boolean exist = isSdCardExist();
        String sdpath = null;
        if (exist) {
            sdpath = Environment.getExternalStorageDirectory().toString();
        }
        return sdpath;
    }


    /**
     * 判断当前路径是否存在
     */
    public static boolean isExistByPath(String currentPath) {
        File file = new File(currentPath);
        return file.exists();
    }

    /**
     * 创建目录
     */
    public static File createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 创建文件
     */
    public static void createFile(File file) {
        if (!file.exists()) {

            // Parent directories are made first because createNewFile fails when the parent
            // directory is missing.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try {
                // An IOException here is printed and not rethrown, so the caller only learns of
                // failure when it later opens the file.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 拷贝流，完成后关闭两个流
     *
     * @throws IOException
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[2048];
        int len = 0;
        try {
            // The loop stops when read returns 0 or -1; both streams are then closed even if the
            // copy throws.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    /**
     * @param urlPath  :网络路径
     * @param fileName ：文件路径
     * @Description: 获取头像到指定路径下
     */
    public static void getPeoPhoto(final String urlPath,
                                   final String fileName, final IHTTPListener<IResponseInfo> listener) {

        HttpURLConnectionClient httpURLConnectionClient = new HttpURLConnectionClient();
        httpURLConnectionClient.setFullUrl(urlPath);
        httpURLConnectionClient.setConnectTimeout(3000);
        httpURLConnectionClient.setReadTimeout(5000);
        // The client calls this listener asynchronously; the caller's listener is notified from
        // inside these callbacks, never directly by getPeoPhoto.
        httpURLConnectionClient.sendAsync(new IHTTPListener<IResponseInfo>() {
            @Override
            public void onSuccess(Object tag, IResponseInfo response) {
                HttpUrlConnectionResponseInfo httpURLConnectionResponseInfo = (HttpUrlConnectionResponseInfo) response;
                try {
                    // The file is only written for HTTP 200, and the caller's onSuccess fires only
                    // after the copy finishes. Other codes and IO errors reach onException.
                    if (httpURLConnectionResponseInfo.getHttpURLConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inStream = httpURLConnectionResponseInfo.getHttpURLConnection().getInputStream();
                        File file = new File(fileName);
                        createFile(file);
                        // copy closes both this stream and the response stream, so neither needs
                        // closing here.
                        OutputStream outStream = new FileOutputStream(file);
                        copy(inStream, outStream);
                        if (listener != null) {
                            listener.onSuccess(tag, response);
                        }
                    } else if (listener != null) {
                        listener.onException(tag, new HTTPException(httpURLConnectionResponseInfo.getHttpURLConnection().getResponseCode(),
                                httpURLConnectionResponseInfo.getHttpURLConnection().getResponseMessage()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onException(tag, new HTTPException(40003, e.getMessage(), e));
                    }
                } finally {
                    // The connection is disconnected on every outcome of this callback, including
                    // an error status or an IOException.
                    if (httpURLConnectionResponseInfo.getHttpURLConnection() != null) {
                        httpURLConnectionResponseInfo.getHttpURLConnection().disconnect();
                    }
                }
            }

            @Override
            public void onException(Object tag, HTTPException e) {
                // Transport failures from the client are passed to the caller's listener
                // unchanged.
                if (listener != null) {
                    listener.onException(tag, e);
                }
            }
        });
    }

    /**
     * String转NameValuePair
     */
    public static List<NameValuePair> toNameValuePairList(String s) {
        List<NameValuePair> nvps = new ArrayList<>();
        // Null or empty input gives an empty list. The values are not URL-decoded.
        if (s != null && !s.equals("")) {
            String[] kvStrings = s.split("\\&");
            for (String kv : kvStrings) {
                // For "a=1&b", this gives (a, "1") and (b, ""); for "a=1=2", only "1" is kept as
                // the value.
                String[] kvSplit = kv.split("\\=");
                nvps.add(new BasicNameValuePair(kvSplit[0],
                        kvSplit.length > 1 ? kvSplit[1] : ""));
            }
        }
        return nvps;
    }

    /**
     * NameValuePair转String
     */
    public static String fromNameValuePairList(List<NameValuePair> nvps) {
        String s = "";
        for (NameValuePair np : nvps) {
            // A null value is joined as the text "null", because Java string concatenation renders
            // null that way.
            s += np.getName() + "=" + np.getValue() + "&";
        }
        // Drops the trailing separator: pairs (a,1),(b,2) build "a=1&b=2&", which becomes
        // "a=1&b=2"; an empty list stays "".
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 原始数据转为十六进制
     */
    private static String convertToHex(byte[] b) {
        StringBuffer result = new StringBuffer();
        int pos = 0;
        while (pos < b.length) {
            // Takes the high nibble first; masking with 0x000F removes the sign bits added when
            // the byte widens to int.
            int n = b[pos] >>> 4 & 0x000F;
            int m = 0;
            // The do-while runs exactly twice per byte (m is 0, then 1): first the high nibble,
            // then the low one. Byte 0xAB gives 'a' (97 + 10 - 10), then 'b'.
            do {
                if (n >= 0 && n <= 9) {
                    // 48 is '0' and 97 is 'a', so the output is lowercase hex, two characters per
                    // byte.
                    result.append((char) (48 + n));
                } else {
                    result.append((char) (97 + n - 10));
                }
                n = b[pos] & 0x000F;
            } while (m++ < 1);
            pos++;
        }
        return result.toString();
    }

    /**
     * 获取某个文件的SHA-1校验和
     *
     * @param filepath 绝对路径
     * @throws IOException
     * @throws OutOfMemoryError
     */
    public static String getFileSha1(String filepath) throws OutOfMemoryError, IOException {
        return getFileSha1(new File(filepath));
    }

    /**
     * @param file 文件
     * @return 文件sha1
     * @throws OutOfMemoryError
     * @throws IOException
     */
    public static String getFileSha1(File file) throws OutOfMemoryError, IOException {
        String ret = null;
        InputStream fis = new FileInputStream(file);
        try {
            // SHA-1 yields 20 bytes, so the result is a 40-character hex string.
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[10240];
            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
                sha1.update(buffer, 0, len);
            }
            ret = convertToHex(sha1.digest());

        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is only logged, and the method returns null.
            Log.e(TAG, "[getFileSha1]:" + e.getStackTrace().toString());
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "[getFileSha1]:" + e.getStackTrace().toString());
            e.printStackTrace();
            // OutOfMemoryError is logged and rethrown; the finally block still closes the stream.
            throw e;
        } finally {
            fis.close();
        }
        return ret;
    }

    /**
     * 获取某个文件的md5校验和
     *
     * @param filepath 文件绝对路径
     * @throws OutOfMemoryError
     * @throws IOException
     */
    public static String getFileMD5(String filepath) throws OutOfMemoryError, IOException {
        return getFileMD5(new File(filepath));
    }

    /**
     * 获取文件MD5
     *
     * @throws OutOfMemoryError
     * @throws IOException
     */
    public static String getFileMD5(File file) throws OutOfMemoryError, IOException {
        String ret = null;
        InputStream fis = new FileInputStream(file);
        try {
            // MD5 yields 16 bytes, so the result is a 32-character hex string.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[10240];
            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            ret = convertToHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is only logged, and the method returns null.
            Log.e(TAG, "[getFileMD5]:" + e.getStackTrace().toString());
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "[getFileMD5]:" + e.getStackTrace().toString());
            e.printStackTrace();
            throw e;
        } finally {
            fis.close();
        }
        return ret;
    }

    /**
     * 开始传输
     *
     * @throws IOException
     */
    public static File trancStart(String tempFilePath, InputStream is,
                                  long length, long startPos) throws IOException {
        // 检查临时文件是否存在,存在先删除
        File tempFile = new File(tempFilePath);
        if (tempFile.exists()) {
            // The old file is deleted so the new data starts in an empty file rather than
            // overwriting part of an older, longer one.
            tempFile.delete();
        }
        tempFile = new File(tempFilePath);
        tempFile.createNewFile();

        // 跳过指定数量的字节，从指定位置开始读写文件
        is.skip(startPos);

        // The skipped input is written from position 0 of the new file, with no progress listener.
        return writeFromInput(tempFile, is, length, 0, null);
    }

    /**
     * 写入文件
     */
    private static File writeFromInput(File file, InputStream is,
                                       long length, long startPos, DownloadProgressListener progressListener) {
        long tempCurLength = startPos;// 临时文件当前长度
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            // Seeking to startPos lets a download resume where an earlier partial write stopped;
            // bytes before it are left as they are.
            raf.seek(tempCurLength);

            byte[] buffer = new byte[FILESIZE];
            int size = 0;
            while ((size = is.read(buffer, 0, FILESIZE - 1)) > 0) {
                raf.write(buffer, 0, size);
                tempCurLength += size;
                if (null != progressListener) {
                    // Reports the chunk size, the new end position and the expected total. With
                    // startPos 8192 and a first chunk of 4095 bytes, this is transferred(4095,
                    // 12287, length).
                    progressListener.transferred(size, tempCurLength, length);// 通知已传输的长度
                }
            }
        } catch (Exception e) {
            // Any exception while writing is logged and swallowed, and the file is returned either
            // way.
            Log.e(TAG, "[writeFromInput]:" + e.getStackTrace().toString());
            e.printStackTrace();
        } finally {
            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException e) {
                    Log.e(TAG, "[writeFromInput]:" + e.getStackTrace().toString());
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 写入指定目录下的文件，startPos为0时先创建文件
     */
    public static File writeFromInput(String filePath, String tempFileName,
                                      InputStream is, long length, long startPos,
                                      DownloadProgressListener progressListener) {

        File file = null;
        // A zero offset means a fresh download, so the file and its directories are created. A
        // nonzero offset expects the partial file to be there already.
        if (startPos == 0) {
            file = new File(filePath, tempFileName);
            createFile(file);
        } else {
            file = new File(filePath, tempFileName);
        }

        return writeFromInput(file, is, length, startPos, progressListener);
    }

    /**
     * 往文件中写入String数据
     *
     * @param filePath 文件路径
     * @param content  写入数据
     * @return 写入成功标志 true或false
     */
    public static boolean writeStringToFile(String filePath, String content) {
        boolean writeSuccess = false;

        FileOutputStream fos = null;

        try {
            File file = new File(filePath);
            // Deleting first means the file holds only the new content, even if the old file was
            // longer.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos = new FileOutputStream(file);
            // getBytes() with no argument encodes with the platform's default charset.
            fos.write(content.getBytes());
            fos.flush();

            // Set only after the write and flush succeed, so any IOException leaves the result
            // false.
            writeSuccess = true;
        } catch (IOException e) {
            Log.e(TAG, "[writeStringToFile]:" + e.getStackTrace().toString());
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
        return writeSuccess;
    }

    /**
     * 读取文件第一行并返回
     */
    public static String readStringFromFile(String filePath) {
        String content = null;

        FileReader fileReader = null;
        try {
            fileReader = new FileReader(filePath);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // Only the first line is read, without its line terminator; an empty file gives null.
            content = bufferedReader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the FileReader could not be opened, fileReader is null here and the exception
                // from close is caught and logged.
                fileReader.close();
            } catch (Exception e) {
                Log.e(TAG, "[readStringFromFile]:" + e.getStackTrace().toString());
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * 获取相片的真实路径
     *
     * @return 图片的绝对路径
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String result = null;

        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // With no cursor, the Uri's own path is used as the file path.
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; a query with no rows leaves result null.
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
        }
        PlutoSqliteInstrumentation.cursorClose(cursor);
        // A missing row or a null DATA column also falls back to the Uri's path.
        return result == null ? contentUri.getPath() : result;
    }


}
