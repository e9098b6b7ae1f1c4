package com.nd.hy.ele.channel.view.zrefactor.persenter;

import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.view.base.BaseViewPresenter;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.channel.view.zrefactor.plateview.ItemVbProviderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Contract of the channel page's presenter (plates, their list, its filter and tags). T is the view it drives. */
public abstract class IcptChannelPersenter<T> extends BaseViewPresenter<T> {

    public abstract void setChannelTypeUiPoll(ItemVbProviderFactory itemVbProviderFactory);

    public abstract void initParam();

    public abstract void loadDataMayInitModel();

    public abstract void loadInnerOrCommonMode();

    public abstract void doFindFirstVisibleItemPosition(int firstPosition);

    public abstract ChanelPageData getIsSticklyData(int firstPosition);

    public abstract void notifyExpandRefresh();

    public abstract void showChannelDetailData();

    public abstract void refreshChannelSections();

    public abstract void getPlateListRemate();

    public abstract void getListMoreDataByRemote(int currentPage, int pageSize, Object object);

    public abstract void setListHeadtatus(String status);

    public abstract void createPopData(int type);

    public abstract int getTagType();

    public abstract TagVo getTagVo();

    public abstract void setmSelectMap(HashMap<String, ArrayList<TagVo>> selectMap);

    public abstract boolean isSelectFilter();

    public abstract List<String> getRemoteSelectTagIds();

    public abstract String getSelectTagId();
}
