/*
 * Lets a user replace a group's avatar from the group settings screen. initData shows the current
 * avatar from the local group cache. A click, if the injected filter allows it, opens an image
 * cropper, and onActivityResult checks that the cropped file decodes as an image before calling
 * modifyAvatar. That method uploads the file, posts a tracking event and re-reads the group from
 * the network into the cache. Then, on the main thread, it drops the cached avatar and redraws it.
 * Running work lives in one CompositeSubscription that destroy clears.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.torsavio.smartbaseutils.net.Retry;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.singleton.ForceRecentContactUpdateManager;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.activity.GroupSettingBlockFilter;
import com.nd.module_im.group.setting.callback.IOnActivityResultCallback;
import com.nd.module_im.group.setting.item.GroupSettingImageItem;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.io.File;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class GroupSettingGroupAvatarItem extends GroupSettingImageItem implements IOnActivityResultCallback {
    /**
     * Decides whether a click may open the image cropper; it must be set through setGroupFilter
     * before the first click, because onClick calls it without a null check.
     */
    GroupSettingBlockFilter mFilter;
    /**
     * Tag handed, together with this item, to the filter's isFillerItem check.
     */
    int mTag;

    /**
     * Holds the avatar-change pipeline so destroy can cancel it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingGroupAvatarItem(Activity activity) {
        super(activity);
    }

    public void setGroupFilter(GroupSettingBlockFilter filter){
        mFilter = filter;
    }

    public void setGroupTag(int groupTag){
        this.mTag = groupTag;
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_avatar);
        // mGroupId is turned into a string here and parsed back to a long inside setAvatar.
        setAvatar(String.valueOf(mGroupId));
    }

    @Override
    public void onClick(View v) {

        // The cropper opens only when the filter accepts this tag and item; 4098 is the request
        // code that onActivityResult matches on.
        if (mFilter.isFillerItem(mTag, this)) {
            EventAspect.triggerEvent("IM_group_set_1", "群头像");
            ChooseACropImageActivity.start(mActivity, 4098);
        }

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {

        // Results with any other request code are ignored.
        if (requestCode == 4098) {
            // A cancelled or failed pick leaves the avatar unchanged and starts no upload.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The cropper returns the path of the cropped image under this extra.
            String filePath = data.getStringExtra("crop_image_path");
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding bounds only reads the image header to fill outWidth and outHeight,
                // without loading pixel data.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                try {
                    // BitmapFactory leaves the dimensions at -1 when the file cannot be decoded as
                    // an image, so such a file is never uploaded.
                    if ((options.outWidth == -1) || (options.outHeight == -1))
                        return;
                    modifyAvatar(imgFile.getAbsolutePath());
                } finally {
                    if (bitmap != null) bitmap.recycle();
                }
            }
        }

    }

    /**
     * Looks the group up in the local cache and displays its avatar, passing the cached avatar
     * path and avatar version as the real-path map the avatar manager uses.
     */
    private void setAvatar(String gid) {
        Group group = MyGroups.INSTANCE.getLocalGroupByGid(Long.parseLong(gid));
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, gid, mIvImage, true,
                GroupAvatarManager.buildAvatarRealPathMap(group.getAvatarPath(), group.getAvatarVersion()));
    }

    /**
     * Fetches the group from the network, saves it locally and updates GroupCacheManager, then
     * emits the fresh Group on the network scheduler; errors go through the Retry(3) policy before
     * reaching the subscriber.
     */
    private Observable<Group> requestGroupObject(final Group group) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    Group newGroup = MyGroups.INSTANCE.getMyGroupFromNetAndSaveLocal(group.getGid());
                    GroupCacheManager.getInstance().update(newGroup);
                    subscriber.onNext(newGroup);
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    /**
     * 发跟踪事件，修改群头像
     * @param group_id
     */
    private void postModifyGroupAvatarTrackingEvent(long group_id) {
        // The tag comes from the inherited mDetail map; any failure while building or posting the
        // event is only printed, so tracking never interrupts the avatar change.
        JSONObject content = new JSONObject();
        try {
            content.put("action", "modify_group_avatar");
            content.put("group_id", group_id);
            content.put("group_tag", mDetail.get("tag"));
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, content);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the file as the group avatar, then reloads the group once the upload succeeds; the
     * result handlers run on the main thread.
     */
    private void modifyAvatar(final String filePath) {

        // The pending indicator is dismissed in both the success handler and the error handler
        // below.
        showPending(R.string.im_chat_group_modifying_group_avatar);

        // Resolves the group object first and flatMaps it into the upload, so the upload is
        // started on that group instance.
        mCompositeSubscription.add(MyGroups.getInstance().getGroupObservable(mGroupId)
                .flatMap(new Func1<Group, Observable<Group>>() {
                    @Override
                    public Observable<Group> call(final Group group) {
                        return Observable.create(new Observable.OnSubscribe<Group>() {
                            @Override
                            public void call(final Subscriber<? super Group> subscriber) {
                                try {
                                    IUploadCallback callback = new IUploadCallback() {
                                        @Override
                                        public void onStart(IUploadFile file) {
                                        }

                                        @Override
                                        public void onSuccess(IUploadFile file) {
                                            //发tracking事件
                                            postModifyGroupAvatarTrackingEvent(mGroupId);
                                            // After a successful upload, the group is re-read from
                                            // the network and cached; that fresh Group, or its
                                            // error, is forwarded to the outer subscriber, which
                                            // ends the chain.
                                            requestGroupObject(group)
                                                    .subscribe(new Action1<Group>() {
                                                        @Override
                                                        public void call(Group group) {
                                                            subscriber.onNext(group);
                                                            subscriber.onCompleted();
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            subscriber.onError(throwable);
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onProgress(IUploadFile file, long current, long total) {
                                        }

                                        @Override
                                        public void onFail(IUploadFile file, Throwable throwable) {
                                            // An upload failure ends the chain with that error,
                                            // which reaches the toast handler below.
                                            subscriber.onError(throwable);
                                        }
                                    };
                                    // Starts the upload with the callback above; an exception
                                    // thrown while starting it is sent to onError.
                                    group.setGroupAvatar(filePath, mContext, callback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        dismissPending();
                        // 移除头像缓存
                        AvatarManger.instance.removeCache(
                                EntityGroupType.GROUP, "" + mGroupId);
                        // The cache entry was removed just above, so this redisplay loads the
                        // image for the refreshed group instead of reusing the old bitmap.
                        setAvatar(String.valueOf(group.getGid()));
                        // Forces the recent-contact data to refresh after the change.
                        ForceRecentContactUpdateManager.getInstance().update();
                        toast(R.string.im_chat_modify_success);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissPending();
                        // Uses a message derived from the exception, falling back to the generic
                        // avatar-error string.
                        String errMsg = GroupExceptionUtil.getExceptionMessage(throwable, R.string.im_chat_modify_group_avatar_error);
                        toast(errMsg);
                        throwable.printStackTrace();
                    }
                }));

    }

    @Override
    public void destroy() {
        super.destroy();
        // clear unsubscribes a running upload pipeline, so its handlers no longer touch this
        // item's views after destroy.
        mCompositeSubscription.clear();
    }

    @Override
    protected String getAction() {
        return "AVATAR";
    }
}
