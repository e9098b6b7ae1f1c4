package com.nd.hy.ele.channel.view.main;

import android.content.Context;

import com.nd.hy.ele.channel.module.Extra;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.zrefactor.plateview.RefactorCommUtils;

/** The channel's page links: a resource's detail page, a plate's item and its "more" list. */
public class CommUtils {
    /** Opens the page of a plate's item (its channel's or library's list, its resource or its address). */
    public static void onSectionDataClick(Context context, SectionDataList data, OnGoPageClickListener listener) {
        String url = RefactorCommUtils.onSectionDataClick(context, data, null, null, null);
        if (StringUtil.isNotBlank(url) && listener != null) {
            listener.GoPage(context, url, data.getTitle(), null, null);
        }
    }

    /** Opens a channel's resource list, with its sort and tag, titled with the tag's name or else the plate's title. */
    public static void onMoreClick(Context context, String channelId, long sortType, String tagId, String tagName, String title) {
        RefactorCommUtils.onMoreClick(context, channelId, sortType, tagId, tagName, title, null, null, null, null);
    }

    /** The page address of a resource of that type; "" for a type that has none. */
    public static String goResourcePage(String id, String resourceType, String title, Extra extra) {
        return RefactorCommUtils.goResourcePage(id, resourceType, title, extra);
    }
}
