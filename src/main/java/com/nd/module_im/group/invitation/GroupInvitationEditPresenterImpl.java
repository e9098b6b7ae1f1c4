/*
 * Runs the editing side of a group's invitation: it holds the view and the locally cached group,
 * builds photo-picker and recorder settings, creates image and video tiles for the view's platter,
 * and submits the edit. modifyInvitation may first pass through a transmit interceptor, then waits
 * for every platter upload to finish. It then gathers the uploaded dentry IDs and sends a
 * ModifyInvitationParam for the group on the network scheduler, reporting back on the main thread.
 * Two subscription fields track the work in flight. Call init after construction to register the
 * group observers, and destroy at the end to unsubscribe, remove the observers and drop the view.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.nd.android.coresdk.common.tools.FilePathManager;
import com.nd.android.file.IMFileUtils;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.group.invitation.platter.IInvatitionBusiness;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewType;
import com.nd.module_im.group.invitation.platter.SourceType;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.transmit.interceptor.IInterceptorCallback;
import com.nd.sdp.im.transmit.interceptor.InterceptOptionsBuilder;
import com.nd.sdp.im.transmit.interceptor.TransmitInterceptManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GroupInvitationEditPresenterImpl implements IGroupInvitationEditPresenter {

    /**
     * Set to null by destroy(); the Rx callbacks check it before touching the UI, so late results
     * after teardown are dropped.
     */
    private View mView = null;

    /**
     * Never null once the constructor returns; supplies the gid for uploads and the request, and
     * the tag for recorded-video service names.
     */
    private Group mGroup = null;

    /**
     * Non-null from the start of an upload wait until its terminal callback clears it;
     * doModifyInvitation uses it as a busy flag so repeated submits do not start a second upload
     * wait.
     */
    private Subscription mSubUploadFile;
    /**
     * Subscription of the modify request itself; cleared in its own onCompleted or onError.
     */
    private Subscription mSupUploadInvitation;

    public GroupInvitationEditPresenterImpl(View mView, long gid) {
        this.mView = mView;
        // Only the local group cache is consulted, so a gid the cache does not hold makes the
        // constructor throw rather than create a presenter with no group.
        mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (mGroup == null) {
            throw new IllegalArgumentException("can not found group :" + gid);
        }
    }

    /**
     * @desc 是否需要进行拦截
     * @return true需要拦截、 false不需要拦截
     */
    private boolean isNeedIntercept() {
        // Any single video tile is enough; for example three image tiles plus one video tile
        // returns true, and only image tiles returns false.
        List<BaseTile> tiles = mView.getPlatter().getAllTiles();
        for (BaseTile tile : tiles) {
            if (tile instanceof InvitationVideoTile) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void modifyInvitation() {
        // With a video tile present, the submit goes through the transmit interceptor and runs
        // only from onContinue. onCancel does nothing, so no dialog is shown and mSubUploadFile
        // stays null, which lets the user try again.
        if (isNeedIntercept()) {
            TransmitInterceptManager.getInstance().intercept(mView.getViewContext(), new InterceptOptionsBuilder()
                    .type(0)
                    .callback(new IInterceptorCallback() {
                        @Override
                        public void onContinue() {
                            doModifyInvitation();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build());
        } else {
            doModifyInvitation();
        }
    }

    private void doModifyInvitation() {
        // A wait for uploads is already running, so this call is ignored instead of subscribing
        // twice.
        if (mSubUploadFile != null) {
            return;
        }
        if (mView != null) {
            // The dialog stays up until an upload error, or until the modify request ends in
            // onNext or onError.
            mView.showDialog();
        }
        doUploadFile();
    }

    @Override
    public PickerConfig getImagePickerConfig(int maxChooseImageCount, int maxChooseVideoCount) {
        PickerConfig mPickerConfig = null;
        // Video picking is offered only on API level 18 and above; older devices get an image-only
        // picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //获得视频Tile
            List<BaseTile> sourceTiles = mView.getPlatter().getExistedTiles(InvitationViewType.Video.getTileClass());
            //获得的所有的Tile
            List<BaseTile> allTiles = mView.getPlatter().getAllTiles();
            // When no video tile exists, the picker also allows videos up to maxChooseVideoCount.
            // Otherwise it caps videos at zero, so a second video cannot be added.
            if (sourceTiles == null || sourceTiles.isEmpty()) {
                //当前没有一个视频类型的Tile
                mPickerConfig = getImagePickerWithVideo(allTiles, maxChooseImageCount, maxChooseVideoCount);
            } else {
                //当前需要在已有Tile的基础之上进行选择，所以不选择视频
                mPickerConfig = getImagePickerWithoutVideo(allTiles, maxChooseImageCount);
            }
        } else {
            //仅提供图片选择插件
            mPickerConfig = getImagePickerOnlyImage(mView.getPlatter().getAllTiles(), maxChooseImageCount);
        }
        return mPickerConfig;
    }

    @Override
    public RecorderOption getVideoRecordConfig() {
        // Recording is requested at 480 by 320, not exactly, with a duration range of 3 to 30
        // passed to the recorder option.
        RecorderOption recorderOption = new RecorderOption(480, 320);
        recorderOption.setIsExactly(false);
        recorderOption.setMaxVideoDuration(30);
        recorderOption.setMinVideoDuration(3);
        recorderOption.setVideoOutputPath("");
        recorderOption.setVideoThumbPath("");
        return recorderOption;
    }

    /**
     * 注册Group的变更的监听
     */
    @Override
    public void init() {
        // Both observers forward events straight to mView. destroy must remove them, or they would
        // keep firing after the view is gone.
        MyGroups.getInstance().addGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(mGroupMemberChageObserver);
    }

    /**
     * 获得图片的选择器，不展示视频选择
     * @param allTiles 所有的已有的Tile
     * @param maxChooseImageCount 最大的图片数
     */
    private PickerConfig getImagePickerWithoutVideo(List<BaseTile> allTiles, int maxChooseImageCount) {
        // Every tile is cast to IInvatitionBusiness, so the platter is expected to hold only
        // invitation tiles. chooseImageList stays null when the platter is empty.
        List<BaseTile> tiles = new ArrayList<>();
        List<BaseTile> recordFileList = new ArrayList<>();
        ArrayList<String> chooseImageList = null;
        if (allTiles != null && !allTiles.isEmpty()) {
            chooseImageList = new ArrayList<>();
            for (BaseTile baseTile : allTiles) {
                // Picker tiles are passed back as preselected URIs rather than counted against the
                // limit, because the picker shows them as already chosen.
                if (((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromPicker) {
                    chooseImageList.add(((BaseTransmittableTile) baseTile).getLocalUri().toString());
                } else if( ((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromContentService) {
                    tiles.add(baseTile);
                } else if(((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromRecord) {
                    recordFileList.add(baseTile);
                }
            }
        }
        // Content-service and recorded tiles take up slots the picker cannot change. For example,
        // a maximum of 9 with 2 content-service tiles, 1 recorded tile and 3 picker tiles gives 6,
        // with those 3 shown as selected.
        int availableMaxImage = maxChooseImageCount - tiles.size() - recordFileList.size();
        // Callers always pass needOriginal false and selectImagesOriginal true, so the
        // original-image prompt is off and original images are selected by default.
        return generateConfigWithOutVideo(availableMaxImage, false, true, chooseImageList);
    }

    /**
     * 获取图片的选择器，并且附带有视频的选择
     * 主要的应用地方是在，当前没有一张视频的情况下，才会展现视频的选择.
     * @param allTiles 所有的已有的Tile
     * @param maxChooseImageCount 最大的图片数
     * @param maxChooseVideoCount 最大的视频数
     */
    private PickerConfig getImagePickerWithVideo(List<BaseTile> allTiles, int maxChooseImageCount, int maxChooseVideoCount) {
        List<BaseTile> tiles = new ArrayList<>();
        ArrayList<String> chooseImageList = null;
        if (allTiles != null && !allTiles.isEmpty()) {
            chooseImageList = new ArrayList<>();
            for (BaseTile baseTile : allTiles) {
                if (((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromPicker) {
                    chooseImageList.add(((BaseTransmittableTile) baseTile).getLocalUri().toString());
                } else if (((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromContentService) {
                    tiles.add(baseTile);
                }
            }
        }
        // Only content-service tiles are subtracted here. For example, a maximum of 9 with 2
        // content-service tiles leaves 7 image slots, and the video limit is passed through
        // unchanged.
        int availableMaxImage = maxChooseImageCount - tiles.size();
        return generateConfigWithVideo(availableMaxImage, maxChooseVideoCount, false, true, chooseImageList);
    }

    /**
     * 获得图片的选择器，不展示视频选择
     * @param allTiles 所有的已有的Tile
     * @param maxChooseImageCount 最大的图片数
     */
    private PickerConfig getImagePickerOnlyImage(List<BaseTile> allTiles, int maxChooseImageCount) {
        List<BaseTile> tiles = new ArrayList<>();
        List<BaseTile> recordFileList = new ArrayList<>();
        ArrayList<String> chooseImageList = null;
        if (allTiles != null && !allTiles.isEmpty()) {
            chooseImageList = new ArrayList<>();
            for (BaseTile baseTile : allTiles) {
                if (((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromPicker) {
                    // Picker URIs are read through BaseThumbTile here, while the two video-capable
                    // variants read them through BaseTransmittableTile.
                    chooseImageList.add(((BaseThumbTile) baseTile).getLocalUri().toString());
                } else if( ((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromContentService) {
                    tiles.add(baseTile);
                } else if(((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromRecord) {
                    recordFileList.add(baseTile);
                }
            }
        }
        // The arithmetic matches the no-video variant: the maximum minus content-service and
        // recorded tiles, with picker tiles preselected.
        int availableMaxImage = maxChooseImageCount - tiles.size() - recordFileList.size();
        return generateConfigOnlyImage(availableMaxImage, false, true, chooseImageList);
    }

    /**
     * 生成图片的选择，只能选择图片
     * @param availableMaxImage 可用的图片数目
     * @param needOriginal 是否需要原图的确认
     * @param selectImagesOriginal 是否默认选择原图
     * @param chooseImageList 默认已经选中的照片
     */
    private PickerConfig generateConfigOnlyImage(int availableMaxImage, boolean needOriginal, boolean selectImagesOriginal, ArrayList<String> chooseImageList) {
            // setVideo(false) leaves video out of this picker entirely, unlike the two builders
            // below.
            return new PickerConfig.Builder()
                    .setMaxCount(availableMaxImage)
                    .setChooseImages(chooseImageList)
                    .setNeedOriginal(needOriginal)
                    .setSelectImagesOriginal(selectImagesOriginal)
                    .setDoneTextRes(R.string.picker_choose)
                    .setVideo(false).build();
    }

    /**
     * 生成的图片的选择器，视频的可选数量为0
     * @param availableMaxImage 可用的图片数量
     * @param needOriginal 是否需要原图的确认
     * @param selectImagesOriginal 是否默认选择原图
     * @param chooseImageList 默认已经选中的照片
     */
    private PickerConfig generateConfigWithOutVideo(int availableMaxImage, boolean needOriginal, boolean selectImagesOriginal, ArrayList<String> chooseImageList) {
        // The video option stays enabled in the builder, but the video count is capped at 0.
        return new PickerConfig.Builder()
                .setMaxCount(availableMaxImage)
                .setVideoMaxCount(0)
                .setChooseImages(chooseImageList)
                .setNeedOriginal(needOriginal)
                .setSelectImagesOriginal(selectImagesOriginal)
                .setDoneTextRes(R.string.picker_choose)
                .setVideo(true).build();
    }

    /**
     * 生成的图片的选择器，并且兼顾视频的选择
     * @param availableMaxImage 可用的图片数量
     * @param availableMaxVideo 可用的视频数量
     * @param needOriginal 是否需要原图的确认
     * @param selectImagesOriginal 是否默认选择原图
     * @param chooseImageList 默认已经选中的照片
     */
    private PickerConfig generateConfigWithVideo(int availableMaxImage, int availableMaxVideo, boolean needOriginal, boolean selectImagesOriginal, ArrayList<String> chooseImageList) {
        return new PickerConfig.Builder()
                .setMaxCount(availableMaxImage)
                .setVideoMaxCount(availableMaxVideo)
                .setChooseImages(chooseImageList)
                .setNeedOriginal(needOriginal)
                .setSelectImagesOriginal(selectImagesOriginal)
                .setDoneTextRes(R.string.picker_choose)
                .setVideo(true).build();
    }

    /**
     * 首先进行Tile的上传，然后进行HTTP请求的发送
     */
    private void doUploadFile() {
        // Both lists are filled only in onCompleted, after every upload has finished, so they
        // always reflect the final dentry IDs.
        final List<String> imageDentryIDs = new ArrayList<>();
        final List<InvitationVideo> invitationVideos = new ArrayList<>();
        // Only completion of the platter's upload stream matters; onNext progress is ignored. Work
        // is subscribed on the network scheduler and observed on the main thread so the view calls
        // below run on the UI thread.
        mSubUploadFile = mView.getPlatter().getUploadTileCompletedObservable()
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadProgress>() {
                    @Override
                    public void onCompleted() {
                        // The busy flag is released first, so a later submit is possible even if
                        // the request below fails.
                        if (mSubUploadFile != null) {
                            mSubUploadFile.unsubscribe();
                            mSubUploadFile = null;
                        }
                        if (mView == null) {
                            return;
                        }

                        // Tiles are walked in platter order. Image tiles add one dentry ID each,
                        // and video tiles add a pair made of the video's dentry ID and its
                        // thumbnail's dentry ID. Other tile types contribute nothing.
                        List<BaseTile> allUploadTile = mView.getPlatter().getAllTiles();
                        if (allUploadTile != null && allUploadTile.size() > 0) {
                            for (BaseTile tile : allUploadTile) {
                                if (tile instanceof InvitationImageTile) {
                                    imageDentryIDs.add(((InvitationImageTile) tile).getDentryID());
                                } else if (tile instanceof InvitationVideoTile) {
                                    InvitationVideo invitationVideo = new InvitationVideo();
                                    invitationVideo.setVideo(((InvitationVideoTile) tile).getDentryID());
                                    invitationVideo.setImg(((InvitationVideoTile) tile).getThumbFile().getDentryID());
                                    invitationVideos.add(invitationVideo);
                                }
                            }
                        }
                        //完成文件的上传之后，才进行群活动的提交
                        doSubmitInvitation(mView.getText(), imageDentryIDs, invitationVideos, mView.getPolicy(), mView.getDays());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSubUploadFile != null) {
                            mSubUploadFile.unsubscribe();
                            mSubUploadFile = null;
                        }
                        // Upload failures are logged with the throwable's message and stack trace
                        // before being reported to the view.
                        LogProxy.e("GroupInvitationEditPresenterImpl", "error 337 =" + e.getMessage());
                        e.printStackTrace();
                        if (mView == null) {
                            return;
                        }
                        // The upload failed, so no request is sent; the dialog closes and the view
                        // gets the throwable.
                        mView.hideDialog();
                        mView.editInvitationFail(e);
                    }

                    @Override
                    public void onNext(UploadProgress uploadProgresses) {

                    }
                });
    }

    /**
     * 进行群活动的提交
     */
    private void doSubmitInvitation(String text, final List<String> images, final List<InvitationVideo> videos,
                                    final String policy, final int days) {
        // The image and video lists are passed unchanged, so an edit with no media sends empty
        // lists, not null.
        final ModifyInvitationParam modifyInvitationParam = new ModifyInvitationParam();
        modifyInvitationParam.setText(text);
        modifyInvitationParam.setImages(images);
        modifyInvitationParam.setVideos(videos);
        modifyInvitationParam.setPolicy(policy);
        modifyInvitationParam.setDays(days);

        // Observable.create wraps the blocking call. A returned invitation becomes onNext followed
        // by onCompleted, and any Exception becomes onError.
        mSupUploadInvitation = Observable.create(new Observable.OnSubscribe<Invitation>() {
            @Override
            public void call(Subscriber<? super Invitation> subscriber) {
                try {
                    Invitation invitation = InvitationUtils.modifyInvitation(modifyInvitationParam, mGroup.getGid());
                    subscriber.onNext(invitation);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                }
            }

        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Invitation>() {
                    @Override
                    public void onCompleted() {
                        // The UI was already updated in onNext, which arrives before onCompleted,
                        // so this only releases the subscription.
                        if (mSupUploadInvitation != null) {
                            mSupUploadInvitation.unsubscribe();
                            mSupUploadInvitation = null;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures use the same view path as upload failures: hide the
                        // dialog, then editInvitationFail with the throwable.
                        if (mSupUploadInvitation != null) {
                            mSupUploadInvitation.unsubscribe();
                            mSupUploadInvitation = null;
                        }
                        if (mView == null) {
                            return;
                        }
                        mView.hideDialog();
                        mView.editInvitationFail(e);
                    }

                    @Override
                    public void onNext(Invitation invitation) {
                        // destroy() may have run while the request was on the network, in which
                        // case the result is dropped.
                        if (mView == null) {
                            return;
                        }
                        mView.hideDialog();
                        mView.editInvitationSuccess(invitation);
                    }
                });
    }

    @Override
    public void destroy() {
        // Only subscriptions still active are unsubscribed; the fields themselves are not reset
        // here.
        if (null != mSubUploadFile && !mSubUploadFile.isUnsubscribed()) {
            mSubUploadFile.unsubscribe();
        }
        if (null != mSupUploadInvitation && !mSupUploadInvitation.isUnsubscribed()) {
            mSupUploadInvitation.unsubscribe();
        }
        // Observers are removed before mView is nulled, because their callbacks use mView without
        // a null check.
        MyGroups.getInstance().removeGroupChangedObserver(mGroupChageObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(mGroupMemberChageObserver);
        mView = null;
    }

    @Override
    public void clearAllPickFileInPlatter() {
        // No null check on mView here, so this must be called before destroy().
        List<BaseTile> allTilesSource = mView.getPlatter().getAllTiles();
        if (allTilesSource != null && !allTilesSource.isEmpty()) {
            // The loop runs over a copy, so removeTile changing the platter's list does not
            // disturb the iteration. Only picker tiles are removed; content-service and recorded
            // tiles remain.
            List<BaseTile> allTiles = new ArrayList<>(allTilesSource);
            for (BaseTile baseTile : allTiles) {
                if (((IInvatitionBusiness) baseTile).getSourceType() == SourceType.FromPicker) {
                    mView.getPlatter().removeTile(baseTile);
                }
            }
        }
    }

    @Override
    public InvitationVideoTile createVideoTileFromVideoRecorder(Activity activity, VideoInfo videoInfo, IGroupInvitationSessionProvider provider) {
        String videoPath = videoInfo.getVideoFilePath();
        String videoImgThumbPath = videoInfo.getVideoThumbImgPath();
        File originVideoFile = new File(videoPath);
        File thumbVideoFile = new File(videoImgThumbPath);
        String serviceName = "";
        InvitationVideoTile invitationVideoTile = null;
        // If either the recorded video or its thumbnail file is missing, no tile is built and null
        // is returned.
        if (originVideoFile.exists() && thumbVideoFile.exists()) {
            IKvDataProvider kvDataProvider = AppFactory.instance().getIApfData().getDataCenter()
                    .getKvProvider("com.nd.sdp.component.groupshareplug-in.ServiceNameTaker");
            // Without that key-value provider there is no way to look up the service name, so null
            // is returned instead of a tile.
            if (kvDataProvider == null) {
                return null;
            }

            // Concatenating with "" turns the tag into a string key, so a null tag becomes the
            // text "null".
            String miscString = "" + mGroup.getTag();
            serviceName = kvDataProvider.getString(miscString);

            // The FromRecord mark makes the picker builders count this tile against the image
            // limit.
            invitationVideoTile = new InvitationVideoTile(activity, mView.getPlatter(),
                    originVideoFile, thumbVideoFile, provider, serviceName);
            //此时的文件来源于视频的录制
            invitationVideoTile.setSourceType(SourceType.FromRecord);
        }
        return invitationVideoTile;
    }

    @Override
    public InvitationVideoTile createVideoTileFromPhotoPicker(Activity activity, Uri uri, IGroupInvitationSessionProvider provider) {
        Bitmap bitmap = null;
        try {
            Context context = activity.getApplicationContext();
            //获得视频的缩略图
            bitmap = IMFileUtils.loadVideoThumbnail(context, uri);
            if (bitmap == null) {
                return null;
            }
            //保存到本地
            FileOutputStream fout = null;
            File cacheFile = null;
            boolean written = false;
            try {
                // A random UUID name keeps thumbnails from different picks from overwriting each
                // other in the image cache.
                cacheFile = FilePathManager.getImageCacheFile(context, UUID.randomUUID() + ".jpg", true);
                fout = new FileOutputStream(cacheFile);
                // JPEG at quality 80. compress returns false on failure, which leaves written
                // false and rejects the file below.
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        // A failed close also counts as a failed write, since the file may be
                        // incomplete.
                        written = false;
                        e.printStackTrace();
                    }
                }
            }
            // FileOutputStream creates the file before compression runs, so the thumbnail is used
            // only when compression and closing both succeeded. Errors are caught and logged above.
            if (!written || cacheFile == null || !cacheFile.exists()) {
                return null;
            }

            // Picked videos take their service name from the gid through GroupUtil, while recorded
            // videos use the tag-based key-value lookup.
            String serviceName = GroupUtil.getGroupFileServiceName("" + mGroup.getGid());
            //以视频和缩略图创建视频Tile
            InvitationVideoTile invitationVideoTile = new InvitationVideoTile(activity, mView.getPlatter(),
                    uri, cacheFile, provider, serviceName);
            //设置此Tile的来源
            invitationVideoTile.setSourceType(SourceType.FromPicker);
            return invitationVideoTile;
        } catch (Exception e) {
            // Any exception from thumbnail loading or tile creation ends in a null return after
            // the stack trace is printed.
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                // Recycling happens on every path, including success; the tile uses the saved
                // cache file and not this bitmap.
                bitmap.recycle();
            }
        }
        return null;
    }

    @Override
    public InvitationImageTile createImageTileFromPhotoPicker(Activity activity, Uri uri, IGroupInvitationSessionProvider provider) {
        // Image tiles need no local file work: the picked URI is wrapped directly, with the
        // gid-based service name.
        String serviceName = GroupUtil.getGroupFileServiceName("" + mGroup.getGid());
        InvitationImageTile invitationImageTile = new InvitationImageTile(activity, mView.getPlatter(), uri,
                provider, serviceName);
        //图片类型的文件来源：图片选择 or 内容服务
        invitationImageTile.setSourceType(SourceType.FromPicker);
        return invitationImageTile;
    }

    /**
     * Of the member events, only role changes are forwarded to the view; all the others are
     * ignored.
     */
    private IGroupMemberChangedObserver mGroupMemberChageObserver = new IGroupMemberChangedObserver() {
        @Override
        public void onAddGroupMember(long groupId, List<GroupMember> members) {

        }

        @Override
        public void onRemoveGroupMember(long groupId, List<String> uids) {

        }

        @Override
        public void onGroupMemberRoleChange(long groupId, List<String> uIds, RoleInfo roleInfo) {
            // Forwarded for any group id; the groupId is not compared with mGroup.
            mView.onGroupMemberRoleChange(groupId, uIds, roleInfo);
        }

        @Override
        public void onInviteGroupMemberAccept(long groupId, GroupMember member) {

        }

        @Override
        public void onGroupMemberQuit(long lGid, String uid) {

        }

        @Override
        public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> roles) {

        }

        @Override
        public void onGroupMemberInit(long groupId, List<GroupMember> members) {

        }
    };

    /**
     * Only group removal and group info changes reach the view; every other group event is
     * ignored.
     */
    private IGroupChangedObserver mGroupChageObserver = new IGroupChangedObserver() {
        @Override
        public void onAddGroup(Group group) {

        }

        @Override
        public void onRemoveGroup(long groupId) {
            // Forwarded for any group id; the view receives the id and decides whether the group
            // being edited is affected.
            mView.onRemoveGroup(groupId);
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> maps) {
            // The changed group and its change map are passed through unchanged for the view to
            // apply.
            mView.onGroupInfoChange(group, maps);
        }

        @Override
        public void onCreateGroup(Group group) {

        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onGroupListInit() {

        }

        @Override
        public void onGroupInitFailed(Throwable throwable) {

        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
    };
}
