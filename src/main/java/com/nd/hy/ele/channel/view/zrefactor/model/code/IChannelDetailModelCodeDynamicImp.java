/*
 * Loads channel sections from the V2 remote endpoint and converts them into ChannelSectionVo lists
 * through an IChannelSectionTransform. The local read and save go straight to
 * CptGetChannelSectionsStore by url. The transform is either built as IChannelSectionTransformImp
 * by the no-argument constructor or injected. An injected transform must be non-null, because the
 * remote fetch calls it without a check.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.service.store.CptGetChannelSectionsStore;
import com.nd.hy.ele.channel.view.zrefactor.model.code.sectiontransform.IChannelSectionTransform;
import com.nd.hy.ele.channel.view.zrefactor.model.code.sectiontransform.IChannelSectionTransformImp;

import java.util.List;

/**
 * App model 层 动态结构 获取数据
 */
public class IChannelDetailModelCodeDynamicImp implements IChannelDetailModelCode {

    public static final String TAG = "IChannelDetailModelCodeDynamicImp";
    private IChannelSectionTransform iChannelSectionTransform;

    public IChannelDetailModelCodeDynamicImp() {
        if (null == iChannelSectionTransform) {
            iChannelSectionTransform = new IChannelSectionTransformImp();
        }
    }

    //DI 初始化
    public IChannelDetailModelCodeDynamicImp(IChannelSectionTransform iChannelSectionTransform) {
        this.iChannelSectionTransform = iChannelSectionTransform;
    }

    @Override
    public List<ChannelSectionVo> getChannelSectionsFromRemote(String url, String vodId) {
        // Blocks the calling thread for the first emission and throws if none arrives. The
        // transformed result is the V1 form, the same form the local read returns and the save
        // stores.
        List<ChannelSectionVoV2> dataList = CptGetChannelSectionsStore.get().getChannelSectionsV2(url, vodId).toBlocking().first();
        return iChannelSectionTransform.transformSectionToV2(dataList);
    }

    @Override
    public List<ChannelSectionVo> getChannelSectionsFromLocal(String url) {
        return CptGetChannelSectionsStore.get().getChannelSectionsFromDb(url);
    }

    @Override
    public void saveChannelSectionsToLocal(String url, List<ChannelSectionVo> sectionVos) {
        CptGetChannelSectionsStore.get().save(sectionVos, url);
    }


}
