package com.nd.ele.android.exp.core.common.utils;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;

import java.net.URLEncoder;

/**
 * 鉴权工具: the signed-in user's authorization, as a
 * parameter of a page's address and as the validation of the answers that the player sends.
 */
public final class MacUtils {

    private MacUtils() {
    }

    /** The prefix and the URL-encoded authorization of a GET of the address; empty when no one is signed in. */
    public static String getEncoderAuthorization(String prefix, String url) {
        String authorization = UCManager.getInstance().getAuthorization("GET", url);
        if (TextUtils.isEmpty(authorization)) {
            return "";
        }
        try {
            return prefix + URLEncoder.encode(authorization, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /** The validation of the answers of a user paper answer: the user's authorization of a PUT of its answers. */
    public static String getUserAnswerMacBody(String userPaperAnswerId) {
        String authorization = UCManager.getInstance().getAuthorization("PUT",
                "/v3/user_question_answers?user_paper_answer_id=" + userPaperAnswerId);
        return authorization == null ? "" : authorization;
    }
}
