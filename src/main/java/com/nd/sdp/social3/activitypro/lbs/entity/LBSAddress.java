/*
 * Holds one location: coordinates, a formatted address string and its administrative parts from
 * country down to road. Jackson can bind it straight from fields, or getLBSAddress can build it
 * from the JSON string stored under "address" in a MapScriptable. getAreas then turns the
 * non-empty parts into an ordered Area array. Parsing uses org.json opt getters, so a missing key
 * gives NaN for a coordinate or an empty string for text instead of an error.
 */
package com.nd.sdp.social3.activitypro.lbs.entity;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field visibility ANY lets Jackson fill private fields such as city_code without setters, and
 * keys not declared here are ignored instead of failing the read.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LBSAddress {
    public double latitude; //纬度
    public double longitude; //经度
    public String address; //地址
    private String country; //国家
    /**
     * 省
     */
    private String province;
    private String city;//城市
    private String district; //区
    private String road; //街道
    private String city_code; //城市编码
    private String ad_code; //区域编码

    /**
     * Builds one Area per non-empty part in the fixed order country, province, city, district,
     * road, skipping null or "" values; for example, country and city set with province empty
     * gives a two-element array [country, city], and no parts set gives an empty array.
     */
    public Area[] getAreas() {
        List<Area> areaList = new ArrayList<>();
        if (!TextUtils.isEmpty(country)) {
            Area area = new Area();
            area.setAreaName(country);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(province)) {
            Area area = new Area();
            area.setAreaName(province);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(city)) {
            Area area = new Area();
            area.setAreaName(city);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(district)) {
            Area area = new Area();
            area.setAreaName(district);
            areaList.add(area);
        }
        if (!TextUtils.isEmpty(road)) {
            Area area = new Area();
            area.setAreaName(road);
            areaList.add(area);
        }
        return areaList.toArray(new Area[areaList.size()]);
    }

    /**
     * Parses the string under "address" as a JSON object and copies each key into the same-named
     * field; an input of {"latitude":1.5} gives latitude 1.5, longitude NaN and "" for every text
     * field.
     */
    public static LBSAddress getLBSAddress(MapScriptable mapScriptable) {
        String jsonAddress = (String) mapScriptable.get("address");
        try {
            JSONObject jsonObject = new JSONObject(jsonAddress);
            LBSAddress lbsAddress = new LBSAddress();
            lbsAddress.latitude = jsonObject.optDouble("latitude");
            lbsAddress.longitude = jsonObject.optDouble("longitude");
            lbsAddress.country = jsonObject.optString("country");
            lbsAddress.province = jsonObject.optString("province");
            lbsAddress.city = jsonObject.optString("city");
            lbsAddress.district = jsonObject.optString("district");
            lbsAddress.road = jsonObject.optString("road");
            lbsAddress.city_code = jsonObject.optString("city_code");
            lbsAddress.ad_code = jsonObject.optString("ad_code");
            lbsAddress.address = jsonObject.optString("address");
            return lbsAddress;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("getLBSAddress", e.getMessage(), e);
        }
        // Reached only when the string is not valid JSON, so callers must handle a null result.
        return null;
    }
}
