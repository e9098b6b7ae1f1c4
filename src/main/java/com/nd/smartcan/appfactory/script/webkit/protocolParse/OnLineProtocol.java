package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;

import java.net.URI;

/**
 * An online page of a web component, online://COMPONENT_ID/PATH: the component's web host (the light-app table's,
 * else the one that the app's announce.json gives) followed by the path, its query and fragment.
 */
public class OnLineProtocol implements IWebViewProtocol {
    private static final String PROTOCOL_PREFIX = "online://";
    private final URI mUri;

    public OnLineProtocol(URI uri) {
        mUri = uri;
    }

    @Override
    public String getUri() {
        String componentId = mUri.getHost() != null ? mUri.getHost() : mUri.getAuthority();
        if (TextUtils.isEmpty(componentId)) {
            return null;
        }
        String path = mUri.toString().substring(PROTOCOL_PREFIX.length() + componentId.length());
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, LightComponent.HTML);
        String host = component == null ? null : component.getHost();
        if (TextUtils.isEmpty(host)) {
            AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(WebViewUtils.getNameSpaceByComId(componentId),
                    WebViewUtils.getNameByComId(componentId));
            host = bean == null ? null : bean.getHost();
        }
        return TextUtils.isEmpty(host) || host.contains("${") ? null : host + path;
    }
}
