/*
 * Keeps the current reward privilege that raises the picture limit for microblog posts, in static
 * state shared by all callers. getPrivilegePictureConfig fetches the privilege on an IO thread,
 * then on the main thread stores it and copies its "limit" parameter into
 * ImageLayoutManager.MAX_PRIVILEGE_PIC_NUM. usePrivilege counts uses locally and fetches again
 * once the count reaches its limit. handlePrivilegePictureError forces a fresh fetch when the
 * server reports the privilege could not be consumed, and reset drops the stored privilege.
 */
package com.nd.android.weiboui.business;

import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.weiboui.activity.MicroblogPhotoPickerActivity;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.Map;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum PrivilegePictureManger {
    INSTANCE;

    private static final String TAG = PrivilegePictureManger.class.getName();
    /**
     * Null means no privilege is known, which makes usePrivilege return without counting.
     */
    public static PrivilegeIdItem mCurPrivilegeIdItem; // 特权ID

    public static final String PRIVILEGE_FUNTION_ID = "MICROBLOG_IMAGES";
    public static boolean SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
    public static boolean SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;
    public static String PRIVILEGE_TIP_SP_NAME = "privilege_entry_name";
    public static String SHOW_USER_PRIVILEGE_TIP_SP_KEY = "privilege_entry_key";
    public static int MAX_NROMAL_PIC_NUM = 9;

    /**
     * Nothing is fetched when the multi-picture property is off or the user is a guest;
     * forceUpdate is passed straight to PrivilegeHelper.
     */
    public static void getPrivilegePictureConfig(final boolean forceUpdate) {
        if (!WeiboComponent.PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE) {
            return;
        }

        if (GlobalSetting.isGuestMode()) {
            return;
        }

        // The lookup runs on Schedulers.io and the result is delivered on the main thread, so
        // mCurPrivilegeIdItem and the picture limit are written on the main thread.
        Single.create(new Single.OnSubscribe<PrivilegeIdItem>() {
            @Override
            public void call(SingleSubscriber<? super PrivilegeIdItem> singleSubscriber) {
                try {
                    PrivilegeIdItem curPrivilegeIdItem = PrivilegeHelper.getCurrentRewardPrivilege(
                            PRIVILEGE_FUNTION_ID, "", forceUpdate);
                    singleSubscriber.onSuccess(curPrivilegeIdItem);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<PrivilegeIdItem>() {
                    @Override
                    public void onSuccess(PrivilegeIdItem curPrivilegeIdItem) {
                        // Stored even when null, which clears any earlier privilege.
                        mCurPrivilegeIdItem = curPrivilegeIdItem;

                        if (mCurPrivilegeIdItem != null) {
                            Map<String, Object> mapPrivilegeParam = mCurPrivilegeIdItem.getParameters();
                            // The value is cast to Integer; when "limit" is absent the picture
                            // limit keeps its previous value.
                            Integer maxPrivilegePicNum = (Integer) mapPrivilegeParam.get("limit");
                            if (maxPrivilegePicNum != null) {
                                ImageLayoutManager.MAX_PRIVILEGE_PIC_NUM = maxPrivilegePicNum;
                            }
                        }
                    }

                    // Failures are ignored, leaving the stored privilege and picture limit as they
                    // were.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Counts a use only for the stored privilege with the same user function ID. Example: used 2,
     * limit 3 becomes used 3, which reaches the limit, so the privilege is dropped and fetched
     * again.
     */
    public static void usePrivilege(String userFuncitonId) {
        if (mCurPrivilegeIdItem == null || !mCurPrivilegeIdItem.getUserFunctionId().equals(userFuncitonId)) {
            return;
        }
        int countUsed = mCurPrivilegeIdItem.getCountUsed();
        int countLimit = mCurPrivilegeIdItem.getCountLimit();

        // A non-positive limit or an already exhausted count leaves the privilege untouched.
        if (countLimit <= 0 || countUsed >= countLimit) {
            return;
        }

        mCurPrivilegeIdItem.setCountUsed(mCurPrivilegeIdItem.getCountUsed() + 1);
        if (mCurPrivilegeIdItem.getCountUsed() >= mCurPrivilegeIdItem.getCountLimit()) {
            // Cleared before the asynchronous refetch, so usePrivilege ignores calls until the new
            // result arrives.
            mCurPrivilegeIdItem = null;
            PrivilegePictureManger.getPrivilegePictureConfig(false);
        }
    }

    public static void handlePrivilegePictureError(Throwable e) {
        if (e == null) {
            return;
        }

        if (e instanceof DaoException) {
            DaoException exception = (DaoException) e;
            ExtraErrorInfo errorInfo = exception.getExtraErrorInfo();
            // Other error codes and non-DaoException throwables are ignored.
            if (errorInfo != null && "MBLOG/REWARD_CONSUME_ERROR".equals(errorInfo.getCode())){//特权失效，重新获取特权配置
                getPrivilegePictureConfig(true);
            }
        }
    }

    /**
     * Held on the single enum constant until it is set again.
     */
    private MicroblogPhotoPickerActivity mPhotoPickerActivityReference;

    public MicroblogPhotoPickerActivity getPhotoPickerActivityReference() {
        return mPhotoPickerActivityReference;
    }

    public void setPhotoPickerActivityReference(MicroblogPhotoPickerActivity photoPickerActivityReference) {
        this.mPhotoPickerActivityReference = photoPickerActivityReference;
    }

    public static void reset() {
        mCurPrivilegeIdItem = null;
    }

}
