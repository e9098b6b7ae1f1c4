package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.service.store.CptGetChannelSectionsStore;

import java.util.List;

/**
 * 专栏详情，Model层的实现
 */

public class IChannelDetailModelCodeImp implements IChannelDetailModelCode {
    @Override
    public List<ChannelSectionVo> getChannelSectionsFromRemote(String url, String vodId) {
        // Fetches V1 sections directly with no V2 transform. Blocks for the first emission. The store takes the org
        // id first, as the V2 form does.
        return CptGetChannelSectionsStore.get().getChannelSections(vodId,url).toBlocking().first();
    }

    @Override
    public List<ChannelSectionVo> getChannelSectionsFromLocal(String url) {
        // Uses the same url-keyed cache as the dynamic implementations.
        return CptGetChannelSectionsStore.get().getChannelSectionsFromDb(url);
    }

    @Override
    public void saveChannelSectionsToLocal(String url, List<ChannelSectionVo> sectionVos) {
        CptGetChannelSectionsStore.get().save(sectionVos,url);
    }
}
