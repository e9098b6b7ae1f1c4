package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

import java.util.List;

/**
 * A list of broadcasts (a category's, or those that the user subscribed to), page by page.
 */
public interface ILiveListPresenter {
    void getBroadcastList(long categoryId, boolean latest);

    void getMoreBroadcast(int page, long categoryId, boolean latest);

    void getAppointList();

    void getMoreAppointList(int page);

    void onDestroy();

    interface View {
        void setListData(List<BannerEntity> bannerEntityList, List<VideoLiveBroadcast> broadcastList, long serverTime);

        void refreshComplete();

        void addListData(List<VideoLiveBroadcast> broadcastList, long serverTime);

        void setNoMoreData();

        void setRefreshing();

        void error(Throwable e);
    }
}
