/*
 * Acts as the component the host application loads. It owns one core component and a fixed list of
 * two plugin components, copies its own id, context and configuration into them, and then hands
 * them to the EeoPlatformHelper singleton. Every lifecycle call, incoming event and page request
 * it receives is forwarded to that helper, which fans them out to the core and plugin components.
 */
package com.nd.sdp.eval.main;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.sdp.eval.main.helper.EeoPlatformHelper;
import com.nd.sdp.spanner.AppContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程入口
 */

public class BizComponent extends ComponentBase {


    /**
     * 插件Components
     */
    private final List<ComponentBase> mEvalPlugComponent = new ArrayList<ComponentBase>() {
        {

            // The plugin components are created together with this instance; they only get their
            // id and context later, in applyPlugComponents.
            add(new com.nd.sdp.eval.exam.BizComponent());
            add(new com.nd.sdp.eval.pract.BizComponent());

        }
    };

    /**
     * 核心Component
     */
    private final com.nd.sdp.kernel.eval.BizComponent mEvalCoreComponent =
            new com.nd.sdp.kernel.eval.BizComponent();

    /**
     * Copies id, context and configuration into each non-null plugin and returns the same list. It
     * must therefore run after this component has received its own id and context, which is why
     * onInit calls it.
     */
    private List<ComponentBase> applyPlugComponents() {
        for (ComponentBase component : mEvalPlugComponent) {
            if (component != null) {
                component.setId(getId());
                component.setContext(getContext());
                component.setPropertySource(getComponentConfigBean());
            }
        }
        return mEvalPlugComponent;
    }

    private com.nd.sdp.kernel.eval.BizComponent applyCoreComponent() {

        if (mEvalCoreComponent != null) {
            mEvalCoreComponent.setId(getId());
            mEvalCoreComponent.setContext(getContext());
            mEvalCoreComponent.setPropertySource(getComponentConfigBean());
        }

        return mEvalCoreComponent;
    }


    //-----------------------------------------------------
    //  生命周期相关

    /**
     * 初始化全局Context及各Component
     */
    @Override
    public void onInit() {
        AppContext.init(this.getContext());
        // Arguments are evaluated left to right, so the core is configured before the plugins, and
        // the helper then initialises them in that same order.
        EeoPlatformHelper.getInstance().onInit(applyCoreComponent(), applyPlugComponents());
        registerEvent();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        EeoPlatformHelper.getInstance().afterInit();
    }

    /**
     * 触发destroy逻辑
     */
    @Override
    public void onDestroy() {
        EeoPlatformHelper.getInstance().onDestroy();
    }

    /**
     * 注册event
     */
    private void registerEvent() {
        // Subscribes this component, by its id, to the exam player event; deliveries arrive in
        // receiveEvent, which passes them to the helper.
        AppFactory.instance().getIApfEvent().registerEvent(this
                        .getContext()
                , "e_eval_visit_exam_player_page"
                , this.getId()
                , "e_eval_visit_exam_player_page");
    }

    /**
     * apm事件处理
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String eventKey, MapScriptable request) {
        return EeoPlatformHelper.getInstance().receiveEvent(context, eventKey, request);
    }

    //-----------------------------------------------------
    // 页面跳转调用接口

    @Override
    public void goPage(Context context, PageUri uri) {
        EeoPlatformHelper.getInstance().goPage(context, uri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return EeoPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public Fragment getFragment(Context context, PageUri uri) {
        return EeoPlatformHelper.getInstance().getFragment(context, uri);
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        EeoPlatformHelper.getInstance().goPageForResult(uri, callBackListener);
    }

}
