package com.nd.uc.account.bean;

/**
 * The result of checking an account's real name.
 */
public interface RealNameAuthenResult {
}
