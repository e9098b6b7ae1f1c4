package com.nd.uc.account.internal.helper;

import com.nd.uc.account.internal.util.ParamUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Checks a new nick name against the app's list of words that names may not contain.
 */
public class SensitiveLooker {

    private final List<String> mWords;

    public SensitiveLooker(List<String> words) {
        mWords = words == null ? Collections.<String>emptyList() : words;
    }

    /**
     * @return true when the "nick_name" in params holds one of the words, in any letter case
     */
    public boolean checkNickName(Map<String, Object> params) {
        String nickName = ParamUtil.getString(params, "nick_name", null);
        if (nickName == null) {
            return false;
        }
        String lower = nickName.toLowerCase(Locale.ROOT);
        for (String word : mWords) {
            if (!word.isEmpty() && lower.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
