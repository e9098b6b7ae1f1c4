package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

import java.util.List;
import java.util.Map;

import utils.UrlUtils;

public class StringUtil
{
    /**
     * 未读数文本展示
     *
     * @param context 上下文
     * @param count   未读数
     * @return String
     * @description: 不大于99直接显示数字，大于99显示 weibo_num_more_than_99 的文本
     */
    public static String getUnreadDisplayText(Context context, int count) {
        // 99 shows "99" and 100 shows the resource text. Negative counts are printed as they are.
        if (count > 99) {
            return context.getString(R.string.weibo_num_more_than_99);
        }
        return "" + count;
    }

    /**
     * 把图片数组转成以逗号分隔的图片字符串
     *
     * @param imageArray 图片数组
     * @return 图片字符串
     */
    public static String convertArrayToImageStr(String[] imageArray) {
        StringBuilder str = new StringBuilder("");

        // Every element gets a trailing comma, and the last one is cut off below: {"a","b"}
        // becomes "a,b". An empty array gives "".
        for (String img : imageArray) {
            str.append(img).append(",");
        }

        if (str.length() == 0) {
            return "";
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * 去除多余的回车和换行，把连续的回车或换行替换成1个，去除空行，把制表符换成1个空格
     *
     * @param content 原内容
     * @return 没有多余的空行和制表符的内容
     */
    public static String replaceMoreSympol(String content) {

        String resultStr = content;

        // Runs of \r and runs of \n are collapsed first, so the next step only needs to catch
        // repeated CRLF pairs: "a\r\n\r\nb" becomes "a\r\nb".
        resultStr = resultStr.replaceAll("\r+", "\r");
        resultStr = resultStr.replaceAll("\n+", "\n");
        resultStr = resultStr.replaceAll("\r\n\r\n+", "\r\n");
        resultStr = resultStr.replaceAll("\\t+", " ");

        return resultStr;
    }

    /**
     * 给未带范围参数的话题URL追加scope_type参数
     *
     * @param hotWbTopInfos 热门话题
     */
    public static List<HotWbTopInfo> additionTypeAndId(Context context, List<HotWbTopInfo> hotWbTopInfos, MicroblogScope scope) {
        if (hotWbTopInfos == null || context == null) {
            return hotWbTopInfos;
        }
        // A null scope falls back to the square item, so scopeType is always read from a non-null
        // scope.
        MicroblogScope tmpScope = scope;
        if (tmpScope == null) {
            tmpScope = MicroblogScopeHelper.getSquareItem(context);
        }
        final String streamType = tmpScope.scopeType;
        Map<String, String> map = new  ArrayMap<>(1);
        map.put("scope_type", streamType);
        for (HotWbTopInfo hotWbTopInfo : hotWbTopInfos) {
            String url = hotWbTopInfo.getUrl();
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // A URL that already has scope_type or scope_id is left as it is, and only scope_type
            // is appended. Items are changed in place and the same list is returned.
            if (!url.contains("scope_type") && !url.contains("scope_id")) {
                url = UrlUtils.appendExtInfoAfterUrl(url, map);
            }
            hotWbTopInfo.setUrl(url);
        }

        return hotWbTopInfos;
    }

    public static List<HotWbTopInfo> additionBizContextId(Context context, List<HotWbTopInfo> hotWbTopInfos, String bizId) {
        // An empty bizId leaves the list unchanged. URLs that are empty or already hold
        // bizContextId are skipped below.
        if (hotWbTopInfos == null || context == null || TextUtils.isEmpty(bizId)) {
            return hotWbTopInfos;
        }
        Map<String, String> map = new ArrayMap<>(2);
        map.put("bizContextId", bizId);
        for (HotWbTopInfo hotWbTopInfo : hotWbTopInfos) {
            if (TextUtils.isEmpty(hotWbTopInfo.getUrl()) || hotWbTopInfo.getUrl().contains("bizContextId")) {
                continue;
            }
            hotWbTopInfo.setUrl(UrlUtils.appendExtInfoAfterUrl(hotWbTopInfo.getUrl(), map));
        }
        return hotWbTopInfos;
    }
}
