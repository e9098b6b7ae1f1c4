/*
 * Returns the JPinyin spelling of a string, joining its syllables without a separator.
 */
package com.erp.common.util;

import com.github.stuxuhai.jpinyin.PinyinHelper;

public class CNutil {
    public static String cn2FirstSpell(String str) {
        return PinyinHelper.convertToPinyinString(str, "");
    }
}
