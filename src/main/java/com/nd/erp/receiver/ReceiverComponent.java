/*
 * Registers a component that opens one of two receiver selection screens by page name and passes
 * along ids that are already selected. Once the asynchronous init has run, it adds
 * ReceiverDataProvider to the data center, which lists the two pages as cmp URIs. goPage and
 * goPageForResult both read the "selectUris" parameter and build the intent through
 * getReceiverIntent, then start it plainly or for a result. Missing parameters or an unknown page
 * name start nothing, and getPage never supplies an embeddable page.
 */
package com.nd.erp.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.erp.receiver.view.activity.ReceiverGroupActivity;
import com.nd.erp.receiver.view.activity.ReceiverGroupCustomActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * Group组件，用于实现人员、部门选择。
 *
 */
public class ReceiverComponent extends ComponentBase {

    /**
     * Page names matched by getReceiverIntent; they must equal the last segment of the cmp URIs
     * that ReceiverDataProvider publishes, or navigation silently does nothing.
     */
    static final String PAGE_GROUP = "groupPage";
    static final String PAGE_CUSTOM_GROUP = "customGroupPage";

    //已选人、已选部门
    public static final String KEY_SELECT_UIDS = "selUids";

    @Override
    public void onInit() {

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        AppFactory.instance().getDataCenter().addKvDataProvider(new ReceiverDataProvider());
    }

    @Override
    public void loginEvent(MapScriptable scriptable) {
        super.loginEvent(scriptable);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns null for any page name other than the two constants, so both callers null-check. A
     * comma-separated id string becomes a String[] extra, e.g. "u1,u2" gives {"u1","u2"}; a null
     * or empty string adds no extra.
     */
    private Intent getReceiverIntent(Context context, String pageName, String uriStrs) {
        Intent result = null;
        if (PAGE_GROUP.equals(pageName)) {
            result = new Intent(context, ReceiverGroupActivity.class);
        } else if (PAGE_CUSTOM_GROUP.equals(pageName)) {
            result = new Intent(context, ReceiverGroupCustomActivity.class);
        }
        if (result != null) {
            if (!TextUtils.isEmpty(uriStrs)) {
                result.putExtra(KEY_SELECT_UIDS, uriStrs.split(","));
            }
            //非Activity的context启动时需添加FLAG_ACTIVITY_NEW_TASK
            if (!(context instanceof Activity)) {
                result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return result;
    }

    @Override
    public void goPage(Context context, PageUri uri) {

        Map<String, String> parameters = uri.getParam();
        // Without a parameter map nothing opens, even for a valid page name.
        if (parameters == null) {
            return;
        }

        //Group组件入参
        String selectUris = parameters.get("selectUris");

        Intent intent = getReceiverIntent(context, uri.getPageName(), selectUris);
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Returns null, so this component offers no embeddable page and is reached only through
        // the goPage methods.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

        Map<String, String> parameters = pageUri.getParam();
        if (parameters == null) {
            return;
        }

        //Reciver组件入参
        String selectUris = parameters.get("selectUris");

        // The listener supplies both the launching context and the request code, so the result
        // comes back to the caller that asked for it.
        Intent intent = getReceiverIntent(listener.getActivityContext(), pageUri.getPageName(), selectUris);
        if (intent != null) {
            listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
        }
    }
}
