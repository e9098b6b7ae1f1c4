/*
 * Supplies the resource URI for a RestDao typed on TranslationRequest: a base URL read from the
 * translation service bean's configuration with a fixed translation path appended.
 */
package com.nd.sdp.translation.dao;

import com.nd.sdp.translation.request.TranslationRequest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * Service access object for Translation sdk
 *
 */
public class TranslationDao extends RestDao<TranslationRequest> {

    public static final String TRANSLATION_REQUEST = "c/forwards/translate/basics";

    @Override
    protected String getResourceUri() {
        // The TRANSLATION_URL property must be set, because a null default reaching the
        // StringBuilder constructor throws NullPointerException. No separator is added before the
        // path, so any trailing slash must come from the configured value.
        return new StringBuilder(AppFactory.instance().getConfigManager()
                .getServiceBean("com.nd.sdp.component.translation")
                .getProperty("TRANSLATION_URL", null))
                .append(TRANSLATION_REQUEST).toString();
    }
}
