/*
 * Requests the device location from the LBS component through an app event and routes the single
 * reply according to which start method was called last. Each start method records a request type
 * and fires "lbs_get_location_event"; handleLocation dispatches the MapScriptable result on that
 * type, then resets it to 0 so a reply with no pending request is ignored. Results are posted on
 * EventBus as Message objects whose what code tells the cases apart. Main-location results also
 * set mLastLocateFailed, which goToMap checks, and default area codes are read from component
 * config.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.nd.sdp.social3.activitypro.lbs.ActLocation;
import com.nd.sdp.social3.activitypro.lbs.CountryCode;
import com.nd.sdp.social3.activitypro.lbs.entity.Area;
import com.nd.sdp.social3.activitypro.lbs.entity.LBSAddress;
import com.nd.sdp.social3.activitypro.model.AreaCodeEntity;
import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationUtil {

    /**
     * Request type codes; 0 in mLocationType means no request is pending.
     */
    private static final int LOCATION_TYPE_MAIN = 1;
    private static final int LOCATION_TYPE_DETAIL = 2;
    private static final int LOCATION_TYPE_PUBLISH = 3;
    private static final String EVENT_LBS_GET_LOCATION= "lbs_get_location_event";
    private static final String TAG = "LocationUtil";
    /** 区域列表最大长度 */
    private static final int AREA_MAX_LENGTH = 4;
    /**
     * Only the latest start call counts: if two start methods run before a reply arrives, the
     * reply is handled as the second type.
     */
    private int mLocationType = 0;
    /**
     * Set only by main-location handling; while it is true, goToMap does nothing.
     */
    private boolean mLastLocateFailed;

    private static volatile LocationUtil sInstance;

    private LocationUtil() {
    }

    /**
     * Double-checked locking, which relies on sInstance being volatile, ensures only one instance
     * is created.
     */
    public static LocationUtil getInstance() {
        if (sInstance == null) {
            synchronized (LocationUtil.class) {
                if (sInstance == null) {
                    sInstance = new LocationUtil();
                }
            }
        }
        return sInstance;
    }

    public void startMainLocation(Context context) {
        Log.i(TAG, "startMainLocation");
        mLocationType = LOCATION_TYPE_MAIN;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    public void startDetailLocation(Context context) {
        Log.i(TAG, "startDetailLocation");
        mLocationType = LOCATION_TYPE_DETAIL;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    public void startPublishLocation(Context context) {
        Log.i(TAG, "startPublisLocation");
        mLocationType = LOCATION_TYPE_PUBLISH;
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_LBS_GET_LOCATION, null);
    }

    public void handleLocation(MapScriptable mapScriptable) {

        if (LOCATION_TYPE_DETAIL == mLocationType) {
            saveDetailLocation(mapScriptable);
        } else if (LOCATION_TYPE_MAIN == mLocationType) {
            handleMainLocation(mapScriptable);
        } else if (LOCATION_TYPE_PUBLISH == mLocationType) {
            handlePublishLocation(mapScriptable);
        }
        // The type is reset after every dispatch, so a second reply for the same request does
        // nothing.
        mLocationType = 0;
    }


    private void handleMainLocation(MapScriptable mapScriptable) {

        // A null result is reported as a main failure with an empty message.
        if (null == mapScriptable) {
            sendMainFailEventBus("");
            return;
        }

        boolean flag = false;
        // Only a Boolean true under "result" counts as success; a missing or non-Boolean value
        // follows the failure branch.
        Object objResult = mapScriptable.get("result");
        if (objResult instanceof Boolean) {
            flag = ((Boolean) objResult).booleanValue();
        }

        if (flag) {
            LBSAddress lbsAddress = LBSAddress.getLBSAddress(mapScriptable);
            if (null == lbsAddress){
                sendMainFailEventBus("empty lbs address");
                return;
            }

            Area[] areas = lbsAddress.getAreas();
            if (areas.length < 1) {
                sendMainFailEventBus("empty areas");
                return;
            }

            Area[] validAreas;
            try {
                // Keeps at most the first four areas: six areas become four, two stay two.
                validAreas = new Area[areas.length < AREA_MAX_LENGTH ? areas.length : AREA_MAX_LENGTH];
                System.arraycopy(areas, 0, validAreas, 0, validAreas.length);
                //查询code后保存
                Area provinceArea = validAreas[0];
                // Only the first area, used as the province, gets an id from the CountryCode
                // lookup; the other areas are left unchanged.
                int provinceId = CountryCode.getISO3166Code(provinceArea.getAreaName());
                provinceArea.setAreaId(provinceId);
                // Cleared before the success message is posted, so goToMap works again after a
                // successful main location.
                mLastLocateFailed = false;
                ActLocation loc = new ActLocation(lbsAddress.latitude, lbsAddress.longitude, lbsAddress.address, validAreas);
                Message msg = Message.obtain();
                // 定位成功
                msg.what = 2008;
                msg.obj = loc;
                EventBus.getDefault().post(msg);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                sendMainFailEventBus(e.getMessage());
            }
        } else {
            Object error_code = mapScriptable.get("error_code");
            Object error = mapScriptable.get("error");

            Object errCode = error_code;
            Object errInfo = error;
            Logger.e("MainLocationFail", "location Error, ErrCode:" + errCode + ", errInfo:" + errInfo);
            sendMainFailEventBus((String)error);
        }
    }

    /**
     * Setting the flag makes goToMap ignore later calls until a main location succeeds.
     */
    private void sendMainFailEventBus(String errInfo){
        Logger.e("MainLocationFail", "location Error,errInfo:" + errInfo);
        mLastLocateFailed = true;
        Message msg = Message.obtain();
        // 定位失败
        msg.what = 2007;
        msg.obj = errInfo;
        EventBus.getDefault().post(msg);
    }

    /**
     * Unlike the main-failure path, detail failure leaves mLastLocateFailed unchanged.
     */
    private void sendDetailFailEventBus(String errInfo){
        Logger.e("DetailLocationFail", "location Error,errInfo:" + errInfo);
        Message msg = Message.obtain();
        // 详细位置定位失败
        msg.what = 2005;
        msg.obj = errInfo;
        EventBus.getDefault().post(msg);
    }

    /**
     * Publish handling reports success only, posting 2009 with the province code; every failure
     * path returns or just logs.
     */
    private void handlePublishLocation(MapScriptable mapScriptable) {

        if (null == mapScriptable) {
            return;
        }

        boolean flag = false;
        Object objResult = mapScriptable.get("result");
        if (objResult instanceof Boolean) {
            flag = ((Boolean) objResult).booleanValue();
        }

        if (flag) {
            LBSAddress lbsAddress = LBSAddress.getLBSAddress(mapScriptable);
            if (null == lbsAddress){
                return;
            }

            Area[] areas = lbsAddress.getAreas();
            if (areas.length < 1) {
                return;
            }

            Area[] validAreas;
            try {
                validAreas = new Area[areas.length < AREA_MAX_LENGTH ? areas.length : AREA_MAX_LENGTH];
                System.arraycopy(areas, 0, validAreas, 0, validAreas.length);
                //查询省份code后发送
                Area provinceArea = validAreas[0];
                int provinceId = CountryCode.getISO3166Code(provinceArea.getAreaName());
                Message msg = Message.obtain();
                // 获取到省份
                msg.what = 2009;
                // The code travels in arg1 as an int, and obj is left unset.
                msg.arg1 = provinceId;
                EventBus.getDefault().post(msg);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    //保存用户详细位置
    private void saveDetailLocation(MapScriptable mapScriptable) {
        if (null == mapScriptable) {
            return;
        }

        boolean flag = false;
        Object objResult = mapScriptable.get("result");
        if (objResult instanceof Boolean) {
            flag = ((Boolean) objResult).booleanValue();
        }

        if (flag) {

            // "address" holds JSON text; optDouble gives NaN for a missing coordinate, optString
            // gives "" for a missing name, and the location is built without areas.
            String jsonLoc = (String) mapScriptable.get("address");
            try {
                JSONObject address = new JSONObject(jsonLoc);
                double longitude = address.optDouble("longitude");
                double latitude = address.optDouble("latitude");
                String addressName = address.optString("address");
                ActLocation loc = new ActLocation(latitude, longitude, addressName, null);
                Message msg = Message.obtain();
                // 获取到详细位置
                msg.what = 2006;
                msg.obj = loc;
                EventBus.getDefault().post(msg);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                sendDetailFailEventBus(e.getMessage());
            }

        } else {
            Object errorInfo = mapScriptable.get("error");

            // The failure message is posted before the error is logged.
            sendDetailFailEventBus((String)errorInfo);

            Object errorCode = mapScriptable.get("error_code");
            Object error = mapScriptable.get("error");

            Object errCode = errorCode;
            Object errInfo = error;
            Logger.e("ActGetGPS", "location Error, ErrCode:" + errCode + ", errInfo:" + errInfo);
        }
    }

    /** 跳转地图 */
    public void goToMap(double latitude, double longitude, String address, Context context) {
        if (mLastLocateFailed) {
            return;
        }

        // Uses the same URI format as LBSUtil.goToMapAddress, with the values added without
        // encoding.
        String jump = "cmp://com.nd.social.lbs/LatLngLocation?lbs_type=2"//
                + "&longitude=" + longitude//
                + "&latitude=" + latitude//
                + "&lbs_location_name=" + address;

        AppFactory.instance().getIApfPage().goPage(context, jump);
    }

    /** 从组件配置拿到默认的地区信息 */
    public AreaCodeEntity getDefaultAreaCode() {
        // areaCode defaults to 100000; a provinceCode of 0, whether configured or the default,
        // gives a null province list, while a code such as 44 gives the one-element list [44].
        int areaCode = ComponentConfigUtils.getPropertyInt("areaCode", 100000);
        int provinceCode = ComponentConfigUtils.getPropertyInt("provinceCode", 0);
        if(provinceCode == 0){
            return new AreaCodeEntity(areaCode, null);
        } else {
            ArrayList<Long> tempProvinceCode = new ArrayList<Long>();
            tempProvinceCode.add((long) provinceCode);
            return new AreaCodeEntity(areaCode, tempProvinceCode);
        }
    }
}
