/*
 * Plugs the share feature into the app factory. onInit sets up the helper's dependencies, and
 * afterInit sets the environment, creates the helper and registers two events against this
 * component. When the menu-share event arrives, the parameters may first have their component URL
 * rewritten through the router component. They are then passed on to the social share menu event,
 * and an analytics event is fired. getPage maps one page name to a test activity; the navigation
 * hooks are empty.
 */
package com.nd.hy.android.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.share.test.EleShareTestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.HashMap;
import java.util.Map;

import static com.nd.hy.android.share.constant.EleShareConstants.SHARE_CMP_URL;

public class ShareComponent extends ComponentBase {

    /**
     * Event name this component both registers for and checks against in receiveEvent.
     */
    private String methname_social_share = "event_ele_social_share_on_menu";
    /**
     * Id of the router component whose configuration decides whether component URLs are rewritten.
     */
    private String routerComponentId = "com.nd.edu.component.el-router";
    /**
     * Boolean property on the router component's config; it is treated as false when absent.
     */
    private String propertyRouterSwitch = "router_switch";

    @Override
    public void onInit() {
        // Runs before afterInit, so the helper's dependencies exist before create is called below.
        EleShareAppHelper.getInstance().init(getContext(), getEnvironment(), getComponentConfigBean().getConfigId());
    }

    @Override
    public void afterInit() {
        super.afterInit();

        //设置生产环境还是测试环境
        ElearningConfigs.init(getEnvironment());

		EleShareAppHelper.getInstance().create(getContext());
        // The same name is used as both the event and the method name, which is what receiveEvent
        // matches.
        AppFactory.instance().registerEvent(getContext(),methname_social_share, getId(), methname_social_share, true);
        // Maps the share-success event to the method name "share_sucess_event"; receiveEvent has
        // no branch for it, so it reaches the base class unchanged.
        AppFactory.instance().registerEvent(getContext(), "socialShare_share_success_event", getId(), "share_sucess_event", true);
    }

    /**
     * @param paramMapScriptable 参数
     *                           形式如下所示
     *                           paramMapScriptable.put("shareTitle", shareInfo.getShareTitle());
     *                           paramMapScriptable.put("shareContent", shareInfo.getShareContent());
     *                           paramMapScriptable.put("shareJumpWebURL", shareInfo.getShareWeblink());
     *                           paramMapScriptable.put("shareJumpCmpURL", shareInfo.getComponent_url());
     *                           paramMapScriptable.put("shareImgURL", shareInfo.getImgUrl());
     *                           paramMapScriptable.put("shareBizType", shareInfo.getSource());
     *                           paramMapScriptable.put("shareExtend", shareInfo.getIntroduction());//扩展字段
     * @return 返回值
     * @see ComponentBase#receiveEvent(Context, String, MapScriptable)
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable paramMapScriptable) {
        // methodName must be non-null, because contentEquals is called on it.
        if (methodName.contentEquals(methname_social_share)) {

            //是否判断路由切换
            if (isChargeRouteCmp()) {
                // Only runs when the router component exists and its switch is on; otherwise the
                // caller's URL is forwarded as given.
                paramMapScriptable = switchRouteCmp(paramMapScriptable);
            }

            //原始分享调用方式
            AppFactory.instance().triggerEvent(context, "event_socialshare_present_menu", paramMapScriptable);

            //云图埋点
            cloudAtlas(context);
        }
        // Runs for every event; for the share event it receives the map that may have been
        // rewritten.
        return super.receiveEvent(context, methodName, paramMapScriptable);
    }

    /**
     * Rewrites the map in place and returns the same instance. It only acts when the component URL
     * key holds a non-empty string; a value of another type would fail the String cast.
     */
    private MapScriptable switchRouteCmp(MapScriptable paramMapScriptable) {
        if (paramMapScriptable.containsKey(SHARE_CMP_URL)) {
            String components = (String) paramMapScriptable.get(SHARE_CMP_URL);
            if (!TextUtils.isEmpty(components)) {
                components = EleAppFactory.getRouteCmp(components);
                Log.e("ele_share", components);
                paramMapScriptable.put(SHARE_CMP_URL, components);
            }
        }
        return paramMapScriptable;
    }

    /**
     * Returns false without querying the config when the router component is not installed.
     */
    private boolean isChargeRouteCmp() {
        if (AppFactory.instance().getIApfComponent().componentExist(routerComponentId)) {
            return AppFactory.instance().getComponent(routerComponentId).getComponentConfigBean().getPropertyBool(propertyRouterSwitch, false);
        }
        return false;
    }

    /**
     * Sends one analytics value event named e101_share_create. Its property map holds op_time, the
     * current epoch milliseconds as a decimal string.
     */
    private void cloudAtlas(Context context) {
        MapScriptable params = new MapScriptable();
        params.put("operate_name", "onEventValue");
        params.put("operate_param", "e101_share_create");
        Map properties = new HashMap();
        properties.put("op_time", String.valueOf(System.currentTimeMillis()));
        params.put("operate_param_map", properties);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", params);
    }


    /**
     * 组件销毁时调用，用于自行释放组件初始化时分配的资源
     */
    @Override
    public void onDestroy() {
        // Uses the application context from AppContextUtils rather than the component's own; the
        // helper's onDestroy(Context) is empty.
        EleShareAppHelper.getInstance().onDestroy(AppContextUtils.getContext());
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable paramMapScriptable) {
        // This overload only delegates, so share events arriving with an SmcContext skip the
        // routing, forwarding and analytics above.
        return super.receiveEvent(context, methodName, paramMapScriptable);
    }

    @Override
    public PageWrapper getPage(Context el, PageUri param) {
        // Any page name other than "ele-share-in" yields null.
        return "ele-share-in".equals(param.getPageName()) ? new PageWrapper(EleShareTestActivity.class.getName()) : null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
