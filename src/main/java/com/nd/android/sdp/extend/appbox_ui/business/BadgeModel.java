/*
 * Reads app badge values from key-value data providers and keeps the caller told when they change.
 * getBadeValueObervable loads the current badges on an IO thread, registers this object as
 * observer for each badge key, and emits the list on the main thread. Provider change
 * notifications are queued as raw JSON strings into a buffering handler on a dedicated thread,
 * which passes them back through receive as a list. receive parses them on IO and hands non-empty
 * results to the callback on the main thread. onDestroy clears the callback, stops the thread and
 * unregisters from the providers of the last load.
 */
package com.nd.android.sdp.extend.appbox_ui.business;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.bean.BadgeIdsValues;
import com.nd.android.sdp.extend.appbox_ui.bean.BadgeValue;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.android.sdp.extend.appbox_ui.utils.BufferHandlerUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * -角标的数据,监听
 */
public class BadgeModel implements IKvDataObserver, BufferHandlerUtils.IReceiver<String> {
    private final static String TAG = BadgeModel.class.getSimpleName();
    /**
     * 获取角标的数据回调
     */
    private IDataProviderCallback mCallback;
    /**
     * 存放角标ids
     */
    private List<BadgeIdsValues> mBadgeIds;

    /**
     * 批量监听缓冲
     */
    private BufferHandlerUtils<String> mHandler;

    /**
     * Static, so the data center is looked up once and shared by every instance.
     */
    private static IDataCenter mIDdataCenter;

    /**
     * Thread backing mHandler, quit in onDestroy.
     */
    private HandlerThread mHandlerThread;

    public void setCallback(IDataProviderCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Each instance starts and owns its own handler thread, which stays alive until onDestroy
     * quits it.
     */
    public BadgeModel() {
        HandlerThread handler = new HandlerThread("badge_values");
        handler.start();
        mHandlerThread = handler;
        Looper looper = handler.getLooper();
        mHandler = new BufferHandlerUtils<>(looper, 1000, this);
    }

    /**
     * -角标的数据回调
     */
    public interface IDataProviderCallback {
        /**
         * 数据更新的回调
         */
        void onChange(List<BadgeValue> badgeValues);
    }

    private IKvDataProvider getIkDataProviders(String name) {
        // An empty name yields null, so callers skip that badge.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if(mIDdataCenter == null){
            mIDdataCenter = AppFactory.instance().getDataCenter();
        }

        return mIDdataCenter.getKvProvider(name);
    }

    /**
     * 获取的角标的值,并进行监听
     *
     * @param badgeIdsValues 角标的ids
     * @return 角标的值
     */
    private List<BadgeValue> getBadeValues(List<BadgeIdsValues> badgeIdsValues) {
        // Null or empty input returns null rather than an empty list, and leaves earlier
        // registrations and mBadgeIds untouched.
        if (badgeIdsValues == null || badgeIdsValues.isEmpty()) {
            return null;
        }
        // Remembers these ids so onDestroy can unregister the same providers.
        mBadgeIds = badgeIdsValues;
        List<BadgeValue> values = new ArrayList<>();
        List<IKvDataProvider> clearedProviders = new ArrayList<>();
        for (BadgeIdsValues b : badgeIdsValues) {
            IKvDataProvider iKvDataProvider = getIkDataProviders(b.getName());
            if (iKvDataProvider != null) {
                String badgeJson = iKvDataProvider.getString(b.getKey());
                // The observer is removed once per provider before being re-added, so calling this
                // again for the same provider does not stack registrations.
                if (!clearedProviders.contains(iKvDataProvider)) {
                    iKvDataProvider.removeObserver(this);
                    clearedProviders.add(iKvDataProvider);
                }
                // Each key is registered on its own, because several badge keys can share one
                // provider.
                iKvDataProvider.addObserver(b.getKey(), this);
                // Missing or unparseable values are skipped, so the result can be shorter than the
                // ids list, or empty.
                BadgeValue badgeValue = getBadeValue(badgeJson);
                if (badgeValue != null) {
                    values.add(badgeValue);
                }
            }
        }

        return values;

    }

    /**
     * 获取角标的数据库存放名称
     *
     * @param badgeUrl 角标的url
     */
    public String getName(String badgeUrl) {
        if (TextUtils.isEmpty(badgeUrl)) {
            return null;
        }

        String name = AppUtil.deleteParamData(badgeUrl);
        name = AppUtil.parseUrlWithoutProtocal(name);
        // The suffix is added only when stripping the parameters and protocol leaves a non-empty
        // string; otherwise that empty or null result is returned as is.
        if (!TextUtils.isEmpty(name)) {
            name = name + ".badge";
        }
        return name;
    }

    /**
     * 获取角标的数据库中存储的key
     *
     * @param badgeId 角标的id
     */
    public String getKey(String badgeId) {
        if (TextUtils.isEmpty(badgeId)) {
            return null;
        }
        // The key is a one-field JSON object; for example, badge id "abc" gives
        // {"badge_id":"abc"}.
        JSONObject json = new JSONObject();
        try {
            json.put("badge_id", badgeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String key = json.toString();
        return key;
    }

    /**
     * 把value的string转换成BadgeValue对象
     *
     * @param s Badge的json数据
     */
    private BadgeValue getBadeValue(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        } else {
            BadgeValue value = null;
            try {
                // A parse failure prints the stack trace, and the method returns null.
                value = ClientResourceUtils.stringToObj(s, BadgeValue.class);
            } catch (ResourceException e) {
                e.printStackTrace();
            }

            return value;
        }
    }

    /**
     * Drops entries that fail to parse, and returns null for null or empty input.
     */
    private List<BadgeValue> getBadgeValuesFromStrings(List<String> badgeStrings) {
        if (badgeStrings == null || badgeStrings.isEmpty()) {
            return null;
        }

        List<BadgeValue> values = new ArrayList<>();
        for (String s : badgeStrings) {
            BadgeValue value = getBadeValue(s);
            if (value != null) {
                values.add(value);
            }
        }

        return values;
    }


    /**
     * The lookup and re-registration run on each subscription, not when this method is called, and
     * a null result is emitted unchanged.
     */
    public Observable<List<BadgeValue>> getBadeValueObervable(final List<BadgeIdsValues> badgeIds) {
        return Observable.create(new Observable.OnSubscribe<List<BadgeValue>>() {
            @Override
            public void call(Subscriber<? super List<BadgeValue>> subscriber) {
                List<BadgeValue> badgeValues = getBadeValues(badgeIds);
                subscriber.onNext(badgeValues);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
        Logger.d(TAG, "key: " + key + " value: " + value);
        // Without a callback, changes are dropped rather than buffered.
        if (mCallback == null) {
            return;
        }
        // The value goes to the handler thread tagged with the add-request id, so a burst of
        // changes is collected there and reaches receive as one list.
        Message message = mHandler.obtainMessage(R.id.badge_buffer_add_request);
        message.obj = value;
        mHandler.sendMessage(message);

    }

    @Override
    public void receive(final List<String> elements) {
        if (mCallback == null || elements == null || elements.isEmpty()) {
            return;
        }
        // Parsing runs on IO; onError is empty, so any failure in the chain is silently dropped.
        Observable.create(new Observable.OnSubscribe<List<BadgeValue>>() {
            @Override
            public void call(Subscriber<? super List<BadgeValue>> subscriber) {
                List<BadgeValue> badgeValues = getBadgeValuesFromStrings(elements);
                subscriber.onNext(badgeValues);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BadgeValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<BadgeValue> badgeValues) {
                        // The callback is checked again on the main thread, because onDestroy may
                        // have cleared it while parsing ran.
                        if (mCallback != null && badgeValues != null && !badgeValues.isEmpty()) {
                            mCallback.onChange(badgeValues);
                        }
                    }
                });
    }

    public void onDestroy() {
        mCallback = null;
        // Pending buffered values are discarded before the thread is quit, so none reach receive
        // afterwards.
        mHandler.removeCallbacksAndMessages(null);
        mHandlerThread.quit();
        // Only providers named by the ids of the last successful load are unregistered, and a
        // provider shared by several ids gets removeObserver once per id.
        if(mBadgeIds != null && !mBadgeIds.isEmpty()){
            for (BadgeIdsValues b : mBadgeIds) {
                IKvDataProvider iKvDataProvider = getIkDataProviders(b.getName());
                if (iKvDataProvider != null) {
                    iKvDataProvider.removeObserver(this);
                }
            }
        }


    }
}
