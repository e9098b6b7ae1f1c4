/*
 * Keeps groups and their display names in two in-memory caches, keyed by the group id as decimal
 * text, and loads misses through an IContactProvider. Name lookups try the name cache, then the
 * group cache, and otherwise emit the key at once while a background load follows on the network
 * scheduler, delivered on the main thread. The constructor registers this object with the SDK's
 * group list, so info, level and role callbacks refresh entries, but only for groups already
 * cached. Name changes are pushed through a PublishSubject to subscribers of
 * getKeepActionDisplayName.
 */
package com.nd.module_im.contactCache.impl;

import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactMemoryCacheDirect;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class GroupCacheImpl implements IContactMemoryCache<Group>, IGroupChangedObserver, IGroupMemberChangedObserver, IContactMemoryCacheDirect<Group> {

    /**
     * Both caches are built with the same arguments, 300 and 1000*60*60*24, which is 86,400,000 ms
     * or 24 hours.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(300, 1000 * 60 * 60 * 24);
    protected final ExpiringLruCache<String, Group> mContactCache = new ExpiringLruCache<>(300, 1000 * 60 * 60 * 24);

    protected final IContactDisplayName<Group> mContactDisplayName = new GroupDisplayNameImpl();
    /**
     * Carries renames from updateName; a PublishSubject replays nothing, so subscribers see only
     * changes made after they subscribe.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();

    /**
     * Not final, so a subclass can change the source doGetContact asks on a cache miss.
     */
    protected IContactProvider<Group> mContactProvider = new GroupProviderImpl();

    private GroupOperator mGroupOperator = null;

    /**
     * From here on this object receives the SDK's group and member callbacks; the operator is used
     * later to reread a group after a role change.
     */
    public GroupCacheImpl() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this);
        mGroupOperator = GroupFactory.getDefaultOperator();
    }

    /**
     * Cache-first load: on a miss the provider is asked and its result stored, so the next call
     * for the key is served from memory. A provider failure propagates and leaves the cache
     * unchanged.
     */
    protected Group doGetContact(final String key) throws ContactProviderException {
        Group resultValue = mContactCache.get(key);
        if (resultValue == null) {
            resultValue = mContactProvider.getContact(key);
            mContactCache.put(key, resultValue);
        }

        return resultValue;
    }

    /**
     * Background half of getDisplayName: loads the group, derives its display name and caches only
     * non-empty names. A missing group emits no item; a provider failure is wrapped in a
     * GetContactException carrying the group type and key.
     */
    private Observable<NameValue> getDisplayNameExceptKey(final String key) {
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    Group contact = doGetContact(key);
                    if (contact != null) {
                        CharSequence name = mContactDisplayName.getDisplayName(contact);
                        if (!TextUtils.isEmpty(name))
                            mNameCache.put(key, name);

                        subscriber.onNext(NameValue.fromValue(name));
                    }
                } catch (ContactProviderException e) {
                    subscriber.onError(new GetContactException(ContactCacheType.GROUP, key, e));
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(final ContactCacheType type, final String key) {
        return mNamePublishSubject
                .filter(new Func1<NameChageObj, Boolean>() {
                    @Override
                    public Boolean call(NameChageObj value) {
                        return value.type == type && value.key.equals(key);
                    }
                })
                .map(new Func1<NameChageObj, NameValue>() {
                    @Override
                    public NameValue call(NameChageObj value) {
                        return NameValue.fromValue(value.name);
                    }
                });

    }

    @Override
    public Observable<NameValue> getDisplayName(final String key) {
        if (TextUtils.isEmpty(key))
            return Observable.empty();

        CharSequence resultValue = mNameCache.get(key);
        if (!TextUtils.isEmpty(resultValue))
            return Observable.just(NameValue.fromValue(resultValue));

        // Group cached but name not: the name is derived synchronously, and an empty result falls
        // back to the key without being cached, so it is derived again next time.
        Group contact = mContactCache.get(key);
        if (contact != null) {
            resultValue = mContactDisplayName.getDisplayName(contact);
            if (!TextUtils.isEmpty(resultValue))
                mNameCache.put(key, resultValue);
            else
                resultValue = key;

            return Observable.just(NameValue.fromValue(resultValue));
        }

        // Cold path: the key placeholder comes first so there is text at once, then the loaded
        // name follows. Any error is replaced by one value built from the key, so subscribers
        // never get onError.
        return Observable.merge(Observable.just(NameValue.fromKey(key)), getDisplayNameExceptKey(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler()))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
                    @Override
                    public Observable<? extends NameValue> call(Throwable throwable) {
                        return Observable.just(NameValue.fromValue(key));
                    }
                });
    }

    @Override
    public Observable<CacheValue<Group>> get(final String key) {
        if (TextUtils.isEmpty(key))
            return Observable.empty();

        Group resultContact = mContactCache.get(key);
        if (resultContact != null)
            return Observable.just(CacheValue.<Group>fromCache(resultContact));

        return Observable.create(new Observable.OnSubscribe<CacheValue<Group>>() {
            @Override
            public void call(Subscriber<? super CacheValue<Group>> subscriber) {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    Group contact = doGetContact(key);
                    subscriber.onNext(CacheValue.fromIO(contact));
                } catch (ContactProviderException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    @Override
    public Group getFromCache(String key) {
        return mContactCache.get(key);
    }


    /**
     * Stores and publishes only when the group is cached, the name is non-empty and it differs
     * from the stored one; a rename from "Team" to "Team" publishes nothing.
     */
    protected void updateName(final ContactCacheType type, final String key, final String name) {
        //没有缓存下来的联系人或名称为空，则不缓存、不发送名称改变通知
        if (mContactCache.get(key) == null || TextUtils.isEmpty(name))
            return;

        CharSequence lastName = mNameCache.get(key);
        if (lastName != null && lastName.equals(name))
            return;

        mNameCache.put(key, name);
        NameChageObj obj = new NameChageObj(type, key, name);
        mNamePublishSubject.onNext(obj);
    }


    @Override
    public void remove(String key) {
        mNameCache.remove(key);
        mContactCache.remove(key);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    @Override
    public void onAddGroup(Group group) {

    }

    @Override
    public void onRemoveGroup(long l) {
        // The cache key is the decimal text of the id, e.g. 1024 becomes "1024".
        remove("" + l);
    }

    @Override
    public void onCreateGroup(Group group) {

    }

    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {

    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> map) {
        if (group == null)
            return;

        // Refreshes the group, then its name; both steps do nothing for groups that were never
        // cached.
        updateContact("" + group.getGid(), group);
        updateName(ContactCacheType.GROUP, "" + group.getGid(), group.getGroupName());

    }

    /**
     * Only replaces an existing entry, so change events never add groups nobody has asked for.
     */
    protected void updateContact(String key, Group contact) {
        //没有缓存下来的联系人，则不缓存
        if (mContactCache.get(key) == null) {
            return;
        }

        mContactCache.put(key, contact);
    }

    @Override
    public void onAddGroupMember(long l, List<GroupMember> list) {

    }

    @Override
    public void onGroupMemberQuit(long l, String s) {

    }

    @Override
    public void onGroupMemberInit(long l, List<GroupMember> list) {

    }

    @Override
    public void onRemoveGroupMember(long l, List<String> list) {

    }

    @Override
    public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {

    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    @Override
    public void onGroupLevelChanged(Group group) {
        // Replaces the cached group but leaves the cached name as it is.
        this.updateContact("" + group.getGid(), group);

    }

    @Override
    public void onGroupMemberRoleChange(long gid, List<String> list, RoleInfo roleInfo) {
        // Only changes that include the current user matter; the loop stops at the first match, so
        // selectFlag ends as 0 or 1.
        int selectFlag = 0;
        for (String uri : list) {
            if (uri.equals(MessageUtils.getCurrentUri())) {
                selectFlag++;
                break;
            }
        }

        if (selectFlag == 0) {
            return;
        }

        // Rereads the group from the operator's local database and replaces the cached copy, if
        // there is one.
        Group group = mGroupOperator.dbGetGroup(gid);
        updateContact("" + gid, group);
    }

    @Override
    public void onGroupRoleHierarchyChange(long l, List<RoleInfo> list) {

    }

    /**
     * Blocking lookup: returns null for an empty key or when the provider fails, after printing
     * the stack trace.
     */
    @Override
    public Group getContact(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return doGetContact(key);
        } catch (ContactProviderException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public NameValue getName(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        Group contact = getContact(key);
        if (contact == null) {
            return NameValue.fromKey(key);
        }
        return NameValue.fromValue(mContactDisplayName.getDisplayName(contact));
    }

    @Override
    public <T> List<CacheValue<T>> getContacts(String[] keys) {
        return null;
    }
}
