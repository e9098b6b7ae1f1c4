package com.nd.smartcan.appfactory.utils;

import java.util.Map;

/**
 * What goPage answers: an empty map when the page was handed on, else go_page_return_msg saying why not.
 */
public final class ApfConstant {
    public static final String GO_PAGE_RETURN_MSG = "go_page_return_msg";

    private ApfConstant() {
    }

    /** Why goPage could not open a page. */
    public enum GoPageReturn {
        APF_GO_PAGE_ERROR_URL_EMPTY(1, "the page address is empty"),
        APF_GO_PAGE_ERROR_URL_INVALID(2, "the page address is not valid"),
        APF_GO_PAGE_ERROR_PROTOCOL_INVALID(3, "no handler for the address's protocol"),
        APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND(4, "the address's component is not in the app"),
        APF_GO_PAGE_ERROR_PAGE_NOT_FOUND(5, "the component has no such page"),
        APF_GO_PAGE_ERROR_PARAM_INVALID(6, "a parameter is not valid");

        private final int mCode;
        private final String mMsg;

        GoPageReturn(int code, String msg) {
            mCode = code;
            mMsg = msg;
        }

        public int getCode() {
            return mCode;
        }
    }

    /** The message of a GoPageReturn code. */
    public static String getErrorMsg(int code) {
        for (GoPageReturn r : GoPageReturn.values()) {
            if (r.mCode == code) {
                return r.mMsg;
            }
        }
        return "error " + code;
    }

    /** Puts the message into the result and answers the result; a null result is left alone. */
    public static Map<String, String> getGoPageResult(Map<String, String> result, String msg) {
        if (result != null) {
            result.put(GO_PAGE_RETURN_MSG, msg);
        }
        return result;
    }
}
