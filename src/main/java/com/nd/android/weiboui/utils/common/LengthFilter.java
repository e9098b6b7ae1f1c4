/*
 * Caps text length, counting each character in the CJK range U+4E00 to U+9FA5 as two and any other
 * as one. When an insertion would exceed the cap, it keeps as much of the inserted text as fits,
 * dropping any wide character that would only half fit.
 */
package com.nd.android.weiboui.utils.common;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入长度限制，中文算2个字，不足2个字的不显示
 */
public class LengthFilter implements InputFilter
{
    private final int mMax;
    private String regEx = "[\\u4e00-\\u9fa5]";    
    private Pattern pattern = Pattern.compile(regEx);
    
    
    public LengthFilter(int max)
    {
        mMax = max;
    }
    
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        String destStr = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int destStrLength = destStr.length() + getChineseCount(destStr);
        int sourceStrLength = source.toString().length() + getChineseCount(source.toString());
        int total = sourceStrLength + destStrLength;
        
        if (total > mMax)
        {
            // With a cap of 10 and dest "abc", inserting "你好世界" weighs 3 + 8 = 11, so keep is 7:
            // three wide characters use 6, and the fourth needs 2 with only 1 left, so "你好世" is
            // returned.
            int keep = mMax - destStrLength; // keep (<= 0 means: do not accept any source)
            int i = 0;
            String str = "";
            while(keep > 0)
            {
                char cs = source.charAt(i);
                if ((isChinese(cs)))  // 汉字
                {
                    if(keep >= 2)
                    {
                        str += cs;
                    }
                    keep = keep-2;
                } else {  // 不是汉字
                    str += cs;
                    keep = keep -1;
                }
                i++;
            }
            return str;
        }
        else
        {
            return source;
        }
    }
    
    private int getChineseCount(String dest)
    {
        int count = 0;
        Matcher matcher = pattern.matcher(dest);
        // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
        while (matcher.find())
            for (int i = 0; i <= matcher.groupCount(); i++)
            {
                count++;
            }
        return count;
    }
    
    private boolean isChinese(char c) {
        return Pattern.matches(regEx, String.valueOf(c));
    }
    
}
