/*
 * Uploads a local voice file to the content service and blocks until the upload ends, returning a
 * message description of the stored file. uploadVoice starts the upload with a token supplier and
 * a progress listener. It then waits on a shared lock until a success or failure callback sets the
 * finish flag. On success, the callback fills in the stored entry id and path. If the file still
 * exists it also sets the size and MD5 checksum, and it adds a duration measured by
 * getAmrDuration.
 */
package com.nd.android.flower.service;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.flower.FlowerComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.commonsdk.cs.SocialCSUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FlowerVoiceUpload {

	/**
	 * Static, so every instance waits on the same monitor. notifyAll wakes all of them, and each
	 * loop rechecks its own finish flag.
	 */
	private static final Object LOCK = new Object();
	private boolean isUploadFinish;
	private static final String TAG ="FlowerVoiceUpload";

	public FlowerMsgSet uploadVoice(Context context,String voicePath) throws DaoException {
		final File voiceFile = new File(voicePath);
		final FlowerMsgSet res = new FlowerMsgSet();
		res.setMsgType(1);
		if(TextUtils.isEmpty(voicePath) || (!voiceFile.exists())){
			// Null here means no upload was tried. A failed upload instead returns a set with only
			// the message type filled in.
			return null;
		}
		isUploadFinish = false;
		IUploadProcessListener notify = new IUploadProcessListener() {
			@Override
			public void onNotifyFail(String notifyKey, Exception exception) {
				if (LOCK != null) {
					synchronized (LOCK) {
						isUploadFinish = true;
						LOCK.notifyAll();
					}
				}
			}
			@Override
			public void onNotifyProgress(String notifyKey, long bytesDone, long fileSize,
					float progress) {
			}
				@Override
				public void onNotifySuccess(String notifyKey, Dentry dentry) {
					res.setMsgText(dentry.getDentryId().toString());
					res.setMsgPath(voicePath);
					if( (!TextUtils.isEmpty(voicePath)) && (new File(voicePath).exists())){
						res.setSize(new File(voicePath).length());
						res.setMd5(MD5.getFileMD5(voiceFile));
					}
					res.setDuration(getAmrDuration(voiceFile));
					if (LOCK != null) {
						synchronized (LOCK) {
							isUploadFinish = true;
							LOCK.notifyAll();
						}
					}
				}
			};
			
			IGetToken token = new IGetToken() {
				@Override
				public TokenInfo getToken(TokenType tokenType, String path, String dentry, String inmeta) throws Exception {
					return SocialCSUtils.getCSUploadToken(BackpackSdkConfig.serverUrl + "/cs/tokens", tokenType, 1, path, dentry, inmeta);
				}
			};
			// The remote path is the service name, the app id (or "noappid" when none is set) and
			// the file name, each after a slash.
			String servicePath = "/" + FlowerComponent.CS_FLOWER_SERVICE_NAME + "/" + AppFactory.instance().getEnvironment("appid", "noappid") + "/" + voiceFile.getName();
			CSClient.upload(FlowerComponent.CS_FLOWER_SERVICE_NAME, voicePath, servicePath, "", 1, notify, token, null);
			
			// block until one of the upload callbacks wakes us up
			synchronized (LOCK) {
				try {
					// The loop guards against spurious wakeups and against wakeups meant for
					// another instance. A callback that fired before this point has already set
					// the flag, so no wait happens.
					while (!isUploadFinish) {
						LOCK.wait();
					}
				} catch ( InterruptedException e) {
					Logger.e(TAG, e.getMessage()); 
					Thread.currentThread().interrupt();
					return null;
				}
			}
			return res;

	}
	/**
	 * Counts frames by hopping forward from offset 6: bits 3 to 6 of each header byte index
	 * packedSize, and the step is that size plus one for the header byte. The result is -1 plus 20
	 * per frame, so three frames give 59. When a read comes up short, including when pos lands
	 * exactly on the file length, duration is first reset to (length - 6) / 650 before the frames
	 * are added. An exception leaves -1.
	 */
	public static long getAmrDuration(File file) {
		long duration = -1;
		int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0,
				0, 0 };
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(file, "rw");
			long length = file.length();
			int pos = 6;
			int frameCount = 0;
			int packedPos = -1;
			byte[] datas = new byte[1];
			while (pos <= length) {
				randomAccessFile.seek(pos);
				if (randomAccessFile.read(datas, 0, 1) != 1) {
					duration = length > 0 ? ((length - 6) / 650) : 0;
					break;
				}
				packedPos = (datas[0] >> 3) & 0x0F;
				pos += packedSize[packedPos] + 1;
				frameCount++;
			}
			duration += frameCount * 20;
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage()); 
		} finally {
			if (randomAccessFile != null) {
				try {
					randomAccessFile.close();
				} catch ( IOException e) {
					Logger.e(TAG, e.getMessage()); 
				}
			}
		}
		return duration;
	}
}
