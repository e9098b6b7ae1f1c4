package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.util.List;

/**
 * The replays of a category, page by page.
 */
public interface IReplayListPresenter {
    void getReplayList(String tag, long categoryId, boolean latest);

    void getMoreReplayList(int page, String tag, long categoryId, boolean latest);

    void onDestroy();

    interface View {
        void setListData(List<BannerEntity> bannerList, List<ReplayEntity> dataList, boolean hasMore);

        void refreshComplete();

        void addListData(List<ReplayEntity> dataList, boolean hasMore);

        void setRefreshing();

        void error(Throwable e);
    }
}
