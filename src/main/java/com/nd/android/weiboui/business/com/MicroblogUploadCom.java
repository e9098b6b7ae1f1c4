/*
 * Uploads images and files to content storage, and downloads shared images into the app cache. In
 * both cases, asynchronous listener callbacks are turned into blocking calls. The upload methods
 * start the transfer and then wait on oWait until the shared listener or onLoadFail sets the
 * finish flag, the file id and the error under that monitor. These instance fields hold one
 * upload's result at a time. downloadAndSavePic is static and uses its own lock for each call.
 */
package com.nd.android.weiboui.business.com;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.file.IMFileUtils;
import com.nd.android.weiboui.utils.common.FileUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.ele.android.download.mini.DownloadListener;
import com.nd.sdp.ele.android.download.mini.DownloadReq;
import com.nd.sdp.ele.android.download.mini.Downloader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class MicroblogUploadCom {
	/**
	 * Returns the path of "uploadTemp" under the cache dir, creating it if needed. A failed mkdirs
	 * is only logged, so the returned path may not exist. The method returns null only when the
	 * cache path string is empty.
	 */
	public static String getUploadTempDirPath(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(context.getCacheDir().getAbsolutePath());
		
		if (TextUtils.isEmpty(builder.toString())){
			return null;
		}
		builder.append("/uploadTemp");
	    //创建路径
		File dir = new File(builder.toString());
		if(!dir.exists()){
            if(!dir.mkdirs()){
            	WeiboLogTool.e(TAG, "mkdirs failed dir:" + dir.getAbsolutePath());
            }
        }
		
		return dir.getAbsolutePath();
	}

	private static final String TAG = "MicroblogUploadCom";
	/**
	 * Caps each single wait in the upload loops. After every timeout the loop re-checks the finish
	 * flag, so the total wait has no limit.
	 */
	private static final int WAIT_DURATION = 3000;//毫秒
	private String mFid = "";
	private final Object oWait = new Object();
	/**
	 * A callback sets this to true under oWait, and the waiting method resets it to false after
	 * waking so the next upload waits again.
	 */
	private boolean isUploadFinish = false;
	private DaoException mDaoException;

	/**
	 * 上传图片，非前台且非gif时先压缩再上传
	 * @return {文件id, 宽, 高}，出错返回null
	 */
	public String[] uploadImage(String uri, boolean isForeground) throws DaoException {
		if (TextUtils.isEmpty(uri)){
			return null;
		}
		
		uri = PhotoViewUtil.parseUri(uri);
		Context context = SdkManager.sharedManager().getApp();
		boolean isGifImage = IMFileUtils.isGifFile(context, uri);
		Uri imgUri = Uri.parse(uri);
		String imgName = IMFileUtils.getFileName(context, imgUri);
		String scaleImgPath = null;
		
		boolean isScale = false;
		File scaledFile = null;
		// Compression runs only for background, non-GIF images. The temp copy reuses the original
		// file name, so two images with the same name share one temp path.
		if (!isForeground && !isGifImage){
			String basePath = getUploadTempDirPath(context);
			if (TextUtils.isEmpty(basePath)) {
				//找不到可以保存的路径
				return null;
			}
			String scaledImgName = imgName;
			scaleImgPath = basePath + File.separator + scaledImgName;
			scaledFile=new File(scaleImgPath);
			if(!scaledFile.exists()){
				try {
					scaledFile.createNewFile();
				} catch (IOException e) {
					WeiboUtil.reportBusiException("uploadImage createNewFile failed");
					return null;
				}
			}
			try {
				// On success, the bounds read and the upload switch to the compressed file. On
				// failure, the temp file is deleted and the original URI is uploaded instead.
				Thor.with(context).load(imgUri).targetPath(scaledFile.getAbsolutePath()).get();
				imgUri = Uri.fromFile(scaledFile);
				isScale = true;
			} catch (Exception e) {
				if (!scaledFile.delete()){
					WeiboLogTool.e(TAG, "delete file failed filepath:" + scaledFile.getAbsolutePath());
				}
				WeiboUtil.reportBusiException("scaleImage failed:" + e.getMessage());
			}
		}
			
		BitmapFactory.Options opts = new BitmapFactory.Options();

		// Decodes only the header, so outWidth and outHeight are filled without loading pixels.
		// When compression succeeded, these are the compressed file's dimensions.
		opts.inJustDecodeBounds = true;
		
		InputStream boundsStream = null;
		try {
			boundsStream = context.getContentResolver().openInputStream(imgUri);
			BitmapFactory.decodeStream(boundsStream, null, opts);
		} catch (FileNotFoundException e) {
			throw new DaoException(1000, e.getMessage());
		} finally {
			if (boundsStream != null) {
				try {
					boundsStream.close();
				} catch (IOException e) {
					WeiboLogTool.e(TAG, "close stream failed");
				}
			}
		}

		try {
			WbCsUtils.uploadFile(imgUri.toString(), imgName, mUploadListener);
		} catch (Exception e) {
			//删除临时文件
			if (isScale && !scaledFile.delete()){
				WeiboLogTool.e(TAG, "delete file failed filepath:" + scaledFile.getAbsolutePath());
			}
			return null;
		}
		// An interrupt ends the wait early, and the method then returns whatever mFid and
		// mDaoException currently hold.
		synchronized (oWait) {
			try {
				WeiboLogTool.d(TAG, "before wait in loop");
				
				while (!isUploadFinish) {  // 循环检查, 防止被唤醒
					oWait.wait(WAIT_DURATION);
				}
				WeiboLogTool.d(TAG, "after wait in loop");				
			} catch (InterruptedException e) {
				Log.d(TAG, e.getMessage());
			}
			isUploadFinish = false;
		}
		
		//删除临时文件
		if (isScale && !scaledFile.delete()){
			WeiboLogTool.e(TAG, "delete file failed filepath:" + scaledFile.getAbsolutePath());
		}
		
		if (mDaoException != null) {
			throw mDaoException;
		}
		// An empty id, as left by onLoadFail, returns null. Otherwise a 1080x720 image gives {id,
		// "1080", "720"}.
		if (TextUtils.isEmpty(mFid)) {
			return null;
		} else {
			return new String[]{mFid, String.valueOf(opts.outWidth), String.valueOf(opts.outHeight)};
		}
	}

	/**
	 * Shared by both upload methods. Success stores the dentry id as the file id, clears any error
	 * and wakes the waiter.
	 */
	private IUploadProcessListener mUploadListener = new IUploadProcessListener() {
		@Override
		public void onNotifySuccess(String key, Dentry dentry) {
			WeiboLogTool.d(TAG, " onSuccess");
			synchronized (oWait) {
				MicroblogUploadCom.this.isUploadFinish = true;
				MicroblogUploadCom.this.mFid = dentry.getDentryId().toString();
				MicroblogUploadCom.this.mDaoException = null;
				oWait.notify();
			}

		}

		@Override
		public void onNotifyProgress(String key, long finished, long total,
				float percent) {

		}

		@Override
		public void onNotifyFail(String key, Exception exception) {

			WeiboLogTool.d(TAG, " onFail");

			WeiboUtil.reportBusiException("upload file fail:"	+ exception.getMessage());
			// Passes null, so mDaoException is left as it is and the waiter sees an empty file id.
			onLoadFail(null);
		}
	};

	/**
	 * Uses the same blocking wait without compression, and returns an empty string after a failed
	 * upload.
	 */
	public String uploadFile(String path) throws DaoException {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		String fileName =new File(path).getName();
		WbCsUtils.uploadFile(path, fileName, mUploadListener);
		
		synchronized (oWait) {
			try {
				WeiboLogTool.d(TAG, "before wait in loop");
				
				while (!isUploadFinish) {  // 循环检查, 防止被唤醒
					oWait.wait(WAIT_DURATION);
				}
				WeiboLogTool.d(TAG, "after wait in loop");				
			} catch (InterruptedException e) {
				Log.d(TAG, e.getMessage());
			}
			isUploadFinish = false;
		}
		
		if (mDaoException != null) {
			throw mDaoException;
		}
		return mFid;
	}

	/**
	 * Marks the upload finished with an empty id and wakes the waiter. Only a DaoException
	 * argument is kept, for rethrowing.
	 */
	private void onLoadFail(Exception exception) {
		synchronized (oWait) {
			MicroblogUploadCom.this.isUploadFinish = true;
			MicroblogUploadCom.this.mFid = "";
			if (exception != null && (exception instanceof DaoException))
			{
				MicroblogUploadCom.this.mDaoException = (DaoException)exception;
			}
			oWait.notify();
		}
	}
	
	public static String downloadAndSavePic(String shareImgURL) {
		if (!WeiboUtil.isValidUrl(shareImgURL)) {
			WeiboLogTool.e("downloadAndSavePic", "shareImgURL is not a valid http url");
			return "";
		}

		StringBuilder builder = new StringBuilder();

		Context application = AppFactory.instance()
				.getIApfApplication().getApplicationContext();
		builder.append(application.getCacheDir().getAbsolutePath());
		if (TextUtils.isEmpty(builder.toString())) {
			WeiboLogTool.e("downloadAndSavePic", "cannot save file on SdCard");
			return "";
		}
		
		String tmpPath = builder + "/weiboTmpPic";
		File dir = new File(tmpPath);
		if(!dir.exists()){
			dir.mkdir();
		}
		final String downloaFilePath = tmpPath + "/"
				+ System.currentTimeMillis() + "." + FileUtils.getFileExtensionName(shareImgURL, "jpg");
		Uri fromUri = Uri.parse(shareImgURL);
		Uri toUri = Uri.parse(downloaFilePath);
		final Object lock = new Object();
		// Index 0 marks that a callback ran and index 1 that it succeeded. An array is used so the
		// anonymous listener can write to it.
		final boolean[] bResult = { false, false}; // 是否下载结束，文件是否下载成功
		new Downloader().add(new DownloadReq(fromUri, toUri).listener(new DownloadListener() {

			@Override
			public void onStart(DownloadReq req) {

			}

			@Override
			public void onProgress(DownloadReq req, long finished, long total, int progress) {

			}

			@Override
			public void onComplete(DownloadReq req) {
				synchronized (lock) {
					bResult[0] = true;
					bResult[1] = true;
					lock.notify();
				}
			}

			@Override
			public void onFailed(DownloadReq req, Throwable tr) {
				synchronized (lock) {
					bResult[0] = true;
					lock.notify();
				}
			}
		}));

		// Checking bResult[0] under the lock covers a callback that fired before the wait began.
		// There is only one wait, so an interrupt also returns here, and bResult[1] then decides
		// the result.
		synchronized (lock) {
			if (!bResult[0]) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		String uri = "file://" + downloaFilePath;

		return bResult[1] ? uri : "";
	}
}
