package com.nd.uc.account.bean;

/**
 * How far binding a guardian has got for an organisation user.
 */
public interface GuardianStatusInfo {
    /**
     * 1 once a guardian is bound.
     */
    int getGuardianStatus();

    /**
     * How the guardian was bound: "mobile" or "email".
     */
    String getBindMode();
}
