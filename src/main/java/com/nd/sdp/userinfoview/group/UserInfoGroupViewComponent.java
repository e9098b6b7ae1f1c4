/*
 * Connects the user-info view module to the app-factory component lifecycle. After asynchronous
 * init and on login it loads the template update time into the shared UIVSInstance state, and
 * after init it registers the module's default events with ReceiveEventFactory. Incoming events go
 * to that factory when it holds a matching handler and to the base class otherwise. Of the two
 * public MapScriptable methods that take a parameter map, onLangChange rebroadcasts a language
 * change inside the app, and onRefreshDataSource validates a uid and asks a
 * DataSourceUpdateObserver to refresh data sources.
 */
package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver;
import com.nd.sdp.userinfoview.group.receiveevent.ReceiveEventFactory;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.internal.dao.TemplateUpdateTimeDao;
import com.nd.sdp.userinfoview.single.utils.Util;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.exception.DaoException;

public class UserInfoGroupViewComponent extends ComponentBase {
    private static final String TAG = "UserInfoGroupViewCompon";

    /**
     * Created on the first onRefreshDataSource call that passes validation, and reused by later
     * calls.
     */
    private DataSourceUpdateObserver mSourceUpdateObserver;

    @Override
    public void afterInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onInit() {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void afterInitByAsyn() {
        // guest账号获取模板更新时间
        if (UCManager.getInstance().isGuest() && !UIVSInstance.instance().hasGetTemplateUpdateTime()) {
            getTemplateUpdateTime();
        }

        // 默认event注册
        ReceiveEventFactory.getInstance().registerDefaultEvent(getContext(), getId());
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);

        // Skipped when an update time is already held, so repeated logins do not fetch again.
        if (!UIVSInstance.instance().hasGetTemplateUpdateTime()) {
            getTemplateUpdateTime();
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only the page name "userview" is handled; any other name, a null or empty name, or a
        // null context does nothing.
        if (context != null) {
            if (pageUri != null && !TextUtils.isEmpty(pageUri.getPageName())) {

                if ("userview".equals(pageUri.getPageName())) {
                    Intent intent = new Intent();
                    // The activity is named by string, so it is resolved at run time and not
                    // linked at compile time.
                    intent.setClassName(context, "com.nd.sdp.userinfoview.group.list_demo.DemoActivity");
                    context.startActivity(intent);
                }
            }
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable inPara) {
        // An empty name, or one the factory has no handler for, falls back to the base
        // implementation; the factory's map is keyed by handler method name, e.g.
        // "updateUserData".
        if (TextUtils.isEmpty(eventName) || !ReceiveEventFactory.getInstance().containsEvent(eventName)) {
            return super.receiveEvent(context, eventName, inPara);
        }
        return ReceiveEventFactory.getInstance().onReceiveEvent(context, eventName, inPara);
    }

    /**
     * Reads the time from TemplateUpdateTimeDao and stores it in UIVSInstance, but only when
     * UIVSInstance reports the stored time as expired; on DaoException the error is logged and the
     * stored time is left unchanged.
     */
    private void getTemplateUpdateTime() {
        if (!UIVSInstance.instance().isUpdateTimeExpire()) {
            return;
        }

        try {
            long updateTime = new TemplateUpdateTimeDao().getTemplateUpdateTime();
            UIVSInstance.instance().setTemplateUpdateTime(updateTime);
        } catch (DaoException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }


    // 多语言切换
    public MapScriptable onLangChange(Context mContext, MapScriptable mapScriptable) {
        // Returns null on every path, so its only effect is the broadcast; the context argument is
        // only null-checked, and the broadcast uses the component's own getContext().
        String language = null;
        if (mContext == null) {
            return null;
        }
        Object object1 = mapScriptable;
        if (object1 == null) {
            return null;
        } else if (object1 instanceof MapScriptable) {
            MapScriptable mapScriptable1 = (MapScriptable) object1;
            // Only a String under "new_app_language" is taken; a missing key or another type ends
            // the call without broadcasting.
            Object langObj = mapScriptable1.get("new_app_language");
            if (langObj instanceof String) {
                language = (String) langObj;
            }
        }
        if (language == null) {
            return null;
        } else {
            // 发一个本地应用内通用的广播给各个组件，通知多语
            Intent intent = new Intent();
            intent.putExtra("new_lang", language);
            // The action is the decimal text of a resource id, so receivers must build the same
            // string from R.id.uivs_lang_changed to match it.
            intent.setAction(String.valueOf(R.id.uivs_lang_changed));
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        return null;
    }

    /**
     * 刷新数据源
     *
     * @param context
     * @param scriptable 刷新参数, 包括uid, source_type, need_refresh_remote_cache
     * @return null
     */
    public MapScriptable onRefreshDataSource(Context context, MapScriptable scriptable) {
        // Every rejection path still fires the refresh-finished event with success false.
        if (context == null || scriptable == null) {
            Util.triggerRefreshFinishEvent(false, "", "");
            return null;
        }

        String sourceType = null;
        Object objSourceType = scriptable.get("source_type");
        if (objSourceType instanceof String) {
            sourceType = (String) objSourceType;
        }
        String uid = null;
        Object objUid = scriptable.get("uid");
        if (objUid instanceof String) {
            uid = (String) objUid;
        }
        boolean needRefreshRemoteCache = false;
        Object objNeedRefreshRemoteCache = scriptable.get("need_refresh_remote_cache");
        if (objNeedRefreshRemoteCache instanceof Boolean) {
            // Defaults to false when the key is missing or not a Boolean.
            needRefreshRemoteCache = (boolean) objNeedRefreshRemoteCache;
        }

        // uid 须为非负数字
        try {
            // A null uid also lands in the catch, because Long.parseLong(null) throws
            // NumberFormatException; e.g. "42" passes, while "-1" and "abc" are rejected with the
            // refresh-finished event.
            if (Long.parseLong(uid) < 0) {
                Util.triggerRefreshFinishEvent(false, uid, sourceType);
                return null;
            }
        } catch (NumberFormatException e) {
            Util.triggerRefreshFinishEvent(false, uid, sourceType);
            return null;
        }

        if (this.mSourceUpdateObserver == null) {
            this.mSourceUpdateObserver = new DataSourceUpdateObserver();
        }
        // The three name sources are refreshed together: asking for any one of them, e.g.
        // "UC_NICKNAME", refreshes all three with the same remote-cache flag, while any other
        // type, null included, is passed through alone.
        if (!"REMARK_NAME_DISPLAY_NAME".equals(sourceType) && !"UC_NICKNAME".equals(sourceType) && !
                "UC_USER_NAME".equals(sourceType)) {
            mSourceUpdateObserver.refreshDataSource(uid, sourceType, needRefreshRemoteCache);
        } else {
            mSourceUpdateObserver.refreshDataSource(uid, "REMARK_NAME_DISPLAY_NAME", needRefreshRemoteCache);
            mSourceUpdateObserver.refreshDataSource(uid, "UC_NICKNAME", needRefreshRemoteCache);
            mSourceUpdateObserver.refreshDataSource(uid, "UC_USER_NAME", needRefreshRemoteCache);
        }

        return null;
    }
}
