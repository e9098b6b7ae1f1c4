/*
 * Fetches a section's window (sub-section) data from the url in its dynamic-data config. GET
 * passes the headers, and any other method posts the body with them. It returns null when the
 * config or the url is missing, or when the url is blank, so callers must check before
 * subscribing.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code.dynamic;

import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.IDynamicData;
import com.nd.hy.ele.channel.request.http.ApiRestDao;
import com.nd.hy.ele.channel.util.StringUtil;

import rx.Observable;

public class IGetDynamicDataImpWindow implements IGetDynamicData {
    @Override
    public Observable<IDynamicData> getDynamicData(ChannelSectionVoV2 channelSectionVoV2) {
        ChannelSectionVoV2.DataConfig dataConfig = channelSectionVoV2.getDataConfig();
        if(dataConfig!=null) {
            ChannelSectionVoV2.DynamicData dynamicData = dataConfig.getDynamicData();
            if(dynamicData!=null) {
                if (!StringUtil.isBlank(dynamicData.getUrl()))//静态url 网络数据格式
                {
                    ApiRestDao apiRestDao = new ApiRestDao(dynamicData.getUrl());
                    if ("get".equalsIgnoreCase(dynamicData.getMethod())) {
                        // Unlike the section fetcher, only the section id and the headers are
                        // passed, not the whole dynamic-data config.
                        return apiRestDao.getWindowDataOb(channelSectionVoV2.getId(),dynamicData.getHeader());
                    } else {
                        return apiRestDao.postWindowDataOb(channelSectionVoV2.getId(),dynamicData.getBody(),dynamicData.getHeader());
                    }
                }
            }
        }
        return null;
    }



}
