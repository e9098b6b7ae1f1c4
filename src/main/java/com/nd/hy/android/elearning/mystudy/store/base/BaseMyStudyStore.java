package com.nd.hy.android.elearning.mystudy.store.base;

import com.nd.hy.android.elearning.mystudy.request.MyStudyGatewayClientApi;
import com.nd.hy.android.share.request.ClientApiGenerator;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import retrofit.RequestInterceptor;

/** The my-study stores' clients of the component's services, as the signed-in user. */
public abstract class BaseMyStudyStore {
    private static final String COMPONENT_KEY = "com.nd.sdp.component.ele-my-study";

    protected MyStudyGatewayClientApi getGatewayClientApi() {
        IConfigBean settings = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_KEY);
        String host = settings == null ? "" : settings.getProperty("emylearn_host", "");
        return ClientApiGenerator.buildApi(MyStudyGatewayClientApi.class, host, RequestInterceptor.NONE, new UcClient(COMPONENT_KEY));
    }
}
