package com.nd.android.coresdk.message.multiLanguage;

import com.nd.sdp.android.proxylayer.ProxyException;

public interface IResourceDao {
    LanguageResourceResult getLanguageResource(String[] resId) throws ProxyException;

    LanguageTemplateResult getLanguageTemplate(String[] templateId) throws ProxyException;

    String getResourceUri();

    String getTemplateResourceUri();
}
