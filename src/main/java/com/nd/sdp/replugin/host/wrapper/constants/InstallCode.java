/*
 * Outcome codes for a plugin install attempt, one constant per result.
 */
package com.nd.sdp.replugin.host.wrapper.constants;

public enum InstallCode {
    INFORMATION_NOT_COMPLET,
    FILE_NOT_EXIST,
    MD5_CHECK_FAILED,
    NOT_APK,
    NOT_CORRECT_APK,
    SUCCEED,
    PRE_LOAD_FAILED,
    UNKNOW
}
