/*
 * Wraps WebView browser callbacks. It logs page console output and prompts, answers JavaScript
 * alerts with a native dialog, and hands file chooser requests to an optional wrapped client given
 * to the second constructor. The context is used only to build the alert dialog.
 */
package com.erp.common.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NDWebChromeClient extends WebChromeClient {
    public static final String TAG = NDWebChromeClient.class.getSimpleName();
    public static final int FILECHOOSER_RESULTCODE = 1;

    private WebChromeClient client;
    private Context context;

    private boolean isDestroyed = false;

    public NDWebChromeClient(Context context) {
        this.context = context;
    }
    public NDWebChromeClient(Context context, WebChromeClient client){
        this.context = context;
        this.client = client;
    }

    /**
     * The file chooser overloads only forward to the wrapped client, which must be an
     * NDWebChromeClient passed to the two-argument constructor; without one the upload is cancelled.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Each wrapped client repeats this check, so the request passes down the chain. It ends
        // either where a subclass override handles it, or at a client with no wrapped client,
        // which sends null to the callback.
        if (client == null) { uploadMsg.onReceiveValue(null); return; }
        ((NDWebChromeClient)client).openFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // This overload forwards to the three-argument form with an empty capture value.
        if (client == null) { uploadMsg.onReceiveValue(null); return; }
        ((NDWebChromeClient)client).openFileChooser(uploadMsg,acceptType,"");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        if (client == null) { uploadMsg.onReceiveValue(null); return; }
        ((NDWebChromeClient)client).openFileChooser(uploadMsg,acceptType,capture);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Logs under TAG at debug level, adding the script's line number and source to the
        // message.
        super.onConsoleMessage(message, lineNumber, sourceID);
        // 拦截 console.log 打印的内容
        Log.d(TAG, message+" -- from line:"+lineNumber+" of "+sourceID);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            final JsResult result) {
        // The dialog's OK button does nothing. result.confirm() below runs right after show(), so
        // the page's script resumes without waiting for the user. Returning true keeps the WebView
        // from showing its own alert.
        new AlertDialog.Builder(context).setTitle("Alert").setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
        result.confirm();
        return true;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Only logs the prompt text; the default handling decides the result.
        Log.d("Sampleuser", "jsPrompt:"+message);
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }


    public void setDestroyed(boolean destroyed) {
        isDestroyed = destroyed;
    }
}
