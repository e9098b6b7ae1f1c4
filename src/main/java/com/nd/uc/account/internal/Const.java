package com.nd.uc.account.internal;

import java.util.Arrays;
import java.util.List;

/**
 * Values that the account SDK's requests share.
 */
public final class Const {

    private Const() {
    }

    /**
     * The user fields that the server sends encrypted (with the session key) in org user lists.
     */
    public static final List<String> ENCRYPT_ITEMS = Arrays.asList(
            "real_name",
            "real_name_py",
            "real_name_pinyin",
            "nick_name",
            "nick_name_py",
            "nick_name_pinyin",
            "mobile",
            "email",
            "telephone",
            "passport",
            "id_card",
            "birthday",
            "org_user_code");
}
