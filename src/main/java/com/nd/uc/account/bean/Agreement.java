package com.nd.uc.account.bean;

import java.util.List;

/**
 * An agreement text of the app and the agreement items it lists.
 */
public interface Agreement {

    String getProtocolContent();

    String getLanguage();

    long getUpdateTime();

    List<Agreement.AgreementDetail> getItems();

    /**
     * One agreement item: its id, name, type and where its content is.
     */
    interface AgreementDetail {
        long getAgId();

        String getAgName();

        int getAgType();

        String getAgContentUrl();

        String getHyperlink();

        long getUpdateTime();

        String getLanguage();
    }
}
