/*
 * Drives a channel detail page that shows a channel's sections and the paged resource lists inside
 * them, between an IcptChannelView and a channel data model. The model is either passed to the
 * constructor or built in loadDataMayInitModel from two config flags; until one exists, every
 * request method returns early through checkModel. Loading runs as a chain: sections are fetched
 * and turned into page data, then tags are fetched for each list plate, then item lists, then
 * praise and visitor counts. Each step writes into the shared mChanelPageDataList before pushing
 * it to the view. Rx subscriptions are collected in mCompositeSubscription, and destroy clears
 * them along with the scroll observers and both models.
 */
package com.nd.hy.ele.channel.view.zrefactor.persenter;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.request.common.SchedulerFactory;
import com.nd.hy.ele.channel.util.IdentityUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.zrefactor.model.ChannelModelUtils;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailConfigModel;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailConfigModelImp;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailModel;
import com.nd.hy.ele.channel.view.zrefactor.model.IChannelDetailModelImp;
import com.nd.hy.ele.channel.view.zrefactor.model.IRequestCallBack;
import com.nd.hy.ele.channel.view.zrefactor.model.IRequestCallBackOutList;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCodeDynamicImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCodeDynamicStaticImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IChannelDetailModelCodeImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IContentResourcesDetailModelCode;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IContentResourcesDetailModelCodeImp;
import com.nd.hy.ele.channel.view.zrefactor.model.code.IContentResourcesDetailModelCodeStaticImp;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.channel.view.zrefactor.page.CptChannelUtil;
import com.nd.hy.ele.channel.view.zrefactor.page.MoreLoadStatusModel;
import com.nd.hy.ele.channel.view.zrefactor.plateview.ItemVbProviderFactory;
import com.nd.hy.ele.channel.view.zrefactor.pop.IItemClickItem;
import com.nd.hy.ele.channel.view.zrefactor.view.IcptChannelView;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.mvpextend.IBaseView;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.xst.interact.sdk.model.ResStatVo;
import com.nd.xst.interact.sdk.praise.PraiseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Title: CptChannelPersenter
 * Description：频道的详情页和课件列表
 */
public class CptChannelPersenter extends IcptChannelPersenter<IcptChannelView> {
    public static final String TAG = CptChannelPersenter.class.getSimpleName();
    /**
     * Holds the Rx subscriptions started by this presenter so destroy can clear them all at once.
     */
    private  final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Null until the constructor receives a model or the config callback in loadDataMayInitModel
     * builds one; checkModel tests this field.
     */
    IChannelDetailModel mIChannelDetailModelImp;
    IChannelDetailConfigModel mIChannelDetailConfigModel;
    /**
     * Names of the data providers that mDataObserver was registered with, kept so removeObserver
     * can unregister from the same ones.
     */
    private final List<String> providerNameList = new ArrayList<String>();
    /**
     * The page rows the view shows, rebuilt by advanceListDataToPage and changed in place as list
     * items and tags arrive; it stays null until sections first load.
     */
    List<ChanelPageData> mChanelPageDataList;
    String mChannelId = "";
    ItemVbProviderFactory mItemVbProviderFactory;
    String title = "";
    String mLibraryId = "";
    /**
     * Sort status passed to the constructor; -1 means none, and initParam copies it into
     * mCptParameter.
     */
    int mSortStatus = -1;
    boolean resourceMode = false;
    int mPageSize = 10;
    /**
     * The list plate most recently passed to geTagsList or geTagsDbList; initSelectMap and
     * getTagType read it.
     */
    ChannelSectionVo mChannelSectionVo;
    TagVo mTagVo;
    /**
     * Maps a parent tag id to the child tags chosen under it; it is passed to CptChannelUtil when
     * request parameters are built.
     */
    private HashMap<String, ArrayList<TagVo>> mSelectMap = new HashMap<>();
    String uiType;
    String sdpOrgId;
    String siteCode;
    CptParameter mCptParameter = new CptParameter();
    ChannelItemVo mChannelItemVo;

    public CptChannelPersenter(String uiType, String channelId, String sdpOrgId, String siteCode, String channelTitle,
                               String libraryId, int sortStatus, boolean onlyResourcesMode,
                               String selectTagId, ChannelItemVo channelItemVo, int pageSize) {
        this(uiType, channelId, sdpOrgId, siteCode, channelTitle, libraryId, sortStatus, onlyResourcesMode,
                selectTagId, channelItemVo, pageSize, null, null);
    }

    /**
     * Only the config model gets a default here; the detail model may stay null so it can be
     * chosen later from remote config flags.
     */
    public CptChannelPersenter(String uiType, String channelId, String sdpOrgId, String siteCode, String channelTitle,
                               String libraryId, int sortStatus, boolean onlyResourcesMode,
                               String selectTagId, ChannelItemVo channelItemVo, int pageSize
            , IChannelDetailModel updateModel, IChannelDetailConfigModel configModel) {
        this.uiType = uiType;
        mChannelId = channelId;
        this.sdpOrgId = sdpOrgId;
        this.siteCode= siteCode;
        title = channelTitle;
        mLibraryId = libraryId;
        mSortStatus = sortStatus;
        resourceMode = onlyResourcesMode;
        mCptParameter.mSelectTagId = selectTagId;
        mChannelItemVo = channelItemVo;
        mPageSize = pageSize;
        mIChannelDetailModelImp = updateModel;
        mIChannelDetailConfigModel = configModel;
        if (mIChannelDetailConfigModel == null) {
            mIChannelDetailConfigModel = new IChannelDetailConfigModelImp();
        }
    }

    /**
     * True once a detail model exists; the load methods call this first and return early
     * otherwise.
     */
    private boolean checkModel(){
        if (mIChannelDetailModelImp != null) {
            return true;
        }
        return false;
    }

    @Override
    public void setView(IBaseView view) {

    }

    @Override
    public void setChannelTypeUiPoll(ItemVbProviderFactory itemVbProviderFactory) {
        mItemVbProviderFactory = itemVbProviderFactory;
    }

    @Override
    public void initParam() {
        // The guard means only the first call, while SORT_STATUS is still -1, copies the
        // constructor's sort status, and the view is told only if that value is a real one.
        if (mCptParameter.SORT_STATUS == -1) {
            mCptParameter.SORT_STATUS = mSortStatus;
            if(mCptParameter.SORT_STATUS!=-1){
                getView().setListSortStatus(mCptParameter.SORT_STATUS);
            }

        }

        // A preselected tag id given to the constructor marks the filter control as selected.
        if (StringUtil.isNotBlank(mCptParameter.mSelectTagId)) {
            getView().setFilterOnclickSelect(true);
        }
    }

    @Override
    public void loadDataMayInitModel() {
        // With no model yet, it asks the config model which data implementations to use, and the
        // page mode is shown only after that answer arrives.
        if (mIChannelDetailModelImp == null) {
            mIChannelDetailConfigModel.isUseNewSection(new IRequestCallBack<HashMap<String, Boolean>>() {
                @Override
                public void success(HashMap<String, Boolean> stringBooleanHashMap) {
                    // If the flag map is null or empty, no model is built, so the mode is still
                    // shown but later request methods do nothing.
                    if (stringBooleanHashMap != null && stringBooleanHashMap.size() > 0) {
                        boolean getSectionfalg = stringBooleanHashMap.get(Constant.DYNAMIC_GET_SECTION);
                        boolean channelOpenCDN = stringBooleanHashMap.get(Constant.CHANNEL_OPEN_CDN);
                        //使用新接口 cdn
                        IChannelDetailModelCode ichannel;
                        IContentResourcesDetailModelCode iCourse;
                        // Dynamic sections with CDN use the static implementations for both
                        // sections and resources. Dynamic sections without CDN pair the dynamic
                        // section code with the regular resource code. Otherwise the old section
                        // code is used.
                        if (getSectionfalg) {
                            if (channelOpenCDN) {
                                ichannel = new IChannelDetailModelCodeDynamicStaticImp();
                                iCourse = new IContentResourcesDetailModelCodeStaticImp();
                            } else {
                                ichannel = new IChannelDetailModelCodeDynamicImp();
                                iCourse = new IContentResourcesDetailModelCodeImp();
                            }
                        } else {
                            //旧接口
                            ichannel = new IChannelDetailModelCodeImp();
                            iCourse = new IContentResourcesDetailModelCodeImp();
                        }
                        mIChannelDetailModelImp = new IChannelDetailModelImp(ichannel, iCourse);
                    }
                    loadInnerOrCommonMode();
                }

                @Override
                public void error(String errCode, String errMessage, Throwable cause) {
                    // On a config error the page mode is still chosen, and then the error state is
                    // shown with whatever page data exists.
                    loadInnerOrCommonMode();
                    getView().refreshPageStateErr(true, mChanelPageDataList, cause);
                }
            });
        } else {
            loadInnerOrCommonMode();
        }
    }

    @Override
    public void loadInnerOrCommonMode() {
        // Third-party items show the inner page only when their redirect mode is inner; a
        // third-party item with any other redirect mode shows neither mode. Every other case,
        // including a null item, shows the common mode.
        if (mChannelItemVo != null && mChannelItemVo.getSourceType() == Constant.SOURCE_TYPE_THIRD_PARTY) {
            if (mChannelItemVo.getUrlRedirectMode() == Constant.REDIRECT_MODE_INNER) {
                getView().showPageInnerMode(mChannelItemVo);
            }
        } else {
            getView().showPageCommonMode();
        }
    }

    @Override
    public void destroy() {
        // Observers are removed before the models are destroyed. The config model is nulled here,
        // and destroy dereferences it without a check.
        removeObserver();
        if (mIChannelDetailModelImp != null) {
            mIChannelDetailModelImp.destroy();
            mIChannelDetailModelImp = null;
        }
        mIChannelDetailConfigModel.destroy();
        mIChannelDetailConfigModel=null;
        mCompositeSubscription.clear();
        super.destroy();
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void doFindFirstVisibleItemPosition(int firstPosition) {
        // The helpers below work on the shared page list and mCptParameter, so they see whatever
        // the latest load left there.
        CptChannelUtil.doFindFirstVisibleItemPosition(firstPosition, mCptParameter, mChanelPageDataList,getView());
    }

    @Override
    public ChanelPageData getIsSticklyData(int firstPosition) {
        return CptChannelUtil.getIsSticklyData(firstPosition, mChanelPageDataList);
    }

    @Override
    public void notifyExpandRefresh() {
        CptChannelUtil.notifyExpandRefresh(mChanelPageDataList);
    }

    @Override
    public void showChannelDetailData() {
        refreshChannelSections();
    }

    @Override
    public void refreshChannelSections() {
        if(!checkModel()){
            return;
        }
        // With a channel id, sections come from the remote model. Without one, a default section
        // built from the library id is converted on the IO scheduler and delivered on the main
        // thread.
        if (StringUtil.isNotBlank(mChannelId)) {
            mIChannelDetailModelImp.getChannelSectionsFromRemote(mChannelId,
                    sdpOrgId, new IRequestCallBackOutList<ChannelSectionVo>() {
                        @Override
                        public void success(List<ChannelSectionVo> data) {
                            List<ChanelPageData> list = getChanelPageData(data);
                            updatePageUi(list);
                        }

                        @Override
                        public void error(String errCode, String errMessage, Throwable cause) {
                            getView().refreshPageStateErr(true, mChanelPageDataList, cause);
                            Ln.d(TAG + cause.getMessage());
                        }
                    });

        } else {
            Subscription subscribe = Observable.defer(() -> Observable.just(getChanelPageData(CptChannelUtil.createDefautSection(mLibraryId)))).subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> updatePageUi(list), cause -> {
                        getView().refreshPageStateErr(true, mChanelPageDataList, cause);
                        Ln.d(TAG + cause.getMessage());
                    });
            // Tracked so destroy can cancel a conversion still in flight.
            mCompositeSubscription.add(subscribe);
        }
    }

    private List<ChanelPageData> getChanelPageData(List<ChannelSectionVo> data) {
        // Sections are filtered by the user's role before they become page rows, so plates the
        // role may not see never reach the view.
        IdentityUtils.filterPlateByRole(data);
        List<ChanelPageData> list = new ArrayList<>();
        // Needs the provider factory from setChannelTypeUiPoll, so that must be set before any
        // sections load.
        CptChannelUtil.getDataSessionBaseList(data, list, mItemVbProviderFactory, mChannelId);
        return list;
    }

    private void updatePageUi(List<ChanelPageData> list) {
        // Merges the new rows with the current list and replaces the shared list with the result.
        // The view then gets the data, the load-more state and the page state, in that order.
        mChanelPageDataList = CptChannelUtil.advanceListDataToPage(list, mChanelPageDataList);
        getView().setPageListData(mChanelPageDataList, true);
        MoreLoadStatusModel moreLoadStatusModel = CptChannelUtil.getMoreLoadStatus(mChanelPageDataList, true, mPageSize);
        getView().setMoreLoadStatus(moreLoadStatusModel.isHasMore, moreLoadStatusModel.isHasData, moreLoadStatusModel.isShowMore);
        getView().refreshPageState(true, mChanelPageDataList);
        // Starts the tag step of the chain; tag callbacks go on to request item lists.
        getPlateTagsRemate();
        addObserverScrollTop(mChanelPageDataList);
    }

    public void addObserverScrollTop(List<ChanelPageData> list) {
        CptChannelUtil.addObserverScrollTop(list,providerNameList,mDataObserver);
    }

    /**
     * Fires when a watched provider key changes. A non-blank value is looked up as a plate id in
     * the page list, and the list scrolls to that row; the view check covers changes that arrive
     * after the view is gone.
     */
    private final IKvDataObserver mDataObserver = new IKvDataObserver() {
        @Override
        public void onChange(KvDataProviderBase dataProvider, String key, String value) {
            if (StringUtil.isNotBlank(value)) {
                int scrollPosition = CptChannelUtil.finidscrollPositionByPlateId(mChanelPageDataList, value);
                if (getView() != null) {
                    getView().scrollToPosition(scrollPosition);
                }
            }
        }
    };

    @Override
    public void getPlateListRemate() {
        // Requests the first page of items for every list plate. Because tag callbacks call this,
        // each tag response fetches items again for all list plates.
        if (mChanelPageDataList != null && mChanelPageDataList.size() > 0) {
            for (ChanelPageData data : mChanelPageDataList) {
                if (data.getData() instanceof ChannelSectionVo) {
                    ChannelSectionVo channelSectionVo = (ChannelSectionVo) data.getData();
                    if (CptChannelUtil.isHasListPlate(channelSectionVo)) {
                        getItemList(0, mPageSize, channelSectionVo, data);
                    }
                }
            }
        }
    }

    private void getItemList(int pageIndex, int pageSize, ChannelSectionVo channelSectionVo, ChanelPageData pageData) {
        if(!checkModel()){
            return;
        }
        ChannelPostVo channelPostVo = getChannelPostVo(pageIndex, pageSize, channelSectionVo);
        // Extra request values: sdp_org_id when an org id is set, and service_name when a site
        // code is set. The service name comes from SdpConfigUtil, not from the site code itself.
        Map<String, String> extraMap = new HashMap<>();
        if (StringUtil.isNotBlank(sdpOrgId)) {
            extraMap.put("sdp_org_id", sdpOrgId);
        }

        if (StringUtil.isNotBlank(siteCode)) {
            extraMap.put("service_name", SdpConfigUtil.getAreaCsServiceName());
        }
        channelPostVo.setExtraMap(extraMap);
        // Only type 9 sections are loaded as content resources; for other types nothing is
        // requested.
        if (channelSectionVo.getType() == 9L) {
            mIChannelDetailModelImp.getContentResources(ChannelModelUtils.getLibraryId(channelSectionVo), channelPostVo,
                    !"xstudy".equals(uiType), new IRequestCallBack<ChannelResItemListVo>() {
                        @Override
                        public void success(ChannelResItemListVo channelResItemListVo) {
                            getItemListSuccess(channelResItemListVo, pageData, true);
                        }

                        @Override
                        public void error(String errCode, String errMessage, Throwable cause) {
                            getItemListError(cause);
                        }
                    });
        }
    }

    private void getItemListSuccess(ChannelResItemListVo channelResItemListVo, ChanelPageData pageData, boolean isPraise) {
        // A null response becomes an empty list, which is still written to the plate's row.
        List listData = new ArrayList<>();
        if (channelResItemListVo != null) {
            listData.addAll(channelResItemListVo.getItems());
        }
        CptChannelUtil.setChanelPageData(mChanelPageDataList, pageData, listData);
        MoreLoadStatusModel moreLoadStatusModel = CptChannelUtil.getMoreLoadStatus(mChanelPageDataList, true, mPageSize);
        getView().setMoreLoadStatus(moreLoadStatusModel.isHasMore, moreLoadStatusModel.isHasData, moreLoadStatusModel.isShowMore);
        // For remote loads the view is not refreshed here; getResState refreshes it once praise
        // counts arrive or fail, so the list is drawn once with its counts. Local loads refresh at
        // once.
        if (isPraise) {
            List<String> resIds = new ArrayList<>();
            // The raw list is cast to ChannelResItem, so the model must return only that type for
            // these plates.
            for (ChannelResItem item : (List<ChannelResItem>) listData) {
                resIds.add(item.getResourceId());
            }
            getResState(resIds, 0, true);
        } else {
            getView().setPageListData(mChanelPageDataList, true);
        }
    }

    private void getItemListError(Throwable cause) {
        Ln.d(TAG + cause.getMessage());
        getView().refreshPageStateErr(true, mChanelPageDataList, cause);
    }

    /**
     * Praise counts are fetched on the IO scheduler and put by resource id into a map, skipping
     * null entries. They are then applied to the last page row's list, starting at fromIndex. For
     * example, fromIndex 10 on a 20-item list updates items 10 to 19 that have a matching id.
     */
    private void getResState(List<String> resIds, int fromIndex, boolean isRefresh) {
        Subscription subscribe = PraiseManager.INSTANCE.getPraiseCount(resIds)
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resStatVoList -> {
                    if (!CollectionUtils.isEmpty(resStatVoList)) {
                        Map<String, ResStatVo> map = new HashMap<>();
                        for (ResStatVo vo : resStatVoList) {
                            if (vo == null) {
                                continue;
                            }
                            map.put(vo.getId(), vo);
                        }
                        List list = mChanelPageDataList.get(mChanelPageDataList.size() - 1).getListData();
                        for (int i = fromIndex; i < list.size(); i++) {
                            Object item = list.get(i);
                            if (item instanceof ChannelResItem) {
                                ChannelResItem vo = (ChannelResItem) item;
                                ResStatVo statVo = map.get(vo.getResourceId());
                                if (statVo == null) {
                                    continue;
                                }
                                vo.setLike(statVo.getLike_count());
                                vo.setUv(statVo.getTotal_uv());
                            }
                        }
                    }
                    // Both the success and the error path end by pushing the page list, so the
                    // view refreshes even when counts fail.
                    getView().setPageListData(mChanelPageDataList, isRefresh);
                }, it -> {
                    getView().setPageListData(mChanelPageDataList, isRefresh);
                });
        mCompositeSubscription.add(subscribe);
    }

    public void getPlateTagsRemate() {
        if (mChanelPageDataList != null && mChanelPageDataList.size() > 0) {
            for (ChanelPageData data : mChanelPageDataList) {
                if (data.getData() instanceof ChannelSectionVo) {
                    ChannelSectionVo channelSectionVo = (ChannelSectionVo) data.getData();
                    if (CptChannelUtil.isHasListPlate(channelSectionVo)) {
                        geTagsList(0, mPageSize, channelSectionVo,data);
                    }
                }
            }
        }
    }

    /**
     * Stores the section as mChannelSectionVo before the request, so with several list plates the
     * field ends on the last one looped over. Each tag callback's initSelectMap then reads that
     * last plate.
     */
    private void geTagsList(int pageIndex, int pageSize, ChannelSectionVo channelSectionVo,ChanelPageData pageData) {
        if(!checkModel()){
            return;
        }
        mChannelSectionVo = channelSectionVo;
        if (channelSectionVo.getType() == 9L) {
            ChannelPostVo channelPostVo = new ChannelPostVo();
            Map<String, String> extraMap = new HashMap<>();
            if (StringUtil.isNotBlank(sdpOrgId)) {
                extraMap.put("sdp_org_id", sdpOrgId);
            }
            if (StringUtil.isNotBlank(siteCode)) {
                extraMap.put("service_name", SdpConfigUtil.getAreaCsServiceName());
            }
            channelPostVo.setExtraMap(extraMap);
            mIChannelDetailModelImp.getContentResourcesTags(ChannelModelUtils.getLibraryId(channelSectionVo), channelPostVo, new IRequestCallBack<TagVo>() {
                @Override
                public void success(TagVo tagVo) {
                    // On success the tags are stored and attached to this plate's row, default
                    // selections are made, and then items load. On error items still load, without
                    // tags.
                    mTagVo = tagVo;
                    //筛选
                    setTagData(pageData.getPalteId());
                    initSelectMap();
                    getPlateListRemate();
                }

                @Override
                public void error(String errCode, String errMessage, Throwable cause) {
                    Ln.d(TAG + cause.getMessage());
                    getPlateListRemate();
                }
            });

        }
    }

    private void setTagData(String plateId){
        if (CollectionUtils.isEmpty(mChanelPageDataList)) {
            return;
        }
        for (ChanelPageData pageData : mChanelPageDataList) {
            // Only the first row whose plate id matches gets the tags.
            if (plateId.equals(pageData.getPalteId())) {
                pageData.setTagVo(mTagVo);
                return;
            }
        }
    }

    // Selects the first child on every tag level by default.
    private void initSelectMap() {
        // Skips the default selection only when the plate's settings explicitly hide the catalog;
        // missing settings or display leave it on.
        if (mChannelSectionVo.getSetting() != null && mChannelSectionVo.getSetting().getDisplay() != null && !mChannelSectionVo.getSetting().getDisplay().getIs_catalog_show()) {
            return;
        }
        TagVo tagVo = mTagVo;
        // Walks the first-child chain down to a leaf. For root R with children [A, B], and A with
        // child [C], the map gains R→[A] and A→[C]. Existing keys are overwritten and other keys
        // are kept.
        while (!CollectionUtils.isEmpty(tagVo.getChildren())) {
            ArrayList<TagVo> list = new ArrayList<>();
            TagVo next = tagVo.getChildren().get(0);
            list.add(next);
            mSelectMap.put(tagVo.getId(), list);
            tagVo = next;
        }
    }

    private ChannelPostVo getChannelPostVo(int pageIndex, int pageSize, ChannelSectionVo sectionVo) {
        return CptChannelUtil.getChannelPostVo(pageIndex, pageSize, sectionVo, mCptParameter, mSelectMap,getView());
    }

    @Override
    public void getListMoreDataByRemote(int currentPage, int pageSize, Object object) {
        if(!checkModel()){
            return;
        }
        // Only section objects can page; any other object, or null, is ignored.
        if (object == null || !(object instanceof ChannelSectionVo)) {
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) object;
        ChannelPostVo channelPostVo = getChannelPostVo(currentPage, pageSize, channelSectionVo);
        if (channelSectionVo.getType() == 9L) {
            mIChannelDetailModelImp.getContentResources(ChannelModelUtils.getLibraryId(channelSectionVo), channelPostVo,
                    !"xstudy".equals(uiType), new IRequestCallBack<ChannelResItemListVo>() {
                        @Override
                        public void success(ChannelResItemListVo channelResItemListVo) {
                            getMoreListDataSuccess(channelResItemListVo);
                        }

                        @Override
                        public void error(String errCode, String errMessage, Throwable cause) {
                            getMoreListDataError(cause);
                        }
                    });
        }
    }

    private void getMoreListDataError(Throwable cause) {
        getView().setMoreLoadStatusFail();
        getView().refreshPageStateErr(false, mChanelPageDataList, cause);
        Ln.d(TAG + cause.getMessage());
    }

    private void getMoreListDataSuccess(ChannelResItemListVo channelResItemListVo) {
        // The size of the page list before the new items are merged is passed to getResState as
        // the index from which counts are applied.
        int currentSize = mChanelPageDataList.size();
        List<ChanelPageData> pageData = getChanelPageDataList(channelResItemListVo);
        // Load-more state is computed from the merged result, with the flag set to false, unlike
        // the first-page loads.
        MoreLoadStatusModel moreLoadStatusModel = CptChannelUtil.getMoreLoadStatus(pageData, false, mPageSize);
        List<String> resIds = new ArrayList<>();
        // Assumes the response and its items list are non-null; getChanelPageDataList above reads
        // them too.
        for (ChannelResItem item : channelResItemListVo.getItems()) {
            resIds.add(item.getResourceId());
        }
        getResState(resIds, currentSize, false);
        getView().refreshPageState(false, mChanelPageDataList);
        getView().setMoreLoadStatus(moreLoadStatusModel.isHasMore, moreLoadStatusModel.isHasData, moreLoadStatusModel.isShowMore);
    }

    private List<ChanelPageData> getChanelPageDataList(ChannelResItemListVo channelResItemListVo) {
       return CptChannelUtil.getChanelPageData(mChanelPageDataList, channelResItemListVo, channelResItemListVo.getItems());
    }

    /**
     * Cache path matching refreshChannelSections. Local errors are ignored, and an empty section
     * list leaves the page unchanged.
     */
    private void loadDataFromLocal() {
        if(!checkModel()){
            return;
        }
        if (StringUtil.isNotBlank(mChannelId)) {
            mIChannelDetailModelImp.getChannelSectionsFromLocal(mChannelId,
                    new IRequestCallBackOutList<ChannelSectionVo>() {
                        @Override
                        public void success(List<ChannelSectionVo> data) {
                            List<ChanelPageData> list = getChanelPageData(data);
                            if (list != null && list.size() > 0) {
                                updatePageUiByLocal(list);
                            }
                        }

                        @Override
                        public void error(String errCode, String errMessage, Throwable cause) {

                        }
                    });

        } else {
            Subscription subscribe = Observable.defer(() -> {
                List<ChanelPageData> data = new ArrayList<>();
                CptChannelUtil.getDataSessionBaseList(CptChannelUtil.createDefautSection(mLibraryId), data, mItemVbProviderFactory, mChannelId);
                return Observable.just(data);
            }).subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> updatePageUiByLocal(list), cause -> {
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * Like updatePageUi, but the page state is set before the load-more state. Items and tags come
     * from the local store, not through the remote tag chain.
     */
    private void updatePageUiByLocal(List<ChanelPageData> list) {
        mChanelPageDataList = CptChannelUtil.advanceListDataToPage(list, mChanelPageDataList);
        getView().setPageListData(mChanelPageDataList, true);
        getView().refreshPageState(true, mChanelPageDataList);
        MoreLoadStatusModel moreLoadStatusModel = CptChannelUtil.getMoreLoadStatus(mChanelPageDataList, true, mPageSize);
        getView().setMoreLoadStatus(moreLoadStatusModel.isHasMore, moreLoadStatusModel.isHasData, moreLoadStatusModel.isShowMore);
        getPlateListFromLocal();
        getPlateTagsFromLocal();
        addObserverScrollTop(mChanelPageDataList);
    }

    public void getPlateTagsFromLocal() {
        if (mChanelPageDataList == null || mChanelPageDataList.size() <= 0) {
            return;
        }
        for (ChanelPageData data : mChanelPageDataList) {
            if (data.getData() instanceof ChannelSectionVo) {
                ChannelSectionVo channelSectionVo = (ChannelSectionVo) data.getData();
                if (CptChannelUtil.isHasListPlate(channelSectionVo)) {
                    geTagsDbList(0, mPageSize, channelSectionVo,data);
                }
            }
        }
    }

    /**
     * Only stores non-null local tags in mTagVo; unlike the remote path it neither attaches them
     * to a row nor builds default selections.
     */
    private void geTagsDbList(int pageIndex, int pageSize, ChannelSectionVo channelSectionVo,ChanelPageData pageData) {
        if(!checkModel()){
            return;
        }
        mChannelSectionVo = channelSectionVo;
        if (channelSectionVo.getType() == 9L) {

            mIChannelDetailModelImp.getContentResourcesTagsFromLocal(ChannelModelUtils.getLibraryId(channelSectionVo), new IRequestCallBack<TagVo>() {
                @Override
                public void success(TagVo tagVo) {
                    if (tagVo != null) {
                        mTagVo = tagVo;
                    }
                }

                @Override
                public void error(String errCode, String errMessage, Throwable cause) {
                    Ln.d(TAG + cause.getMessage());
                }
            });
        }
    }

    public void getPlateListFromLocal() {
        if (mChanelPageDataList == null || mChanelPageDataList.size() <= 0) {
            return;
        }
        for (ChanelPageData data : mChanelPageDataList) {
            if (data.getData() instanceof ChannelSectionVo) {
                ChannelSectionVo channelSectionVo = (ChannelSectionVo) data.getData();
                if (CptChannelUtil.isHasListPlate(channelSectionVo)) {
                    getLocalItemList(0, mPageSize, channelSectionVo, data);
                }
            }
        }
    }

    private void getLocalItemList(int pageIndex, int pageSize, ChannelSectionVo channelSectionVo, ChanelPageData pageData) {
        if(!checkModel()){
            return;
        }
        ChannelPostVo channelPostVo = getChannelDbPostVo(pageIndex, pageSize, channelSectionVo);
        if (channelSectionVo.getType() == 9L) {
            mIChannelDetailModelImp.getContentResourcesFromLocal(ChannelModelUtils.getLibraryId(channelSectionVo), channelPostVo, new IRequestCallBack<ChannelResItemListVo>() {
                @Override
                public void success(ChannelResItemListVo channelResItemListVo) {
                    // Only non-empty cached lists are applied, and they skip the praise-count
                    // fetch.
                    if (channelResItemListVo != null && channelResItemListVo.getItems() != null && channelResItemListVo.getItems().size() > 0) {
                        getItemListSuccess(channelResItemListVo, pageData,false);
                    }
                }

                @Override
                public void error(String errCode, String errMessage, Throwable cause) {
                    Ln.d(TAG + cause.getMessage());
                }
            });
        }
    }



    private ChannelPostVo getChannelDbPostVo(int pageIndex, int pageSize, ChannelSectionVo sectionVo) {
        return CptChannelUtil.getChannelDbPostVo(pageIndex, pageSize, sectionVo, mCptParameter, mSelectMap,getView());
    }


    /**
     * Unregisters mDataObserver from every provider recorded in providerNameList.
     */
    public void removeObserver() {
        CptChannelUtil.removeObserver(providerNameList,mDataObserver);
    }

    @Override
    public void setListHeadtatus(String status) {
        CptChannelUtil.setListHeadtatus(status, mCptParameter, getView());
    }

    @Override
    public void createPopData(int type) {
        List<IItemClickItem> popupList = CptChannelUtil.createPopListData(type);
        // The selected row is found from the current time, sort and pay statuses in mCptParameter.
        int selectPosition = CptChannelUtil.getPopDataSelectPosition(popupList, type, mCptParameter.TIME_STATUS, mCptParameter.SORT_STATUS, mCptParameter.PAY_STATUS);
        getView().setPopupWindowDataList(popupList, selectPosition);
    }

    @Override
    public int getTagType() {
        return CptChannelUtil.getTagType(mChannelSectionVo);
    }

    @Override
    public TagVo getTagVo() {
        return mTagVo;
    }

    @Override
    public void setmSelectMap(HashMap<String, ArrayList<TagVo>> mSelectMap) {
        // Replaces the whole selection map and clears the three tag-id selections, so the
        // preselected id from the constructor is dropped once the user picks filters.
        this.mSelectMap = mSelectMap;
        mCptParameter.mSelectTagId = null;
        mCptParameter.mselectTagIdDb = null;
        mCptParameter.mRemoteSelectTagIds = null;
    }

    @Override
    public boolean isSelectFilter() {
       return CptChannelUtil.isSelectFilter(mSelectMap);

    }

    @Override
    public List<String> getRemoteSelectTagIds() {
        return mCptParameter.mRemoteSelectTagIds;
    }

    @Override
    public String getSelectTagId() {
        // Prefers the preselected tag id and falls back to the stored mselectTagIdDb when it is
        // blank.
        String tagId = mCptParameter.mSelectTagId;
        if (StringUtil.isBlank(mCptParameter.mSelectTagId)) {
            tagId = mCptParameter.mselectTagIdDb;
        }
        return tagId;
    }


}
