/*
 * Shows a video tile's thumbnail in the invitation platter. If the thumbnail file already exists
 * on disk it is shown at once; otherwise a default image is shown while the tile's preview
 * download runs. initData resets the view's state and starts this path, and when the download
 * completes the local file is shown. Detaching from the window cancels a running download and
 * remembers that it was running, so the next attach can resume it. Clicks on the thumbnail and on
 * the mask are passed to the tile.
 */
package com.nd.module_im.group.invitation.platter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.group.invitation.InvitationImageLoaderUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultVideoTileView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

import nd.sdp.android.im.group_invitation.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class InvitationVideoTileView extends DefaultVideoTileView implements View.OnClickListener {

    /**
     * Subscription of the running preview download, or null when none was started or it was
     * cancelled; only downloadThumb sets it and only cancelThumbDownload clears it.
     */
    private Subscription mThumbSubscription;
    /**
     * Set on detach when the download was still active, and consumed (reset to false) by the next
     * attach.
     */
    private boolean mResumeThumbDownload;

    public InvitationVideoTileView(Context context) {
        super(context);
    }

    /**
     * The cast requires the bound tile to be an InvitationVideoTile, which is the tile type the
     * factory pairs with this view; any other tile throws ClassCastException here.
     */
    private InvitationVideoTile getTile() {
        return (InvitationVideoTile) mTile;
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(getTile().isEditable());
        // Cancel before rebinding so a download started for the previous binding does not keep
        // running next to a new one.
        cancelThumbDownload();
        // Clears a resume flag left by a detach during an earlier binding, so the next attach does
        // not restart a download for old data.
        mResumeThumbDownload = false;
        // The thumbnail is already on disk, so no default image and no download are needed.
        if (displayThumb()) {
            return;
        }
        mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
        downloadThumb();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeThumbDownload) {
            mResumeThumbDownload = false;
            // The thumbnail file is checked again before restarting, so a file that exists by now
            // is shown without another download.
            if (!displayThumb()) {
                downloadThumb();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must be read before cancelThumbDownload, which unsubscribes and nulls the subscription;
        // false if no download was started.
        mResumeThumbDownload = mThumbSubscription != null && !mThumbSubscription.isUnsubscribed();
        cancelThumbDownload();
        super.onDetachedFromWindow();
    }

    private void cancelThumbDownload() {
        if (mThumbSubscription != null) {
            mThumbSubscription.unsubscribe();
            mThumbSubscription = null;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mThumb.setOnClickListener(this);
        mMask.setOnClickListener(this);
    }

    /**
     * 显示缩略图
     *
     * @return 是否成功
     */
    private boolean displayThumb() {
        // Returns true only when the context unwraps to an activity that is not finishing, the
        // tile has thumbnail metadata with a non-empty path, and that file exists; on false,
        // callers show the default image or start a download.
        Activity activity = StyleUtils.contextWrapperToActivity(getContext());
        if (activity != null && !activity.isFinishing() && getTile().getThumbFile() != null && !TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
            File thumbFile = new File(getTile().getThumbFile().getPath());
            if (thumbFile.exists()) {
                // The absolute path is wrapped in the image loader's file scheme so the image is
                // read from local storage.
                InvitationImageLoaderUtils.displayPictureFile(ImageDownloader.Scheme.FILE.wrap(thumbFile.getAbsolutePath()), mThumb, null);
                return true;
            }
        }
        return false;
    }

    private void downloadThumb() {
        // Without thumbnail metadata there is nothing to download, so the default image set by the
        // caller stays.
        if (getTile().getThumbFile() == null) {
            return;
        }
        // The download runs on the network scheduler and the callbacks run on the main thread
        // because they change mThumb; progress values are ignored.
        mThumbSubscription = getTile().getPreviewDownloadObservable()
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownloadProgress>() {
                    @Override
                    public void onCompleted() {
                        LogProxy.w("platter", "video onThumbDownloadCompleted");
                        // If the file is still missing, displayThumb returns false and the current
                        // image stays.
                        displayThumb();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogProxy.e("platter", "down thumb:" + getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage());
                        // On failure the default image replaces whatever was shown.
                        mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
                    }

                    @Override
                    public void onNext(DownloadProgress downloadProgress) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Thumbnail and mask clicks both go to the tile, which decides what a click does.
        mTile.onClick(view);
    }
}
