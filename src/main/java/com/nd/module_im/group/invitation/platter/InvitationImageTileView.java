/*
 * Shows an invitation image tile's preview and passes taps back to the tile. initData tries an
 * existing thumbnail file first, then the local image from the tile's URI or path. Only when
 * neither is available does it show the default placeholder and download the thumbnail, which it
 * displays once the download completes.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.group.invitation.InvitationImageLoaderUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;

import java.io.File;

import nd.sdp.android.im.group_invitation.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class InvitationImageTileView extends DefaultImageTileView implements View.OnClickListener {

	public InvitationImageTileView(Context context) {
		super(context);
	}

	@Override
	public void initData() {
		super.initData();
		setEditable(getTile().isEditable());
		if (displayThumb()) {
			return;
		}
		if (displayRaw()) {
			return;
		}
		// The placeholder stays visible while the thumbnail downloads; onError sets it again, so a
		// failed download leaves the placeholder showing.
		mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
		downloadThumb();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		setOnClickListener(this);
	}

	private InvitationImageTile getTile() {
		return (InvitationImageTile) mTile;
	}
	
	private boolean displayThumb() {
		// Needs both a thumbnail path and an existing file, so a thumbnail that has not been
		// downloaded yet returns false.
		if (getTile().getThumbFile() != null && !TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
			File thumbFile = new File(getTile().getThumbFile().getPath());
			if (thumbFile.exists()) {
				InvitationImageLoaderUtils.displayPictureFile(Uri.fromFile(thumbFile).toString(), mThumb, null);
				return true;
			}
		}
		return false;
	}
	
	private boolean displayRaw() {
		String uriStr = null;
		Uri localUri = getTile().getLocalUri();
		if (localUri != null) {
			uriStr = localUri.toString();
		}
		if (TextUtils.isEmpty(uriStr)) {
			String filePath = getTile().getPath();
			File file = new File(filePath);
			if (file.exists()) {
				uriStr = Uri.fromFile(file).toString();
			}
		}
		if (TextUtils.isEmpty(uriStr)) {
			return false;
		}
		InvitationImageLoaderUtils.displayPictureFile(uriStr, uriStr, mThumb);
		return true;
	}
	
	private void downloadThumb() {
		if (getTile().getThumbFile() == null) {
			return;
		}
		Observable<DownloadProgress> ob = getTile().getPreviewDownloadObservable();
		// The download runs on the network scheduler, but results arrive on the main thread
		// because completion and error both update mThumb.
		ob
		  .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
		  .observeOn(AndroidSchedulers.mainThread())
		  .subscribe(new Subscriber<DownloadProgress>() {

			@Override
			public void onCompleted() {
				// Re-runs the on-disk check, which now finds the downloaded thumbnail file.
				displayThumb();
			}

			@Override
			public void onError(Throwable e) {
				LogProxy.e("platter", "down image thumb:" + getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage());
				mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
			}

			@Override
			public void onNext(DownloadProgress progress) {

			}
		  });
	}

	@Override
	public void onClick(View view) {
		if (mTile == null) {
			return;
		}
		// Delegates to the tile, which chooses whether to open a remote or a local image.
		mTile.onClick(this);
	}

}
