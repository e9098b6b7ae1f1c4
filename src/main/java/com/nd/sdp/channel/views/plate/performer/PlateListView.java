package com.nd.sdp.channel.views.plate.performer;

import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.sdp.channel.base.page.BizContract;

import java.util.List;

/**
 * 通用阵地View
 */
public interface PlateListView extends BizContract.Viewer {

    /**
     * 成功获取阵地信息
     *
     * @param plateList 板块信息
     */
    void getPlateSuccess(List<ChannelSectionVoV2> plateList);

    /**
     * 加载板块数据失败
     */
    void getPlateFailure(Throwable throwable);

    /**
     * 查询频道 code 信息成功
     *
     * @param channelCode channel code
     */
    void queryChannelCodeSuccess(String channelCode);

    /**
     * 成功获取资源库标签
     *
     * @param tag 标签信息
     */
    void getLibTagSuccess(TagVo tag);

    /**
     * 成功获取资源库列表
     *
     * @param libList 资源信息
     */
    void getLibListSuccess(List<ChannelResItem> libList);
}
