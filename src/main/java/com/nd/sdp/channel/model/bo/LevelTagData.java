package com.nd.sdp.channel.model.bo;

import com.nd.hy.ele.channel.module.TagVo;
import java.util.List;

/** One level of a library's tag filter: its name, its tags and the one selected. */
public class LevelTagData implements java.io.Serializable {
    private String levelName;
    private List<TagVo> tagList;
    private int selectIndex;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public List<TagVo> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagVo> tagList) {
        this.tagList = tagList;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
