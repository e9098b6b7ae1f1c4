package com.nd.hy.ele.channel.view.zrefactor.model.code.dynamic;

import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.IDynamicData;

import rx.Observable;

/** Fetches the dynamic data of a section of one type (GetDynamicDataFactory picks it); null when it has none. */
public interface IGetDynamicData {
    Observable<IDynamicData> getDynamicData(ChannelSectionVoV2 channelSectionVoV2);
}
