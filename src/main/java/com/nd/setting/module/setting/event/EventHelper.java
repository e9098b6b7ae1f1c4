/*
 * Links setting-list subscribers to their items and callbacks, and runs the events those items
 * name. A subscriber is registered with a callback and an item. bind then either replays the
 * cached result for the item's status event or starts a StatusEventHandler. Clicks are routed by
 * item type to a page jump, a plain EventHandler or a SwitchEventHandler. Status results are
 * cached per status event name next to a refresh flag, and greenrobot EventBus posts mark them
 * stale or clear them. Every started handler stays in a list until destroyWhenActivityDestroy
 * unsubscribes them all.
 */
package com.nd.setting.module.setting.event;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.setting.module.setting.event.entity.RefreshAllEvent;
import com.nd.setting.module.setting.event.entity.StatusRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件帮助类
 */
public enum EventHelper {
    /**
     * The single enum constant serves as the process-wide instance and is also the object
     * registered with EventBus.
     */
    INSTANCE;

    public static interface IEventCallback {
        void onEventResult(EventResultInfo info);
        void onGoPage(String target);
        void onStatusEventResult(EventResultInfo info);
        boolean isSwitchOn();
    }

    /**
     * 订阅者与item关系
     */
    private Map<Object, SettingCategoryItem> mSubscriberItems;
    private Map<Object, IEventCallback> mSubscriberCallbacks;
    /**
     * Holds the last non-null status result for each status event name.
     */
    private Map<String, EventResultInfo> mStatusEventResults;
    /**
     * For each status event name, true means the next bind must re-run the event; a missing entry
     * counts as true.
     */
    private Map<String, Boolean> mStatusEventRefresh;

    /**
     * Grows by one with every triggered handler and is emptied only by destroyWhenActivityDestroy;
     * unlike the maps above, it is a plain ArrayList.
     */
    private List<BaseEventHandler> mListBaseEventHandler;

    EventHelper() {
        mSubscriberItems = new ConcurrentHashMap<>();
        mSubscriberCallbacks = new ConcurrentHashMap<>();
        mStatusEventResults = new ConcurrentHashMap<>();
        mStatusEventRefresh = new ConcurrentHashMap<>();
        mListBaseEventHandler = new ArrayList<>();
    }

    /**
     * 注册
     */
    public void register() {
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }

        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
        // Drops every subscriber and cached status, but leaves running handlers in the list.
        mSubscriberItems.clear();
        mSubscriberCallbacks.clear();
        mStatusEventResults.clear();
        mStatusEventRefresh.clear();
    }

    public void destroyWhenActivityDestroy() {
        int count = mListBaseEventHandler.size();
        for (int i = 0; i < count; i++) {
            BaseEventHandler eventHandler = mListBaseEventHandler.get(i);
            eventHandler.doDestroy();
        }
        mListBaseEventHandler.clear();
    }

    public void register(Object subscriber, IEventCallback callback, SettingCategoryItem item) {
        if (subscriber == null || item == null || callback == null) {
            return;
        }

        mSubscriberCallbacks.put(subscriber, callback);
        mSubscriberItems.put(subscriber, item);
    }

    public void unRegister(Object subscriber) {
        mSubscriberCallbacks.remove(subscriber);
        mSubscriberItems.remove(subscriber);
    }

    /**
     * 绑定
     */
    public void bind(Object subscriber, SettingCategoryItem item) {
        if (subscriber == null || item == null) {
            return;
        }

        // Replaces any earlier item for this subscriber, so validItem then discards late results
        // that belong to the previous item.
        mSubscriberItems.put(subscriber, item);
        doAutoOnEvent(subscriber, item);
    }

    private void doAutoOnEvent(Object subscriber, SettingCategoryItem item) {
        if (item == null) {
            return;
        }

        String statusEvent = item.getStatusEvent();
        if (TextUtils.isEmpty(statusEvent)) {
            return;
        }
        EventResultInfo info = getEventInfo(statusEvent);
        IEventCallback callback = getCallback(subscriber);

        // Example: the first bind for status event "s" finds no cache and no flag, so it triggers
        // a run. Once a result arrives the flag is false, and later binds replay the cache until a
        // refresh event sets the flag to true again. With no registered callback this branch
        // reaches handleOnStatusEvent, which then starts nothing.
        if (info == null || callback == null || isForceRefresh(statusEvent)) {
            handleOnStatusEvent(subscriber, item);
        } else {
            callback.onStatusEventResult(info);
        }
    }

    private boolean isForceRefresh(String eventName) {
        if(!mStatusEventRefresh.containsKey(eventName)) {
            return true;
        }

        return mStatusEventRefresh.get(eventName);
    }

    public EventResultInfo queryStatus(SettingCategoryItem item) {
        if (item == null || TextUtils.isEmpty(item.getStatusEvent())) {
            return null;
        }

        String statusEvent = item.getStatusEvent();

        // Reads the cache only and never starts an event, so it returns null until a status run
        // has produced data.
        EventResultInfo info = mStatusEventResults.get(statusEvent);
        return info;
    }

    /**
     * 处理点击事件
     */
    public void handleOnClickEvent(Object subscriber) {
        if (subscriber == null) {
            return;
        }

        // Uses the item from the latest register or bind; an item without a target is ignored
        // whatever its type.
        final SettingCategoryItem item = mSubscriberItems.get(subscriber);
        if (item == null || TextUtils.isEmpty(item.getTarget())) {
            return;
        }

        IEventCallback callback = getCallback(subscriber);
        if (callback == null) {
            return;
        }

        SettingCategoryItem.ItemType itemType = item.getType();
        switch (itemType) {
            case WEB:
            case REDIRECTION:
            case SUBPAGE:
                handleOnGoPage(subscriber, item);
                break;
            case EVENT:
                handleOnEvent(subscriber, item);
                break;
            case SWITCH:
                handleOnSwitchEvent(subscriber, item);
                break;
            default:
                break;
        }
    }

    /**
     * 处理跳转页面事件
     */
    private void handleOnGoPage(Object subscriber, final SettingCategoryItem item) {
        final IEventCallback callback = getCallback(subscriber);

        String target = item.getTarget();
        String title = item.getName();
        // Only setting pages get the item name appended as a title query parameter; other targets
        // are passed through unchanged.
        if (ComponentPageFactory.INSTANCE.isSettingPage(target)) {
            Uri uri = Uri.parse(target);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("title", title);
            Uri uriNew = builder.build();

            target = uriNew.toString();
        }

        if (callback != null) {
            callback.onGoPage(target);
        }
    }

    /**
     * 处理switch事件
     */
    private void handleOnSwitchEvent(Object subscriber, final SettingCategoryItem item) {
        final IEventCallback callback = getCallback(subscriber);

        if (callback == null) {
            return;
        }
        // The callback's current switch state is read once, here, and passed to the handler.
        // Unlike plain events, the result is also cached under the item's status event, so later
        // binds show it.
        SwitchEventHandler eventHandler = new SwitchEventHandler(item, new BaseEventHandler.OnEventCallback() {
            @Override
            public void onSetData(EventResultInfo data) {
                setEventInfo(item.getStatusEvent(), data);

                // validItem drops the result if, while the event ran, the subscriber was
                // unregistered or rebound to an item with a different id.
                if (callback != null && validItem(subscriber, item)) {
                    callback.onEventResult(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {

            }
        }, callback.isSwitchOn());
        mListBaseEventHandler.add(eventHandler);
        eventHandler.doTrigger();
    }

    /**
     * 处理事件
     */
    private void handleOnEvent(Object subscriber, final SettingCategoryItem item) {
        // The callback may be null here; the handler still runs and its result is then dropped.
        // Plain event results are not cached.
        final IEventCallback callback = getCallback(subscriber);

        EventHandler eventHandler = new EventHandler(item, new BaseEventHandler.OnEventCallback() {
            @Override
            public void onSetData(EventResultInfo data) {
                if (callback != null && validItem(subscriber, item)) {
                    callback.onEventResult(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {

            }
        });
        mListBaseEventHandler.add(eventHandler);
        eventHandler.doTrigger();
    }

    /**
     * 处理状态事件
     */
    private void handleOnStatusEvent(final Object subscriber, final SettingCategoryItem item) {
        // Without a registered callback, no handler is started.
        final IEventCallback eventCallback = mSubscriberCallbacks.get(subscriber);
        if (eventCallback == null || item == null) {
            return;
        }

        StatusEventHandler eventHandler = new StatusEventHandler(item, new BaseEventHandler.OnEventCallback() {
            @Override
            public void onSetData(EventResultInfo data) {
                String eventName = item.getStatusEvent();
                // The flag is set to false even when data is null; setEventInfo then caches
                // nothing, so the next bind finds no cache and runs the event again.
                mStatusEventRefresh.put(eventName, false);
                setEventInfo(eventName, data);

                if (eventCallback != null && validItem(subscriber, item)) {
                    eventCallback.onStatusEventResult(data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {

            }
        });
        mListBaseEventHandler.add(eventHandler);
        eventHandler.doTrigger();
    }


    private IEventCallback getCallback(Object subscriber) {
        try {
            // Lookup exceptions, such as the NullPointerException ConcurrentHashMap throws for a
            // null key, are turned into a null result.
            return (mSubscriberCallbacks.get(subscriber));
        } catch (Exception e) {
            return null;
        }
    }

    private EventResultInfo getEventInfo(String statusEvent) {
        return mStatusEventResults.get(statusEvent);
    }

    private void setEventInfo(String statusEvent, EventResultInfo data) {
        if (data == null || statusEvent == null) {
            return;
        }

        mStatusEventResults.put(statusEvent, data);
    }

    private boolean validItem(Object subscriber, SettingCategoryItem item) {
        try {
            // A subscriber with no bound item, or a bound item with a null id, lands in the catch
            // and yields false.
            String id = mSubscriberItems.get(subscriber).getId();
            String idNew = item.getId();
            if(id.equals(idNew)) {
                return true;
            }
        } catch(Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 刷新所有事件
     */
    public void onEventMainThread(RefreshAllEvent event) {
        try
        {
            // Keyed by status event name, so when several subscribers share one name only the last
            // one seen is kept and that event runs once.
            Map<String, SettingCategoryItem> map = new HashMap<>();
            Map<String, Object> subscribers = new HashMap<>();
            Set<Object> set = mSubscriberItems.keySet();
            for (Object key : set) {
                SettingCategoryItem item = mSubscriberItems.get(key);
                if (item == null) {
                    continue;
                }

                String eventName = item.getStatusEvent();
                if (!TextUtils.isEmpty(eventName)) {
                    // Flags are set before any re-run, so doAutoOnEvent bypasses the cache for
                    // every collected name.
                    mStatusEventRefresh.put(eventName, true);
                    map.put(eventName, item);
                    subscribers.put(eventName, key);
                }
            }

            for (String key : map.keySet()) {
                SettingCategoryItem item = map.get(key);
                doAutoOnEvent(subscribers.get(key), item);
            }
        }catch(Exception e)
        {

        }
    }

    /**
     * 刷新单个事件
     */
    public void onEventMainThread(StatusRefreshEvent event) {
        String eventName = event.getEventName();
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        Set<Object> set = mSubscriberItems.keySet();
        for (Object subscriber : set) {
            SettingCategoryItem item = mSubscriberItems.get(subscriber);
            if (item == null) {
                continue;
            }

            String statusEvent = item.getStatusEvent();
            if (TextUtils.isEmpty(statusEvent)) {
                continue;
            }

            // Unlike the refresh-all path, every subscriber bound to this name runs its own status
            // handler.
            if (eventName.equals(statusEvent)) {
                mStatusEventRefresh.put(eventName, true);
                doAutoOnEvent(subscriber, item);
            }
        }
    }

    public void onEventMainThread(LanguageChangeEvent event) {
        // Only cached results are dropped and the refresh flags stay, so the next bind of each
        // item finds no cache and re-runs its event.
        mStatusEventResults.clear();
    }
}
