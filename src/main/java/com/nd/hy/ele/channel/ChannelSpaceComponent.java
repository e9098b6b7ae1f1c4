/*
 * Registers the e-learning channel component with the app factory and turns its page URIs into
 * activities, fragments or page wrappers. On init it sets up configs and helpers and registers one
 * tab-setting callback event; after init it initializes the learning card and triggers an event
 * that announces a plate provider. goPage, getFragment and getPage each branch on the URI's page
 * name and read its parameters, turning some blank values into null. receiveEvent, loginEvent and
 * logOutEvent pass app-factory events on to the in-process EventBus, and they share the tab sort
 * kept through IdentityUtils.
 */
package com.nd.hy.ele.channel;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.refactor.elearning.carlibrary.LearningCard;
import com.nd.hy.ele.channel.util.IdentityUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.test.TestActivity;
import com.nd.hy.ele.channel.view.zrefactor.CptAllChannelActivity;
import com.nd.hy.ele.channel.view.zrefactor.CptAllChannelFragmet;
import com.nd.sdp.channel.base.BizConfig;
import com.nd.sdp.channel.views.plate.activity.SingleChannelActivity;
import com.nd.sdp.channel.views.plate.fragment.PlateListFragment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * <p/>
 * 空间 Component
 */
public class ChannelSpaceComponent extends ComponentBase {
    private static final String TAG = ChannelSpaceComponent.class.getSimpleName();
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-channel";
    /**
     * Query parameter keys read from page URIs; they are package-private instance fields, not
     * static constants, all declared in one statement.
     */
    String KEY_TITLE = "title", KEY_SHOW_BACK_BTN = "show_back_btn", KEY_CHANNEL_ID = "channel_id", KEY_LIBRARY_ID = "library_id",
            KEY_ROLE_TAG = "role_tag", KEY_TOOLBAR = "toolbar", KEY_SORT_TYPE = "sort_type", KEY_TAG_ID = "tag_id";
    /**
     * Page names compared in goPage, getFragment and getPage; goPage sends the plain, "n" and
     * "new" variants of each name to the same screen.
     */
    public static final String RESOURCES = "resources", NRESOURCES = "nresources", NEWRESOURCES = "newresources",
            INDEX = "index", NINDEX = "nindex",
            CHANNEL = "channel", NCHANNEL = "nchannel", NEWCHANNEL = "newchannel";

    @Override
    public void onInit() {
        // Configs go first, then the helper and BizConfig get this component; the tab-setting
        // event is registered last so receiveEvent can handle it.
        ElearningConfigs.init();
        ChannelComponentHelper.onInit(getContext(), getId());
        BizConfig.init(this);
        registerEvent();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        LearningCard.init(getContext(), getId());
        // The injection event is triggered only after LearningCard has been initialized with this
        // component's id.
        postInjectionEvent();
    }

    private void registerEvent() {
        // Maps the tab-setting callback event to an event of the same name for this component id,
        // which receiveEvent handles in its last branch.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_el_channel_tab_setting_callback", getId(),
                "event_el_channel_tab_setting_callback");
    }

    private void postInjectionEvent() {
        // The payload names the provider key to set and this component's PlateProvider by its full
        // name.
        MapScriptable mMapScriptable = new MapScriptable();
        mMapScriptable.put("provider_key", "setInjectPlateProvider");
        mMapScriptable.put("provider_name", "com.nd.sdp.component.ele-channel.PlateProvider");
        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "EL_CHANNEL_INJECTION_PROVIDER_EVENT", mMapScriptable);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri _uri) {
        String mProviderName;
        // The page name must be non-null, because a switch on a String throws NullPointerException
        // on null.
        switch (_uri.getPageName()) {
            case "test":
                TestActivity.start(context);
                break;
            case INDEX:
            case NINDEX:
                //从url中获取参数
                String mRoleTag = _uri.getParamHaveURLDecoder(KEY_ROLE_TAG);
                // A blank role tag becomes null, so the activity gets no value rather than an
                // empty or whitespace string.
                mRoleTag = StringUtil.isBlank(mRoleTag) ? null : mRoleTag;
                String mUiType = _uri.getParamHaveURLDecoder("ui_type");
                mUiType = StringUtil.isBlank(mUiType) ? null : mUiType;
                CptAllChannelActivity.start(context, mRoleTag, mUiType);
                break;
            case CHANNEL:
            case NCHANNEL:
            case NEWCHANNEL:
                //从url中获取参数.
                String mChannelId = _uri.getParamHaveURLDecoder(KEY_CHANNEL_ID),
                        mChannelTitle = _uri.getParamHaveURLDecoder(KEY_TITLE),
                        mSortType = _uri.getParamHaveURLDecoder(KEY_SORT_TYPE),
                        mTagID = _uri.getParamHaveURLDecoder(KEY_TAG_ID);
                // Defaults to true unless the URI has a toolbar parameter; see isHasToolbar.
                boolean hasToolbar = isHasToolbar(_uri);
                String showBackBtn = _uri.getParamHaveURLDecoder(KEY_SHOW_BACK_BTN);
                // Variables declared in an earlier case share the switch block's scope, so they
                // are assigned again here before use.
                mUiType = _uri.getParamHaveURLDecoder("ui_type");
                mUiType = StringUtil.isBlank(mUiType) ? null : mUiType;
                mProviderName = _uri.getParamHaveURLDecoder("sdp_org_id");
                String mAppKey = _uri.getParamHaveURLDecoder("site_code");
                // The channel pages pass an empty library id and false, while the resources pages
                // below pass the library_id value and true; the other arguments come from the same
                // parameters.
                SingleChannelActivity.start(context, mChannelTitle, mChannelId, "", false, hasToolbar, showBackBtn, mSortType, mTagID, mUiType, mProviderName, mAppKey);
                break;
            case RESOURCES:
            case NRESOURCES:
            case NEWRESOURCES:
                //从url中获取参数.
                mChannelId = _uri.getParamHaveURLDecoder(KEY_CHANNEL_ID);
                String mLibraryId = _uri.getParamHaveURLDecoder(KEY_LIBRARY_ID);
                mTagID = _uri.getParamHaveURLDecoder(KEY_TAG_ID);
                mChannelTitle = _uri.getParamHaveURLDecoder(KEY_TITLE);
                mSortType = _uri.getParamHaveURLDecoder(KEY_SORT_TYPE);
                showBackBtn = _uri.getParamHaveURLDecoder(KEY_SHOW_BACK_BTN);
                hasToolbar = isHasToolbar(_uri);
                mUiType = _uri.getParamHaveURLDecoder("ui_type");
                mUiType = StringUtil.isBlank(mUiType) ? null : mUiType;
                mProviderName = _uri.getParamHaveURLDecoder("sdp_org_id");
                mAppKey = _uri.getParamHaveURLDecoder("site_code");
                SingleChannelActivity.start(context, mChannelTitle, mChannelId, mLibraryId, true, hasToolbar, showBackBtn, mSortType, mTagID, mUiType, mProviderName, mAppKey);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the raw toolbar parameter, not the URL-decoded one. Boolean.parseBoolean gives true
     * only for "true" in any case, so toolbar=false or toolbar=no gives false, and a missing key
     * gives true. Any exception is swallowed and the default true is kept.
     */
    private boolean isHasToolbar(PageUri _uri) {
        boolean hasToolbar = true;
        try {
            if (_uri.getParam() != null && _uri.getParam().containsKey(KEY_TOOLBAR)) {
                hasToolbar = Boolean.parseBoolean(_uri.getParam().get(KEY_TOOLBAR));
            }
        } catch (Exception e) {

        }
        return hasToolbar;
    }

    @Override
    public Fragment getFragment(Context context, PageUri uri) {
        String mRoleTag = null;
        String mUiType = null;
        String mProviderName = null;
        String mAppKey = null;
        String mChannelTitle;
        String mChannelId;
        // The index pages get an all-channel fragment, and every blank value becomes null. The
        // selected_channel_id parameter is stored in mChannelTitle and passed as the fifth
        // argument. With no parameter map, all five arguments are null.
        if (INDEX.equals(uri.getPageName()) || NINDEX.equals(uri.getPageName())) {
            if (uri.getParam() != null) {
                mRoleTag = uri.getParam().get(KEY_ROLE_TAG);
                mRoleTag = StringUtil.isBlank(mRoleTag) ? null : mRoleTag;
                mUiType = uri.getParam().get("ui_type");
                mUiType = StringUtil.isBlank(mUiType) ? null : mUiType;
                mProviderName = uri.getParam().get("sdp_org_id");
                mProviderName = StringUtil.isBlank(mProviderName) ? null : mProviderName;
                mAppKey = uri.getParam().get("site_code");
                mAppKey = StringUtil.isBlank(mAppKey) ? null : mAppKey;
                mChannelTitle = uri.getParam().get("selected_channel_id");
                mChannelTitle = StringUtil.isBlank(mChannelTitle) ? null : mChannelTitle;
                return CptAllChannelFragmet.newInstance(mRoleTag, mUiType, mProviderName, mAppKey, mChannelTitle);
            } else {
                return CptAllChannelFragmet.newInstance(mRoleTag, mUiType, mProviderName, mAppKey, null);
            }
        } else if (NEWCHANNEL.equals(uri.getPageName())) {
            if (uri.getParam() != null) {
                mChannelId = uri.getParam().get(KEY_CHANNEL_ID);
                mUiType = uri.getParam().get("ui_type");
                mProviderName = uri.getParam().get("sdp_org_id");
                mAppKey = uri.getParam().get("site_code");
                return PlateListFragment.newInstance(mChannelId, null, null, mUiType, mProviderName, mAppKey);
            } else {
                return PlateListFragment.newInstance(null, null, null, null, null, null);
            }
        }

        return super.getFragment(context, uri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // Works in two steps, name to code and code to wrapper. Names without a case here, the
        // resources names among them, keep -1 and return null.
        int pageCode = -1;
        switch (uri.getPageName()) {
            case "test":
                pageCode = 0;
                break;
            case INDEX:
                pageCode = 1;
                break;
            case NINDEX:
                pageCode = 2;
                break;
            case CHANNEL:
                pageCode = 3;
                break;
            case NCHANNEL:
                pageCode = 4;
                break;
            case NEWCHANNEL:
                pageCode = 5;
                break;
        }
        switch (pageCode) {
            case 0:
                return new PageWrapper(TestActivity.class.getName(), uri);
            case 1:
            case 2:
                return new PageWrapper(CptAllChannelActivity.class.getName(), uri);
            case 3:
            case 4:
            case 5:
                return new PageWrapper(SingleChannelActivity.class.getName(), uri);
            default:
                return null;
        }

    }

    @Override
    public void goPageForResult(PageUri uri, final ICallBackListener listener) {

    }


    @Override
    public MapScriptable receiveEvent(SmcContext smcContext, String s, MapScriptable mapScriptable) {
        // Event names are compared without regard to case. Every path ends by returning the base
        // class's receiveEvent result.
        String mEventName = smcContext.getEventName();
        Ln.d("ChannelSpaceComponent receiveEvent:" + smcContext.getEventName());
        if ("CHANNEL_LOAD".equalsIgnoreCase(mEventName)) {
            Ln.d("Events.CHANNEL_LOADCHANNEL_LOAD");
            EventBus.postEvent("PD_CHANNEL_LOAD", mapScriptable);
        } else if ("EL_CHANNEL_SWITCH_TAB".equalsIgnoreCase(mEventName)) {
            if (mapScriptable != null) {
                // A missing "visible" value counts as true. For example, visible=false gives a
                // sticky post, and visible=true or a missing value gives a normal post. Nothing is
                // posted when the map itself is null.
                Boolean mIsEnable = (Boolean) mapScriptable.get("visible");
                if (mIsEnable == null) {
                    mIsEnable = true;
                }

                Ln.d("Events.CHANNEL_SWITCH_TABEL_CHANNEL_SWITCH_TAB");
                if (mIsEnable) {
                    EventBus.postEvent("EL_CHANNEL_SWITCH_TAB", mapScriptable);
                } else {
                    EventBus.postEventSticky("EL_CHANNEL_SWITCH_TAB", mapScriptable);
                }
            }
        } else if ("userinfo_event_refresh_data_source".equalsIgnoreCase(mEventName)) {
            postEventRefreshChannel(mapScriptable);
        } else if ("event_el_channel_tab_setting_callback".equalsIgnoreCase(mEventName)) {
            if (mapScriptable != null) {
                String mTabSort = (String) mapScriptable.get("tab_sort");
                // The sort is saved only when it is non-empty and differs from the stored one. For
                // example, stored "a,b" and incoming "b,a" saves it and sets tab_sort_changed to
                // true, while an equal or empty value sets it to false. The incoming map is
                // changed before it is reposted.
                if (!TextUtils.isEmpty(mTabSort) && !mTabSort.equals(IdentityUtils.getChannelTabSort())) {
                    IdentityUtils.saveChannelTabSort(mTabSort);
                    mapScriptable.put("tab_sort_changed", true);
                } else {
                    mapScriptable.put("tab_sort_changed", false);
                }
                EventBus.postEvent("event_el_channel_tab_setting_callback", mapScriptable);
            }
        }
        return super.receiveEvent(smcContext, s, mapScriptable);
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        // The base handler runs first, then the channel refresh event is posted with the same map.
        super.loginEvent(mapScriptable);
        postEventRefreshChannel(mapScriptable);
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        // Handled the same way as login: the base handler runs first, then the channel refresh is
        // posted.
        super.logOutEvent(mapScriptable);
        postEventRefreshChannel(mapScriptable);
    }

    /**
     * Restores the saved tab sort for logged-in users if missing, then posts the channel refresh event.
     */
    private void postEventRefreshChannel(MapScriptable mapScriptable) {
        // Only logged-in users get the tab sort restored. When no current sort is stored, the
        // value from the "0" overload is saved, but only if that value is non-empty.
        if (!UCManager.getInstance().isGuest()) {
            if (TextUtils.isEmpty(IdentityUtils.getChannelTabSort())){
                String tabSort = IdentityUtils.getChannelTabSort("0");
                if (!TextUtils.isEmpty(tabSort)){
                    IdentityUtils.saveChannelTabSort(tabSort);
                }
            }
        }
        // Posted for guests too, whatever happened to the tab sort above.
        EventBus.postEvent("event_bus_el_channel_refresh", mapScriptable);
    }
}
