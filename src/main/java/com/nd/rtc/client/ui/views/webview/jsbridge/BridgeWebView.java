package com.nd.rtc.client.ui.views.webview.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a message bridge to its page. The app calls the page's handlers by name ({@link #callHandler}) and
 * the page calls the handlers registered here ({@link #registerHandler}, else the default one) through
 * {@link BaseJavascriptInterface}; each side answers a call through its callback id.
 * Messages are JSON objects: {handlerName, data, callbackId} for a call, {responseId, responseData} for an answer.
 */
public class BridgeWebView extends WebView {

    public interface IOnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private BridgeHandler defaultHandler;
    private Gson gson = new Gson();
    private IOnVisibilityChangedListener onVisibilityChangedListener;
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /** Whether the page speaks the bridge's second version (set by the H5 plugins from their configuration). */
    private boolean v2;
    private boolean jsLoaded;

    public boolean getV2() {
        return v2;
    }

    public void setV2(boolean v2) {
        this.v2 = v2;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        return gson;
    }

    public void setOnVisibilityChangedListener(IOnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged(visibility);
        }
    }

    /** Calls the page's handler of that name; its answer comes back to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        dispatchToPage(message);
    }

    /** Whether the page's bridge script has sent a message (it is loaded). */
    public boolean isJSLoaded() {
        return jsLoaded;
    }

    /** A message from the page: an answer to one of the app's calls, or a call of a handler here. */
    public void handleMessage(String json) {
        jsLoaded = true;
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction reply = callbackId == null ? data -> { } : data -> {
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            dispatchToPage(response);
        };
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(message.optString("data", null), reply);
        } else {
            reply.onCallBack(BridgeHandler.BRIDGE_ERROR);
        }
    }

    private void dispatchToPage(JSONObject message) {
        evaluateJavascript("javascript:" + BaseJavascriptInterface.BRIDGE_NAME + "._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }
}
