package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.list.bean.LiveSearchBean;

import java.util.List;

/**
 * The works (broadcasts and replays) of the anchors that a user (null: the signed-in user) follows, page by page.
 */
public interface IWorksListPresenter {
    void getWorksList(String uid);

    void getMoreWorksList(String uid, int page);

    void onDestroy();

    interface View {
        void setListData(List<LiveSearchBean> videoList, long serverTime);

        void refreshComplete();

        void addListData(List<LiveSearchBean> videoList, long serverTime);

        void setNoMoreData();

        void setRefreshing();

        void error(Throwable e);
    }
}
