/*
 * Opens the LBS component's map page for a coordinate and checks whether that component is
 * registered. The entity overload checks and parses the entity's text coordinates before building
 * the page URI.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;

public class LBSUtil {

    private static final String CMP_MAP_DETAIL_ADDRESS = "cmp://com.nd.social.lbs/LatLngLocation";

    /** 是否注册LBS组件 */
    public static boolean isLbsComponentRegistered() {
        return AppFactory.instance().getLazyComponentBase("com.nd.social.lbs") != null;
    }

    /** 跳转至地图组件 */
    public static void goToMapAddress(double lat, double lng, String title, Context context) {
        // The values are joined into the query without encoding, e.g. lat 22.5, lng 113.9, title
        // "Hall" gives ...?lbs_type=2&longitude=113.9&latitude=22.5&lbs_location_name=Hall.
        AppFactory.instance().getIApfPage().goPage(context, CMP_MAP_DETAIL_ADDRESS+ "?lbs_type=2&longitude="
                + lng + "&latitude=" + lat + "&lbs_location_name=" + title);
    }

    public static void goToMapAddress(ActivityEntity entity, Context context) {
        // Does nothing unless the address, lat and lng are all non-empty.
        if(entity != null && !StringUtil.isEmpty(entity.getAddress())
                && !StringUtil.isEmpty(entity.getLat()) && !StringUtil.isEmpty(entity.getLng())){
            // Double.valueOf throws NumberFormatException for text such as "abc"; that case shows
            // an invalid-address toast and does not open the map.
            try {
                double lat = Double.valueOf(entity.getLat());
                double lng = Double.valueOf(entity.getLng());
                String address = entity.getAddress();
                goToMapAddress(lat, lng, address, context);
            } catch (NumberFormatException e) {
                Log.e("goToMapAddress", e.getMessage(), e);
                ToastUtil.show(context, R.string.act_common_invalid_address);
            }
        }
    }


}
