/*
 * Notified with the selected tags keyed by string, in insertion order.
 */
package com.nd.sdp.channel.views.plate;

import com.nd.hy.ele.channel.module.TagVo;

import java.util.LinkedHashMap;

public interface LibTagUpdateListener {
    public void onSelectUpdate(LinkedHashMap<String, TagVo> selectMap);
}
