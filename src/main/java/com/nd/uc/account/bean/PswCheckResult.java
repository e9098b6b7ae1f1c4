package com.nd.uc.account.bean;

/**
 * The rules a password check reports; a check result ORs the codes of the rules that fail onto PASS.
 */
public enum PswCheckResult {
    PASS(0),
    LENGTH_ERROR(1),
    CHAT_RANGER_ERROR(1 << 1),
    CONTAIN_SPACE_ERROR(1 << 2),
    REPEAT_CHATS_ERROR(1 << 3);

    public final int code;

    PswCheckResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
