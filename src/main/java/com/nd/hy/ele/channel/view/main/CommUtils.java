package com.nd.hy.ele.channel.view.main;

import com.nd.hy.ele.channel.module.Extra;
import com.nd.hy.ele.channel.view.zrefactor.plateview.RefactorCommUtils;

/** The channel's page links: a resource's detail page. */
public class CommUtils {
    /** The page address of a resource of that type; "" for a type that has none. */
    public static String goResourcePage(String id, String resourceType, String title, Extra extra) {
        return RefactorCommUtils.goResourcePage(id, resourceType, title, extra);
    }
}
