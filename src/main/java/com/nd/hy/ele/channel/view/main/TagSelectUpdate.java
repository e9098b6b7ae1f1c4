package com.nd.hy.ele.channel.view.main;

import com.nd.hy.ele.channel.module.TagVo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Told when the tags selected in a library plate change: the selected tags of each level, by level.
 */
public interface TagSelectUpdate {

    void onUpdate(HashMap<String, ArrayList<TagVo>> selectTag);
}
