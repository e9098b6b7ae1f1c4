/*
 * Uploads a list of picked media items to the content service one by one and converts the list
 * into attachment beans only when every item is counted as uploaded; otherwise it returns null.
 * Items of types "1", "2", "3" and "5" are uploaded unless they already carry a remote path.
 * Before its own upload, a type "3" item gets a thumbnail rendered, saved as a temporary PNG,
 * uploaded and recorded as its cover. Each bean is updated in place with the dentry id, path,
 * download URL, service name and file name, so callers keep partial results even when null is
 * returned. The public overloads differ only in the private flag and in whether errors are
 * toasted, which is on by default.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.social.mediaRecorder.util.MediaRecorderUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.multimedia.data.AttachmentBean;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.sdp.android.edu.cs.EduCsClient;
import com.nd.sdp.android.edu.cs.EduCsDentry;
import com.nd.sdp.ele.android.video.common.util.ToastUtil;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadUtil {
    private static final String TAG = UploadUtil.class.getSimpleName();

    /**
     * 上传附件
     *
     * @param context   上下文
     * @param serviceName  serviceName
     * @param localFiles 本地文件
     * @return
     */
    private static List<AttachmentBean> uploadFile(Context context, String additionDentryId, String serviceName, ArrayList<MultiPicBean> localFiles, boolean showErrorToast, boolean isPrivate) {
        // Counts items that were already uploaded or were uploaded now. It is compared with the
        // list size at the end, so one failed or skipped item makes the whole call return null.
        int excuteCounter = 0;
        // Temporary thumbnail files made in this call, deleted in the finally block after each
        // item.
        List<String> compressImageList = new ArrayList<>();
        for (MultiPicBean bean : localFiles) {
            // Types other than these four are skipped without being counted, so any such item
            // makes the result null.
            if ("1".equals(bean.getMineType()) || "3".equals(bean.getMineType()) || "2".equals(bean.getMineType()) || "5".equals(bean.getMineType()) ) {
                if (!TextUtils.isEmpty(bean.getRemotePath())) {//已经上传过了，直接跳过上传
                    excuteCounter++;
                    continue;
                }
            } else {
                // 其他类型不上传，也不计入成功数
                continue;
            }
            // Stays null when any step below throws, which keeps the item out of the count.
            EduCsDentry dentry = null;
            try {
                //3. 上传附件吧
                String localPath = bean.getLocalPath();
                //生成视频缩略图并上传
                if("3".equals(bean.getMineType())) {
                    if(!TextUtils.isEmpty(localPath)) {
                        // A null bitmap means no new thumbnail is made, but a thumbnail path
                        // already stored on the bean is still uploaded at the check below.
                        Bitmap videoThumbnail = MediaRecorderUtils.getVideoThumbnail(context, Uri.parse(localPath));
                        if (videoThumbnail != null) {
                            String compressVideoThumbnail = "file://" + FileUtils.saveImageToLocal(videoThumbnail, UUID.randomUUID().toString() + ".png");
                            compressImageList.add(Uri.parse(compressVideoThumbnail).getPath());
                            bean.setLocalvideoThumbnail(compressVideoThumbnail);
                        }
                    }
                    if (!StringUtil.isBlank(bean.getLocalvideoThumbnail())) {
                        Uri uri = Uri.parse(bean.getLocalvideoThumbnail());
                        if (uri != null) {
                            String localSourcePath = "";//本地源
                            String scheme = uri.getScheme();
                            // A missing or "file" scheme means the URI path is already a
                            // filesystem path. Other schemes are resolved through FileUtils, with
                            // a different helper above KITKAT.
                            if (TextUtils.isEmpty(scheme) || "file".equalsIgnoreCase(scheme)) {
                                localSourcePath = uri.getPath();
                            } else {
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                    localSourcePath = FileUtils.getPath(context, uri);
                                } else {
                                    localSourcePath = FileUtils.getRealPathFromURI(context, uri);
                                }
                            }
                            // A null dentry or empty dentry id only leaves the cover fields unset,
                            // and the main upload still runs. Only an exception stops the item.
                            EduCsDentry fileDentry = EduCsClientUtil.uploadSync(additionDentryId, serviceName, localSourcePath, PhotoUtil.getFileName(context, bean.getLocalvideoThumbnail()), isPrivate);
                            if(fileDentry != null && !TextUtils.isEmpty(fileDentry.getDentryId())) {
                                //4. 设置上传的文件地址
                                bean.setRemotevideoThumbnail(CsManager.getDownCsUrlByRangeDen(fileDentry.getDentryId()));
                                bean.setCoverDentryId(fileDentry.getDentryId());
                                bean.setCoverDentryPath(fileDentry.getPath());
                            }
                        }
                    }
                }

                //图片和视频需解析出本地文件路径
                if ("1".equals(bean.getMineType()) || "3".equals(bean.getMineType())) {
                    // Only types "1" and "3" have their path resolved from a URI. Types "2" and
                    // "5" upload the stored local path as is.
                    Uri uri = Uri.parse(bean.getLocalPath());
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        if (TextUtils.isEmpty(scheme) || "file".equalsIgnoreCase(scheme)) {
                            localPath = uri.getPath();
                        } else {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                                localPath = FileUtils.getPath(context, uri);
                            } else {
                                localPath = FileUtils.getRealPathFromURI(context, uri);
                            }
                        }
                    }
                }
                Log.d(TAG, "uploadAllAdditionFile: 上传附件, " +bean.getLocalPath());
                // The file name comes from the original local path string, not the resolved path.
                // A null result makes the setters below throw, and the catch then treats the item
                // as failed and leaves it uncounted.
                dentry = EduCsClientUtil.uploadSync(additionDentryId, serviceName, localPath, PhotoUtil.getFileName(context, bean.getLocalPath()), isPrivate);

                //4. 设置上传的文件地址
                bean.setDentryId(dentry.getDentryId());
                bean.setDentryPath(dentry.getPath());
                // Setting the remote path also marks the bean as uploaded, so calling again with
                // the same list re-uploads only the items that failed.
                bean.setRemotePath(EduCsClient.getDownloadUrlByDentryId(serviceName, dentry.getDentryId()));
                bean.setServiceName(serviceName);
                bean.setFileName(dentry.getName());
            } catch (Exception e) {
                Log.d(TAG, "uploadAllAdditionFile: exception = " + e.getMessage());
                e.printStackTrace();
                // Without a toast, the only trace of the failure is the log and the null result.
                if (showErrorToast) {
                    ToastUtil.showShort(e.getMessage());
                }
            } finally {
                // Runs after every item, even when the upload throws, so no saved thumbnail
                // outlives the item it was made for.
                deleteCompressImage(compressImageList);
            }
            if (dentry != null) {
                excuteCounter++;
            }
        }

        // Example: three items, one already uploaded, one uploaded now and one failed gives 2 < 3
        // and null. An empty list gives 0, which is not less than 0, so it goes on to the
        // conversion.
        if (excuteCounter < localFiles.size()) { //有附件上传不成功，上传失败
            Log.d(TAG, "uploadAllAdditionFile: failed, excuteCounter = " + excuteCounter + ", total = " + localFiles.size());
            return null;
        } else {
            Log.d(TAG, "uploadAllAdditionFile: success, excuteCounter = " + excuteCounter);
            return MediaDataTransformUtil.transformMultiPicBeanListToAttachmentList(context, localFiles);
        }
    }

    /**
     * 上传全部附件
     *
     * @param context      上下文
     * @param serviceName  serviceName
     * @param localFiles   附件
     * @param showErrorMsg 是否显示错误信息
     * @return
     */
    public static List<AttachmentBean> uploadAllAdditionFile(Context context, String additionDentryId, String serviceName, ArrayList<MultiPicBean> localFiles, boolean showErrorMsg) {
        // The private flag is false here and is passed to every uploadSync call, including the
        // thumbnail's.
        return uploadFile(context, additionDentryId, serviceName, localFiles, showErrorMsg, false);
    }

    /**
     * 上传全部附件
     *
     * @param context      上下文
     * @param serviceName  serviceName
     * @param localFiles   附件
     * @param showErrorMsg 是否显示错误信息
     * @return
     */
    public static List<AttachmentBean> uploadAllAdditionFileForPrivate(Context context, String additionDentryId, String serviceName, ArrayList<MultiPicBean> localFiles, boolean showErrorMsg) {
        return uploadFile(context, additionDentryId, serviceName, localFiles, showErrorMsg, true);
    }

    /**
     * Shows error toasts by default.
     */
    public static List<AttachmentBean> uploadAllAdditionFile(Context context, String additionDentryId, String serviceName, ArrayList<MultiPicBean> localFiles) {
        return uploadAllAdditionFile(context, additionDentryId, serviceName, localFiles, true);
    }

    public static List<AttachmentBean> uploadAllAdditionFileForPrivate(Context context, String additionDentryId, String serviceName, ArrayList<MultiPicBean> localFiles) {
        return uploadAllAdditionFileForPrivate(context, additionDentryId, serviceName, localFiles, true);
    }

    /**
     * Deletes each listed file that exists and logs any exception, so one bad path does not stop
     * the rest. A null or empty list does nothing.
     */
    public static void deleteCompressImage(List<String> compressImageList) {
        if (compressImageList == null || compressImageList.isEmpty()) {
            return;
        }
        for (String compressImage : compressImageList) {
            try {
                File file = new File(compressImage);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                Ln.e(e.getMessage());
            }
        }
    }
}
