/*
 * Describes one row of a channel page in a serializable form. It holds a display type, a payload
 * of type T, the channel id, the section id, a paging flag, a tag and the raw section config it
 * came from. The page list reads the last row's paging flag and list data to work out which page
 * to request next.
 */
package com.nd.hy.ele.channel.view.zrefactor.page;

import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.TagVo;

import java.io.Serializable;
import java.util.List;

public class ChanelPageData<T> implements Serializable {
    /**
     * 这个channelId 是频道id 不是版块id
     */
    private String channelId;
    /**
     * 如果当前版块只需要在需要进行分页的里面修改这个属性来控制是否显示
     * 分页数据
     */
    private List mListData;
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    /**
     * Returns the section id, not the channel id.
     */
    public String getPalteId() {
        return palteId;
    }

    public void setPalteId(String palteId) {
        this.palteId = palteId;
    }
    /**
     * The size of this list decides the next page index in CptTickyRecylerView.getRequestPage.
     */
    public List getListData() {
        return mListData;
    }

    public void setListData(List listData) {
        mListData = listData;
    }
    public TagVo getTagVo() {
        return tagVo;
    }

    public void setTagVo(TagVo tagVo) {
        this.tagVo = tagVo;
    }

    private int type;
    /**
     * 版块唯一id
     */
    private String palteId ;

    /**
     * Package-private, unlike the other fields, so classes in this package can set it directly.
     */
    int originalType;//窗口的type 由于自己的新增数据类型
    /**
     * 标签vo
     */
    private TagVo tagVo ;

    /**
     * When false on the last row, no more pages are requested for the page.
     */
    private boolean isPaginated ;

    /**
     * 原始的数据结构
     */
    private ChannelSectionVoV2 originalData;

    public ChanelPageData() {
    }

    /**
     * @param type
     * @param isPaginated
     * @param data
     * @param palteId
     */
    public ChanelPageData(int type,  boolean isPaginated, T data ,String palteId) {
        // Only these four fields are set. The rest keep their defaults, null or 0, until their
        // setters are called.
        this.type = type;
        this.isPaginated = isPaginated;
        this.data = data;
        this.palteId = palteId;
    }



    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    /**
     * The getter and setter names differ (getIsPaginated and setPaginated), so bean tools that
     * pair them by name may not see one property.
     */
    public boolean getIsPaginated() {
        return isPaginated;
    }

    public void setPaginated(boolean paginated) {
        isPaginated = paginated;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ChannelSectionVoV2 getOriginalData() {
        return originalData;
    }

    public void setOriginalData(ChannelSectionVoV2 originalData) {
        this.originalData = originalData;
    }
}
