package com.nd.android.coresdk.message.multiLanguage;

import com.nd.android.coresdk.common.environmentConfig.AgentUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

public interface IResourceDao {
    LanguageResourceResult getLanguageResource(String[] resId) throws ProxyException;

    LanguageTemplateResult getLanguageTemplate(String[] templateId) throws ProxyException;

    String getResourceUri();

    String getTemplateResourceUri();
}
