/*
 * Fetches hot microblogs and the hot top info from the microblog hot service. Hot entries are
 * unwrapped into plain microblogs and extended through ObjectExtProxy, keeping the finished flag
 * and start time.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.hot.HotMicroblogInfo;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门微博服务扩展类
 * 
 */
public class MicroblogHotServiceExt {

    public MicroblogInfoExtList getHotMicroblogInfos(int scope, long tuid, int feedPullCount, int feedPushCount,
            String lastPickedHotFeedId, String dcId, ObjectExtOption option, long orgId, long vOrgId)
            throws DaoException {
        // The option supplies the biz context id for the request and is then reused to extend the
        // results.
        HotMicroblogInfos hotMicroblogInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                .getHotMicroblogInfos(scope, tuid, feedPullCount, feedPushCount, lastPickedHotFeedId, dcId, orgId,
                        vOrgId, option.getBizContextId());
        return getHotMicroblogInfos(option, hotMicroblogInfos);
    }

    private MicroblogInfoExtList getHotMicroblogInfos(ObjectExtOption option, HotMicroblogInfos hotMicroblogInfos) {
        // A null service result is returned as null without extension.
        if (hotMicroblogInfos == null) {
            return null;
        }
        MicroblogDetailList microblogDetailList = new MicroblogDetailList();
        List<HotMicroblogInfo> lists = hotMicroblogInfos.getItems();
        // When the hot item list is null, the detail list is passed on without items or a finished
        // flag.
        if (lists != null) {
            List<MicroblogInfo> items = new ArrayList<MicroblogInfo>();
            for (HotMicroblogInfo hotMicroblogInfo : lists) {
                MicroblogInfo microblogInfo = hotMicroblogInfo.getMicroblogInfo();
                // Each HotMicroblogInfo contributes only its MicroblogInfo, one entry per hot
                // item, in the same order.
                items.add(microblogInfo);
            }
            microblogDetailList.setItems(items);
            boolean isFinish = hotMicroblogInfos.isFinish();
            microblogDetailList.setIsFinished(isFinish);
        }

        MicroblogInfoExtList microblogInfoExtList = ObjectExtProxy.extendMicroblogInfoList(microblogDetailList, option);
        // The start time is copied from the hot response onto the extended list after extension.
        microblogInfoExtList.setStartTime(hotMicroblogInfos.getStartTime());
        return microblogInfoExtList;
    }

    public HotWbTopInfos getHotWbTopInfos(long orgId,long vOrgId) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(orgId,vOrgId);
    }

    public HotWbTopInfos getHotWbTopInfos(String bizContextId, String dcId,long orgId, long vOrgId)
            throws DaoException {
        // Delegates to the five-argument overload with an empty tenant id.
        return getHotWbTopInfos(bizContextId, dcId, orgId, vOrgId, "");
    }

    public HotWbTopInfos getHotWbTopInfos(String bizContextId, String dcId, long orgId, long vOrgId, String tenantId)
            throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(bizContextId, dcId, orgId, vOrgId, tenantId);
    }
}
