package com.nd.uc.account.bean;

/**
 * A personal account's application to join an organisation.
 */
public interface ApplicationItem {
    /** The organisation applied to. */
    long getOrgId();

    /** Why the organisation refused the application, when it did. */
    String getRejectReason();
}
