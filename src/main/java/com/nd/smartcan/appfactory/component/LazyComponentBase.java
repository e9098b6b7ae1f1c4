/*
 * Base type for an app component that a host creates, configures and then drives through
 * lifecycle, page-navigation, login, network and memory callbacks; subclasses override only the
 * hooks they need, and most defaults do nothing or return null. The id, context and config bean
 * are set from outside and read back by getDataDir and the config getter. Named events are
 * dispatched by reflection to a subclass method whose name equals the event name. A string of
 * brace-wrapped state tags, guarded by one lock, records flags that callers add, remove and query.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPageContext;
import com.nd.smartcan.appfactory.mvpextend.IBasePresenter;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class LazyComponentBase {
    private static final String TAG = LazyComponentBase.class.getSimpleName();
    /**
     * Write-once id: setId accepts a value only while this is still null or empty.
     */
    private String mComponentBaseid;
    /**
     * context
     */
    private Context mContext;
    /**
     * 组件配置，用于组件的配置信息读取
     */
    protected IConfigBean propertyBean;
    /**
     * 组件状态
     */
    private volatile String mState = "";
    /**
     * Static, so this one lock serializes state changes across every instance, not just this one.
     */
    private static final Object lockState = new Object();

    /**
     * Creation of the component: AppFactory gives it its id, context and properties, then calls onInit, then
     * afterInit once every component has run onInit, then beforeInitByAsyn and afterInitByAsyn.
     */
    public abstract void onInit();

    public void afterInit() {
    }

    public void beforeInitByAsyn() {
    }

    public void afterInitByAsyn() {
    }

    public boolean enableInitWithBlock() {
        return false;
    }

    public void initWithBlock() {
    }

    public abstract void onDestroy();

    public abstract PageWrapper getPage(Context context, PageUri pageUri);

    public Fragment getFragment(Context context, PageUri pageUri) {
        return null;
    }

    public final Context getContext() {
        return mContext;
    }

    public final void setContext(Context context) {
        mContext = context;
    }

    public final void setPropertySource(IConfigBean configBean) {
        propertyBean = configBean;
    }

    /**
     * 获取组件配置信息
     */
    public final IConfigBean getComponentConfigBean() {
        return propertyBean;
    }

    public final String getId() {
        return mComponentBaseid;
    }

    public final void setId(String id) {
        // A null or empty first id leaves the field empty, so a later call can still set it; once
        // it holds a value, later calls only log a warning.
        if (TextUtils.isEmpty(mComponentBaseid)) {
            mComponentBaseid = id;
        } else {
            Log.w(TAG, "mComponentBaseid 已经有值，不可以再次设置组件id 已经设置的值是 " + mComponentBaseid);
        }
    }

    public IBasePresenter getPresenterByPage(String pageKey, IBaseView iBaseView) {
        return null;
    }

    @Deprecated
    public abstract void goPage(Context context, PageUri pageUri);

    public Map<String, String> goPageWithReturn(Context context, PageUri pageUri) {
        // Default result built by ApfConstant from an empty map and a not-implemented message, for
        // subclasses that do not override it.
        return ApfConstant.getGoPageResult(new HashMap<>(),
                "This method is not implemented");
    }

    public Map<String,String> goPageWithReturn(IApfPageContext iApfPageContext, PageUri pageUri) {
        // Bridges to the deprecated goPage using the page context's Context and returns null
        // instead of a result map.
        goPage(iApfPageContext.getContext(), pageUri);
        return null;
    }

    @Deprecated
    public abstract void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    public Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener) {
        return ApfConstant.getGoPageResult(new HashMap<>(),
                "This method is not implemented");
    }

    public Map<String, String> goPageForResult(PageUri pageUri, IApfActivity iApfActivity) {
        return ApfConstant.getGoPageResult(new HashMap<>(),
                "This method is not implemented");
    }


    @Deprecated
    public void loginInEvent(MapScriptable condition) {

    }

    /**
     * 登出事件
     */
    @Deprecated
    public void loginOutEvent(MapScriptable condition) {

    }

    /**
     * 登入事件
     */
    public void loginEvent(MapScriptable condition) {
        // Routes the current login hook to the deprecated one, so subclasses that only override
        // loginInEvent still receive login events.
        loginInEvent(condition);
    }

    /**
     * 登出事件
     */
    public void logOutEvent(MapScriptable condition) {
        // Same bridging as loginEvent, forwarding to the deprecated loginOutEvent.
        loginOutEvent(condition);
    }

    public void onNetWorkChange(MapScriptable condition) {
    }

    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable param) {
        return receiveEventEx(context, eventName, param);
    }


    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        return receiveEventEx(context, eventName, param);
    }

    /**
     * 执行组件onSwitchApp,异步方式
     *
     * @param context 环境
     * @param params  输入参数
     */
    public void onSwitchAppAsync(Context context, MapScriptable params) {

    }

    private MapScriptable receiveEventEx(SmcContext context, String eventName, MapScriptable param) {
        try {
            if (!TextUtils.isEmpty(eventName)) {
                // Looks up a method named exactly eventName with a (SmcContext, MapScriptable)
                // signature on the runtime class, so subclasses expose event handlers simply by
                // declaring such methods.
                Method m = ReflectHelper.getMethod(this.getClass(), eventName, new Class[]{SmcContext.class,
                        MapScriptable.class});
                Object obj = null;
                if (null != m) {
                    obj = ReflectHelper.invoke(m, this, new Object[]{context, param});
                }
                // A handler result that is not a MapScriptable, including void or null, is
                // discarded and null is returned.
                if (obj instanceof MapScriptable) {
                    return ((MapScriptable) obj);
                }
            }
        } catch (Exception e) {
            // Any reflection or handler exception is logged and ends in a null result, so a
            // failing handler never propagates to the event sender.
            Logger.e(TAG, "receiveEvent error methodName=" + eventName + " " + e.getMessage());
        }
        return null;
    }


    private MapScriptable receiveEventEx(Context context, String eventName, MapScriptable param) {
        try {
            if (!TextUtils.isEmpty(eventName)) {
                Object obj = null;
                // Tries the (Context, MapScriptable) signature first; only if it is not found does
                // it fall back to a handler taking just the MapScriptable.
                Method m = ReflectHelper.getMethod(this.getClass(), eventName, new Class[]{Context.class, MapScriptable.class});
                if (null != m) {
                    obj = ReflectHelper.invoke(m, this, new Object[]{context, param});
                } else {
                    Method m1 = ReflectHelper.getMethod(this.getClass(), eventName, new Class[]{MapScriptable.class});
                    if (null != m1) {
                        obj = ReflectHelper.invoke(m1, this, new Object[]{param});
                    }
                }
                if (obj instanceof MapScriptable) {
                    return ((MapScriptable) obj);
                }
            }

        } catch (Exception e) {
            Logger.e(TAG, "receiveEvent error methodName=" + eventName + " " + e.getMessage());
        }
        return null;
    }

    /**
     * <pre>
     * 获取组件数据目录，即组件id对应的目录。
     * </pre>
     */
    public String getDataDir() {
        return getDataDir(null);
    }

    /**
     * <pre>
     * 获取组件数据目录，即组件id对应的目录。
     * </pre>
     * <p>
     * <pre>
     * eg:传参为"myDir"，则对应目录为{mComponentBaseid}/myDir。
     * 传参为"a/b/c",则对应目录为{mComponentBaseid}/a/b/c
     * </pre>
     *
     * @param subDir 相对于组件根目录的子目录
     */
    public String getDataDir(String subDir) {
        String id = getId();
        String dir = id;
        // Null, empty or whitespace-only subDir uses the component id alone; e.g. id "chat" with
        // "a/b" gives "chat/a/b" before ProtocolUtils resolves it against the context.
        if (subDir != null && subDir.trim().length() != 0) {
            dir = id + File.separator + subDir;
        }
        return ProtocolUtils.getDataDir(getContext(), dir);
    }


    /**
     * onTrim生命周期回调
     *
     * @param level   TRIM等级
     * @param context 上下文
     */
    public void onTrimMemory(int level, Context context) {

    }

    /**
     * 添加组件状态
     * <p/>
     * <p>
     * <pre>
     * 使用例子：
     * 添加某种状态(StateName)：addState("{StateName}");
     * </pre>
     */
    public final void addState(String state) {
        synchronized (lockState) {
            // Invalid tags are ignored silently; duplicates are not checked, so adding "{A}" twice
            // yields "{A}{A}".
            if (!isStateValid(state)) {
                return;
            }

            mState += state;
        }
    }

    /**
     * 移除组件内部已标识的状态
     * <p/>
     * <p>
     * <pre>
     * 使用例子：
     * 删除某种状态(StateName)：removeState("{StateName}");
     * </pre>
     */
    public final void removeState(String state) {
        synchronized (lockState) {
            if (!isStateValid(state)) {
                return;
            }

            if (mState.contains(state)) {
                // String.replace removes every occurrence, so "{A}{A}" becomes "" after a single
                // removeState("{A}").
                mState = mState.replace(state, "");
            }
        }
    }

    /**
     * 判断组件内部是否标识了某种状态
     * <p/>
     * <p>
     * <pre>
     * 使用例子：
     * 判断某种状态(StateName)：isStateExist("{StateName}");
     * </pre>
     */
    public final boolean isStateExist(String state) {
        synchronized (lockState) {
            // Because every tag keeps its closing brace, "{A}" is not found inside "{AB}", so
            // substring search does not confuse prefixes.
            return isStateValid(state) ? mState.contains(state) : false;
        }
    }

    private boolean isStateValid(String state) {
        if (!TextUtils.isEmpty(state)) {
            // 状态的格式为{XXXX}
            Pattern pattern = Pattern.compile("^[{][A-Za-z_]+[}]$");
            Matcher matcher = pattern.matcher(state);

            return matcher.matches();
        }

        return false;
    }

    public void onConfigChange(JSONObject oldObj) {
        // The conditional binds before the log call, so a null id logs an empty message instead of
        // the notice.
        Logger.i(TAG, mComponentBaseid == null ? "" : mComponentBaseid + " onConfigChange!");
    }

}
