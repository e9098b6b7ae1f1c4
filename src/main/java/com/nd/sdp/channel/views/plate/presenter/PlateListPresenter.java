/*
 * Shows a channel's plates and, when the last plate is a content-library plate (type 9), pages
 * through that library's resources. loadChannelPlates fetches the plate list, or builds one
 * default library plate when there is no channel id. It filters the list by role, merges any
 * per-plate dynamic data, and passes the list to preShowAndGoOn. That method resets paging and
 * either loads catalog tags first, which seed selectMap, or loads resources directly. Each
 * non-empty resource page gets like and UV counts before reaching the view. Work runs on the io
 * scheduler, results arrive on the main thread, and every subscription is added to the shared
 * disposer.
 */
package com.nd.sdp.channel.views.plate.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.JacksonUtil;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.ContentLibSdkFacade;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstChannelManager;
import com.nd.sdp.channel.base.BizConfig;
import com.nd.sdp.channel.base.page.BizContract;
import com.nd.sdp.channel.model.vo.DynamicDataVo;
import com.nd.sdp.channel.model.vo.PlateDynamicData;
import com.nd.sdp.channel.request.ApiClient;
import com.nd.sdp.channel.request.api.ChannelClientApi;
import com.nd.sdp.channel.utils.IdentityUtils;
import com.nd.sdp.channel.utils.PlateProviderUtil;
import com.nd.sdp.channel.utils.UrlUtils;
import com.nd.sdp.channel.views.plate.performer.PlateListView;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.xst.interact.sdk.model.ResStatVo;
import com.nd.xst.interact.sdk.praise.PraiseManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe :频道版块列表Presenter层
 * <p/>
 */
public class PlateListPresenter extends BizContract.Presenter<PlateListView> {

    private String channelId;
    /**
     * When non-empty, requests use the area client and area service name, and the extra maps carry
     * sdp_org_id and service_name.
     */
    private String sdpOrgId;
    private String siteCode;
    private String libraryId;
    /**
     * Fixed page size sent with every library request.
     */
    private final int pageSize = 10;
    /**
     * Next page number to request: starts at 0, is reset by preShowAndGoOn, and advances only when
     * a page returns items.
     */
    private int pageIndex = 0;
    /**
     * Set from the last type 9 plate in preShowAndGoOn; getLibListPostParam reads it without a
     * null check, so loadLibraryList must not run before a library plate has been seen.
     */
    private Setting libSetting;

    /**
     * Maps a parent tag id to the child tag chosen under it; insertion order becomes the order of
     * catalog filter items in the request.
     */
    private final LinkedHashMap<String, TagVo> selectMap = new LinkedHashMap<>();


    protected PlateListPresenter(CompositeDisposable rxDisposer, PlateListView uiDirector) {
        super(rxDisposer, uiDirector);
    }

    /**
     * Must be called before loadChannelPlates, which branches on channelId and sdpOrgId.
     */
    public void setNecessaryParams(String channelId, String libId, String orgId, String siteCode) {
        this.channelId = channelId;
        libraryId = libId;
        sdpOrgId = orgId;
        this.siteCode = siteCode;
    }

    /**
     * Returns the live map, so changes made by the caller affect the next request.
     */
    public LinkedHashMap<String, TagVo> getSelectMap() {
        return selectMap;
    }

    public String getLibraryId() {
        return libraryId;
    }

    /**
     * 加载频道列表
     */
    public void loadChannelPlates() {
        // Drops tag selections from any previous load so the library defaults are rebuilt from
        // fresh tags.
        selectMap.clear();
        if (TextUtils.isEmpty(channelId)) {
            ChannelSectionVoV2 defaultPlate = createDefaultLibPlate();
            List<ChannelSectionVoV2> defaultList = new ArrayList<>();
            defaultList.add(defaultPlate);
            preShowAndGoOn(defaultList);
        } else {
            // Client and service name are chosen together: both are area-specific only when an org
            // id is present.
            ChannelClientApi channelClientApi = TextUtils.isEmpty(sdpOrgId) ? ApiClient.getChannelClientApi() : ApiClient.getAreaClientApi();
            String csService = TextUtils.isEmpty(sdpOrgId) ? BizConfig.getCsServiceName() : BizConfig.getAreaCsServiceName();
            Disposable d = channelClientApi.getChannelPlatesFromCdn(csService, UrlUtils.getCdnRequestPath(channelId, sdpOrgId)) // request plates
                   .map(channelSectionVoV2s -> {
                       // Role filtering runs before the dynamic observables are built, so plates
                       // the user cannot see never trigger data requests.
                       IdentityUtils.filterPlateByRole(channelSectionVoV2s);
                       return Pair.create(channelSectionVoV2s, getListOb(channelSectionVoV2s));
                   })
                    .flatMap(pair -> (CollectionUtils.isEmpty(pair.second) ? Observable.just(pair.first) : Observable.zip(pair.second, objects -> {
                        List<DynamicDataVo<?>> listResultOb = new ArrayList<>();
                        if (null != objects) {
                            for (Object o : objects) {

                                // Results that are not DynamicDataVo are dropped rather than
                                // failing the merge.
                                if (o instanceof DynamicDataVo) {
                                    listResultOb.add((DynamicDataVo<?>) o);
                                }
                            }
                        }
                        insertDynamicToSectionVo(pair.first, listResultOb);
                        return pair.first;
                    }))).subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(this::preShowAndGoOn, mUiDirector::getPlateFailure);

            mRxDisposer.add(d);
        }
    }

    /**
     * Only the last plate is checked for a library: plate types [1, 9] start library loading,
     * while [9, 1] show the plates and stop.
     */
    private void preShowAndGoOn(List<ChannelSectionVoV2> listSection) {
        pageIndex = 0;
        mUiDirector.getPlateSuccess(listSection);

        if (listSection.isEmpty()) {
            return;
        }
        ChannelSectionVoV2 tempSection = listSection.get(listSection.size() - 1);
        if (tempSection.getType() == 9 && tempSection.getSetting() != null &&
                tempSection.getSetting().getData() != null && !TextUtils.isEmpty(tempSection.getSetting().getData().getLibraryId())) {
            // libraryId from the plate overrides the one given in setNecessaryParams.
            libraryId = tempSection.getSetting().getData().getLibraryId();
            libSetting = tempSection.getSetting();
            // section  display filed.is_catalog_show
            // true: request the tag  of library(标签)
            //false: don't request any thing, ui will hide catalogs view
            if (tempSection.getSetting() != null && tempSection.getSetting().getDisplay() != null
                    && !tempSection.getSetting().getDisplay().getIs_catalog_show()) {
                // Tags are skipped only when a display exists and explicitly hides catalogs; a
                // missing display still requests tags.
                loadLibraryList();
            } else {
                requestLibTags();
            }
        }
    }

    /**
     * 获取资源标签
     */
    public void requestLibTags() {

        // Any failure of the catalog call is only printed, and an empty TagVo is emitted, so the
        // view still gets a tag result and the resource list still loads.
        Disposable d = Observable.create((ObservableOnSubscribe<TagVo>) e -> {

            ChannelPostVo channelPostVo = new ChannelPostVo();
            Map<String, String> extraMap = new HashMap<>();
            if (!TextUtils.isEmpty(sdpOrgId)) {
                extraMap.put("sdp_org_id", sdpOrgId);
                extraMap.put("service_name", SdpConfigUtil.getAreaCsServiceName());
            }
            channelPostVo.setExtraMap(extraMap);
            channelPostVo.setLibraryId(libraryId);
            TagVo tagVo = new TagVo();
            try {
                tagVo = JsonUtils.fromJson(JacksonUtil.obj2json(ContentLibSdkFacade.loadCDNCatalogsDataRemote(channelPostVo)), TagVo.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            e.onNext(tagVo);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tagVo -> {
                    // selectMap is seeded before the view and the first page request, so that page
                    // is filtered by the default tag path.
                    initSelectMapData(tagVo);
                    mUiDirector.getLibTagSuccess(tagVo);
                    loadLibraryList();
                }, throwable -> mUiDirector.onTrouble(throwable));

        mRxDisposer.add(d);
    }


    /**
     * Replaces every selection at once; pageIndex is left unchanged here and is set separately
     * through setPageIndex.
     */
    public void updateSelectMap(LinkedHashMap<String, TagVo> tempSelectMap) {
        selectMap.clear();
        selectMap.putAll(tempSelectMap);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Follows the first child at each level: root R with children [A, B], where A has child A1,
     * gives {R -> A, A -> A1}. The walk stops at the first tag with no children.
     */
    private void initSelectMapData(TagVo tagVo) {
        TagVo tempTag = tagVo;
        while (!CollectionUtils.isEmpty(tempTag.getChildren())) {// empty, don't contain next level tags
            TagVo subTag = tempTag.getChildren().get(0);
            selectMap.put(tempTag.getId(), subTag);
            tempTag = subTag;
        }
    }

    /**
     * 获取资源列表
     */
    public void loadLibraryList() {
        // Builds the request on the io thread from the current pageIndex, libSetting and
        // selectMap.
        Disposable d = Observable.create((ObservableOnSubscribe<List<ChannelResItem>>) e -> {
            ChannelPostVo postData = getLibListPostParam();
            ChannelResItemListVo resItemListVo;
            List<ChannelResItem> items = new ArrayList<>();
            try {
                resItemListVo = ContentLibSdkFacade.loadCDNAdapterDataRemote(postData);
                if (resItemListVo != null && !CollectionUtils.isEmpty(resItemListVo.getItems())) {

                    items.addAll(JsonUtils.fromJson(JacksonUtil.obj2json(resItemListVo.getItems()), new TypeToken<List<ChannelResItem>>() {
                    }.getType()));
                    // Advancing only on a non-empty page means an empty or failed page asks for
                    // the same page number next time.
                    pageIndex++;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Returns right after onError so no item is emitted after the error.
                e.onError(throwable);
                return;
            }

            e.onNext(items);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resItems ->
                {
                    // An empty page goes straight to the view; a non-empty one is first enriched
                    // with stats, and requestResState delivers it.
                    if (!CollectionUtils.isEmpty(resItems)) {
                        requestResState(resItems);
                    } else {
                        mUiDirector.getLibListSuccess(resItems);
                    }

                }, mUiDirector::onTrouble);

        mRxDisposer.add(d);
    }


    public void queryChannelCode(String code) {
        Disposable d = Observable.create((ObservableOnSubscribe<String>) e -> {
            // Looks up the channel type for the code on the io thread and hands the result to the
            // view on the main thread.
            String channelCont =XstChannelManager.INSTANCE.getChannelType(code,null);
            e.onNext(channelCont);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(channelCode -> mUiDirector.queryChannelCodeSuccess(channelCode), mUiDirector::onTrouble);
        mRxDisposer.add(d);
    }

    /**
     * 获取资源状态
     */
    public void requestResState(List<ChannelResItem> resItems) {
        // Collects resource ids, waits on the io thread for their praise stats, and indexes them
        // by id. It then copies like count and total UV onto matching items, mutating the given
        // list in place. Items with no stats keep their values.
        Disposable d = Observable.create((ObservableOnSubscribe<List<ChannelResItem>>) e -> {
            List<String> resIds = new ArrayList<>();
            for (ChannelResItem channelResItem : resItems) {
                resIds.add(channelResItem.getResourceId());
            }
            List<ResStatVo> states = PraiseManager.INSTANCE.getPraiseCount(resIds).toBlocking().first();
            if (!CollectionUtils.isEmpty(states)) {
                Map<String, ResStatVo> stateMap = new HashMap<>();
                for (ResStatVo resStateVo : states) {
                    // With duplicate ids the later entry wins.
                    stateMap.put(resStateVo.getId(), resStateVo);
                }
                for (ChannelResItem channelResItem : resItems) {
                    ResStatVo resStateVo = stateMap.get(channelResItem.getResourceId());
                    if (resStateVo != null) {
                        channelResItem.setLike(resStateVo.getLike_count());
                        channelResItem.setUv(resStateVo.getTotal_uv());
                    }
                }
            }

            e.onNext(resItems);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mUiDirector::getLibListSuccess, mUiDirector::onTrouble);
        mRxDisposer.add(d);
    }

    /**
     * Builds one io-scheduled observable for each plate type that provides dynamic data, and falls
     * back to static configured section data for the rest.
     */
    private List<Observable<DynamicDataVo<?>>> getListOb
            (List<ChannelSectionVoV2> channelSectionVoV2s) {
        List<Observable<DynamicDataVo<?>>> plateObservableList = new ArrayList<>();
        for (ChannelSectionVoV2 v2 : channelSectionVoV2s) {
            // Injected plate types are skipped entirely: no dynamic request and no static
            // fallback.
            if(PlateProviderUtil.checkPlateInjection((int) v2.getType())){
               continue;
            }

            PlateDynamicData plateDynamicData = new PlateDynamicData((int) v2.getType());
            Observable<DynamicDataVo<?>> observable = plateDynamicData.createDynamicObserve(v2);
            // A null observable means the type has no dynamic source; if the plate also lacks
            // configured section data, its lists stay unset.
            if (observable != null) {
                plateObservableList.add(observable.subscribeOn(Schedulers.io()));
            } else if (v2.getDataConfig() != null &&
                    !CollectionUtils.isEmpty(v2.getDataConfig().getSectionDataList())) {// fall back to the configured section data
                v2.setSectionDataList(v2.getDataConfig().getSectionDataList());
            }
        }
        return plateObservableList;
    }

    /**
     * Attaches each non-empty dynamic result to the first plate whose id matches its key, ignoring
     * case. The type of the first item decides whether it fills the window list or the section
     * list; any other type is ignored.
     */
    private void insertDynamicToSectionVo(List<ChannelSectionVoV2> channelSectionVoV2s,
                                          List<DynamicDataVo<?>> dataVoList) {
        for (DynamicDataVo<?> dvo : dataVoList) {

            if (CollectionUtils.isEmpty(dvo.getItems())) {
                continue;
            }
            for (ChannelSectionVoV2 v2 : channelSectionVoV2s) {
                if (v2.getId().equalsIgnoreCase(dvo.getIdKey())) {
                    Object object = dvo.getItems().get(0);
                    if (object instanceof WindowData) {// first item type judgment
                        v2.setWindowDataList((List<WindowData>) dvo.getItems());
                    } else if (object instanceof SectionDataList) {
                        v2.setSectionDataList(
                                (List<SectionDataList>) dvo.getItems());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sort type is always 3. Content types and time filter come from libSetting when present.
     */
    private ChannelPostVo getLibListPostParam() {
        ChannelPostVo postData = new ChannelPostVo();
        postData.setPageSize(pageSize);
        postData.setPageNo(pageIndex);
        if (!CollectionUtils.isEmpty(libSetting.getData().getContentTypes())) {
            postData.setContentTypes(libSetting.getData().getContentTypes());
        }
        if (libSetting.getDisplay() != null) {
            postData.setTimeStatus(libSetting.getDisplay().getFilter_type());
        }
        postData.setSortType(3);

        // Each selected tag becomes one catalog item holding a single id, its code if non-empty,
        // else its id. {R -> A(code "x"), A -> A1(code empty, id "a1")} gives items [["x"],
        // ["a1"]]. With no selections no catalog is attached.
        if (!CollectionUtils.isEmpty(selectMap)) {

            ChannelPostVo.Catalog catalog = new ChannelPostVo.Catalog();
            List<ChannelPostVo.CItems> items = new ArrayList<>();
            for (TagVo vo : selectMap.values()) {
                ChannelPostVo.CItems cItems = new ChannelPostVo.CItems();
                List<String> ids = new ArrayList<>();
                if (!TextUtils.isEmpty(vo.getCode())) {
                    ids.add(vo.getCode());
                } else {
                    ids.add(vo.getId());
                }
                cItems.setIds(ids);
                items.add(cItems);
                catalog.setItems(items);
                postData.setCatalog(catalog);
            }

        }
        // Same org-specific extras as the tag request, so both hit the same service.
        Map<String, String> extraMap = new HashMap<>();
        if (!TextUtils.isEmpty(sdpOrgId)) {
            extraMap.put("sdp_org_id", sdpOrgId);
            extraMap.put("service_name", SdpConfigUtil.getAreaCsServiceName());
        }
        postData.setExtraMap(extraMap);
        postData.setLibraryId(libraryId);
        return postData;
    }

    /**
     * Stands in for a remote plate when there is no channel id. It is type 9 with the library id,
     * so preShowAndGoOn treats it as the library plate; catalogs are shown, so tags are requested
     * first.
     */
    private ChannelSectionVoV2 createDefaultLibPlate() {
        ChannelSectionVoV2 vo2 = new ChannelSectionVoV2();
        vo2.setType(9L);
        // The plate id and its setting's library id are both the libraryId from
        // setNecessaryParams.
        vo2.setId(libraryId);
        vo2.setChannelId(channelId);
        Setting setting = new Setting();
        Setting.Data d = new Setting.Data();
        d.setLibraryId(libraryId);
        setting.setData(d);

        Display display = new Display();
        display.setIs_catalog_show(true);
        display.setCatalog_show_type(2);
        display.setIs_filter_enabled(true);
        display.setFilter_type(2);
        display.setIs_sort_enabled(true);
        display.setOrderType(3);
        setting.setDisplay(display);
        vo2.setSetting(setting);
        return vo2;
    }


}
