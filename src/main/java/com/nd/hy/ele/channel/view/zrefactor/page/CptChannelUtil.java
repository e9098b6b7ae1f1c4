package com.nd.hy.ele.channel.view.zrefactor.page;

import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.util.StringUtil;

import java.util.List;

/** Finds the channel tabs of the channel space. */
public class CptChannelUtil {
    /**
     * The index of the tab of that channel, or else of the tab whose page address is the inner
     * address; -1 when no tab matches.
     */
    public static int getTabIndexbyChannelIdOrCmp(List<ChannelItemVo> list, String channelId, String innerCmp) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.isNotBlank(channelId) && channelId.equals(list.get(i).getId())) {
                return i;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.isNotBlank(innerCmp) && innerCmp.equals(list.get(i).getMobileUrl())) {
                return i;
            }
        }
        return -1;
    }
}
