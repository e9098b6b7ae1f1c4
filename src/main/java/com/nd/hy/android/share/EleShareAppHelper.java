/*
 * Provides one lazily created, process-wide helper that sets up the share component's
 * dependencies. Creation uses double-checked locking on the class. Both init overloads end in
 * onComponentInit, which builds a Dagger component around a data module made from the given
 * context and a new UcClient, then installs it into EleShareManagerComponent.Instance. The isInit
 * flag turns every later init call into a no-op. The lifecycle hooks here do nothing.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.share.request.depend.DaggerProEleShareComponent;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleShareAppHelper extends HermesAppHelper {
    public static final String LOG = "shareComponet";
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static EleShareAppHelper instance;
    /**
     * Only set after onComponentInit returns, so if building the component throws, the next init
     * call tries again.
     */
    private boolean isInit = false;

    public static EleShareAppHelper getInstance() {
        if (instance == null) {
            synchronized (EleShareAppHelper.class) {
                if (instance == null) {
                    instance = new EleShareAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化组件
     */
    public void init(Context rContext, ProtocolConstant.ENV_TYPE eEnv) {
        if (isInit) {
            return;
        }
        // The eEnv argument is not read here; environment setup happens in
        // ShareComponent.afterInit through ElearningConfigs.
        onComponentInit(rContext);
        isInit = true;
    }

    /**
     * @param rContext   上下文
     * @param eEnv       环境变量
     * @param screenName 组件id
     */
    public void init(Context rContext, ProtocolConstant.ENV_TYPE eEnv, String screenName) {
        if (isInit) {
            return;
        }
        // The screenName argument is not read; this overload behaves the same as the two-argument
        // one.
        onComponentInit(rContext);
        isInit = true;
    }

    /**
     * Public and not guarded by isInit, so calling it directly builds a fresh component and
     * installs it again.
     */
    public void onComponentInit(Context rContext) {
        EleShareManagerComponent.Instance.init(DaggerProEleShareComponent
                .builder()
                .eleShareDataModule(new EleShareDataModule(rContext, new UcClient()))
                .build());

    }

    @Override
    protected void afterCreate() {
    }

    public void onDestroy(Context rContext) {
    }

    @Override
    protected void onDestroy() {

    }
}
