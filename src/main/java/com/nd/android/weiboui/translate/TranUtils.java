/*
 * Helpers that prepare microblog text for translation. Mentions are rewritten to, or parsed from,
 * <M uid> tags using the WbRegexUtils patterns. resolveAll marks mentions, URLs and hashtags with
 * NoTranSpan, in that order, so that TranslateManager keeps them untranslated.
 */
package com.nd.android.weiboui.translate;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.UrlUtils;
import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbRegexUtils;

public class TranUtils {

    public interface StrReplacement {
        String replace(String groupStr);
    }

    /**
     * Rebuilds content with each regex match swapped for cb's result; that result passes through
     * appendReplacement, so dollar signs and backslashes in it are read as group references and
     * escapes.
     */
    public static String replace(String content, String regex, StrReplacement cb){
        Pattern pa = Pattern.compile(regex);
        Matcher mc = pa.matcher(content);
        mc.reset();
        StringBuffer sb = new StringBuffer();
        while (mc.find()) {
            mc.appendReplacement(sb, cb.replace(mc.group()));
        }
        sb = mc.appendTail(sb);
        return sb.toString();
    }

    /**
     * 把字符串中的@人名{uid}@都替换为  <M uid> @人名{uid} </M>   字符串
     * @param str 要替换的字符串，其中需要替换的子字符串应该能在MicroblogInfoExt中找到
     * @param microblogInfoExt 包含@标签字符串和uid
     * @return 替换完成后的字符串
     */
    public static String resolveAt(String str,MicroblogInfoExt microblogInfoExt) {
        ArrayList<WbAtInfo> microBlogIdAtUsers = getNameIdList(microblogInfoExt.getContent());
        HashSet<String> attNames = new HashSet<String>();
        // String.replace swaps every occurrence at once, so a name seen again is skipped;
        // replacing it a second time would wrap the already tagged name inside another tag.
        for (WbAtInfo microBlogIdAtUser : microBlogIdAtUsers) {

            if (attNames.contains(microBlogIdAtUser.atName)) {
                continue;
            }

            String mTagString = getMTagString(microBlogIdAtUser);

            str = str.replace(microBlogIdAtUser.atName,mTagString);

            attNames.add(microBlogIdAtUser.atName);
        }
        return str;
    }

    /**
     * 把WbAtInfo替换为  <M uid> @人名{uid} </M> 形式的标签字符串
     * @param simpleUserInfo 包含@标签字符串和uid
     * @return 处理好的 <M uid> @人名{uid} </M> 字符串
     */
    public static String getMTagString(WbAtInfo simpleUserInfo) {
        // Locale.US keeps the uid in ASCII digits; for uid 42 the tag begins "<M 42>", followed by
        // the name and the closing tag constant.
        StringBuilder mTagString = new StringBuilder(String.format(Locale.US,"<M %d>", simpleUserInfo.atUid));
        mTagString.append(simpleUserInfo.atName);
        mTagString.append(WbRegexUtils.M_TAG_STRING_END);

        return mTagString.toString();
    }

    /**
     * 把 <M uid> @人名{uid} </M> 转换为WbAtInfo格式列表
     */
    public static ArrayList<WbAtInfo> getNameIdList(String str){
        ArrayList<WbAtInfo> microBlogIdAtUsers = new ArrayList<WbAtInfo>();
        if (TextUtils.isEmpty(str)) {
            return microBlogIdAtUsers;
        }

        // Each full tag match is split: the uid comes from its opening tag and the name from a
        // match over the whole tag; a tag lacking either part is dropped.
        Matcher mTagMatcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(str);
        while (mTagMatcher.find()) {
            String item = mTagMatcher.group();

            Matcher beginMatcher = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(item);
            if (beginMatcher.find()) {
                String mTagString = beginMatcher.group();

                Matcher uidMatcher = WbRegexUtils.AT_UID_PATTERN.matcher(mTagString);
                Matcher userMatcher = WbRegexUtils.AT_USER_PATTERN.matcher(item);
                if (userMatcher.find() && uidMatcher.find()) {
                    WbAtInfo microBlogIdAtUser = new WbAtInfo();
                    microBlogIdAtUser.atName = userMatcher.group();

                    // A uid that fails to parse is logged, and the entry is still added without a
                    // uid from this tag.
                    try {
                        microBlogIdAtUser.atUid = Long.parseLong(uidMatcher.group());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    microBlogIdAtUsers.add(microBlogIdAtUser);
                }
            }
        }

        return microBlogIdAtUsers;
    }


    /**
     *  处理不能翻译的内容
     */
    public static SpannableString resolveAll(String content,SpannableString spannableString){
        // content supplies the mention names and must be the tagged source text, while
        // spannableString holds the displayed text the spans are set on; each later stage reads
        // the previous stage's text, because URL replacement changes lengths and offsets.
        SpannableString spannableString1= resolveAtByNoTranSpan(spannableString.toString(),content,spannableString);
        SpannableString spannableString2= resolveUrlByNoTranSpan(spannableString1.toString(),spannableString1);
        SpannableString spannableString3=resolveHashtagsByNoTranSpan(spannableString2.toString(),spannableString2);
        return spannableString3;
    }

    /**
     * 把@人名替换为  不可以翻译的NoTranSpan
     */

    public static SpannableString resolveAtByNoTranSpan(String str,String content,SpannableString spannableString) {

        ArrayList<WbAtInfo> microBlogIdAtUsers = getNameIdList(content);

        if (!TextUtils.isEmpty(str) && microBlogIdAtUsers.size() > 0) {

            // Names are searched in parsed order, each search starting past the previous hit, so a
            // repeated name marks its next occurrence: for "@A hi @A" the spans fall on 0-2 and
            // 6-8. A name that is not found leaves the search point unchanged.
            int startSearch=0;

            for (WbAtInfo microBlogIdAtUser : microBlogIdAtUsers) {

                int index = str.indexOf(microBlogIdAtUser.atName,startSearch);

                if (index != -1) {

                    startSearch=index + microBlogIdAtUser.atName.length();

                    spannableString.setSpan(new NoTranSpan(),index,startSearch,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * 把URL替换为不可以翻译的NoTranSpan
     */
    public static SpannableString resolveUrlByNoTranSpan(String message,SpannableString spannableString){
        SpannableString spannableNew = spannableString != null ? spannableString : new SpannableString(message);
        // The text is copied into a builder because URL replacement edits characters, which a
        // SpannableString cannot do; the existing spans go along with the copy.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableNew);
        replaceUrl(spannableStringBuilder);
        spannableNew = new SpannableString(spannableStringBuilder);
        return spannableNew;
    }
    /**
     * Replaces the first URL with the placeholder string resource and marks the placeholder with
     * NoTranSpan. It then recurses on the new text until no URL is left, so the recursion depth
     * equals the URL count.
     */
    private static void replaceUrl(SpannableStringBuilder spannableStringBuilder) {
        String replaceUrlText = AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_barrage_url_replace);
        int replaceTextLenght = replaceUrlText.length();
        Matcher m = UrlUtils.WEB_URL.matcher(spannableStringBuilder.toString());

        if (m.find()) {
            spannableStringBuilder.replace(m.start(), m.end(), replaceUrlText);
            // The matcher ran on a separate String snapshot, so m.start() still gives the replaced
            // position: a URL at 5-25 with a 4-character placeholder gets a span on 5-9.
            spannableStringBuilder.setSpan(new NoTranSpan(), m.start(), m.start() + replaceTextLenght, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replaceUrl(spannableStringBuilder);
        }
    }


    /**
     * 把#30: 油桃苹果乐，你的民意#的内容替换为  不可以翻译的NoTranSpan
     */
    public static SpannableString resolveHashtagsByNoTranSpan(String message,SpannableString spannableString) {
       spannableString = spannableString != null ? spannableString : new SpannableString(message);
        Matcher matcher = WbRegexUtils.HASHTAGS_PATTERN.matcher(message);
        while (matcher.find()) {
            String group = matcher.group();
            // The hash marks at both ends are cut off and the rest is trimmed; for "# #" nothing
            // remains and the method returns, so hashtags after it get no span.
            String str = group.substring(1, group.length() -1).trim();
            if (str.length() == 0) {
                return spannableString;
            }
            spannableString.setSpan(new NoTranSpan(),matcher.start(),matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
