package com.nd.module_im.search_v2.utils;

/**
 * What a search keyword matched of a contact: nothing, the remark that the user gave it, or its name or number.
 */
public enum MatchTypes {
    NO_MATCH,
    REMARK,
    NAME,
    UID
}
