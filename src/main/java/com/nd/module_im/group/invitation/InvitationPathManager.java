/*
 * Resolves the cache folders for invitation videos and pictures through IMStorageUtil, and writes
 * a Bitmap to a file as JPEG.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.storage.IMStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InvitationPathManager {

    public static String getVideoFolder(Context context) {
        // A null context gives "" rather than a path, so callers must check for an empty result
        // before using it.
        if(context == null) {
            return "";
        }
        return IMStorageUtil.getVideosCacheDir(context).getAbsolutePath();
    }

    public static String getImageFolder(Context context){
        if(context == null) {
            return "";
        }
        return IMStorageUtil.getPicturesCacheDir(context).getAbsolutePath();
    }

    /**
     * 将Bitmap以JPEG格式写入指定路径的文件中
     *
     * @param fullPath
     * @param mBitmap
     * @return 是否写入成功
     */
    public static boolean saveBitmap(String fullPath, Bitmap mBitmap) throws IOException {
        // Returns false for a null bitmap or empty path, or when an existing file can't be deleted
        // or a new one can't be created. It writes JPEG at quality 100 and closes the stream in
        // finally. An IOException from close is thrown rather than returned as false.
        if((mBitmap == null) || TextUtils.isEmpty(fullPath)) {
            return false;
        }
        File f = new File(fullPath);
        if (f.exists()) {
            if(!f.delete()){
                return false;
            }
        }
        FileOutputStream fOut = null;
        try {
            if(!f.createNewFile()){
                return false;
            }
            fOut = new FileOutputStream(f);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(fOut != null){
                fOut.close();
            }
        }
        return true;
    }

}
