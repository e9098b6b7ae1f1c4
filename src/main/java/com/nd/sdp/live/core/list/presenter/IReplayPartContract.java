package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.config.entity.LiveCategoryEntity;

import java.util.List;

/**
 * The replay tab: its categories.
 */
public interface IReplayPartContract {
    interface View {
        void loadFragmentSuccess(List<LiveCategoryEntity> data);

        void loadFragmentFail(String msg);

        boolean canOperateView();
    }
}
