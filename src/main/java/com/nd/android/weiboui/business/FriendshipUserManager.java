/*
 * Keeps the set of user ids the current user follows, both in memory and as JSON in preferences
 * with a save time, and keeps it in step with friend changes pushed by the IM component. loadData
 * fills the memory set on a background thread: it reads preferences while the saved copy is under
 * 12 hours old and otherwise pages the following list from the service. updateCache and
 * deleteCache change the memory set and rewrite preferences. addIMFriendObserver registers a
 * key-value observer whose add and delete events go through those same updates and then notify
 * registered IUpdateFriendDataChange listeners. isMyFollow answers false until a load has
 * finished.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weibo.bean.config.MicroblogConfigInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.dao.config.MicroblogConfigCacheDao;
import com.nd.android.weiboui.bean.IMFriendDataInfo;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public enum FriendshipUserManager {

    Instance;
    public static final String TAG = FriendshipUserManager.class.getName();
    /**
     * Null means not loaded. While it is null, loadData fetches, and updateCache and deleteCache
     * do nothing.
     */
    private Set<Long> mConcernSet;
    private Context mContext = AppFactory.instance().getApplicationContext();
    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms.
     */
    private final long EXPIREDTIME_MILLI = 12 * 60 * 60 * 1000;//12个小时
    /**
     * Serves both as the key of the IM key-value provider and as the only key whose changes are
     * handled.
     */
    private static final String NOTIFY_TARGET_KEY = "com.nd.social.im.GetFriendInfo";

    //数据分页大小
    private static final int PAGESIZE = 100;
    //对方关系操作 添加好友  解除好友  修改关系
    private static final int IM_ACTION_ADD = 0;
    private static final int IM_ACTION_DELETE = 1;
    /**
     * Fix events are dropped in updateFriendCache; only add and delete events change the cache.
     */
    private static final int IM_ACTION_FIX = 2;
    private IKvDataProvider mIKvDataProvider;
    /**
     * These listeners are notified after each IM add or delete event, in registration order.
     */
    private List<IUpdateFriendDataChange> mIUpdateFriendDataChanges;

    //加载关注列表
    public void loadData(final OnGetDataListener onGetDataListener) {
        // Long.MAX_VALUE is the cursor for the first page.
        getDataInBatches(Long.MAX_VALUE, onGetDataListener);
    }

    public boolean isMyFollow(long uid) {
        if (mConcernSet == null) {
            return false;
        }
        return mConcernSet.contains(uid);
    }

    //清除内存缓存
    public void clearMemoryCache() {
        // The next loadData then runs again, and is served from preferences if the saved copy has
        // not expired.
        mConcernSet = null;
    }

    /**
     * Only changes an already loaded set. It rewrites preferences but not the save time, so the
     * 12-hour expiry still counts from the last full fetch.
     */
    public void updateCache(long uid) {
        if (mConcernSet != null) {
            mConcernSet.add(uid);
            updateCacheInIO();
        }
    }

    public void deleteCache(long uid) {
        if (mConcernSet != null) {
            mConcernSet.remove(uid);
            updateCacheInIO();
        }
    }

    private void updateCacheInIO() {
        // The set is copied before leaving the calling thread, so later changes to mConcernSet do
        // not race with JSON serialization. The write result and any errors are ignored.
        final Set<Long> snapshot = new HashSet<>(mConcernSet);
        Single.create(new Single.OnSubscribe<Object>() {
            @Override
            public void call(SingleSubscriber<? super Object> singleSubscriber) {
                WeiboSpHelper.saveStringPreference(mContext, "micro_friendship_userlist_new", true, JacksonUtil.toJSon(snapshot));
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    public boolean hasCache() {
        return mConcernSet != null;
    }

    /**
     * 获取微博关注列表缓存
     *
     * @return
     */
    private Set<Long> getFriendshipCacheSp() {

        // A null result here reaches onNext, which then leaves the memory set unloaded.
        String result = WeiboSpHelper.getStringPreference(mContext, "micro_friendship_userlist_new", true);
        return JacksonUtil.readValue(result, new TypeReference<Set<Long>>() {

        });
    }

    //我的关注所有容器 包括有虚拟组织的
    private void getDataInBatches(long followId, Set<Long> uids) throws DaoException {
        // Fetches one page of at most PAGESIZE follows starting at followId, then recurses with
        // the last item's fid while pages come back full. Example: 250 follows give pages of 100,
        // 100 and 50, and exactly 200 ends with an empty third page. A DaoException on any page
        // aborts the whole load.
        long ownerId = GlobalSetting.getUid();
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        MicroblogFriendshipUserList list = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingList(ownerId, followId, PAGESIZE, orgId, vorgId);
        for (MicroblogFriendshipUserInfo dto : list.getItems()) {
            uids.add(dto.getUid());
        }
        if (list.getItems().size() == PAGESIZE) {
            getDataInBatches(list.getItems().get(list.getItems().size() - 1).getFid(), uids);
        }
    }

    private void getDataInBatches(final long maxId, final OnGetDataListener onGetDataListener) {
        // Returns without calling the listener when the set is already loaded, so callers that
        // need a callback should check hasCache first.
        if (mConcernSet != null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Set<Long>>() {
            @Override
            public void call(Subscriber<? super Set<Long>> subscriber) {
                Set<Long> uids;
                long updataTime = WeiboSpHelper.getLongPreference(mContext, "micro_friendship_userlist_updatetime", true);
                //缓存是否仍在有效期内
                boolean isNotExpired = updataTime != 0 && (System.currentTimeMillis() - updataTime) < EXPIREDTIME_MILLI;
                // A saved time of 0 (never saved), or one 12 hours old or more, triggers a full
                // fetch, which then rewrites both the JSON and the time.
                if (!isNotExpired) {
                    uids = new HashSet<Long>();
                    try {
                        getDataInBatches(maxId, uids);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // On a fetch failure the error reaches an empty onError, so neither the
                        // set nor the listener is updated.
                        subscriber.onError(e);
                        return;
                    }
                    WeiboSpHelper.saveStringPreference(mContext, "micro_friendship_userlist_new", true, JacksonUtil.toJSon(uids));
                    WeiboSpHelper.saveLongPreference(mContext, "micro_friendship_userlist_updatetime", true, System.currentTimeMillis());
                } else {
                    //读取sp
                    uids = getFriendshipCacheSp();

                }
                subscriber.onNext(uids);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Set<Long>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {

            }

            @Override
            public void onNext(Set<Long> followUsers) {
                // A new set is built rather than keeping the emitted one. The listener is called
                // even when the emitted set was null.
                if (followUsers != null) {
                    mConcernSet = new HashSet<>();
                    mConcernSet.addAll(followUsers);
                }
                if (onGetDataListener != null) {
                    onGetDataListener.onGetData();
                }
            }
        });
    }


    private IKvDataProvider getFriendProvider() {
        // The provider is looked up once and reused. If the data center has no provider for the
        // key, it stays null and is looked up again on the next call.
        if (mIKvDataProvider == null) {
            mIKvDataProvider = AppFactory.instance().getDataCenter().getKvProvider(NOTIFY_TARGET_KEY);
        }
        return mIKvDataProvider;
    }

    /**
     * 添加监听 并且判断im设置是否关闭
     */
    public void addIMFriendObserver() {
        if (getFriendProvider() == null) {
            return;
        }

        // The IM setting is read from config off the main thread. The observer is added only when
        // the setting is on, or when reading it failed.
        Single.create(new Single.OnSubscribe<Boolean>() {
            @Override
            public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
                try {
                    singleSubscriber.onSuccess(getImSetting());
                } catch (Exception e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (value) {
                    //获得监听 并且把值返回
                    getFriendProvider().addObserver(NOTIFY_TARGET_KEY, mKvDataOvserver);
                }
            }

            @Override
            public void onError(Throwable error) {
                getFriendProvider().addObserver(NOTIFY_TARGET_KEY, mKvDataOvserver);
                Logger.d(TAG, error.getMessage());
            }
        });

    }

    /**
     * 更新缓存 IM返回的是关注对象的 其他组件需要监听变化返回是的作为
     * 此方法放在线程中处理数据问题
     *
     * @param key
     * @param newValue
     */
    public void updateFriendCache(final String key, final String newValue) {

        if (TextUtils.isEmpty(newValue)) {
            return;
        }

        // Parses on an IO thread. A null parse result or a fix action becomes null; otherwise the
        // current IM setting is attached so the main-thread step can decide.
        Single.create(new Single.OnSubscribe<IMFriendDataInfo>() {
            @Override
            public void call(SingleSubscriber<? super IMFriendDataInfo> singleSubscriber) {
                try {

                    IMFriendDataInfo info = ClientResourceUtils.stringToObj(newValue, IMFriendDataInfo.class);
                    if (info == null || info.getAction() == IM_ACTION_FIX) {
                        singleSubscriber.onSuccess(null);
                    } else {
                        info.setOpenImSetting(getImSetting());
                        singleSubscriber.onSuccess(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<IMFriendDataInfo>() {
            // When IM is switched off, the observer is removed and the event ignored. A null value
            // is passed on to updateFriendDataAndUI, which ignores it.
            @Override
            public void onSuccess(IMFriendDataInfo value) {
                //实时获取im设置值
                if (value != null && !value.isOpenImSetting()) {
                    //移除监听 im设置为false并移除监听
                    removeProvider();
                    return;
                }
                updateFriendDataAndUI(value);

            }

            @Override
            public void onError(Throwable error) {

            }
        });


    }

    /**
     * 更新缓存数据和交互
     *
     * @param value
     */
    private void updateFriendDataAndUI(IMFriendDataInfo value) {
        if(value != null) {
            try {
                // The uid arrives as text; a parse failure is caught and the event dropped.
                // Listeners are notified even when the memory set was not loaded and so was not
                // changed.
                long uid = Long.valueOf(value.getUid());
                if (value.getAction() == IM_ACTION_ADD) {
                    updateCache(uid);
                    notifyIMListener(uid);
                } else if (value.getAction() == IM_ACTION_DELETE) {
                    deleteCache(uid);
                    notifyIMListener(uid);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void notifyIMListener(long uid){
        if (mIUpdateFriendDataChanges != null && !mIUpdateFriendDataChanges.isEmpty()) {
            Iterator<IUpdateFriendDataChange> iteratorIUpdateFriendDataChange = mIUpdateFriendDataChanges.iterator();
            while (iteratorIUpdateFriendDataChange.hasNext()) {
                IUpdateFriendDataChange updateFriendDataChange = iteratorIUpdateFriendDataChange.next();
                updateFriendDataChange.onUpdateViewByIMFriendData(uid);
            }
        }
    }

    private IKvDataObserver mKvDataOvserver = new IKvDataObserver() {

        @Override
        public void onChange(KvDataProviderBase provider, String key, String newValue) {
            // Events with empty values or for other keys are ignored.
            if (!TextUtils.isEmpty(newValue)) {
                if (NOTIFY_TARGET_KEY.equals(key)) {
                    updateFriendCache(key, newValue);

                }
            }
        }
    };

    public void removeProvider() {
        if (getFriendProvider() != null) {
            getFriendProvider().removeObserver(mKvDataOvserver);
        }
    }

    /**
     * 获取微博设置中的IM设置值
     * @return
     */
    public boolean getImSetting() throws DaoException {
        // Reads up to 100 cached config entries and returns true only if one has type "IM" with
        // user flag 1. DAO failures propagate as DaoException.
        MicroblogConfigCacheDao dao = new MicroblogConfigCacheDao();
        dao.setSize(100);
        List<MicroblogConfigInfo> infos = dao.get(false).getConfigInfos();
        boolean isConfig = false;
        for(MicroblogConfigInfo info : infos) {
            if("IM".equals(info.getType()) && info.getUserFlag() == 1) {
                isConfig = true;
                break;
            }
        }
        return isConfig;
    }

    public void addImFriendDataChangeObserver(IUpdateFriendDataChange IUpdateFriendDataChange) {
        if(mIUpdateFriendDataChanges == null) {
            mIUpdateFriendDataChanges = new ArrayList<>();
        }
        // Duplicate registrations are ignored, so each listener is notified once per event.
        if(mIUpdateFriendDataChanges.contains(IUpdateFriendDataChange)) {
            return;
        }
        mIUpdateFriendDataChanges.add(IUpdateFriendDataChange);
    }

    public void removeImFriendDataChangeObserver(IUpdateFriendDataChange IUpdateFriendDataChange) {
        if(mIUpdateFriendDataChanges != null) {
            mIUpdateFriendDataChanges.remove(IUpdateFriendDataChange);
        }
    }

    /**
     * Called on the main thread after a load started through loadData emits its result, even when
     * nothing was read.
     */
    public interface OnGetDataListener {
        void onGetData();
    }

    public interface IUpdateFriendDataChange {
        /**
         * im回调
         * @param uid
         */
        void onUpdateViewByIMFriendData(long uid);
    }

}
