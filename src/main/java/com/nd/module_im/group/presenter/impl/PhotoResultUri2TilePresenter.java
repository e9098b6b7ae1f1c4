/*
 * Converts a photo-picker result into invitation image and video tiles on the IO scheduler, then
 * hands them to the view on the main thread. transform builds tiles through the edit presenter and
 * collects them in a TransformData holder. It reports either success with both lists or the
 * failure through IView. mTransformSub holds the single running conversion, so a new transform
 * call or quit cancels the one before it.
 */
package com.nd.module_im.group.presenter.impl;

import android.app.Activity;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.utils.PickerDataUtils;
import com.nd.module_im.group.invitation.IGroupInvitationEditPresenter;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.presenter.IPhotoResultUri2TilePresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PhotoResultUri2TilePresenter implements IPhotoResultUri2TilePresenter {
    private IView mView;
    /**
     * This is only the latest conversion and is replaced on every transform call.
     */
    private Subscription mTransformSub;

    public PhotoResultUri2TilePresenter(IView pView) {
        mView = pView;
    }

    @Override
    public void transform(final PhotoIncludeVideoResult result, final IGroupInvitationEditPresenter pPresenter,
                          final Activity pActivity, final IGroupInvitationSessionProvider sessionProvider) {
        // Cancelling the earlier conversion first stops a slower, stale result from reaching the
        // view after a newer pick.
        if (mTransformSub != null) {
            mTransformSub.unsubscribe();
        }
        mTransformSub = Observable.create(new Observable.OnSubscribe<TransformData>() {
            @Override
            public void call(Subscriber<? super TransformData> pSubscriber) {
                TransformData data = new TransformData();
                // Images and videos are filtered separately from the same picker list, so each
                // type's tiles keep their pick order within their own list.
                List<IPickerData> imageList = PickerDataUtils.selectPickerDataList(result.getPickerDataList(), MediaType.IMAGE);
                if (imageList != null && !imageList.isEmpty()) {
                    InvitationImageTile imageTile = null;
                    for (IPickerData image : imageList) {
                        imageTile = pPresenter.createImageTileFromPhotoPicker(pActivity, image.getUri(),
                                sessionProvider);
                        // Items the presenter cannot turn into a tile are skipped instead of
                        // failing the batch: for example, three images where one returns null give
                        // two image tiles.
                        if (imageTile == null) {
                            continue;
                        }
                        data.imageTiles.add(imageTile);
                    }
                }
                List<IPickerData> videoList = PickerDataUtils.selectPickerDataList(result.getPickerDataList(), MediaType.VIDEO);
                if (videoList != null && !videoList.isEmpty()) {
                    InvitationVideoTile videoTile = null;
                    for (IPickerData video : videoList) {
                        videoTile = pPresenter.createVideoTileFromPhotoPicker(pActivity, video.getUri(),
                                sessionProvider);
                        if (videoTile == null) {
                            continue;
                        }
                        data.videoTiles.add(videoTile);
                    }
                }
                // Exactly one TransformData is emitted. Both lists may be empty if nothing matched
                // or if every tile creation returned null.
                pSubscriber.onNext(data);
                pSubscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TransformData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown while creating tiles ends the stream here on the
                        // main thread, and none of the tiles built so far are delivered.
                        e.printStackTrace();
                        mView.onTransformFaild(e);
                    }

                    @Override
                    public void onNext(TransformData pData) {
                        mView.onTransformSucs(pData.imageTiles, pData.videoTiles);
                    }
                });
    }

    @Override
    public void quit() {
        // Cancels any pending conversion so that no callback reaches the view after quitting. The
        // field itself is not cleared.
        if (mTransformSub != null) {
            mTransformSub.unsubscribe();
        }
    }

    /**
     * Both lists start empty, so onNext never hands null lists to the view.
     */
    private static class TransformData {
        List<InvitationImageTile> imageTiles = new ArrayList<>();
        List<InvitationVideoTile> videoTiles = new ArrayList<>();
    }
}
