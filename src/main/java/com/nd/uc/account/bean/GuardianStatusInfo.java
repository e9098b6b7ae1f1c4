package com.nd.uc.account.bean;

/**
 * How far binding a guardian has got for an organisation user.
 */
public interface GuardianStatusInfo {
}
