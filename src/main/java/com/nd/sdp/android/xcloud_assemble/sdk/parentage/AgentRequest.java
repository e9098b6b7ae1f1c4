/*
 * Runs one parentage data action through a key-value data provider and hands the parsed outcome to
 * a Callback on the main thread. The constructor finds the provider and subscribes this object to
 * the action's key. execute then calls the provider on a background executor, and the provider's
 * change notification arrives in onChange, which parses the JSON into a Result. That path and the
 * error paths all post through mHandler, which calls the callback once and then releases the
 * request, so each instance serves a single execute.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.parentage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.AssertUtils;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProviderEx;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Agent 请求
 * 请求需实现{@link Callback} 处理返回数据
 * <p/>
 * 请按规定的action和参数表进行调用，
 * 结果返回后请求即被释放，不可重复使用
 */
public class AgentRequest<T> implements IKvDataObserver{
    private static final String TAG = "AgentHandler";

    private Actions mAction;
    private Callback<T> mCallback;
    private IKvDataProviderEx mProvider;
    /**
     * Set by onRelease; once true, execute does nothing.
     */
    private boolean mRelease = false;
    /**
     * True from execute until the handler delivers a message, so a second execute in between is
     * ignored.
     */
    private boolean mExecuting = false;
    /**
     * Readiness cached at construction, and refreshed once by the background task if it was false.
     */
    private boolean mProviderPrepared;

    private AgentRequest() {}

    /**
     * Ctor
     *
     * @param action 请求的数据操作
     * @param callback 回调
     */
    public AgentRequest(Actions action, Callback<T> callback) {
        AssertUtils.assertNotNull(callback, "Callback can`t null. ");
        AssertUtils.assertNotNull(callback, "Action can`t null. ");
        mAction = action;
        mCallback = callback;
        // Must run after mAction is set, because it registers the observer under mAction's key.
        initialize();
    }

    private void initialize() {
        mProvider = (IKvDataProviderEx) AppFactory.instance().getIApfData().getDataCenter().getKvProvider(ParentageConstants.PROVIDER_NAME);
        // With no provider the observer is never added and execute returns early, so the callback
        // is never invoked.
        if (mProvider == null) {
            Logger.e(TAG, "Can`t find provider(" + ParentageConstants.PROVIDER_NAME + ")");
            return;
        }
        mProviderPrepared = isProviderPrepared();
        // Subscribes only to this action's key, which onChange later receives as its action.
        mProvider.addObserver(mAction.getAction(), this);
    }

    /**
     * 执行数据请求
     *
     * @param param 请求参数
     * {@link Actions}请按事先约定好的参数执行数据请求
     */
    public final void execute(final Map<String, String> param) {
        IKvDataProviderEx provider = mProvider;
        if (provider == null) {
            Logger.i(TAG, "Provider " + ParentageConstants.PROVIDER_NAME + " no prepared. ");
            return;
        }

        if (mRelease) {
            Logger.i(TAG, "Agent request is released. ");
            return;
        }

        if (mExecuting) {
            Logger.i(TAG, "Agent request is executing. ");
            return;
        }

        final String action = mAction.getAction();
        // Set on the calling thread before the hand-off, so a second execute made right away is
        // rejected.
        mExecuting = true;
        AppFactory.instance().getExecutor().execute(() -> {
            boolean providerPrepared = mProviderPrepared;
            // If not ready at construction, waits 200 ms once and checks again; there is no
            // further retry.
            if (!providerPrepared) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) { }
                providerPrepared = isProviderPrepared();
                mProviderPrepared = providerPrepared;
            }

            if (!providerPrepared) {
                Logger.e(TAG, "Parentage no prepared, action = " + action );
                // Goes through the same handler path as a real result, so the callback receives an
                // error Result and the request is released.
                sendMessage(action, Result.<T>error(ErrorCode.PARENTAGE_NOT_PREPARED));
            } else {
                // The return value is unused; data reaches the callback only when the provider
                // notifies onChange for this key.
                provider.getObject(mAction.getAction(), param);
            }

        });
    }

    /**
     * To call this method when provider data changed
     *
     * @param dataProvider dataProvider
     * @param key          key
     * @param value        value
     */
    @Override
    public void onChange(KvDataProviderBase dataProvider, String key, String value) {
        try {
            // T is erased at runtime, so the data is parsed as the type that the callback's class gives T.
            Type type = TypeToken.getParameterized(Result.class, dataType()).getType();     //result后面跟的是result里面的对象的类型
            Gson gson = new Gson();
            Result<T> result = gson.fromJson(value, type);
            sendMessage(key, result);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, "Result no json, action: " + key + ", value: " + value + "\n" + Log.getStackTraceString(e));
            sendError(key, ErrorCode.RESULT_NOT_JSON);
        } catch (Exception e) {
            Logger.e(TAG, "System error, action: " + key + ", value: " + value + "\n" + Log.getStackTraceString(e));
            sendError(key, ErrorCode.SYSTEM_ERROR);
        }

    }

    /**
     * T as the callback's class implements Callback, or Object when it names none (a lambda).
     */
    private Type dataType() {
        // Only interfaces declared directly on the callback's class are checked, so a class that
        // gets Callback through a superclass also falls back to Object.
        for (Type type : mCallback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Callback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }

    public boolean isProviderPrepared() {
        // Ready only when the provider exists, the user is logged in, and the provider's
        // "data_ready" key holds exactly the string "true".
        return mProvider != null
                && XstUcManager.isLogin()
                && "true".equals(mProvider.getString(Actions.DATA_READY.getAction()));
    }

    public void onRelease() {
        if (mProvider != null) {
            // Unsubscribes this request, so later provider changes no longer reach it.
            mProvider.removeObserver(this);
        }
        mRelease = true;
        // Dropping the callback makes any message still queued after release do nothing.
        mCallback = null;
    }

    /**
     * Packs the action and the result into a Bundle, with the result stored as Serializable, and
     * posts it to the main-thread handler, so callbacks never run on the executor thread.
     */
    private void sendMessage(String action, Result<T> result) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        msg.setData(bundle);
        bundle.putString("action", action);
        bundle.putSerializable("result", result);
        mHandler.sendMessage(msg);
    }

    private void sendError(String action, String errorCode) {
        sendMessage(action, Result.<T>error(errorCode));
    }

    /**
     * Bound to the main looper at construction, so every callback runs on the main thread whatever
     * thread sent the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle b = msg.getData();
                b.getString("action");
                Result<T> result = (Result<T>) b.getSerializable("result");
                // Null after release, so only the first delivered message reaches the callback.
                if (mCallback != null) {
                    mCallback.callback(result);
                }
            } catch (Exception e) {
                Logger.e(TAG, "Callback error. \n" + Log.getStackTraceString(e));
            } finally {
                mExecuting = false;
                onRelease();
            }
        }
    };

}
