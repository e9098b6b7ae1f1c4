/*
 * An attachment tile for an invitation image. It decides whether the image still needs uploading
 * and compresses a local image into the invitation image folder before the base tile uploads it.
 * On click it opens either the remote full-size image or the local file in a gallery. Session
 * provider, source type, scope and viewer calls go to an InvitationBusinessImpl created in each
 * constructor, and the inherited mFolderName and mFileName are resolved lazily.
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
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.common.ui.mediacompress.image.Thor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAffixThumbTile;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class InvitationImageTile extends BaseAffixThumbTile implements IInvatitionBusiness {

	private String mServiceName;

	private IInvatitionBusiness mBussiness = null;
	
	/**
	 * Local-image constructor: the tile starts from a URI with no dentry ID, so it needs an upload
	 * and keeps the session provider for it.
	 */
	public InvitationImageTile(Context context,IPlatter platter, Uri uri,
			IGroupInvitationSessionProvider sessionProvider, String serviceName) {
		super(context, platter, uri);
		mBussiness = new InvitationBusinessImpl(context);
		mBussiness.setSessionProvider(sessionProvider);
		mServiceName = serviceName;
	}
	
	/**
	 * Remote-image constructor: the dentry ID is known, so isNeedUpload returns false. The
	 * thumbnail is stored in the image folder as the dentry ID, an underscore and the SIZE_160
	 * size value. No session provider is set.
	 */
	public InvitationImageTile(Context context, IPlatter platter, String fileDentryID,
			String serviceName) {
		super(context, platter, fileDentryID, serviceName, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
		mBussiness = new InvitationBusinessImpl(context);
		((InvitationBusinessImpl)mBussiness).initThumbFile(mThumbFile,
				InvitationPathManager.getImageFolder((context)),
				fileDentryID + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
		mServiceName = serviceName;
	}

	@Override
	public boolean isNeedUpload() {
		if (!TextUtils.isEmpty(getDentryID())) {
			return false;
		}
		return true;
	}

	@Override
	public Observable<CSSession> getUploadSessionObservable() {
		return getSessionProvider().getInvitationSessionObservable();
	}

	@Override
	public String getStoreFolder() {
		// The folder is cached after the first success. If resolving it throws, an empty string is
		// stored, which fails this check, so the lookup is retried on the next call.
		if (!TextUtils.isEmpty(mFolderName)) {
			return mFolderName;
		}
		try {
			mFolderName = InvitationPathManager.getImageFolder(getContext());
		} catch (Exception e) {
			e.printStackTrace();
			mFolderName = "";
		}
		return mFolderName;
	}

	@Override
	public String getStoreName() {
		if (!TextUtils.isEmpty(mFileName)) {
			return mFileName;
		}
		// With no name and no dentry ID, whatever mFileName holds is returned; getUploadObservable
		// turns an empty result into an error.
		if (!TextUtils.isEmpty(getDentryID())) {
			mFileName = getDentryID();
		}
		return mFileName;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof InvitationImageTile)) {// 不是同类型比较
			return false;
		}
		// Dentry IDs are compared only when both tiles have empty paths; otherwise the paths
		// decide.
		if (TextUtils.isEmpty(getPath())) {
			if (TextUtils.isEmpty(((InvitationImageTile) o).getPath())) {
				return getDentryID().equals(((InvitationImageTile) o).getDentryID());
			}
		}
		return getPath().equals(((InvitationImageTile) o).getPath());
	}

	@Override
	public void onClick(View view) {
		if (!TextUtils.isEmpty(getDentryID())) {
			// For a remote image the gallery previews the local thumbnail file and loads the full
			// image from the service URL at DEFAULT_BIG_SIZE; a null URL aborts the click.
			String bigImageUrl = IMStringUtils.getFullImageUrl( mServiceName, getDentryID(), IMConst.DEFAULT_BIG_SIZE);
			if (bigImageUrl == null) {
				return;
			}
			String bigTumbImageUrl = getThumbFile().getPath();
			openImageViewer(GalleryImage.newImage(bigTumbImageUrl == null ? null
					: Uri.parse(bigTumbImageUrl), Uri.parse(bigImageUrl)));
		} else {
			openLocalImageFile();
		}
	}
	
	private void openLocalImageFile() {
		openImageViewer(GalleryImage.newImage(mLocalUri, mLocalUri));
	}

	@Override
	protected void procClickOnExistFile(String filePath) {
	}

	@Override
	public Observable<UploadProgress> getUploadObservable(final Context context) {
		if (TextUtils.isEmpty(getStoreName())) {
			return Observable.error(new RuntimeException(
					"file name unset while upload image tile"));
		}
		// The compressed copy lives at image folder + separator + store name, so a copy compressed
		// earlier under the same name is reused instead of being made again.
		final String compressPath = InvitationPathManager.getImageFolder(getContext()) + File.separator
				+ getStoreName();
		File compressFile = new File(compressPath);
		if (compressFile.exists()) {
			mFolderName = InvitationPathManager.getImageFolder(getContext());
			return super.getUploadObservable(context);
		}
		Observable<UploadProgress> compressOb = Observable
				.create(new Observable.OnSubscribe<UploadProgress>() {

					@Override
					public void call(Subscriber<? super UploadProgress> subscriber) {
						UploadProgress progress = new UploadProgress();
						// A progress of -1 marks the compression step. It is emitted even when
						// compression throws, so the upload still follows.
						progress.setProgress(-1);
						try {
							File compressFile = Thor.with(getContext())
									.load(mLocalUri).targetPath(compressPath)
									.get();
							if (compressFile.exists()) {
								mFolderName = InvitationPathManager.getImageFolder(getContext());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						subscriber.onNext(progress);
						subscriber.onCompleted();
					}
				});
		// concatWith subscribes to the base upload only after the compression step completes.
		return compressOb.concatWith(super.getUploadObservable(context));
	}

	@Override
	public int getScope() {
		return ((InvitationBusinessImpl)mBussiness).getScope();
	}

	@Override
	public IGroupInvitationSessionProvider getSessionProvider() {
		return mBussiness.getSessionProvider();
	}

	@Override
	public void setSessionProvider(
			IGroupInvitationSessionProvider sessionProvider) {
		mBussiness.setSessionProvider(sessionProvider);
		
	}

	@Override
	public SourceType getSourceType() {
		return mBussiness.getSourceType();
	}

	@Override
	public void setSourceType(SourceType sourceType) {
		mBussiness.setSourceType(sourceType);
		
	}

	@Override
	public void openImageViewer(GalleryData data) {
		mBussiness.openImageViewer(data);
		
	}

}
