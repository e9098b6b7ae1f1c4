/*
 * Sorts dentries by name, ascending when built with true and descending otherwise, by swapping the
 * operands before anything else. Null entries or empty names therefore come first ascending and
 * last descending. A name whose first character is in U+4E00 to U+9FBF is keyed by the toneless
 * pinyin of only that character, cached per character. Other names are keyed by the whole string.
 * Keys compare ignoring case, and equal keys fall back to update time.
 */
package com.nd.android.sdp.netdisk.ui.comparator;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

public class NameComparator implements Comparator<NetDiskDentry> {
    /**
     * True keeps the operand order (ascending); false swaps the operands, which also moves empty
     * names to the end.
     */
    private boolean mSortOrder;
    private HashMap<String, String> mPinyinMap = new HashMap<>();

    public NameComparator(boolean order) {
        mSortOrder = order;
    }

    @Override
    public int compare(NetDiskDentry lhs, NetDiskDentry rhs) {
        if (!mSortOrder) {
            NetDiskDentry temp = lhs;
            lhs = rhs;
            rhs = temp;
        }

        if (lhs == null || TextUtils.isEmpty(lhs.getName())) {
            return (rhs == null || TextUtils.isEmpty(rhs.getName())) ? 0 : -1;
        }
        if (rhs == null || TextUtils.isEmpty(rhs.getName())) {
            return 1;
        }

        String lhsValue = lhs.getName();
        String rhsValue = rhs.getName();
        lhsValue = getFirstLetter(lhsValue);
        rhsValue = getFirstLetter(rhsValue);
        // Example: "张三" keys as "zhang" and "apple" stays "apple", so the result is positive and
        // "apple" comes first ascending. "张三" and "张四" both key as "zhang" and go to the
        // update-time tie-break.
        int result = lhsValue.compareToIgnoreCase(rhsValue);
        if (result == 0) {
            return lhs.getUpdateTime().compareTo(rhs.getUpdateTime());
        }
        return result;
    }

    private String getFirstLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (firstLetterIsChinese(str)) {
            String tmp = str.substring(0, 1);
            if (mPinyinMap.containsKey(tmp)) {
                return mPinyinMap.get(tmp);
            }

            String pinyin = PinyinHelper.convertToPinyinString(tmp,"",PinyinFormat.WITHOUT_TONE);
            mPinyinMap.put(tmp, pinyin);
            return pinyin;
        }

        return str;
    }

    private boolean firstLetterIsChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        if (str.length() > 0) {
            return isChineseByREG(str.substring(0, 1));
        }
        return false;
    }

    /**
     * 现有逻辑是通过正则表达式来判断是否是中文的
     */
    public static boolean isChineseByREG(String str) {
        if (str == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FBF]+");
        // find is true if any character of the trimmed input is in range. firstLetterIsChinese
        // passes one character, so a lone whitespace trims to empty and gives false.
        return pattern.matcher(str.trim()).find();
    }
}
