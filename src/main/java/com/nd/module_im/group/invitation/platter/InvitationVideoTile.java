/*
 * A tile for an invitation video with a thumbnail. Local videos, from a URI or a file, are
 * resampled into the invitation video folder unless they were recorded. The thumbnail preview and
 * the video are then uploaded in sequence through the base tile, and afterwards the resampled file
 * is renamed to the dentry ID. Remote videos, built from a dentry ID, skip upload and open from
 * the service URL. Other calls go to an InvitationBusinessImpl, and mFolderName, mFileName and
 * mResampleFilePath track where the upload file sits.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.module_im.group.invitation.InvitationPathManager;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.NetGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.mediacompress.video.Loki;
import com.nd.sdp.android.common.ui.mediacompress.video.format.VideoFormatStrategy;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

public class InvitationVideoTile extends BaseIndividualThumbTile implements IInvatitionBusiness {
	
	/**
	 * Empty until getResampleFilePath first computes it; after resampling it holds the path the
	 * resampler returned.
	 */
	private String mResampleFilePath = "";
	// Business
	private IInvatitionBusiness mBusiness;
	private String mServiceName;
	
	public InvitationVideoTile(Context context, IPlatter platter,
			Uri uri, File thumbFile, IGroupInvitationSessionProvider sessionProvider, String serviceName) {
		super(context, platter, uri, thumbFile);
		// The thumbnail uploads with the same invitation session. Its folder and name come from
		// the given thumbnail file, so that file needs a parent directory.
		mThumbFile.setUploadSessionObservable(sessionProvider.getInvitationSessionObservable());
		mBusiness = new InvitationBusinessImpl(context);
		mBusiness.setSessionProvider(sessionProvider);
		((InvitationBusinessImpl)mBusiness)
				.initThumbFile(mThumbFile, thumbFile.getParentFile().getPath(),
						thumbFile.getName());
		mServiceName = serviceName;
	}

	public InvitationVideoTile(Context context, IPlatter platter,
			File videoFile, File thumbFile, IGroupInvitationSessionProvider sessionProvider, String serviceName) {
		super(context, platter, videoFile, thumbFile);
		mThumbFile.setUploadSessionObservable(sessionProvider.getInvitationSessionObservable());
		mBusiness = new InvitationBusinessImpl(context);
		mBusiness.setSessionProvider(sessionProvider);
		((InvitationBusinessImpl)mBusiness)
				.initThumbFile(mThumbFile, thumbFile.getParentFile().getPath(),
						thumbFile.getName());
		mServiceName = serviceName;
	}
	
	/**
	 * Remote constructor: the store name becomes the dentry ID, and the thumbnail is kept in the
	 * image folder as fileName, an underscore and the SIZE_160 size value. No session provider is
	 * set.
	 */
	public InvitationVideoTile(Context context, IPlatter platter,
			String fileDentryID, String fileName, String serviceName) {
		super(context, platter, fileDentryID, fileName, serviceName, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
		mFileName = fileDentryID;
		mBusiness = new InvitationBusinessImpl(context);
		((InvitationBusinessImpl)mBusiness)
				.initThumbFile(mThumbFile, InvitationPathManager.getImageFolder(context),
						fileName + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
		mServiceName = serviceName;
	}

	@Override
	public Observable<CSSession> getUploadSessionObservable() {
		// Remote tiles have no provider, so in that case a single null session is emitted.
		if (getSessionProvider() == null) {
			return Observable.just(null);
		} else {
			return getSessionProvider().getInvitationSessionObservable();
		}
	}

	@Override
	public String getStoreFolder() {
		if (!TextUtils.isEmpty(mFolderName)) {
			return mFolderName;
		}
		try {
			mFolderName = InvitationPathManager.getVideoFolder(getContext());
		} catch (Exception e) {
			e.printStackTrace();
			mFolderName = "";
		}
		return mFolderName;
	}
	
	private String getResampleFilePath() {
		if (!TextUtils.isEmpty(mResampleFilePath)) {
			return mResampleFilePath;
		}
		// Computed once from the video folder and the store name. For example, folder V and store
		// name N give V + separator + N, which later calls reuse.
		mResampleFilePath = InvitationPathManager.getVideoFolder(getContext()) + File.separator + getStoreName();
		return mResampleFilePath;
	}
	
	@Override
	public boolean isNeedUpload() {
		if (!TextUtils.isEmpty(getDentryID())) {
			return false;
		}
		return true;
	}

	@Override
	public Observable<UploadProgress> getUploadObservable(final Context context) {
		// A resampled file left from an earlier attempt is uploaded directly, without running the
		// resampler.
		if (!TextUtils.isEmpty(getResampleFilePath())) {
			File resampleFile = new File(getResampleFilePath());
			if (resampleFile.exists()) {
				mFolderName = resampleFile.getParentFile().getAbsolutePath();
				mFileName = resampleFile.getName();
				return Observable.concat(getPreviewUploadObservable(), getSelfUploadObservable());
			}
		}
		// Recorded videos skip resampling and upload as they are.
		if (getSourceType() == SourceType.FromRecord) {
			return Observable.concat(getPreviewUploadObservable(), getSelfUploadObservable());
		} else {
			Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {

				@Override
				public void call(Subscriber<? super Boolean> subscriber) {
					try {
						Uri uri = getLocalUri();
						if (uri == null) {
							// Falls back to the file path when there is no URI. An empty or
							// missing path ends the stream with onError, so nothing is uploaded.
							if (TextUtils.isEmpty(mFilePath)) {
								throw new Exception("path and uri is all empty");
							} else {
								File mVideoFile = new File(mFilePath);
								if (!mVideoFile.exists()) {
									throw new Exception("path is not exist and uri is empty");
								}
								uri = Uri.fromFile(mVideoFile);
							}
						}
						File resampledFile = Loki.with(context)
								.inUri(uri)
								.outPath(getResampleFilePath())
								.mediaFormatStrategy(new VideoFormatStrategy())
								.get();
						// Replaces the cached path with the path of the file the resampler
						// returned, which updateUploadFilePath and the rename step then read.
						mResampleFilePath = resampledFile.getPath();
						subscriber.onNext(true);
						subscriber.onCompleted();
					} catch (Exception e) {
						subscriber.onError(e);
					}
				}

			});
			// Resampling runs on the IO scheduler. flatMap then points the upload at the resampled
			// file and uploads the preview before the video, and doOnCompleted renames the file
			// only after both uploads finish.
			return observable
					.subscribeOn(ImComExecutor.getInstance().getIoScheduler())
					.flatMap(new Func1<Boolean, Observable<UploadProgress>>() {

						@Override
						public Observable<UploadProgress> call(Boolean isSuccess) {
							updateUploadFilePath(isSuccess);
							return Observable.concat(
									getPreviewUploadObservable(),
									getSelfUploadObservable());
						}

					}).doOnCompleted(new Action0() {
						
						@Override
						public void call() {
							renameResamepleFile();
						}
					});
		}
	}
	
	@Override
	public int getScope() {
		return ((InvitationBusinessImpl)mBusiness).getScope();
	}

	private Observable<UploadProgress> getSelfUploadObservable() {
		return super.getUploadObservable(getContext());
	}
	
	private void updateUploadFilePath(boolean isSuccess) {
		if (!isSuccess) {
			return;
		}
		File resampleFile = new File(getResampleFilePath());
		if (resampleFile.exists()) {
			// Only an existing resampled file redirects the upload; otherwise the folder and name
			// set earlier are kept.
			LogProxy.w("platter", "Compress File:" + getResampleFilePath() + " Size:" + resampleFile.length());
			mFolderName = resampleFile.getParentFile().getAbsolutePath();
			mFileName = resampleFile.getName();
		}
	}
	
	private void renameResamepleFile() {
		// Runs only once a dentry ID exists and never overwrites a file already named after that
		// ID. On success the store folder and name point at the renamed file.
		if (TextUtils.isEmpty(getDentryID())) {
			return;
		}
		File resampleFile = new File(getResampleFilePath());
		if (!resampleFile.exists()) {
			return;
		}
		File newPath = new File(InvitationPathManager.getVideoFolder(getContext()) + File.separator + getDentryID());
		if (newPath.exists()) {
			return;
		}
		if (resampleFile.renameTo(newPath)) {
			mFolderName = InvitationPathManager.getVideoFolder(getContext());
			mFileName = mDentryID;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof InvitationVideoTile)) {// 不是同类型比较
			return false;
		}
		// Dentry IDs are compared only when both paths are empty; otherwise the paths decide.
		if (TextUtils.isEmpty(getPath())) {
			if (TextUtils.isEmpty(((InvitationVideoTile) o).getPath())) {
				return getDentryID().equals(((InvitationVideoTile) o).getDentryID());
			}
		}
		return getPath().equals(((InvitationVideoTile) o).getPath());
	}

	@Override
	protected void procClickOnExistFile(String filePath) {
	}

	@Override
	public void onClick(View view) {
		GalleryVideo data = null;
		// Local video: the source is the URI, or else the file path turned into a file URI; if
		// there is neither, the click does nothing.
		if (TextUtils.isEmpty(getDentryID())) {// Local Uri
			String bigTumbImageUrl = getThumbFile().getPath();
			String localUrlStr = null;
			if (getLocalUri() != null) {
				localUrlStr = getLocalUri().toString();
			}
			if (TextUtils.isEmpty(localUrlStr)) {
				String filePath = getPath();
				if (!TextUtils.isEmpty(filePath)) {
					localUrlStr = Uri.fromFile(new File(filePath)).toString();
				}
			}
			if (TextUtils.isEmpty(localUrlStr)) {
				return;
			}
			data = LocalGalleryVideo.newLocalVideo(
					bigTumbImageUrl == null ? null : Uri.parse(bigTumbImageUrl),
							Uri.parse(localUrlStr));
		} else {
			// Remote video: the video URL uses size 0, and the preview comes from the thumbnail's
			// dentry ID at DEFAULT_THUMB_SIZE. A null video URL aborts the click, while a null
			// preview URL is passed on as null.
			String bigImageUrl = IMStringUtils.getFullImageUrl(mServiceName, getDentryID(), 0);
			String bigTumbImageUrl = IMStringUtils.getFullImageUrl(mServiceName, getThumbFile().getDentryID(), IMConst.DEFAULT_THUMB_SIZE);
			if (bigImageUrl == null) {
				return;
			}
			data = NetGalleryVideo.newVideo(bigTumbImageUrl == null ? null
					: Uri.parse(bigTumbImageUrl), Uri.parse(bigImageUrl));
		}
		openImageViewer(data);
	}

	@Override
	public IGroupInvitationSessionProvider getSessionProvider() {
		return mBusiness.getSessionProvider();
	}

	@Override
	public void setSessionProvider(
			IGroupInvitationSessionProvider sessionProvider) {
		mBusiness.setSessionProvider(sessionProvider);
		
	}

	@Override
	public SourceType getSourceType() {
		return mBusiness.getSourceType();
	}

	@Override
	public void setSourceType(SourceType sourceType) {
		mBusiness.setSourceType(sourceType);
		
	}

	@Override
	public void openImageViewer(GalleryData galleryData) {
		mBusiness.openImageViewer(galleryData);
	}
}
