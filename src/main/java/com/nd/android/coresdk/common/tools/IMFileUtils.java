/*
 * File and media helpers for IM messages. Most methods delegate to
 * com.nd.android.file.IMFileUtils. The rest work locally: copying a file by path, validating a
 * path, reading video metadata with MediaPlayer, checking a GIF header, and filling ImageBody and
 * FileBody fields. initFlipData chains uriParse, the EXIF rotation check and the bounds decode to
 * store an image's displayed size. initIMFileData(Context, ...) goes through getFileInfoByUri,
 * which wraps the delegate's FileInfo in this class's own FileInfo.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IMFileUtils
{
    private static final String	TAG								= "IMFileUtils";


    private IMFileUtils()
    {
    }

    private static ExifInterface getExifInterface(Context context, Uri uri){

        return com.nd.android.file.IMFileUtils.getImageExifInterface(context, uri);
        
    }

    /**
     * True only for EXIF orientations of 90 or 270 degrees, where width and height must be
     * swapped. A missing EXIF, a missing tag (read as -1) or any other orientation gives false.
     */
    private static boolean isRotated(Context context, Uri uri){

        ExifInterface exifInterface = getExifInterface(context, uri);
        if(exifInterface != null) {

            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if(orientation != -1){

                switch (orientation){

                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return true;

                }

            }

        }


        return false;

    }




    /**
     * 关闭InputStream
     */
    public static void closeInputStreamIo(InputStream is)
    {
        com.nd.android.file.IMFileUtils.closeIo(is);

    }

    /**
     * 复制文件
     * 
     * @param oldPath 源文件路径
     * @param newPath 目标文件路径
     */
    public static boolean copyFile(String oldPath, String newPath)
    {

        // Stays true unless opening, reading or writing throws; errors while closing the streams
        // are only printed and do not change it.
        boolean iscopy = true;

        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath))
        {
            return false;
        }

        File olddir = new File(oldPath);

        // Only existence is checked here; a directory path passes and then fails in
        // FileInputStream, which returns false.
        if(!olddir.exists()){
            return false;
        }

        InputStream inStream = null;
        FileOutputStream fs = null;

        try
        {

            inStream = new FileInputStream(oldPath);

            // FileOutputStream replaces an existing target and fails if its parent directory is
            // missing; that failure is caught and reported as false.
            fs = new FileOutputStream(new File(newPath));

            byte[] buffer = new byte[1444];

            int ll;

            // Copies chunk by chunk until read returns -1 at end of stream, writing only the ll
            // bytes actually read.
            while ((ll = inStream.read(buffer)) != -1)
            {
                fs.write(buffer, 0, ll);
            }

            fs.flush();

        }
        catch (Exception e)
        {
            Logger.e(TAG, "复制单个文件操作出错");
            e.printStackTrace();
            iscopy = false;
        }
        finally
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (fs != null)
            {
                try
                {
                    fs.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return iscopy;
    }

    public static boolean copyUriToFile(Context context, Uri sourceUri, File destFile)
    {
        return com.nd.android.file.IMFileUtils.copyUriToFile(context, sourceUri, destFile);
    }


    public static BitmapFactory.Options decodeBitmapOptionsByUri(Context context, Uri uri)
    {
        return com.nd.android.file.IMFileUtils.decodeBitmapOptionsByUri(context, uri);
    }

    /**
     * Checks run in this order and the first failure throws: empty path, missing file, zero
     * length, directory. On success the same File is returned.
     */
    public static File fileCheck(String sourcePath) throws IMCoreException
    {
        if (TextUtils.isEmpty(sourcePath))
        {
            throw new IMCoreException("empty path exception");
        }

        File f = new File(sourcePath);

        // 文件不存在，或者文件大小为0，抛出异常
        if (!f.exists()) throw new IMCoreException("file not exist exception");

        if (f.length() == 0) throw new IMCoreException("file lengh 0 exception");

        if (f.isDirectory()) throw new IMCoreException("create dirctory exception");

        return f;
    }

    public static String getExtensionName(String filename)
    {

        return com.nd.android.file.IMFileUtils.getExtensionName(filename);

    }

    @Deprecated
    public static boolean copyDb(IMMessage msg)
    {
        // Does nothing and always reports success; msg is ignored.
        return true;
    }

    public static FileInfo getFileInfoByUri(Context context, Uri uri)
    {

        // Only the name and length are copied into this class's FileInfo, whose constructor is
        // package-private.
        com.nd.android.file.IMFileUtils.FileInfo fileInfo = com.nd.android.file.IMFileUtils.getFileInfoByUri(context, uri);

        return new FileInfo(fileInfo.getFileName(), fileInfo.getLength());

    }

    /**
     * 获取视频信息
     */
    @Deprecated
    public static int[] getMediaInfo(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }

        // Holds duration in milliseconds, video width and video height, in that order.
        int[] info = new int[3];

        MediaPlayer mPlayer = new MediaPlayer();

        try
        {

            // prepare() loads the source synchronously. IO or state errors return null, and
            // finally releases the player on every path, including those early returns.
            mPlayer.reset();

            mPlayer.setDataSource(url);

            mPlayer.prepare();

            info[0] = mPlayer.getDuration();

            info[1] = mPlayer.getVideoWidth();

            info[2] = mPlayer.getVideoHeight();

            mPlayer.stop();

        }
        catch (IOException e)
        {
            return null;
        }
        catch (IllegalStateException e)
        {
            return null;
        }
        finally
        {
            mPlayer.release();
        }

        return info;
    }


    public static  int[] getMediaInfoByUri(Context context, String uriString)
    {
        return com.nd.android.file.IMFileUtils.getMediaInfoByUri(context, uriString);
    }

    public static void initFlipData(Context context, String sourceString, ImageBody body)
    {

        long start = System.currentTimeMillis();

        // 设置尺寸
        Uri uri = IMFileUtils.uriParse(sourceString);

        boolean isRotated = isRotated(context, uri);

        // Uses the bounds decode's outWidth and outHeight, swapped when rotated. For example, a
        // stored 4000x3000 bitmap with 90-degree orientation is recorded as width 3000, height
        // 4000.
        BitmapFactory.Options options = IMFileUtils.decodeBitmapOptionsByUri(context, uri);
        if (isRotated)
        {
            body.setHeight(options.outWidth);
            body.setWidth(options.outHeight);
        }
        else
        {
            body.setHeight(options.outHeight);
            body.setWidth(options.outWidth);
        }

        long end = System.currentTimeMillis();
        LogProxy.i(TAG, "initFlipData time=" + (end - start));

    }

    /**
     * 初始化IM file信息
     */
    @Deprecated
    public static void initIMFileData(FileBody body, File file)
    {

        if ((body == null) || (file == null)) return;

        // The MIME field receives whatever getExtensionName returns for the file name, not a
        // content-type lookup.
        body.setFileSize(file.length());

        String name = file.getName();

        body.setMime(IMFileUtils.getExtensionName(name));

        body.setName(name);

        body.setPath(file.getAbsolutePath());

        // Resets any dentry id already on the body, so a reused body does not keep the old value.
        body.setDentryId("");// 将DentryID设置为空

    }

    public static void initIMFileData(Context context, FileBody body, Uri uri)
    {

        if ((body == null) || (uri == null)) return;

        FileInfo fileInfo = getFileInfoByUri(context, uri);

        body.setFileSize(fileInfo.getLength());

        String name = fileInfo.getFileName();

        body.setMime(IMFileUtils.getExtensionName(name));

        body.setName(name);

        // Stores the URI string as the path, not a file system path as the File overload does.
        body.setPath(uri.toString());

        body.setDentryId("");// 将DentryID设置为空

    }

    // 是否是GIF图片
    @Deprecated
    public static boolean isGifFile(String path)
    {
        if (TextUtils.isEmpty(path))
        {
            return false;
        }

        // Stays false on any read error, or when the first three bytes are not the letters GIF,
        // compared ignoring case.
        boolean isGif = false;

        InputStream is = null;

        try
        {
            is = new FileInputStream(path);

            byte[] bs = new byte[3];

            // A file shorter than three bytes still passes this test, but the unread bytes stay
            // zero, so the comparison fails.
            if (is.read(bs) > -1)
            {

                isGif = new String(bs, "UTF-8").equalsIgnoreCase("gif");
            }

            // Closing here and then nulling the reference keeps finally from closing the stream a
            // second time.
            is.close();
            is = null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (null != is)
            {
                try
                {
                    is.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        return isGif;
    }

    public static boolean isGifFile(Context context, String path)
    {

        return com.nd.android.file.IMFileUtils.isGifFile(context, path);

    }

    public static boolean isVideo(Context context, String path)
    {
        // Counts as a video only when the delegate's lookup returns an id greater than zero.
        return queryVideoId(context, path) > 0;
    }

    public static boolean isPicture(Context context, String path)
    {
        return com.nd.android.file.IMFileUtils.isPicture(context, path);
    }

    /**
     * 确定路径末端是否以要求结尾,否则补上
     */
    public static String makesureFileSepInTheEnd(String path)
    {
        // Adds a trailing separator only when it is missing: "a/b" becomes "a/b/", while "a/b/" is
        // returned as is. Null and empty input come back unchanged.
        if (!TextUtils.isEmpty(path) && !path.endsWith(File.separator))
        {
            return path + File.separator;
        }
        return path;
    }

    public static long queryVideoId(Context context, String path)
    {
        return com.nd.android.file.IMFileUtils.queryVideoId(context, path);
    }

    public static boolean uriExists(Context context, String path)
    {
        return com.nd.android.file.IMFileUtils.uriExists(context, path);
    }

    public static Uri uriParse(String path)
    {
        return com.nd.android.file.IMFileUtils.uriParse(path);
    }

    /**
     * Read-only pair of file name and length. Its constructor is package-private, so only code in
     * this package, such as getFileInfoByUri, can create one.
     */
    public static class FileInfo
    {

        FileInfo(String fileName, long length)
        {
            this.fileName = fileName;
            this.length = length;
        }

        String fileName = null;

        long length = 0;

        public String getFileName()
        {
            return fileName;
        }

        public long getLength()
        {
            return length;
        }
    }


}
