/*
 * Wraps CSClient content-service calls for the microblog module. It builds image download URLs for
 * a dentry id at a chosen size, uploads a local file under a per-app directory, and downloads
 * files by id either through a listener or synchronously. Every call passes the service name from
 * WeiboComponent.getCsDownloadServiceName(), for uploads as well as downloads. For uploads,
 * CSClient asks the anonymous IGetToken for credentials, and it fetches them from the microblog
 * server's cs/tokens endpoint through SocialCSUtils.
 */
package com.nd.android.weiboui.utils.common;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.social.commonsdk.cs.SocialCSUtils;
import com.nd.weibo.WeiboComponent;

import java.io.File;
import java.util.UUID;

/**
 * 获取微博cs地址和文件上传
 */
public class WbCsUtils {

    /** image size */
    public enum ImageSize {
        /**
         * Each constant carries the pixel size passed to CSClient. SIZE_ORIGINAL carries 0, which
         * the one-argument getDownloadUrl and both download methods pass.
         */
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640), SIZE_960(960), SIZE_ORIGINAL(0);

        private int mSize;

        private ImageSize(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
        @Override
        public String toString() {
            // Yields the numeric size, for example "240" for SIZE_240 and "0" for SIZE_ORIGINAL,
            // not the constant name.
            return "" + mSize;
        }
    }

    private static final String TAG = "WbCsUtils";

    /**
     * 获取微博模块的cs下载地址
     * @param dentryId cs图片id
     * @return cs图片下载地址
     */
    public static String getDownloadUrl(String dentryId){
        return getDownloadUrl(dentryId, ImageSize.SIZE_ORIGINAL);
    }

    /**
     * 获取微博模块的cs下载地址
     * @param dentryId cs图片id
     * @param size 需要的图片尺寸
     * @return cs下载地址
     */
    public static String getDownloadUrl(String dentryId, ImageSize size) {
        // Any exception is logged and "" is returned, so callers get an empty string instead of an
        // exception or null.
        try {
            return CSClient.getDownloadUrlByDentryId(WeiboComponent.getCsDownloadServiceName(), dentryId,
                    size.getSize(), null, null);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * 上传图片到cs
     * @param filePath 文件路径
     * @param extraInfo 目标路径的最后一段
     * @param listener 上传回调
     */
	public static void uploadFile(String filePath, String extraInfo,IUploadProcessListener listener) {

		// The target path is /S/A/E, where S is the service name, A the app id and E the extraInfo
		// argument.
		StringBuilder dir = new StringBuilder();
		dir.append("/");
		dir.append(WeiboComponent.getCsDownloadServiceName());
		dir.append("/");
		// When the environment has no appid, the literal "noappid" fills that segment, so the path
		// keeps the same number of segments.
		String appId = AppFactory.instance().getEnvironment("appid", "noappid");
		dir.append(appId);
		dir.append("/");
		dir.append(extraInfo);

		String fullpath = dir.toString();
		CSClient.upload(WeiboComponent.getCsDownloadServiceName(), filePath, fullpath, "", 1, listener,
                new IGetToken() {
                    @Override
                    public TokenInfo getToken(IGetToken.TokenType tokenType, String first, String second, String third) throws Exception {
                        // "cs/tokens" is appended directly to the configured microblog URL with no
                        // separator added. The token type and the three strings from CSClient are
                        // forwarded unchanged.
                        return SocialCSUtils.getCSUploadToken(MicroblogConfigManager.INSTANCE.getMicroblogUrl() + "cs/tokens", tokenType, 1, first, second, third);
                    }
                } , null);
	}

    /**
     * 下载cs文件
     * @param csId 该文件的cs记录ID
     * @param listener 下载的回调
     * @param fileDirPath 文件存放目录
     * @param fileName 文件名
     * @return cs文件保存地址
     */
    public static String downloadFileById(UUID csId, String fileDirPath, String fileName, IDownLoadProcessListener listener) {
        // Requests the original size, and returns whatever path CSClient reports. Progress and
        // results reach the caller through the listener.
        return CSClient.downloadById(WeiboComponent.getCsDownloadServiceName(), csId, fileDirPath, fileName, ImageSize.SIZE_ORIGINAL.getSize(), listener, null, null);
    }

    /**
     * Returns the File directly and lets any exception from CSClient propagate to the caller,
     * unlike getDownloadUrl, which swallows it.
     */
    public static File downloadFileByIdSync(UUID csId, String fileDirPath, String fileName) throws Exception {
        return CSClient.downloadByIdSync(WeiboComponent.getCsDownloadServiceName(), csId, fileDirPath, fileName, ImageSize.SIZE_ORIGINAL.getSize(), null, null);
    }
}
