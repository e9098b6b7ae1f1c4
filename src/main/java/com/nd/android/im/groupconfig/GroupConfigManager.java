/*
 * Keeps an in-memory cache of group settings, keyed by group id and then by setting name, and
 * exposes it through RxJava observables. Reads check the cache first, otherwise call the REST
 * fetch and store the result. Deletes call the REST delete and then drop the cache entry. Pushed
 * changes arrive through saveOrUpdateMemCache. Every cache change publishes a copied snapshot to a
 * BehaviorSubject, which the real-time streams narrow to one setting or one group. Public calls
 * take a conversation id, turn it into a group id through the groups proxy, and return a single
 * null item when no group matches.
 */
package com.nd.android.im.groupconfig;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.ObservableHashMap;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.im.groupconfig.dao.rest.DeleteConfigItemRestDao;
import com.nd.android.im.groupconfig.dao.rest.GetConfigItemRestDao;
import com.nd.android.im.groupconfig.dao.rest.PatchConfigItemRestDao;
import com.nd.android.im.groupconfig.pojo.GroupConfig;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public final class GroupConfigManager implements Clearable {

    private static final String TAG = "IMGroupConfigModule";

    public static GroupConfigManager getInstance() {
        return Instance.get(GroupConfigManager.class);
    }

    private GroupConfigManager() {
    }

    /**
     * Starts with no value, so subscribers see nothing until the first cache change; after that
     * each new subscriber immediately receives the latest snapshot. clear() replaces this subject,
     * so streams taken before a clear complete and miss later changes.
     */
    private BehaviorSubject<Map<String, Map<String, GroupConfig>>> mSubject = BehaviorSubject.create();

    /**
     * The observer emits a shallow copy of the outer map on each reported change, so later puts to
     * the cache do not alter a map already delivered; the inner per-group maps are still shared
     * with the cache.
     */
    private Map<String, Map<String, GroupConfig>> mGroupConfigCache =
            new ObservableHashMap<>(
                    new DataSetObserver() {
                        @Override
                        public void onChanged() {
                            super.onChanged();
                            mSubject.onNext(new HashMap<>(mGroupConfigCache));
                        }
                    }
            );

    /**
     * Time of the newest accepted config message; -1 means none yet, so the first message with any
     * non-negative time is accepted.
     */
    private long mLastestMessageTime = -1;

    /**
     * Accepts only strictly larger times and records them. With 1000 stored, a time of 1000
     * returns false, while 1001 returns true and stores 1001.
     */
    public boolean isNewerMessage(long messageTime) {
        if (messageTime > mLastestMessageTime) {
            mLastestMessageTime = messageTime;
            return true;
        }
        return false;
    }

    /**
     * Emits one item and completes. Empty arguments throw at call time rather than through
     * onError. The cache lookup and the REST call run on every subscription, on whichever thread
     * subscribes.
     */
    public Observable<GroupConfig> getConfigItemObservable0(String convId, String configName) {
        if (TextUtils.isEmpty(convId) || TextUtils.isEmpty(configName)) {
            throw new IllegalArgumentException("convId or configName empty.");
        }
        final String gid = getGroupIdByConvId(convId);
        if (TextUtils.isEmpty(gid)) {
            // A conversation with no matching group yields a single null item instead of an error.
            return Observable.just(null);
        }
        return Observable.create(
                new Observable.OnSubscribe<GroupConfig>() {
                    @Override
                    public void call(Subscriber<? super GroupConfig> subscriber) {
                        GroupConfig groupConfig = getMemCache(gid, configName);
                        if (groupConfig != null) {
                            Log.d(TAG, "GroupConfigManager#getConfigItemObservable: get cached config.");
                            subscriber.onNext(groupConfig);
                            subscriber.onCompleted();
                            return;
                        }
                        try {
                            Log.d(TAG, "GroupConfigManager#getConfigItemObservable: call get config rest api.");
                            // Runs synchronously inside subscribe; a ProxyException from the REST
                            // layer is passed to onError.
                            groupConfig = new GetConfigItemRestDao(gid, configName).get();
                            // The fetched object is stamped with the requested name and group id
                            // before caching, so the object and its cache keys agree.
                            groupConfig.setConfigName(configName);
                            groupConfig.setGid(gid);
                            if (TextUtils.isEmpty(groupConfig.getConfigName())) {
                                subscriber.onError(new GroupConfigException("GroupConfigManager#getConfigItemObservable: group config name empty."));
                            } else {
                                // Caching publishes a snapshot on mSubject, so the real-time
                                // streams also receive this fetched value.
                                saveOrUpdateMemCache(gid, configName, groupConfig);
                                subscriber.onNext(groupConfig);
                                subscriber.onCompleted();
                            }
                        } catch (ProxyException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }
        );
    }

    /**
     * Merges the one-shot fetch with the live stream for the same group and name, so a subscriber
     * gets the current value and then each later change. The merged stream does not complete until
     * clear() completes the subject. A freshly fetched value can arrive twice: once from the fetch
     * and once from the snapshot its caching publishes.
     */
    public Observable<GroupConfig> getConfigItemObservable(String convId, String configName) {
        final String gid = getGroupIdByConvId(convId);
        return getConfigItemObservable0(convId, configName).mergeWith(getRealTimeConfig(configName, gid));
    }

    private GroupConfig getMemCache(final String gid, final String configName) {
        Map<String, GroupConfig> groupConfigMap = mGroupConfigCache.get(gid);
        GroupConfig groupConfig = null;
        if (groupConfigMap != null) {
            groupConfig = groupConfigMap.get(configName);
        }
        return groupConfig;
    }

    /**
     * Maps each snapshot to group id → config for one setting name, skipping groups that lack that
     * name. For example, snapshot {1={a=A1}, 2={b=B2}} with name "a" gives {1=A1}. Debounce drops
     * any snapshot followed by another within 100 ms, so a burst of cache writes yields only the
     * last one. The items are delivered on RxJava's computation scheduler. onBackpressureLatest
     * keeps only the newest item when downstream is slow.
     */
    public Observable<Map<String, GroupConfig>> getRealTimeConfig(final String configName) {
        return mSubject.asObservable()
                .debounce(100, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map(new Func1<Map<String, Map<String, GroupConfig>>, Map<String, GroupConfig>>() {
                    @Override
                    public Map<String, GroupConfig> call(Map<String, Map<String, GroupConfig>> map) {
                        if (map == null) {
                            return null;
                        }
                        Map<String, GroupConfig> result = new HashMap<>();
                        Set<String> keySet = map.keySet();
                        for (String currentGid : keySet) {
                            Map<String, GroupConfig> groupConfigMap = map.get(currentGid);
                            if (groupConfigMap == null) {
                                continue;
                            }
                            GroupConfig groupConfig = groupConfigMap.get(configName);
                            if (groupConfig != null) {
                                result.put(currentGid, groupConfig);
                            }
                        }
                        return result;
                    }
                });
    }

    /**
     * Narrows the per-name map to one group and drops items where that group has no entry, so
     * subscribers only ever receive non-null configs.
     */
    private Observable<GroupConfig> getRealTimeConfig(final String configName, final String gid) {
        return getRealTimeConfig(configName)
                .map(new Func1<Map<String, GroupConfig>, GroupConfig>() {
                    @Override
                    public GroupConfig call(Map<String, GroupConfig> map) {
                        if (map != null && map.containsKey(gid)) {
                            return map.get(gid);
                        }
                        return null;
                    }
                })
                .filter(new Func1<GroupConfig, Boolean>() {
                    @Override
                    public Boolean call(GroupConfig groupConfig) {
                        return groupConfig != null;
                    }
                });
    }

    /**
     * As with the fetch, empty arguments throw at call time and an unknown group yields a single
     * null. The cache entry is removed only after the REST delete returns without a
     * ProxyException.
     */
    public Observable<Void> deleteConfigItemObservable(String convId, String configName) {
        if (TextUtils.isEmpty(convId) || TextUtils.isEmpty(configName)) {
            throw new IllegalArgumentException("gid or configName empty.");
        }
        final String gid = getGroupIdByConvId(convId);
        if (TextUtils.isEmpty(gid)) {
            return Observable.just(null);
        }
        return Observable.create(
                new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        try {
                            Log.d(TAG, "GroupConfigManager#deleteConfigItemObservable: call delete config rest api.");
                            new DeleteConfigItemRestDao(gid, configName).delete();
                            deleteConfigCache(gid, configName);
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } catch (ProxyException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }
        );
    }

    /**
     * Sends the patch and emits the config the REST call returns; this path leaves the cache
     * unchanged.
     */
    public Observable<GroupConfig> modifyConfigItemObservable(String convId, final GroupConfig groupConfig) {
        if (groupConfig == null) {
            throw new IllegalArgumentException("groupConfig null.");
        }
        if (TextUtils.isEmpty(convId) || TextUtils.isEmpty(groupConfig.getConfigName())) {
            throw new IllegalArgumentException("gid or configName empty.");
        }
        final String gid = getGroupIdByConvId(convId);
        if (TextUtils.isEmpty(gid)) {
            return Observable.just(null);
        }
        return Observable.create(
                new Observable.OnSubscribe<GroupConfig>() {
                    @Override
                    public void call(Subscriber<? super GroupConfig> subscriber) {
                        try {
                            GroupConfig afterEditConfig = new PatchConfigItemRestDao(gid, groupConfig.getConfigName()).patch(groupConfig);
                            subscriber.onNext(afterEditConfig);
                            subscriber.onCompleted();
                        } catch (ProxyException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }
        );
    }

    /**
     * Package-private so the system message handler in this package can write pushed changes.
     * Builds a fresh inner map from the old entries plus the new one and puts it in the cache,
     * replacing any config with the same name. Inner maps held by earlier snapshots stay
     * unchanged, and the put is the write that leads to a new snapshot.
     */
    void saveOrUpdateMemCache(String gid, String configName, GroupConfig groupConfig) {
        Map<String, GroupConfig> groupNameMap = new HashMap<>();
        Map<String, GroupConfig> cachedGroupNameMap = mGroupConfigCache.get(gid);
        if (cachedGroupNameMap != null) {
            groupNameMap.putAll(cachedGroupNameMap);
        }
        groupNameMap.put(configName, groupConfig);
        mGroupConfigCache.put(gid, groupNameMap);
    }

    /**
     * Removes the entry in place, then puts the same map back so the cache has a write to report,
     * which leads to a new snapshot. A group with no cached entries is left alone.
     */
    void deleteConfigCache(String gid, String configName) {
        Map<String, GroupConfig> groupConfigMap = mGroupConfigCache.get(gid);
        if (groupConfigMap != null) {
            groupConfigMap.remove(configName);
            mGroupConfigCache.put(gid, groupConfigMap);
        }
    }

    /**
     * Completes the current subject first, so existing real-time subscribers finish. It then swaps
     * in a new subject before clearing the cache; because the observer reads the field, any
     * snapshot caused by the clear goes to the new subject. Resetting the time lets any later
     * message be accepted again.
     */
    @Override
    public void clear() {
        mSubject.onCompleted();
        mSubject = BehaviorSubject.create();
        mGroupConfigCache.clear();
        mLastestMessageTime = -1;
    }

    /**
     * Returns null when the proxy knows no group for the conversation; otherwise returns the gid
     * as a string, which is the key used in the cache.
     */
    private String getGroupIdByConvId(String convId) {
        Group group = MyGroupsProxy.getInstance().getGroupByConversationId(convId);
        if (group == null) {
            return null;
        } else {
            return group.getGid() + "";
        }
    }
}
