/*
 * Connects the LBS module to the app framework. afterInit registers event handlers depending on
 * configured flags. getPage, goPage and goPageForResult map page names to location, search and
 * tracking activities, and receiveEvent dispatches incoming event functions. A location request
 * first checks the fine-location permission, then starts a one-shot PoiLocator fix and answers on
 * the update-location event with either address JSON or an error. Login handling waits until the
 * main tab activity has opened, using a pending-login counter and the isMainActivityShow flag,
 * both changed on the UI thread; logout closes activities and resets the location reporter, and
 * onDestroy releases it.
 */
package com.nd.social.lbs.component;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapsInitializer;
import com.nd.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.lbs.LbsChatInputMenuProvider;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.LBSLocationShareActivity;
import com.nd.social.lbs.activity.LBSUserTrackActivity;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.social.lbs.activity.LbsLocationGmsActivity;
import com.nd.social.lbs.activity.LbsLocationPointActivity;
import com.nd.social.lbs.activity.LbsSearchActivity;
import com.nd.social.lbs.location.LocationReporter;
import com.nd.social.lbs.location.PoiLocator;
import com.nd.social.lbs.region.CountryCodes;
import com.nd.social.lbs.region.LocationCache;
import com.nd.social.lbs.utils.LbsCommonUtils;
import com.nd.social.sblssdk.SLBSConfigManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissioncheck.BasePermissionClient;
import permissioncheck.PermissionUtil;

import utils.EventAspect;
import utils.SocialCommonToastUtil;
import utils.StackManager;

public class LbsCompontent extends ComponentBase {
    public static final String TAG = LbsCompontent.class.getSimpleName();
    public static final String COMPONENT_ID = "com.nd.social.lbs";
    /**
     * Number of login events not yet handled; handLoginEvent resets it to zero, so several logins
     * before the main screen appears cause a single refresh.
     */
    private int mRequestOnLoginCount;
    private static final String EVENT_LBS_GET_LOCATION = "lbs_get_location_event";
    private static final String EVENT_LBS_UPDATE_LOCATION = "lbs_update_location_event";
    private static final String METHOD_LBS_GET_LOCATION = "getLocation";
    private static final String METHOD_LBS_OPEN_LOCATION_SHARE = "openLocationShare";
    private static final String METHOD_LBS_SHARE_QUIT = "sharelbsQuit";
    private static final String METHOD_LBS_SHARE_JOIN = "sharelbsJoin";
    ///是否显示强制定位
    private static final String SHOW_FORCE_LOCATION = "showForceLocation";

    ///是否显示位置共享
    private static final String SHOW_LOCATION_SHARE = "showLocationShare";

    public static final String LBS_MYLOCATION = "MyLocation";
    public static final String LBS_LATLNG = "LatLngLocation";
    public static final String LBS_SEARCH_LOC = "SearchLocation";
    public static final String LBS_SEARCH_MAPLOCATION = "SearchMapLocation";
    public static final String LBS_FORCE_LOCATION = "ForceLocation";
    private static final String GOOGLE_GEO_KEY = "com.google.android.geo.API_KEY";
    /**
     * Read from the showForceLocation property in afterInit with false as the default passed;
     * decides whether handLoginEvent creates the location reporter.
     */
    private boolean isShowForceLocation;
    /**
     * Set once the main tab event arrives; until then loginEvent only counts logins instead of
     * handling them.
     */
    private boolean isMainActivityShow;
    /**
     * Created lazily on the first getLocation event from that event's context and reused for later
     * requests.
     */
    private PoiLocator mLbsSearchHelper;
    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // getLocation is registered in every case, while the location-share events below are
        // registered only when showLocationShare parses as true, with false as the default passed.
        AppFactory.instance().registerEvent(getContext(), EVENT_LBS_GET_LOCATION, getId(), METHOD_LBS_GET_LOCATION, false);


        //初始化强制定位的模型
        isShowForceLocation = LbsCommonUtils.parseBooleanOrDefault(getProperty(SHOW_FORCE_LOCATION),false);

        //注册位置共享 模型
        boolean isShowLocationShare = LbsCommonUtils.parseBooleanOrDefault(getProperty(SHOW_LOCATION_SHARE),false);
        if(isShowLocationShare) {
            AppFactory.instance().registerEvent(getContext(), "event_open_location_share", getId(), METHOD_LBS_OPEN_LOCATION_SHARE, false);
            AppFactory.instance().registerEvent(getContext(), "com.nd.social.lbs."+METHOD_LBS_SHARE_QUIT, getId(), METHOD_LBS_SHARE_QUIT, false);
            AppFactory.instance().registerEvent(getContext(), "com.nd.social.lbs."+METHOD_LBS_SHARE_JOIN, getId(), METHOD_LBS_SHARE_JOIN, false);
            // The chat input menu provider is added only when sharing is enabled.
            AppFactory.instance().getDataCenter().addKvDataProvider(new LbsChatInputMenuProvider());
        }
        AppFactory.instance().registerEvent(getContext(), "event_send_open_tab_activity", getId(), "eventSendOpenTabActivity", false);
    }

    @Override
    public void afterInitByAsyn() {
        // The server address is read here, after the asynchronous init, through getServerUrl,
        // which yields an empty string when no config is found.
        super.afterInitByAsyn();

        //设置lbs 服务器地址
        SLBSConfigManager.INSTANCE.setConfig(getServerUrl("lbs_url"));

    }

    /**
     * Looks up a property on this component's service bean; returns an empty string for an empty
     * key, a missing config manager or a missing bean, and passes "" as the property default.
     */
    private String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (null != iConfigManager) {
            IConfigBean iConfigBean = iConfigManager.getServiceBean(getId());
            if (null != iConfigBean) {
                return iConfigBean.getProperty(key, "");
            }
        }
        return "";
    }

    /**
     * Strings are returned as they are and Integer, Double or Float values through toString; any
     * other type or a missing key gives an empty string.
     */
    private String getValue(MapScriptable data,String key){
        Object value = data.get(key);
        if(value instanceof String)
            return (String)value;
        else if(value instanceof Integer||value instanceof Double||value instanceof Float)
            return value.toString();
        return "";
    }

    /**
     * Created in handLoginEvent only when force location is enabled and null otherwise, which is
     * why the release, refresh and reset calls check it first.
     */
    private LocationReporter mLBSTrackService;


    @Override
    public void onDestroy() {
        if (null != mLBSTrackService) {
            mLBSTrackService.release();
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // buildIntent returns an intent with no target class when the page name matches none of
        // its cases.
        Intent intent = buildIntent(context, pageUri);
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Page names not listed here get null; MyLocation and LatLngLocation both map to
        // LbsLocationActivity, without the Google Maps choice that buildIntent makes.
        if (LBS_MYLOCATION.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(LbsLocationActivity.class.getName());
            return wrapper;
        }

        if (LBS_LATLNG.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(LbsLocationActivity.class.getName());
            return wrapper;
        }
        if (LBS_SEARCH_LOC.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(LbsSearchActivity.class.getName());
            return wrapper;
        }
        if (LBS_FORCE_LOCATION.equals(pageUri.getPageName())) {
            PageWrapper wrapper = new PageWrapper(LBSUserTrackActivity.class.getName());
            return wrapper;
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        // Nothing is started without a listener; the result returns to the listener's activity
        // under its request code.
        if (null != listener) {
            Intent intent = buildIntent(listener.getActivityContext(), pageUri);
            listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
        }
    }

    @Override
    protected MapScriptable receiveEvent(final SmcContext smcContext, String funcId, MapScriptable data) {
        if (data != null) {
            Logger.i("BackpackComponent", "receiveEvent:" + funcId + ", param:" + data.toString());
        }
        if (METHOD_LBS_GET_LOCATION.equals(funcId)) {
            if (null == mLbsSearchHelper) {
                mLbsSearchHelper = new PoiLocator(smcContext.getContext(), null);
            }
            // isFetchCountryNumber defaults to false when data or the key is missing; a present
            // value is cast to boolean, so it must be a Boolean.
            final boolean b = data != null && data.containsKey("isFetchCountryNumber") ? (boolean) data.get("isFetchCountryNumber") : false;
            // Location starts only after ACCESS_FINE_LOCATION is granted; a refusal reports
            // "refuse" with code 0 on the same update event that the success path uses.
            PermissionUtil.request(smcContext.getContext(), new BasePermissionClient() {
                                       @Override
                                       public void onSuccess(Context context) {
                                           // LocationCallback sends the result and stops the
                                           // shared locator after the first callback.
                                           mLbsSearchHelper.startLocation(smcContext.getContext(), new LocationCallback(smcContext.getContext(),b), true);
                                           EventAspect.statisticsEvent(smcContext.getContext(), "social_LBS_getlocation_event",null);
                                       }

                                       @Override
                                       public void onFailure(Context context) {
                                           super.onFailure(context);
                                           triggerFailEvent(context, "refuse", 0);
                                       }

                },
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (METHOD_LBS_OPEN_LOCATION_SHARE.equals(funcId)) {
            // Without data no share page opens and null is returned, skipping the base class call.
            if (null == data) return data;
            String peerUid = getValue(data,"peerUid");
            String gid = getValue(data,"gid");
            String convid = getValue(data,"convid");
            String isGroup = "";
            // A non-empty gid marks a group chat ("1"); otherwise the chat is one-to-one ("0") and
            // peerUid is used.
            if (!TextUtils.isEmpty(gid)) {
                isGroup = "1";
            } else {
                isGroup = "0";
            }

            startShare(smcContext.getContext(), peerUid, convid, isGroup);
        }else if(METHOD_LBS_SHARE_QUIT.equals(funcId))
        {
            //发送消息
            EventBus.postEvent("LBS_EVENTBUS_MESSAGE_EXISTS_SHARE",data);
        }else if(METHOD_LBS_SHARE_JOIN.equals(funcId))
        {
            //发送消息
            EventBus.postEvent("LBS_EVENTBUS_MESSAGE_JOIN_SHARE",data);
        }
        // Every branch other than the null-data share case falls through to the base class result,
        // including unknown function ids.
        return super.receiveEvent(smcContext, funcId, data);
    }


    /**
     * 打开位置共享页面
     *
     * @param context 上下文
     */
    private void startShare(final Context context, final String peerUid, final String convid, final String isGroup) {
        // A share counts as existing when LocationCache.cityName is non-empty and differs from
        // convid. In that case EVENTBUS_EXIST_SHARE is posted and the page opens from a posted
        // runnable after a network check; otherwise it opens at once.
        boolean bExistsShare = false;
        //判断聊天页面位置共享是不是该页面
        if (TextUtils.isEmpty(LocationCache.cityName) ||
                LocationCache.cityName.equals(convid)) {
            bExistsShare = false;
        } else {
            bExistsShare = true;
        }

        if (bExistsShare) {
            EventBus.postEvent("EVENTBUS_EXIST_SHARE", null);
            LbsCommonUtils.post(new Runnable() {
                @Override
                public void run() {
                    // With no network a toast is shown and the share page is not opened.
                    if (!LbsCommonUtils.isNetworkAvailable(AppFactory.instance().getApplicationContext())) {
                        SocialCommonToastUtil.display(AppFactory.instance().getApplicationContext(),
                                R.string.waf_status_network_connection_failed);
                    } else {
                        startShareActivity(context, peerUid, convid, isGroup);
                    }
                }
            });
        }else {
            startShareActivity(context, peerUid, convid, isGroup);
        }
    }

    private void startShareActivity(Context context, String peerUid, String convid, String isGroup) {
        ArrayList<String> uidList = null;
        // For one-to-one chats the list holds the peer and the current user; for groups it stays
        // null.
        if ("0".equals(isGroup)) {
            //单聊
            uidList = new ArrayList<String>();
            uidList.add(peerUid);
            uidList.add(String.valueOf(LbsCommonUtils.getCurrentUserId2()));
        }
        LBSLocationShareActivity.launch(context, convid, uidList, isGroup);
    }

    /**
     * isEdit is parsed with Boolean.parseBoolean, so only "true" in any letter case gives true,
     * and a missing parameter gives false.
     */
    private Intent buildIntent(final Context context, PageUri pageUri) {
        Intent intent = new Intent();
        boolean isEdit = false;
        Map<String, String> mapScriptable = pageUri.getParam();
        if (mapScriptable != null && mapScriptable.containsKey("isEdit")) {
            isEdit = parseBoolean(mapScriptable.get("isEdit"));
        }

        if (LBS_MYLOCATION.equals(pageUri.getPageName())) {
            intent.setClass(context, LbsLocationActivity.class);
            intent.putExtra("lbs_type", 1);
            intent.putExtra("isEdit", isEdit);
        }else if (LBS_LATLNG.equals(pageUri.getPageName())) {
            String locationName = "";
            String localAddress = "";
            // Coordinates stay 0 when there are no parameters, and parseDouble also gives 0 for
            // text that is not a number.
            double latitude = 0;
            double longitude = 0;
            if (mapScriptable != null) {
                locationName = pageUri.getParam().get("lbs_location_name");
                localAddress = pageUri.getParam().get("lbs_address_detail");
                String lat = pageUri.getParam().get("latitude");
                String longi = pageUri.getParam().get("longitude");

                latitude = parseDouble(lat);
                longitude = parseDouble(longi);
            }
            intent.putExtra("lbs_type", 2);
            intent.putExtra("latitude", latitude);
            intent.putExtra("lbs_location_name", locationName);
            intent.putExtra("lbs_address_detail", localAddress);
            intent.putExtra("longitude", longitude);
            intent.putExtra("isEdit", isEdit);
            // The Google Maps activity is chosen only if Play services initialise, the point is
            // outside the isInArea box and a non-empty Google key property exists. For example,
            // 48.85, 2.35 has a longitude below 73.502355 and so uses LbsLocationGmsActivity when
            // the other two checks pass, while 31.2, 121.5 lies inside and uses
            // LbsLocationActivity.
            intent.setClass(context, checkGooglePlayServices()&&!isInArea(latitude, longitude) && containNotNullGoogleKey() ? LbsLocationGmsActivity.class : LbsLocationActivity.class);
        }else if (LBS_SEARCH_LOC.equals(pageUri.getPageName())) {
            intent.setClass(context, LbsSearchActivity.class);
            if (pageUri.getParam() != null) {
                intent.putExtra("keyword", pageUri.getParam().get("keyword"));
            }
        } else if (LBS_SEARCH_MAPLOCATION.endsWith(pageUri.getPageName())) {
            intent.setClass(context, LbsLocationPointActivity.class);
        } else if (LBS_FORCE_LOCATION.endsWith(pageUri.getPageName())) {
            intent.setClass(context, LBSUserTrackActivity.class);
        }

        return intent;
    }

    /**
     * Handler for the open-tab event: on the UI thread it handles any pending login, then marks
     * the main activity as shown so later logins are handled at once.
     */
    public MapScriptable eventSendOpenTabActivity(MapScriptable data) {
        LbsCommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handLoginEvent();
                isMainActivityShow = true;
            }
        });
        return data;
    }

    @Override
    public void loginEvent(MapScriptable data) {
        super.loginEvent(data);

        LbsCommonUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count is raised before the check, so a login that arrives before the main
                // screen is kept and handled when the tab event comes.
                mRequestOnLoginCount++;
                if (isMainActivityShow) {
                    handLoginEvent();
                }
            }
        });
    }

    /**
     * Does nothing unless a login is pending. The reporter is created once, only when force
     * location is enabled, and refreshed on each call; the counter then returns to zero.
     */
    private void handLoginEvent() {
        if (mRequestOnLoginCount <= 0) {
            return;
        }
        if (null == mLBSTrackService&&isShowForceLocation) {
            //初始化强制上传位置
            mLBSTrackService = LocationReporter.getInstance(getContext());
            //控制是否上传位置的开关
            mLBSTrackService.setEnabled(isShowForceLocation);
        }

        if (null != mLBSTrackService) {
            //刷新一次位置
            mLBSTrackService.refreshLocation();
        }
        mRequestOnLoginCount = 0;
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        // The reporter is only reset here, not set to null, so the next login reuses the same
        // instance.
        StackManager.closeActivities();
        if (null != mLBSTrackService) {
            //退出先释放
            mLBSTrackService.resetAsync();
        }
    }

    /**
     * Returns 0 for text that is not a number; a null string makes Double.parseDouble throw
     * NullPointerException, which is not caught here.
     */
    private double parseDouble(String d) {
        try {
            return Double.parseDouble(d);
        } catch (NumberFormatException ex) {
            return 0d;
        }
    }

    private boolean parseBoolean(String value) {
        return Boolean.parseBoolean(value);
    }

    /**
     * One-shot listener for a getLocation request; it carries the requester's context and whether
     * a country number should be added.
     */
    private class LocationCallback implements AMapLocationListener {
        private Context context;
        private boolean fetchCountryNumber;

        public LocationCallback(Context context, boolean fetchCountryNumber) {
            this.context = context;
            this.fetchCountryNumber = fetchCountryNumber;
        }

        /**
         * countryNumber is added only when requested and a country is known. For three listed
         * province names the province replaces the country as the lookup key, and names absent
         * from CountryCodes add nothing.
         */
        private void addCountryNumber(JSONObject json, AMapLocation location) throws JSONException {
            if (!fetchCountryNumber) return;
            if (TextUtils.isEmpty(location.getCountry())) return;

            String countryName = location.getCountry();
            String provice = location.getProvince();
            if (!TextUtils.isEmpty(provice) && (provice.equals("台湾省") || provice.equals("澳门特别行政区") || provice.equals("香港特别行政区"))) {
                countryName = provice;
            }
            if (CountryCodes.countryCodes.containsKey(countryName)) {
                json.put("countryNumber", CountryCodes.countryCodes.get(countryName));
            }
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Error code 0 means success: result is true and the address fields are sent as a JSON
            // string under "address".
            if (location != null && location.getErrorCode() == 0) {
                // 准备eventdata数据
                MapScriptable data = new MapScriptable();
                data.put("result", true);
                JSONObject json = new JSONObject();
                try {
                    json.put("latitude", location.getLatitude());
                    json.put("longitude", location.getLongitude());
                    json.put("country", location.getCountry());
                    json.put("province", location.getProvince());
                    json.put("city", location.getCity());
                    json.put("city_code", location.getCityCode());
                    json.put("ad_code", location.getAdCode());
                    json.put("address", location.getAddress());
                    json.put("district", location.getDistrict());
                    json.put("road", location.getRoad());
                    json.put("street", location.getStreet());
                    json.put("street_num", location.getStreetNum());
                    json.put("poi_name", location.getPoiName());
                    json.put("aoi_name", location.getAoiName());
                    addCountryNumber(json, location);
                    data.put("address", json.toString());
                } catch (JSONException e1) {
                    // On a JSON error the event is still sent with result true, but the address
                    // entry may be missing.
                    Logger.e(TAG, e1.getMessage());
                }
                AppFactory.instance().triggerEvent(context, EVENT_LBS_UPDATE_LOCATION, data);

            } else {
                if (location != null) {
                    triggerFailEvent(context, location.getErrorInfo(), location.getErrorCode());
                } else {
                    triggerFailEvent(context, "unknown error", 0);
                }
            }
            // The shared locator is stopped after any outcome and the context is dropped so that
            // the listener does not keep the activity alive.
            if (mLbsSearchHelper != null) {
                mLbsSearchHelper.stopSearch();
            }
            context = null;
        }
    }

    /**
     * Failure payload: result false with the error text and code, sent on the same event as
     * success, so listeners must check result.
     */
    private static void triggerFailEvent(Context context, String error, int error_code) {
        MapScriptable data = new MapScriptable();
        data.put("result", false);
        data.put("error", error);
        data.put("error_code", error_code);
        AppFactory.instance().triggerEvent(context, EVENT_LBS_UPDATE_LOCATION, data);
    }

    private boolean checkGooglePlayServices() {
        // True only when MapsInitializer.initialize returns ConnectionResult.SUCCESS.
        return MapsInitializer.initialize(AppFactory.instance().getApplicationContext()) == ConnectionResult.SUCCESS;
    }

    private boolean containNotNullGoogleKey() {
        return !TextUtils.isEmpty(getProperty(GOOGLE_GEO_KEY, ""));
    }

    /**
     * Box from the inline limits, with every bound exclusive; for example (30, 120) is inside,
     * while (30, 140) is outside because 140 exceeds the longitude maximum.
     */
    private boolean isInArea(double lat, double lot) {
        return lat > 3.837031/*最小纬度*/&& lat < 53.563624/*最大纬度*/ && lot < 135.09567/*最大经度*/ && lot > 73.502355/*最小经度*/;
    }
}
