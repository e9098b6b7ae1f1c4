package com.nd.hy.ele.channel.view.zrefactor.page;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.zrefactor.persenter.CptParameter;
import com.nd.hy.ele.channel.view.zrefactor.plateview.FragmentExpandUtil;
import com.nd.hy.ele.channel.view.zrefactor.plateview.ItemVbProviderFactory;
import com.nd.hy.ele.channel.view.zrefactor.pop.AllFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.AllPriceFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.ComplexFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.DoingFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.EndFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.FreeFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.HotFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.IItemClickItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.NewestFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.PaidFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.pop.WaitingFilterItem;
import com.nd.hy.ele.channel.view.zrefactor.view.IcptChannelView;
import com.nd.sdp.channel.utils.ChannelUtils;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The rules of a channel page's rows: the plates of its sections, the library plate's paged list, the filter bar
 * (time, sort and price, with their status codes) and the catalog tags of a list request, the expand plates'
 * providers; and the channel tabs of the channel space.
 */
public class CptChannelUtil {
    /** The library (list) plate: its row pages the library's resources. */
    private static final int TYPE_LIST_PLATE = 9;
    /** The status codes of the filter bar's items, by control (1 time, 2 sort, 3 price), in the items' order. */
    private static final int[][] STATUS_CODES = {{0, 1, 2, 3}, {3, 1, 2}, {0, 1, 2}};

    /**
     * The index of the tab of that channel, or else of the tab whose page address is the inner
     * address; -1 when no tab matches.
     */
    public static int getTabIndexbyChannelIdOrCmp(List<ChannelItemVo> list, String channelId, String innerCmp) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.isNotBlank(channelId) && channelId.equals(list.get(i).getId())) {
                return i;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (StringUtil.isNotBlank(innerCmp) && innerCmp.equals(list.get(i).getMobileUrl())) {
                return i;
            }
        }
        return -1;
    }

    /** One row a section whose plate type has a binder: the library plate pages, an injected plate is an expand plate. */
    public static void getDataSessionBaseList(List<ChannelSectionVo> sections, List<ChanelPageData> rows,
                                              ItemVbProviderFactory factory, String channelId) {
        if (sections == null || factory == null) {
            return;
        }
        for (ChannelSectionVo section : sections) {
            Pair<Boolean, Integer> inject = factory.dispatchPlateInjectType(section);
            int type = inject.first ? inject.second : factory.dispatchChannelIconType(section);
            if (factory.getViewBinderProvider(type) == null) {
                continue;
            }
            type = factory.isUniqueProviderType(type);
            ChanelPageData<ChannelSectionVo> row = new ChanelPageData<>(type, isHasListPlate(section), section, section.getId());
            row.setChannelId(channelId);
            row.setOriginalType((int) section.getType());
            row.setOriginalData(section.getV2Vo());
            rows.add(row);
        }
    }

    /** The library's own plate, for a page opened on a library without a channel. */
    public static List<ChannelSectionVo> createDefautSection(String libraryId) {
        ChannelSectionVo section = new ChannelSectionVo();
        section.setType(TYPE_LIST_PLATE);
        section.setId(libraryId);
        Setting setting = new Setting();
        Setting.Data data = new Setting.Data();
        data.setLibraryId(libraryId);
        setting.setData(data);
        Display display = new Display();
        display.setIs_catalog_show(true);
        display.setIs_filter_enabled(true);
        display.setIs_sort_enabled(true);
        display.setFilter_type(2);
        display.setOrderType(3);
        setting.setDisplay(display);
        section.setSetting(setting);
        List<ChannelSectionVo> list = new ArrayList<>();
        list.add(section);
        return list;
    }

    /** The new rows, each keeping the list and tags that the same plate's row had already loaded. */
    @SuppressWarnings("unchecked")
    public static List<ChanelPageData> advanceListDataToPage(List<ChanelPageData> rows, List<ChanelPageData> oldRows) {
        if (oldRows != null) {
            for (ChanelPageData row : rows) {
                for (ChanelPageData old : oldRows) {
                    if (row.getType() == old.getType() && TextUtils.equals(row.getPalteId(), old.getPalteId())) {
                        row.setListData(old.getListData());
                        row.setTagVo(old.getTagVo());
                        break;
                    }
                }
            }
        }
        return rows;
    }

    /** The first page of a plate's list, which pages again from it. */
    public static void setChanelPageData(List<ChanelPageData> rows, ChanelPageData row, List listData) {
        row.setListData(listData);
        row.setPaginated(true);
    }

    /** The next page added to the last row's list, which pages on while it holds fewer than the total. */
    @SuppressWarnings("unchecked")
    public static List<ChanelPageData> getChanelPageData(List<ChanelPageData> rows, ChannelResItemListVo page, List<ChannelResItem> items) {
        if (rows == null || rows.isEmpty()) {
            return rows;
        }
        ChanelPageData last = rows.get(rows.size() - 1);
        List listData = last.getListData() == null ? new ArrayList() : last.getListData();
        if (items != null) {
            listData.addAll(items);
        }
        last.setListData(listData);
        last.setPaginated(items != null && !items.isEmpty() && listData.size() < page.getTotal());
        return rows;
    }

    /**
     * The footer's status from the last row's list: more where it pages (after a first page, only a full one), rows
     * where it holds any, the footer where it holds rows.
     */
    public static MoreLoadStatusModel getMoreLoadStatus(List<ChanelPageData> rows, boolean isRefresh, int pageSize) {
        MoreLoadStatusModel model = new MoreLoadStatusModel();
        ChanelPageData last = rows == null || rows.isEmpty() ? null : rows.get(rows.size() - 1);
        int size = last == null || last.getListData() == null ? 0 : last.getListData().size();
        model.isHasData = size > 0;
        model.isHasMore = model.isHasData && last.getIsPaginated() && (!isRefresh || size >= pageSize);
        model.isShowMore = model.isHasData;
        return model;
    }

    public static boolean isHasListPlate(ChannelSectionVo section) {
        return section != null && section.getType() == TYPE_LIST_PLATE;
    }

    /** The expand data of a row's section, where its plate is an expand plate naming a provider. */
    private static Setting.Data expandData(ChanelPageData row) {
        if (row == null || !(row.getData() instanceof ChannelSectionVo)) {
            return null;
        }
        Setting setting = ((ChannelSectionVo) row.getData()).getSetting();
        Setting.Data data = setting == null ? null : setting.getData();
        return data == null || FragmentExpandUtil.isErrParam(data) ? null : data;
    }

    private static boolean isAdsorb(ChanelPageData row) {
        Setting.Data data = expandData(row);
        return data != null && StringUtil.isNotBlank(data.getAdsorbProviderName());
    }

    /** The row at a position where it is an expand plate with a sticky (adsorbing) head, else null. */
    public static ChanelPageData getIsSticklyData(int position, List<ChanelPageData> rows) {
        if (rows == null || position < 0 || position >= rows.size()) {
            return null;
        }
        ChanelPageData row = rows.get(position);
        return isAdsorb(row) ? row : null;
    }

    /** Shows the sticky head of the last adsorbing expand plate at or above the first visible row; else hides it. */
    public static void doFindFirstVisibleItemPosition(int firstPosition, CptParameter parameter, List<ChanelPageData> rows,
                                                      IcptChannelView view) {
        if (view == null || rows == null) {
            return;
        }
        for (int i = Math.min(firstPosition, rows.size() - 1); i >= 0; i--) {
            ChanelPageData row = rows.get(i);
            if (isAdsorb(row)) {
                view.showExpandStickyHead(expandData(row), (ChannelSectionVo) row.getData());
                return;
            }
        }
        view.hideExpandStickyHead(null);
    }

    /** Tells each expand plate's providers to refresh. */
    public static void notifyExpandRefresh(List<ChanelPageData> rows) {
        if (rows == null) {
            return;
        }
        for (ChanelPageData row : rows) {
            Setting.Data data = expandData(row);
            if (data != null) {
                FragmentExpandUtil.expandRefreshBySdata(data, row.getPalteId());
            }
        }
    }

    /** Observes each expand plate's provider for a plate to scroll to (its object key + "_scroll_top"). */
    public static void addObserverScrollTop(List<ChanelPageData> rows, List<String> providerNames, IKvDataObserver observer) {
        removeObserver(providerNames, observer);
        if (rows == null) {
            return;
        }
        for (ChanelPageData row : rows) {
            Setting.Data data = expandData(row);
            KvDataProviderBase provider = data == null ? null : FragmentExpandUtil.getDataProvider(data.getProviderName());
            if (provider != null) {
                provider.addObserver(data.getProviderObjectKey() + "_scroll_top", observer);
                providerNames.add(data.getProviderName());
            }
        }
    }

    public static void removeObserver(List<String> providerNames, IKvDataObserver observer) {
        for (String name : providerNames) {
            KvDataProviderBase provider = FragmentExpandUtil.getDataProvider(name);
            if (provider != null) {
                provider.removeObserver(observer);
            }
        }
        providerNames.clear();
    }

    /** The row of that plate, or -1. */
    public static int finidscrollPositionByPlateId(List<ChanelPageData> rows, String plateId) {
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (TextUtils.equals(plateId, rows.get(i).getPalteId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The items of a filter bar control: 1 time, 2 sort, 3 price. */
    public static List<IItemClickItem> createPopListData(int type) {
        switch (type) {
            case 1:
                return Arrays.asList(new AllFilterItem(), new WaitingFilterItem(), new DoingFilterItem(), new EndFilterItem());
            case 2:
                return Arrays.asList(new ComplexFilterItem(), new NewestFilterItem(), new HotFilterItem());
            case 3:
                return Arrays.asList(new AllPriceFilterItem(), new PaidFilterItem(), new FreeFilterItem());
            default:
                return new ArrayList<>();
        }
    }

    /** The item of a control that its status code stands for (the first where the code is not one of them). */
    public static int getPopDataSelectPosition(List<IItemClickItem> items, int type, int timeStatus, int sortStatus, int payStatus) {
        if (type < 1 || type > 3) {
            return 0;
        }
        int status = type == 1 ? timeStatus : type == 2 ? sortStatus : payStatus;
        int[] codes = STATUS_CODES[type - 1];
        for (int i = 0; i < codes.length && i < items.size(); i++) {
            if (codes[i] == status) {
                return i;
            }
        }
        return 0;
    }

    /** The label of a control's status. */
    public static String getStatusLable(Context context, int type, int status) {
        List<IItemClickItem> items = createPopListData(type);
        return items.get(getPopDataSelectPosition(items, type, status, status, status)).getLable(context);
    }

    /** Takes the filter item that was chosen (its tag) into the page's filter and the filter bar. */
    public static void setListHeadtatus(String tag, CptParameter parameter, IcptChannelView view) {
        for (int type = 1; type <= 3; type++) {
            List<IItemClickItem> items = createPopListData(type);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getTag().equals(tag)) {
                    int code = STATUS_CODES[type - 1][i];
                    if (type == 1) {
                        parameter.TIME_STATUS = code;
                        view.setListTimeStatus(code);
                    } else if (type == 2) {
                        parameter.SORT_STATUS = code;
                        view.setListSortStatus(code);
                    } else {
                        parameter.PAY_STATUS = code;
                        view.setListPayStatus(code);
                    }
                    return;
                }
            }
        }
    }

    /** How the plate's catalog tags show in the tag dialog (the display's catalog show type). */
    public static int getTagType(ChannelSectionVo section) {
        if (section == null || section.getSetting() == null || section.getSetting().getDisplay() == null) {
            return 0;
        }
        return section.getSetting().getDisplay().getCatalog_show_type();
    }

    /** Whether a tag other than an "all" one is chosen. */
    public static boolean isSelectFilter(HashMap<String, ArrayList<TagVo>> selectMap) {
        if (selectMap != null) {
            for (ArrayList<TagVo> tags : selectMap.values()) {
                for (TagVo tag : tags) {
                    if (tag != null && !tag.isAll()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The list request of a library plate: the page, its content types, the filter bar's status (until one is chosen,
     * the plate's own filter and order, which the bar then shows) and the tags chosen.
     */
    public static ChannelPostVo getChannelPostVo(int pageIndex, int pageSize, ChannelSectionVo section, CptParameter parameter,
                                                 HashMap<String, ArrayList<TagVo>> selectMap, IcptChannelView view) {
        ChannelPostVo post = new ChannelPostVo();
        post.setPageNo(pageIndex);
        post.setPageSize(pageSize);
        Setting setting = section.getSetting();
        if (setting != null && setting.getData() != null) {
            post.setLibraryId(setting.getData().getLibraryId());
            post.setContentTypes(setting.getData().getContentTypes());
        }
        Display display = setting == null ? null : setting.getDisplay();
        // Not chosen yet: the plate's own filter and order, which the filter bar then shows.
        if (parameter.TIME_STATUS == -1 && display != null && display.getFilter_type() != 0) {
            parameter.TIME_STATUS = display.getFilter_type();
            if (view != null) {
                view.setListTimeStatus(parameter.TIME_STATUS);
            }
        }
        post.setTimeStatus(parameter.TIME_STATUS > 0 ? Integer.valueOf(parameter.TIME_STATUS) : null);
        if (parameter.SORT_STATUS == -1) {
            parameter.SORT_STATUS = display != null && display.getOrderType() != 0 ? display.getOrderType() : 3;
            if (view != null) {
                view.setListSortStatus(parameter.SORT_STATUS);
            }
        }
        post.setSortType(parameter.SORT_STATUS);
        post.setFree(parameter.PAY_STATUS == 0 ? null : parameter.PAY_STATUS == 2);
        List<String> tagIds = new ArrayList<>();
        if (StringUtil.isNotBlank(parameter.mSelectTagId)) {
            tagIds.add(parameter.mSelectTagId);
        } else if (selectMap != null) {
            for (ArrayList<TagVo> tags : selectMap.values()) {
                for (TagVo tag : tags) {
                    tagIds.add(StringUtil.isNotBlank(tag.getCode()) ? tag.getCode() : tag.getId());
                }
            }
        }
        if (!tagIds.isEmpty()) {
            ChannelPostVo.Catalog catalog = new ChannelPostVo.Catalog();
            List<ChannelPostVo.CItems> items = new ArrayList<>();
            for (String id : tagIds) {
                ChannelPostVo.CItems item = new ChannelPostVo.CItems();
                item.setIds(new ArrayList<>(Arrays.asList(id)));
                items.add(item);
            }
            catalog.setItems(items);
            post.setCatalog(catalog);
        }
        parameter.mRemoteSelectTagIds = tagIds;
        return post;
    }

    /** The same request for the cached list, which keeps the tag it was read with. */
    public static ChannelPostVo getChannelDbPostVo(int pageIndex, int pageSize, ChannelSectionVo section, CptParameter parameter,
                                                   HashMap<String, ArrayList<TagVo>> selectMap, IcptChannelView view) {
        List<String> remote = parameter.mRemoteSelectTagIds;
        ChannelPostVo post = getChannelPostVo(pageIndex, pageSize, section, parameter, selectMap, view);
        parameter.mselectTagIdDb = parameter.mRemoteSelectTagIds.isEmpty() ? null : parameter.mRemoteSelectTagIds.get(0);
        parameter.mRemoteSelectTagIds = remote;
        return post;
    }

    /** Shows a page's fragment in the container (the one kept under the tag where it is there). */
    public static void showFragment(int containerId, String tag, Fragment fragment, FragmentManager fragmentManager) {
        ChannelUtils.showFragment(containerId, fragment, tag, fragmentManager);
    }

    /** Shows a web page in the container. */
    public static void showWebFragment(int containerId, String tag, String url, FragmentManager fragmentManager, Context context, Intent intent) {
        ChannelUtils.showWebFragment(containerId, url, tag, fragmentManager, context, intent);
    }
}
