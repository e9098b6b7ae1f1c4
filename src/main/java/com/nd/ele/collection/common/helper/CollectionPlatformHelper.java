/*
 * Implements the collection component's platform lifecycle and page routing behind one lazily
 * built instance. onInit runs its setup once: it resolves the service base URL from config or
 * environment, publishes it as the global CollectionDataConfig, initialises EleCollectionConfig
 * and creates the app helper. afterInit and onDestroy complete the lifecycle. goPage launches
 * activities for known page names, and getPage maps the sample page to a wrapper.
 */
package com.nd.ele.collection.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.collection.common.constant.CmpConstants.PageName;
import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.config.CollectionDataConfig;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.ele.collection.view.my.MyCollectionListActivity;
import com.nd.ele.collection.view.sample.SampleContainerActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CollectionPlatformHelper implements CollectionPlatform {

    private static CollectionPlatformHelper sInstance;
    /**
     * Set only at the end of a successful onInit, so a call that returned early on a null
     * component can be retried later.
     */
    private boolean mHasInit;
    private ComponentBase mComponent;

    public static CollectionPlatform getInstance() {
        if (sInstance == null) {
            synchronized (CollectionPlatformHelper.class) {
                if (sInstance == null) {
                    sInstance = new CollectionPlatformHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Synchronized together with the init flag, so concurrent channel callbacks run the setup at
     * most once.
     */
    @Override
    public synchronized void onInit(ComponentBase componentBase) {
        if (mHasInit) {
            return;
        }

        if (componentBase == null) {
            Ln.e("componentBase is null.");
            return;
        }

        // Stored before setup, so afterInit finds it already set and keeps it.
        mComponent = componentBase;

        //获取运行环境，默认为正式
        ProtocolConstant.ENV_TYPE environment = componentBase.getEnvironment();

        //获取组件Id
        String componentId = componentBase.getId();

        Context context = componentBase.getContext();

        //生成服务配置信息
        String baseUrl = SdpPropertyHelper.getBaseUrl(componentId, environment);
        CollectionDataConfig dataConfig = new CollectionDataConfig.Builder()
                .setBaseUrl(baseUrl)
                .build();

        // EleCollectionConfig then resolves its own host from the same property but, when none is
        // configured, takes the environment from AppFactory rather than from this component.
        CollectionDataConfig.setInstance(dataConfig);
        EleCollectionConfig.getInstance().init(mComponent);

        CollectionAppHelper.getInstance().create(context);

        // If any step above throws, the flag stays false and the next onInit call repeats the
        // whole setup.
        mHasInit = true;
    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        // Only fills the component when onInit stored none, for example after onInit returned
        // early on null input; config and services are not built here.
        if (mComponent == null) {
            mComponent = componentBase;
        }
    }

    @Override
    public void onDestroy() {
        // mHasInit stays set, so a later onInit call on this instance does nothing.
        CollectionAppHelper.getInstance().destroy();
    }

    @Override
    public void receiveEvent(Context context, String s, MapScriptable mapScriptable) {

    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {

        // Returning false tells the caller the page was not handled here.
        if (pageUri == null) {
            Ln.e("pageUri is null.");
            return false;
        }

        Ln.d("pageUrl: " + pageUri.getPageUrl());

        //获取当前页面name
        String pageName = pageUri.getPageName();

        if (TextUtils.isEmpty(pageName)) {
            return false;
        }

        //区分页面
        if (pageName.equals(PageName.COLLECTION_LIST)) {
            MyCollectionListActivity.launch(context);
        } else if (pageName.equals(PageName.SOCIAL_COLLECTION_LIST)) { // 社区专用收藏列表=查看指定标签类型  跳转到收藏列表的一级tab
            EleCollectionUitl.goCollectionsActivity(context);
        } else {
            // Any other name, including the sample page that getPage serves, is reported as
            // unhandled.
            return false;
        }
        return true;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Constant-first equals copes with a null page name; every page other than the sample
        // yields null.
        if (PageName.SAMPLE_COLLECTION_TEST.equals(pageUri.getPageName())) {
            return new PageWrapper(SampleContainerActivity.class.getName());
        }

        return null;
    }
}
