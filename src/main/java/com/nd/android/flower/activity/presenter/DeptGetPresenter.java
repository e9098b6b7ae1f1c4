/*
 * Looks up each user's department name on a background pool and hands the results to the attached
 * view in batches on the main thread. A call walks the uid list in groups, calls DeptHelper for
 * each uid, and emits one map per group. A token string shared between calls lets a newer refresh
 * or a detach stop an older run between lookups. Each run's subscription joins the base class
 * group, so detach also cancels it.
 */
package com.nd.android.flower.activity.presenter;

import android.text.TextUtils;

import com.nd.android.flower.activity.base.BasePresenter;
import com.nd.android.flower.activity.viewInterface.IDeptGetCallback;
import com.nd.android.flower.service.FlowerService;
import com.nd.sdp.cq.commonres.dept.DeptHelper;
import com.nd.social3.org.NodeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取用户部门
 */
public class DeptGetPresenter extends BasePresenter<IDeptGetCallback> {

    /**
     * 一次刷新个数
     */
    public static final int REFRESH_NUM = 9;

    /**
     * Token of the run allowed to keep going; each worker compares its own copy against this
     * before every lookup, so replacing it stops older runs.
     */
    private String mCurrentOptionId;//当前操作ID

    public void getUserDeptNames(final List<Long> uids, boolean isRefresh) {
        if (uids == null || uids.isEmpty()) {
            return;
        }

        // A refresh starts a new run with a fresh UUID. A non-refresh call keeps the current
        // token, so earlier runs continue alongside it. On a first non-refresh call both sides are
        // null, which TextUtils.equals treats as equal.
        mCurrentOptionId = isRefresh ? UUID.randomUUID().toString() : mCurrentOptionId;
        final String callOptionId = mCurrentOptionId;

        Subscription subscription = Observable.create(new Observable.OnSubscribe<Map<Long, String>>() {
            @Override
            public void call(Subscriber<? super Map<Long, String>> subscriber) {

                String optionId = callOptionId;

                int dataSize = uids.size();
                // Ceiling of dataSize / REFRESH_NUM: 20 uids give 2 + 1 = 3 groups, covering
                // indexes 0-8, 9-17 and 18-19.
                int times = dataSize / REFRESH_NUM + (dataSize % REFRESH_NUM == 0 ? 0 : 1);
                for (int i = 0; i < times; i++) {
                    int start = i * REFRESH_NUM;
                    Map<Long, String> tempDeptMap = new HashMap<>();
                    try {
                        // Clamps the last group to the list end, e.g. start 18 with 20 uids gives
                        // end 20.
                        int end = start + REFRESH_NUM > dataSize ? dataSize : start + REFRESH_NUM;
                        List<Long> tempList = uids.subList(start, end);
                        for (Long uid : tempList) {
                            try {
                                // Stops as soon as a newer refresh or a detach has replaced the
                                // token; groups already emitted stay delivered.
                                if (!TextUtils.equals(mCurrentOptionId, optionId)) {
                                    subscriber.onCompleted();
                                    return;
                                }
                                List<NodeInfo> deptList = DeptHelper.getOrgNodeItemInfo(uid);
                                // Only users with at least one node enter the map, using the first
                                // node's name, so a group may emit an empty map.
                                if (deptList != null && !deptList.isEmpty()) {
                                    tempDeptMap.put(uid, deptList.get(0).getNodeName());
                                }
                            } catch (Exception e) {
                                // A failed lookup skips only that uid; the rest of the group still
                                // runs.
                                e.printStackTrace();
                            }
                        }
                        subscriber.onNext(tempDeptMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.from(FlowerService.getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<Long, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Map<Long, String> longStringMap) {
                        // The view may be detached while results wait for the main thread, so it
                        // is checked on each delivery.
                        if(getView() != null) getView().onGetDeptNames(longStringMap);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        super.detach();
        // A running worker compares this empty token with its own and stops at its next uid.
        mCurrentOptionId = "";
    }
}
