/*
 * Saves the user's blocked-member lists for the privacy settings and loads candidate users for
 * them, both on an IO thread with results delivered on the main thread. pageType, set by the
 * caller, decides which list the ids are written to. The config returned by the server is stored
 * in PrivacyManager before the view is told the save finished. getGroupListUser runs subscribe
 * logic built by PrivacyManager from the current and excluded lists and passes the resulting ids
 * to the view. isUserDataChanged is only stored and returned here.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidFromBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidToBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacyMemberManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivacyMemberManagerPresenter extends BasePresenter<IPrivacyMemberManager> {
    // 页面操作类型
    private int pageType = -1;
    private boolean isUserDataChanged = false;

    /**
     * 设置屏蔽人或者屏蔽朋友圈
     * @param list
     */
    public void saveUserConfigData(final ArrayList<Long> list){
        Subscription subscription =  Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                try{
                    MicroblogPrivacyConfigBasicBean updateBean = null;
                    // Only FORBIT_OTHERS_MOMENT writes the ids as a forbid-from list; any other
                    // value, including the initial -1, writes them as a forbid-to list.
                    if(pageType == PrivacyManager.FORBIT_OTHERS_MOMENT){
                        updateBean = new MicroblogPrivacyConfigForbidFromBean();
                        ((MicroblogPrivacyConfigForbidFromBean)updateBean).setForbidFrom(list);
                    }else{
                        updateBean = new MicroblogPrivacyConfigForbidToBean();
                        ((MicroblogPrivacyConfigForbidToBean)updateBean).setForbidTo(list);
                    }
                    // Uses the virtual org ids from GlobalSetting; only a DaoException is caught
                    // here and turned into onError.
                    MicroblogPrivacyConfig config = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), updateBean);
                    // onNext runs before onCompleted, so the returned config is cached before the
                    // view hears the save is done.
                    subscriber.onNext(config);
                    subscriber.onCompleted();
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogPrivacyConfig>() {
            @Override
            public void onCompleted() {
                if(getView() != null){
                    getView().onSaveDataComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A DaoException reaches the view as is. Any other throwable is reported with null.
                if(getView() != null){
                    getView().onError(e instanceof DaoException ? (DaoException) e : null);
                }
            }

            @Override
            public void onNext(MicroblogPrivacyConfig config) {
                // Only caches the config; the view is notified in onCompleted.
                PrivacyManager.setPrivacyConfig(config);
            }
        });
        subscriptions.add(subscription);
    }


    /**
     * 获取好友列表
     * @param currentList 现有的列表
     * @param tempList 添加需要排除掉的人的列表
     */
    public void getGroupListUser(ArrayList<Long> currentList, ArrayList<String> tempList){
        // generateUserListObservable supplies the subscribe logic, and currentList and tempList go
        // to it as given. Completion does nothing, because the list arrives through onNext.
        Subscription subscription = Observable.create(PrivacyManager.generateUserListObservable(currentList, tempList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Long>>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                if (getView() != null){
                    // Failures of this load reach the view as null, never as the throwable itself.
                    getView().onError(null);
                }
            }

            @Override
            public void onNext(List<Long> list) {
                if(getView() != null){
                    getView().onGroupUserGeted(list);
                }
            }
        });
        subscriptions.add(subscription);
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Must be set before saveUserConfigData's background step runs, because pageType is read there
     * and not captured when the save is requested.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public boolean isUserDataChanged() {
        return isUserDataChanged;
    }

    /**
     * A plain flag for callers; nothing else in this class reads or writes it.
     */
    public void setIsUserDataChanged(boolean isUserDataChanged) {
        this.isUserDataChanged = isUserDataChanged;
    }
}
