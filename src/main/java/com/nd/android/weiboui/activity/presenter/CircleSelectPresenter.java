/*
 * Loads user details for privacy-scope selection on an io thread and delivers them to the attached
 * ICircleSelect view on the main thread. Nothing is delivered once the view is detached.
 * getGroupListUser turns the two input lists into uid lists through PrivacyManager and pairs each
 * list with up to ten resolved users. restoreFromCache reads the cached include and exclude uid
 * groups from PublishTagDao and resolves each group the same way. Results travel as Object arrays
 * whose slots are cast back in a fixed order on delivery, and updateCache writes groups back on
 * the caller's thread.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.ICircleSelect;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.dao.PublishTagDao;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CircleSelectPresenter extends BasePresenter<ICircleSelect> {
    private boolean isNeedCircle = false;

    public boolean isNeedCircle() {
        return isNeedCircle;
    }

    public void setNeedCircle(boolean isNeedCircle) {
        this.isNeedCircle = isNeedCircle;
    }

    /**
     * Each uid list emitted by the PrivacyManager observable leads to one onGetUserInfo call. Any
     * error ends the stream and reports onError instead.
     */
    public void getGroupListUser(ArrayList<Long> list, ArrayList<String> list1) {
        Observable.create(PrivacyManager.generateUserListObservable(list, list1))
                .flatMap(new Func1<List<Long>, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> call(List<Long> longList) {
                        // Slot 0 holds the uid list and slot 1 the resolved users, which may be
                        // null. onNext casts them back in that order.
                        return Observable.just(new Object[] {longList, getUserListInfo(longList, 10)});
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != getView()) {
                            getView().onError(null);
                        }
                    }

                    @Override
                    public void onNext(Object[] longList) {
                        if (null != getView()) {
                            getView().onGetUserInfo((List<Long>)longList[0], (List<UserInfo>)longList[1]);
                        }
                    }
                });
    }

    /**
     * Resolves at most cnt uids in list order and drops any uid whose lookup returns null. For
     * example, 15 uids with cnt 10 resolve only the first ten. Returns null for a null list, or if
     * any lookup throws, so one failure discards the partial result.
     */
    private static List<UserInfo> getUserListInfo(List<Long> longList, int cnt) {
        if (longList != null) {
            List<UserInfo> infoList;
            try {
                infoList = new ArrayList<>(longList.size());
                int size = longList.size();
                for (int i = 0; i < size; i++) {

                    if (i >= cnt) {
                        break;
                    }
                    UserInfo user = UserExt.getUserFromUc(longList.get(i), false);
                    if (user != null) {
                        infoList.add(user);
                    }
                }
                return infoList;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public void restoreFromCache() {
        // Both DAO reads and all user lookups run inside this block, on the io scheduler chosen
        // below.
        Single.create(new Single.OnSubscribe<Object[]>() {
            @Override
            public void call(SingleSubscriber<? super Object[]> subscriber) {
                PublishTagDao dao = new PublishTagDao();
                List<List<Long>> whiteList = dao.getCache(true);
                List<List<Long>> blackList = dao.getCache(false);

                // A null or empty cached group skips the user lookup and sends null in slot 1 or
                // 3. onSuccess casts all four slots in exactly this order.
                subscriber.onSuccess(new Object[]{whiteList,
                        (whiteList == null || whiteList.isEmpty()) ? null : getUserListInfo(whiteList),
                        blackList,
                        (blackList == null || blackList.isEmpty()) ? null : getUserListInfo(blackList)});
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object[]>() {
                    @Override
                    public void onSuccess(Object[] value) {
                        if (null != getView()) {
                            getView().onRestoreFromCache((List<List<Long>>)value[0], (List<List<UserInfo>>)value[1],
                                    (List<List<Long>>)value[2], (List<List<UserInfo>>)value[3]);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (null != getView()) {
                            getView().onError(null);
                        }
                    }
                });
    }

    /**
     * Callers must pass a non-null list. A group whose lookup returned null is left out, so the
     * result can be shorter than list, and later groups shift to lower indices.
     */
    private static List<List<UserInfo>> getUserListInfo(List<List<Long>> list) {
        List<List<UserInfo>> infoList = new ArrayList<>(list.size());
        for (List<Long> uidList : list) {
            List<UserInfo> temp = getUserListInfo(uidList, 10);
            if (temp != null) {
                infoList.add(temp);
            }
        }
        return infoList;
    }

    /**
     * The DAO write runs on the calling thread. isInclude selects the same true or false cache
     * that restoreFromCache reads as its white and black lists.
     */
    public void updateCache(List<List<Long>> list, boolean isInclude) {
        PublishTagDao dao = new PublishTagDao();
        dao.updateCache(list, isInclude);
    }
}
