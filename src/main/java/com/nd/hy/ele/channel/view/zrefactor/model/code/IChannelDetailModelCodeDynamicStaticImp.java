/*
 * Behaves like IChannelDetailModelCodeDynamicImp except that remote V2 sections come from
 * getChannelSectionsV2FromCdn. The transform turns them into ChannelSectionVo lists; it is built
 * as IChannelSectionTransformImp by the no-argument constructor or injected. An injected transform
 * must be non-null. Local read and save use CptGetChannelSectionsStore by url with the V1 form.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.service.store.CptGetChannelSectionsStore;
import com.nd.hy.ele.channel.view.zrefactor.model.code.sectiontransform.IChannelSectionTransform;
import com.nd.hy.ele.channel.view.zrefactor.model.code.sectiontransform.IChannelSectionTransformImp;

import java.util.List;

/**
 * App model 层 动态结构CDN获取数据
 */
public class IChannelDetailModelCodeDynamicStaticImp implements IChannelDetailModelCode {

    public static final String TAG = "IChannelDetailModelCodeDynamicStaticImp";
    private IChannelSectionTransform iChannelSectionTransform;

    public IChannelDetailModelCodeDynamicStaticImp() {
        if (null == iChannelSectionTransform) {
            iChannelSectionTransform = new IChannelSectionTransformImp();
        }
    }

    //DI 初始化
    public IChannelDetailModelCodeDynamicStaticImp(IChannelSectionTransform iChannelSectionTransform) {
        // Stores the transform as given, with no null check, so a null here fails only at the
        // first remote fetch.
        this.iChannelSectionTransform = iChannelSectionTransform;
    }

    @Override
    public List<ChannelSectionVo> getChannelSectionsFromRemote(String url, String vodId) {
        // Blocks the calling thread until the CDN observable first emits; first() throws if it
        // completes empty.
        List<ChannelSectionVoV2> dataList = CptGetChannelSectionsStore.get().getChannelSectionsV2FromCdn(url, vodId).toBlocking().first();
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
