/*
 * Chooses the address to load for an image or video attachment. Each getter first checks edit mode
 * or local; if either is set, it returns the attachment's own uri (or videoThumbUri for video
 * thumbnails) passed through parseUri. Otherwise it picks a remote address from AttachInfo, using
 * the detail and single-item flags to choose between original and thumbnail. isMp4 classifies a
 * path by its name or by the media type the content resolver reports.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 预览图相关工具类
 *
 */
public class PhotoViewUtil {
    /**
     * 补全路径为文件路径
     * @param picPath
     * @return
     */
    public static String parseUri(String picPath) {
        if (Uri.parse(picPath).getScheme() == null) {
            picPath = "file://" + picPath;
        }
        return picPath;
    }

    /**
     * 根据条件,获取对应的预览url
     * @param attachInfo
     * @param config
     * @return
     */
    public static String getImgPreviewUrl(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        if (config.isEditMode || config.isLocal) {
            return parseUri(attachInfo.getUri());
        }
        if (config.isInDetail) {
            // 单图且尺寸不太大时显示原图,否则显示缩略图
            if (config.isSingleItem) {
            	// Original only when the pixel area is at most 4,000,000: 1920x1080 = 2,073,600
            	// gives the original, 3000x2000 = 6,000,000 the thumbnail; a width or height of 0
            	// gives area 0 and so the original.
            	if (attachInfo.width * attachInfo.height <= 2000 * 2000) {
            		return attachInfo.getImageOriginal();
            	} else {
					return attachInfo.getImageThumbUrl();
				}
            } else {
                return attachInfo.getImageThumbUrl();
            }
        }
        return attachInfo.getImageThumbUrl();
    }

    /**
     * 获取规定大小的图片
     * @param attachInfo
     * @param config
     * @return
     */
    public static String getImgOrigUrl(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        if (config.isEditMode || config.isLocal) {
            return parseUri(attachInfo.getUri());
        }

        return attachInfo.getImageOriginal();
    }

    /**
     * 获取,不带尺寸的图片
     * @param attachInfo
     * @param config
     * @return
     */
    public static String getImgNoSizeUrl(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        if (config.isEditMode || config.isLocal) {
            return parseUri(attachInfo.getUri());
        }

        return attachInfo.getImageNoSize(true);
    }

    /**
     * 根据条件,获取视频文件地址
     * @param attachInfo
     * @param isEditModel 是否编辑模式
     * @param isLocal 是否本地
     * @return
     */
    public static String getVideoUrl(AttachInfo attachInfo, boolean isEditModel, boolean isLocal) {
        if (isEditModel || isLocal) {
            return parseUri(attachInfo.getUri());
        }

        // Remote videos resolve through WbCsUtils.getDownloadUrl on the stored uri.
        return WbCsUtils.getDownloadUrl(attachInfo.getUri());
    }

    /**
     * 根据条件,返回视频缩略图地址
     * @param attachInfo
     * @param config
     * @return
     */
    public static String getVideoThumb(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        if (config.isEditMode || config.isLocal) {
            return parseUri(attachInfo.videoThumbUri);
        }
        // Inside a detail view the full-size video frame is used; elsewhere the thumbnail is used.
        if (config.isInDetail) {
            return attachInfo.getVideoImageOriginal();
        }
        return attachInfo.getVideoImageThumbUrl();
    }

    /**
     * 获取,视频的,大图缩略图
     * @param attachInfo
     * @param config
     * @return
     */
    public static String getVideoBigThumb(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        if (config.isEditMode || config.isLocal) {
            return parseUri(attachInfo.videoThumbUri);
        }
        return attachInfo.getVideoImageOriginal();
    }

    /**
     * Judge whether it is mp4 file.
     */
    public static boolean isMp4(Context con, String filePath) {
    	// Normalizing first means a bare path gains the file scheme, so getScheme is non-null
    	// below and plain paths take the name check.
    	filePath = parseUri(filePath);
        Uri mp4 = Uri.parse(filePath);
        if (mp4 != null && mp4.getScheme().equals("file")) {
            // File uris are judged by name only: true when the path contains ".mp4", matched
            // case-sensitively.
            return mp4.getPath().lastIndexOf(".mp4") != -1;
        }
        Cursor cursor = null;
        try {
            // Other schemes, such as content uris, are resolved through the ContentResolver and
            // judged by the MIME_TYPE column of the first row.
            cursor = con.getContentResolver().query(mp4, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String mimetype = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                if (!TextUtils.isEmpty(mimetype) && mimetype.contains("mp4")) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("PhotoViewUtil", e.getMessage());
        } finally {
            if (cursor != null) {
                // Runs on every path, including the returns inside try, so the cursor is always
                // closed through the monitoring wrapper.
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }

        return false;
    }
}
