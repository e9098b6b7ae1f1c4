package com.nd.sdp.qa.discuss.views.list.performer;

import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;

import java.util.List;

/**
 * @describe 讨论帖列表页输出UI容器
 */
public interface DiscussListDataView extends BizContract.Viewer {

    /**
     * 显示UI - 成功
     */
    void showContent();

    /**
     * 显示UI - 加载中
     */
    void showLoading();

    /**
     * 显示UI - 为空
     */
    void showEmpty();

    /**
     * 展示精华讨论帖加载成功后UI
     *
     * @param loadMore  加载更多
     * @param discusses 讨论帖列表
     */
    void loadFineDataSuccess(boolean loadMore, List<QuestionVo> discusses);

    /**
     * 展示我发起的讨论帖加载成功后UI
     *
     * @param loadMore  加载更多
     * @param discusses 讨论帖列表
     */
    void loadSendDataSuccess(boolean loadMore, List<QuestionVo> discusses);

    /**
     * 展示我已参与讨论帖加载成功后UI
     *
     * @param loadMore  加载更多
     * @param discusses 讨论帖列表
     */
    void loadJoinDataSuccess(boolean loadMore, List<QuestionVo> discusses);

    /**
     * 展示关注讨论帖加载成功后UI
     *
     * @param loadMore  加载更多
     * @param discusses 讨论帖列表
     */
    void loadCareDataSuccess(boolean loadMore, List<QuestionVo> discusses);

    /**
     * 展示讨论帖加载失败后UI
     *
     * @param loadMore  加载更多
     * @param throwable 错误信息
     */
    void loadListDataFailure(boolean loadMore, Throwable throwable);

}
