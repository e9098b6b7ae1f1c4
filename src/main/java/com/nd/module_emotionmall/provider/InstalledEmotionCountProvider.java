/*
 * Serves the number of installed emotion packages as a key-value data provider, named by appending
 * ":get_package_count" to the country argument. Only getInt answers a request. It parses the key
 * as JSON for uid and env, falls back to the current user and environment, and starts an
 * asynchronous count through InstalledEmotionDao. The count arrives later through notifyChange
 * under the same key. Every other getter returns null, and the refresh and update methods do
 * nothing.
 */
package com.nd.module_emotionmall.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.data.db.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 已安装贴纸数量
 */

public class InstalledEmotionCountProvider extends CountProviderBase {

    private final String providerName;
    private final Context context;

    public InstalledEmotionCountProvider(Context context, String country) {
        this.context = context;
        providerName = country + ":get_package_count";
    }

    @Override
    public void refresh() {

    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }

    @Override
    public String getString(String s) {
        return null;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(final String key) throws NumberFormatException {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // The key must be a JSON object string, such as {"uid":100,"env":"dev"}. Non-JSON
            // input is logged and yields null, while a non-numeric uid throws
            // NumberFormatException out of getInt.
            JSONObject dataKeyObject = new JSONObject(key);
            dataKeyObject.has("source_component_id");
            long uid = 0;
            if (dataKeyObject.has("uid")) {
                uid = Long.parseLong(String.valueOf(dataKeyObject.get("uid")));
            }
            String env = "";
            if (dataKeyObject.has("env")) {
                env = String.valueOf(dataKeyObject.get("env"));
            }

            // A missing or zero uid and a missing or empty env fall back to the signed-in user and
            // the current environment name.
            uid = uid == 0 ? UserIdUtils.getCurrentUid() : uid;
            env = TextUtils.isEmpty(env) ? LocalPathUtil.getInstance().getEnvironmentName() : env;

            return queryCountAndNotify(key, uid, env);
        } catch (JSONException e) {
            Log.e("InstalledEmotionCountPr", "getInt: ", e);
        }
        return null;
    }

    // 异步查询数量，结果通过 notifyChange 通知；同步返回值固定为 0
    private int queryCountAndNotify(final String key, final long uid, final String env) {
        Observable.OnSubscribe<Integer> onSubscribe = new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // The DAO query runs inside this callback, so it executes on whichever scheduler
                // RxUtils2.applySchedulers subscribes on.
                int count = InstalledEmotionDao.getInstalledCount(context, uid, env);
                subscriber.onNext(count);
                subscriber.onCompleted();
            }
        };
        Subscriber<Integer> subscriber = new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                // Publishes the count as a decimal string under the request key; for example, 4
                // becomes "4".
                notifyChange(key, String.valueOf(integer));
            }
        };
        Observable.create(onSubscribe)
                .compose(RxUtils2.applySchedulers())
                .subscribe(subscriber);
        return 0;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }
}
