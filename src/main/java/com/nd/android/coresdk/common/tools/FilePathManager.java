/*
 * Maps media kinds (audio, downloads, images, videos) to directories supplied by IMStorageUtil. It
 * returns either a File for a named entry or a directory's absolute path string. The File getters
 * return null for a null context or empty file name without calling IMStorageUtil; the path
 * getters have no such check and pass context straight through. Deprecated "SysCache" variants
 * delegate to their "SDCardCache" counterparts.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.storage.IMStorageUtil;

import java.io.File;

/**
 * 文件路径管理器
 *
 */
public final class FilePathManager {


    /**
     * 得到文件文件全路劲
     */
    public static File getAudioCacheFile(Context context, String filename, boolean isForceCreate){
        // isForceCreate is passed unchanged to IMStorageUtil.generateAbsolutePath, which decides
        // what gets created.
        return (context == null || TextUtils.isEmpty(filename)) ? null : IMStorageUtil.generateAbsolutePath(IMStorageUtil.getAudiosCacheDir(context), filename, isForceCreate);
    }


    /**
     * 获取音频文件路劲
     */
    public static String getAudioParentPathInSDCardCache(Context context) {
        return IMStorageUtil.getAudiosCacheDir(context).getAbsolutePath();
    }

    /**
     * 获取音频文件父路径
     *
     * @deprecated 请使用 {@link #getAudioParentPathInSDCardCache(Context)}
     */
    @Deprecated
    public static String getAudioParentPathInSysCache(Context context) {
        return getAudioParentPathInSDCardCache(context);
    }


    /**
     * 得到文件全路劲
     */
    public static File getDownloadFile(Context context, String filename, boolean isForceCreate){
        // Builds on the downloads file directory, while getFileParentPathInSDCardCache returns the
        // downloads cache directory, so this file's parent need not match that path.
        return (context == null || TextUtils.isEmpty(filename)) ? null : IMStorageUtil.generateAbsolutePath(IMStorageUtil.getDownloadsFileDir(context), filename, isForceCreate);
    }

    /**
     * 获取下载文件的父路径
     */
    public static String getFileParentPathInSDCardCache(Context context) {
        // The returned directory is dereferenced directly; the other path getters do the same.
        return IMStorageUtil.getDownloadsCacheDir(context).getAbsolutePath();
    }

    /**
     * 获取下载文件的父路径
     *
     * @deprecated 请使用 {@link #getFileParentPathInSDCardCache(Context)}
     */
    @Deprecated
    public static String getFileParentPathInSysCache(Context context) {
        return getFileParentPathInSDCardCache(context);
    }

    /**
     * 得到文件全路劲
     */
    public static File getImageCacheFile(Context context, String filename, boolean isForceCreate){
        // Resolves in the same pictures cache directory as getImageFile, so both give the same
        // File for the same name.
        return (context == null || TextUtils.isEmpty(filename)) ? null : IMStorageUtil.generateAbsolutePath(IMStorageUtil.getPicturesCacheDir(context), filename, isForceCreate);
    }

    /**
     * 得到原图文件路径
     */
    public static File getImageFile(Context context, String filename, boolean isForceCreate)
    {
        return (context == null || TextUtils.isEmpty(filename)) ? null : IMStorageUtil.generateAbsolutePath(IMStorageUtil.getPicturesCacheDir(context), filename, isForceCreate);
    }

    /**
     * 获取图片文件父路径
     */
    @Deprecated
    public static String getImageFileParentPathInSysCache(Context context) {
        // Unlike the audio and download variants, its SDCardCache counterpart is not deprecated.
        return getImageParentPathInSDCardCache(context);
    }

    public static String getImageParentPathInSDCardCache(Context context) {
        return IMStorageUtil.getPicturesCacheDir(context).getAbsolutePath();
    }


    /**
     * 得到文件全路劲
     */
    public static File getVideoCacheFile(Context context, String filename, boolean isForceCreate){
        // Cache variant; getVideoFile resolves the same name in the videos file directory instead.
        return (context == null || TextUtils.isEmpty(filename)) ? null : IMStorageUtil.generateAbsolutePath(IMStorageUtil.getVideosCacheDir(context), filename, isForceCreate);
    }

    /**
     * 得到文件全路劲
     */
    public static File getVideoFile(Context context, String filename, boolean isForceCreate){
        return (context == null || TextUtils.isEmpty(filename)) ? null : IMStorageUtil.generateAbsolutePath(IMStorageUtil.getVideosFileDir(context), filename, isForceCreate);
    }

    /**
     * 获取视频文件路径
     */
    @Deprecated
    public static String getVideoParentPathInSDCardCache(Context context) {
        // Same videos cache directory that getVideoCacheFile uses.
        return IMStorageUtil.getVideosCacheDir(context).getAbsolutePath();
    }

    /**
     * 获取视频文件路径
     */
    @Deprecated
    public static String getVideoParentPathInSysCache(Context context) {
        return getVideoParentPathInSDCardCache(context);
    }
}
