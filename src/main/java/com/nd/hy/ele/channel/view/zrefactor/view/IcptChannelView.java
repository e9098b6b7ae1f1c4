/*
 * Defines what the channel page view offers its presenter: setting list data, showing loading and
 * error states, showing and hiding a sticky header, scrolling, paging footer status, popup filter
 * items, and the price, time, sort and filter-selection states.
 */
package com.nd.hy.ele.channel.view.zrefactor.view;

import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.channel.view.zrefactor.pop.IItemClickItem;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;

import java.util.List;

public interface IcptChannelView extends IBaseView {

    void setPageListData(List<ChanelPageData> pageData, boolean isRefresh);

    void refreshPageState(boolean isLoading, List<ChanelPageData> adapterData);

    /**
     * Like refreshPageState, it takes the loading flag and the current adapter list, and it also
     * receives the Throwable that caused the failure.
     */
    void refreshPageStateErr(boolean isLoading, List<ChanelPageData> adapterData, final Throwable e);

    /**
     * RefreshStickyHead 展示粘性吸顶标题
     * @param data
     * @param channelVo
     */
    void showExpandStickyHead(Setting.Data data, ChannelSectionVo channelVo);

    /**
     * RefreshStickyHead  隐藏粘性吸顶标题
     * @param data
     */
    void hideExpandStickyHead(Setting.Data data);

    void scrollToPosition(int position);

    void setMoreLoadStatus(boolean hasMoredata, boolean noMoreData, boolean noData);
    /**
     * pageDataList分页后加载失败
     */
    void setMoreLoadStatusFail();

    void setPopupWindowDataList(List<IItemClickItem> itemList,int viewIndex);
    /**
     *  通用状态
     */
    void showPageCommonMode();
    /**
     *  栏目内部id状态
     * @param itememVo
     */
    void showPageInnerMode(ChannelItemVo itememVo);
    /**
     *  设置列表的价格状态
     */
    void setListPayStatus(int priceType);
    /**
     *  设置列表的时间状态
     */
    void setListTimeStatus(final int timeType);
    /**
     *  设置列表的排序状态
     */
    void setListSortStatus(final int sortType);
    /**
     *  设置筛选项是否被选中
     */
    void setFilterOnclickSelect(boolean isSelect);
}
