/*
 * Builds and parses the <M uid>name</M> markup used for @-mentions in comments. atContent and
 * atContentSrc wrap a user id and a name in the tag, with and without a leading @.
 * getOnlyAtContent walks tagged text, removes the tags but keeps the mention names, and records
 * each mention's name, uid and start offset in the output text.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;

import utils.LanguageUtils;
import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbRegexUtils;

/**
 * 评论相关帮助类
 */

public class CommentHelper {
    public static String atContent(long uid, CharSequence userName) {
        // Example: uid 7 and name Ann give <M 7>@Ann</M>.
        return "<M " + uid + ">@" + userName + "</M>";
    }

    public static String atContentSrc(long uid, CharSequence userName) {
        return "<M " + uid + ">" + userName + "</M>";
    }

    /**
     * 解析字符串，提取字符串中的@对信息
     * @param strServer 服务器返回的原始字符串
     * @param m 输入输出参数，用来返回@对以list形式
     */
    public static String getOnlyAtContent(String strServer, ArrayList<WbAtInfo> m) {
        // Null or empty input is returned as is, and m is left untouched.
        if (TextUtils.isEmpty(strServer)) {
            return strServer;
        }
        Matcher matcherM = WbRegexUtils.AT_M_TAG_PATTERN.matcher(strServer);
        StringBuffer sb = new StringBuffer();
        int lastReplaceDestEnd = 0;
        while (matcherM.find()) {
            int start = matcherM.start();
            int end = matcherM.end();
            // Copies the plain text between the previous match and this one. Under an Arabic
            // locale, that text is wrapped in U+200E and U+202C direction marks.
            if (start != lastReplaceDestEnd) {
                if (LanguageUtils.isArabic()) {
                    sb.append('\u200E');
                    sb.append(strServer.substring(lastReplaceDestEnd, start));
                    sb.append('\u202C');
                } else {
                    sb.append(strServer.substring(lastReplaceDestEnd,start));
                }
                // Moving the mark to start keeps any tag that yields no mention: its raw text is
                // copied with the next gap or with the tail.
                lastReplaceDestEnd = start;
            }
            String strTag = matcherM.group();
            Matcher matcherBeginTag = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(strTag);
            if (!matcherBeginTag.find()) {
                // A match without a begin tag adds nothing here, and its text is copied with a
                // later gap or the tail.
                continue;
            }
            String strBeginTag = matcherBeginTag.group();
            Matcher matcherUid = WbRegexUtils.AT_UID_PATTERN.matcher(strBeginTag);
            //至此，匹配好了开始标签
            //得到tag内后，进行@对匹配
            String strUser = strTag;
            Matcher matcherUser = WbRegexUtils.AT_USER_PATTERN.matcher(strUser);
            if (matcherUser.find() && matcherUid.find()) {
                WbAtInfo atInfo = new WbAtInfo();
                atInfo.atName = matcherUser.group();

                try {
                    // A uid that does not parse leaves atUid unset, but the mention is still
                    // added.
                    atInfo.atUid = Long.parseLong(matcherUid.group());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The offset is in the stripped output, not in strServer; e.g. "hi <M 7>@Ann</M>"
                // gives beginIndex 3.
                atInfo.beginIndex = sb.length();

                if (m != null) {
                    m.add(atInfo);
                }
                sb.append(atInfo.atName);
                lastReplaceDestEnd = end;
            }
        }
        // 0 means no text was copied yet, so the original text is appended. Otherwise only the tail
        // after the last copied position is appended.
        if (lastReplaceDestEnd == 0) {
            sb.append(strServer);
        } else if (lastReplaceDestEnd != strServer.length()){
            sb.append(strServer.substring(lastReplaceDestEnd,strServer.length()));
        }

        return sb.toString();
    }
}
