// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): a tile with a preview picture, which is
// downloaded from the content service into its folder, or uploaded there with the tile.
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.smartcan.content.obj.CSClient;

import java.io.File;
import java.util.UUID;

import rx.Observable;

public abstract class BaseThumbTile extends BaseTransmittableTile {
    protected ThumbFile mThumbFile = new ThumbFile();

    protected BaseThumbTile(Context context, IPlatter platter, Uri uri) {
        super(context, platter, uri);
    }

    protected BaseThumbTile(Context context, IPlatter platter, File file) {
        super(context, platter, file);
    }

    protected BaseThumbTile(Context context, IPlatter platter, String dentryID, String serviceName) {
        super(context, platter, dentryID, serviceName);
    }

    public ThumbFile getThumbFile() {
        return mThumbFile;
    }

    /** Copies the preview from the content service into its file; nothing when it is there already. */
    public Observable<DownloadProgress> getPreviewDownloadObservable() {
        return Observable.defer(() -> {
            try {
                if (!new File(mThumbFile.getPath()).isFile()) {
                    CSClient.downloadByIdSync(mServiceName, UUID.fromString(mThumbFile.getDentryID()),
                            mThumbFile.getStoreFolder(), mThumbFile.getStoreName(), mThumbFile.getSize(),
                            sessionToken("preview"), null);
                }
                DownloadProgress done = new DownloadProgress();
                done.setProgress(100);
                return Observable.just(done);
            } catch (Exception e) {
                return Observable.error(e);
            }
        });
    }

    /** Uploads the preview with its session, unless the content service has it already. */
    public Observable<UploadProgress> getPreviewUploadObservable() {
        return Observable.defer(() -> {
            try {
                if (mThumbFile.getDentryID() == null) {
                    File file = new File(mThumbFile.getPath());
                    mThumbFile.setDentryID(upload(mThumbFile.getUploadSessionObservable(), file, file.getName(),
                            mThumbFile.getScope()));
                }
                UploadProgress done = new UploadProgress();
                done.setProgress(100);
                return Observable.just(done);
            } catch (Exception e) {
                return Observable.error(e);
            }
        });
    }
}
