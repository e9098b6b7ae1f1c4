package com.nd.uc.account.bean;

/**
 * The result of checking an account's real name.
 */
public interface RealNameAuthenResult {
    /** 1 when the account passed the real-name verification, 0 when it did not. */
    int getIsRealNameAuthen();
}
