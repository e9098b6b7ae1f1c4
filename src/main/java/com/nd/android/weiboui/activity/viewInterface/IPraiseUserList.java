package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import java.util.List;

/**
 * The page of the users who praised a post: what its presenter tells it.
 */
public interface IPraiseUserList {
    void onCompleted();

    void onError(Throwable e);

    void onPraiseUserListGet(List<CmtIrtUserPraiseInfo> infoList, boolean isRefresh);
}
