package com.nd.hy.ele.channel.module;

import com.nd.sdp.channel.model.bo.LevelTagData;

/**
 * One level of a library plate's tag filter (the older plates' name of LevelTagData).
 */
public class TagLevel extends LevelTagData {
}
