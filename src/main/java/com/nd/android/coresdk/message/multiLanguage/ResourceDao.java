/*
 * Fetches resource strings and templates from the agent service over HTTP. Each call joins the
 * requested ids with commas onto a base URL built from AgentUrlConfig. The proxy from
 * HttpDaoProxyFactory then deserializes the JSON response into the matching result class.
 */
package com.nd.android.coresdk.message.multiLanguage;

import com.nd.android.coresdk.common.environmentConfig.AgentUrlConfig;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

public class ResourceDao implements IResourceDao {

    @Override
    public LanguageResourceResult getLanguageResource(String[] resId) throws ProxyException {

        LanguageResourceResult result = null;
        // Null or empty input returns null without making a request. Each id is followed by a
        // comma and the last comma is cut off, so ids "a" and "b" give "...resources?ids=a,b". A
        // ProxyException from the request passes to the caller.
        if (resId != null && resId.length > 0) {

            StringBuilder builder = new StringBuilder(getResourceUri());
            for (String ids : resId) {
                builder.append(ids).append(",");
            }

            String url = builder.substring(0, builder.length() - 1);
            result = HttpDaoProxyFactory.createProxy().get(url, null, LanguageResourceResult.class);
        }
        return result;
    }

    @Override
    public LanguageTemplateResult getLanguageTemplate(String[] templateId) throws ProxyException {

        LanguageTemplateResult result = null;
        // Uses the same comma joining and null handling as getLanguageResource, against the
        // templates endpoint.
        if (templateId != null && templateId.length > 0) {

            StringBuilder builder = new StringBuilder(getTemplateResourceUri());
            for (String ids : templateId) {
                builder.append(ids).append(",");
            }

            String url = builder.substring(0, builder.length() - 1);
            result = HttpDaoProxyFactory.createProxy().get(url, null, LanguageTemplateResult.class);
        }
        return result;
    }

    @Override
    public String getResourceUri() {

        // The URL ends in "ids=" so the joined id list can be appended directly.
        return AgentUrlConfig.getAgentUrl() + "/agents/langs/resources?ids=";
    }

    @Override
    public String getTemplateResourceUri() {

        return AgentUrlConfig.getAgentUrl() + "/agents/langs/templates?ids=";
    }
}
