package com.nd.android.sdp.extend.appbox_ui.activity.presenter;

import android.text.TextUtils;

import com.nd.android.appbox.model.AppBaseType;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.activity.base.BasePresenter;
import com.nd.android.sdp.extend.appbox_ui.activity.viewInterface.IAppboxCallback;
import com.nd.android.sdp.extend.appbox_ui.adapter.AppListAdapter;
import com.nd.android.sdp.extend.appbox_ui.bean.BadgeIdsValues;
import com.nd.android.sdp.extend.appbox_ui.bean.BadgeValue;
import com.nd.android.sdp.extend.appbox_ui.business.BadgeModel;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppboxPresenter extends BasePresenter<IAppboxCallback> {

    private final static String TAG = AppboxPresenter.class.getSimpleName();
    public AppboxPresenter() {
        super();
        // Registered here so that model pushes are forwarded from creation on; before attach they
        // are dropped because getView returns null.
        setBadgeCallback();
    }
    /********************************************** get user ************************************************************/
    public static final int RESULT_TYPE_GET_USER_ONLY = 0;
    /**
     * funType is not interpreted here; it is passed back unchanged to onGetDisplayName so the view
     * can tell which request an answer belongs to.
     */
    public static final int RESULT_TYPE_SET_AD = 1;
    public void getDisplayNameAsync(final long uid,final int funType){
        Observable<UserInfo> userObservabe = UserAdapterHelper.getUserObservable(uid);
        Subscription subscribe = userObservabe.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the view still gets a call, with a null user and the same funType, so
                // it can fall back; the null check covers results arriving after detach.
                if(getView() != null){
                    getView().onGetDisplayName(null, funType);
                }
            }

            @Override
            public void onNext(UserInfo userInfo) {
                if(getView() != null){
                    getView().onGetDisplayName(userInfo, funType);
                }
            }
        });
        // Once detach has unsubscribed the composite, RxJava unsubscribes anything added later at
        // once, so calls after detach deliver nothing.
        subscriptions.add(subscribe);
    }


    /********************************************** get Badge  ************************************************************/
    private BadgeModel mBadgeModel = new BadgeModel();
    /**
     * Unsubscribing calls neither onCompleted nor onError, so if a request is pending when the
     * composite is cancelled, this stays true.
     */
    private boolean mIsGetBadeValue = false;
    /**
     * Only one badge request runs at a time. Calls made while one is pending are dropped, not
     * queued. The flag is reset in onCompleted and onError.
     */
    public void getBadeValueObervable(List<BadgeIdsValues> badgeIds){
        if(!mIsGetBadeValue){
            mIsGetBadeValue = true;
            // No scheduler is applied here, so the handlers run on whatever threads the observable
            // from BadgeModel uses.
            Subscription subscription = mBadgeModel.getBadeValueObervable(badgeIds).subscribe(new Observer<List<BadgeValue>>() {
                @Override
                public void onCompleted() {
                    Logger.d(TAG, "onCompleted");
                    mIsGetBadeValue = false;
                }

                @Override
                public void onError(Throwable e) {
                    mIsGetBadeValue = false;
                    if(getView() != null){
                        getView().onError(e);
                    }
                    Logger.d(TAG, "onError: " + e.getMessage());
                }

                @Override
                public void onNext(List<BadgeValue> list) {
                    // The flag stays set across onNext calls and clears only when the stream ends.
                    if(getView() != null){
                        getView().onGetBadgeValues(list);
                    }
                }
            });
            subscriptions.add(subscription);
        }
    }

    private void setBadgeCallback(){
        mBadgeModel.setCallback(new BadgeModel.IDataProviderCallback() {
            @Override
            public void onChange(List<BadgeValue> list) {
                if(getView() != null){
                    getView().onChange(list);
                }
            }
        });
    }

    /**
     * The adapter is notified once, after all values are applied, so each batch causes one redraw;
     * a null or empty list leaves the adapter untouched.
     */
    public void setBadgeDataToAdapterData(AppListAdapter appListAdapter, List<BadgeValue> badgeValueList){
        if(badgeValueList != null && !badgeValueList.isEmpty()){
            for(BadgeValue badgeValue : badgeValueList){
                setBadgeDataToAdapterData(appListAdapter, badgeValue);
            }
            if(appListAdapter != null){
                appListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Scans every adapter item for each badge value. Each item whose address equals the badge id
     * gets the value as its ext object, replacing any earlier one; several items with the same
     * address all receive it.
     */
    private void setBadgeDataToAdapterData(AppListAdapter appListAdapter, BadgeValue badgeValue){
        if(appListAdapter != null && badgeValue != null){
            List<AppBaseType> itemList = appListAdapter.getDatas();
            for(AppBaseType appBaseType : itemList){
                if(appBaseType instanceof AppCategoryItem){
                    if(badgeValue.getBadgeId().equals(((AppCategoryItem) appBaseType).getAddress())){
                        appBaseType.setExtObj(badgeValue);
                    }
                }
            }
        }
    }

    /**
     * Returns null for null or empty input, but an empty list when no item qualifies.
     */
    public List<BadgeIdsValues> getBadgeIds(List<AppCategory> categoryList){
        if(categoryList == null || categoryList.isEmpty()){
            return null;
        }
        List<BadgeIdsValues> badgeIds = new ArrayList<BadgeIdsValues>();

        for (AppCategory category:categoryList){
            if(category.getCategoryItemList() == null || category.getCategoryItemList().isEmpty()){
                continue;
            }

            for (AppCategoryItem categoryItem : category.getCategoryItemList()){
                String badgeId = categoryItem.getAddress();

                if (TextUtils.isEmpty(badgeId) ||
                        (!TextUtils.isEmpty(badgeId) && !badgeId.startsWith("cmp://"))) {
                    continue;
                }

                BadgeIdsValues badgeIdsValues = new BadgeIdsValues();
                badgeIdsValues.setBadgeId(badgeId);
                badgeIdsValues.setName(mBadgeModel.getName(badgeId));
                badgeIdsValues.setKey(mBadgeModel.getKey(badgeId));

                badgeIds.add(badgeIdsValues);
            }
        }

        return badgeIds;
    }

    /**
     * Detaching first stops further view calls before the model is shut down.
     */
    public void onDestry(){
        detach();
        mBadgeModel.onDestroy();
    }

}
