/*
 * Hosts plates whose content is a fragment supplied by another component through a key-value data
 * provider. createExpandFragment asks the named provider for a fragment and passes channel, plate
 * and area details in a parameter map. The show methods reuse a fragment by tag or create one and
 * attach it to a container, and the tag helpers build the tags they look up. The refresh and
 * adsorb-status methods send notices to the same providers through getObject with suffixed keys.
 * Provider lookups go through the application's data center by provider name.
 */
package com.nd.sdp.channel.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentExpandUtils {

    private static final String TAG = FragmentExpandUtils.class.getSimpleName();
    public static final String ELE_CHANNEL_EXPAND_ADSORB = "ELE_CHANNEL_EXPAND_ADSORB";

    /**
     * Returns true, meaning unusable, when data is null or its main provider name or object key is
     * blank. The adsorb provider fields are not checked.
     */
    public static boolean isErrParam(Setting.Data data) {
        if (data != null && !StringUtil.isBlank(data.getProviderName()) && !StringUtil.isBlank(data.getProviderObjectKey())) {
            return false;
        } else {
            Ln.d(TAG + ":onViewDetachedFromWindow: kong");
            return true;
        }
    }

    /**
     * 外部传过来的 Fragment
     */
    public static Fragment createExpandFragment(String providerName, String providerObjectKey, String extParam,
                                               String channelId, ChannelSectionVoV2 channelSectionVo, String orgId,String areaCode) {
        Ln.d(TAG + ":get createExpandFragment " + providerName + ":" + providerObjectKey);
        // A blank provider name or key, or a missing section, yields null before any provider is
        // looked up.
        if (StringUtil.isBlank(providerName) || StringUtil.isBlank(providerObjectKey) || channelSectionVo == null) {
            Ln.e(TAG + ":get createExpandFragment err: pvName null || pvKey is null" + providerName + ":" + providerObjectKey);
            return null;
        }

        KvDataProviderBase kvDataProviderBase = getDataProvider(providerName);
        if (kvDataProviderBase == null) {
            Ln.e(TAG + ":get KvDataProviderBase err:" + providerName);
            return null;
        }

        // Parameters handed to the provider: channel id, plate id, plate title, the extra
        // parameter string, and the whole section serialized as JSON. Org id and area code are
        // added only when they are not blank.
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("EL_CHANNEL_CHANNEL_ID", channelId);
        stringObjectHashMap.put("EL_CHANNEL_PLATE_ID", channelSectionVo.getId());

        // The title comes from the display settings first, then from the data settings, and
        // otherwise stays empty. getSetting() itself must be non-null here.
        String plateTitle = "";
        if (channelSectionVo.getSetting().getDisplay() != null && !TextUtils.isEmpty(channelSectionVo.getSetting().getDisplay().getTitle())) {
            plateTitle = channelSectionVo.getSetting().getDisplay().getTitle();
        } else if (channelSectionVo.getSetting().getData() != null && !TextUtils.isEmpty(channelSectionVo.getSetting().getData().getTitle())) {
            plateTitle = channelSectionVo.getSetting().getData().getTitle();
        }
        stringObjectHashMap.put("EL_CHANNEL_PLATE_TITLE", plateTitle);
        stringObjectHashMap.put("EL_CHANNEL_EXTPARAM", extParam);
        stringObjectHashMap.put("EL_CHANNEL_SECTION_DATA", JsonUtils.toJson(channelSectionVo, ChannelSectionVoV2.class));
        if (StringUtil.isNotBlank(orgId)) {
            stringObjectHashMap.put("SDP_ORG_ID", orgId);
        }
        if (StringUtil.isNotBlank(areaCode)) {
            stringObjectHashMap.put("EL_CHANNEL_AREA_CODE", areaCode);
        }
        Ln.d(TAG + ":get createExpandFragment 频道id = " + channelId);
        Ln.d(TAG + ":get createExpandFragment 板块id = " + channelSectionVo.getId());
        Ln.d(TAG + ":get createExpandFragment 拓展参数 = " + extParam);
        // A fragment is returned only when the provider answers with a Map whose code is exactly
        // "success" and whose result_value is a Fragment. A null answer, another code or a
        // non-Fragment value is logged and yields null.
        Map object1 = (Map<String, Object>) kvDataProviderBase.getObject(providerObjectKey, stringObjectHashMap);
        if (object1 != null) {
            String code = (String) object1.get("code");
            if (TextUtils.equals(code, "success")) {
                Object result_value = object1.get("result_value");
                if (result_value instanceof Fragment) {
                    return (Fragment) result_value;
                }
            }
        }
        Ln.e(TAG + ":get fragment err--pvName:" + providerName + "---pvKey:" + providerObjectKey);
        return null;
    }

    /**
     * Joins provider name, object key and section id: for example, "P", "K" and "7" give "PK7". A
     * null data or null section simply drops its part, so when both are null the tag is empty.
     */
    public static String getExpandFragmentTag(Setting.Data data, ChannelSectionVoV2 channelSectionVo) {
        String tag = "";
        if (data != null) {
            tag = data.getProviderName() + data.getProviderObjectKey();
        }
        if (channelSectionVo != null) {
            tag += channelSectionVo.getId();
        }
        return tag;
    }

    /**
     * Uses the same scheme with the adsorb provider fields, but always prefixes
     * ELE_CHANNEL_EXPAND_ADSORB so showAddExpandAdsorbFragment can find every adsorb fragment by
     * prefix. sectionVo must be non-null, and a blank id is left out.
     */
    public static String getExpandAdsorbFragmentTag(Setting.Data data, ChannelSectionVoV2 sectionVo) {
        String tag = ELE_CHANNEL_EXPAND_ADSORB;
        if (data != null) {
            tag += data.getAdsorbProviderName() + data.getAdsorbProviderObjectKey();
        }
        if (!StringUtil.isBlank(sectionVo.getId())) {
            tag += sectionVo.getId();
        }
        return tag;
    }

    public static void showAddExpandAdsorbFragment(int resId, String providerName, String providerObjectKey, String extParam, String tag,
                                                   FragmentManager fragmentManager, String channelId, ChannelSectionVoV2 channelSectionVo, String orgId,String areaCode) {
        if (StringUtil.isBlank(providerName) || StringUtil.isBlank(providerObjectKey)) {
            Ln.d(TAG + ":get showExpandFragment err: pvName null || pvKey is null" + providerName + ":" + providerObjectKey);
            return;
        }

        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction fmTransaction = fragmentManager.beginTransaction();
        // 先隐藏所有吸附类拓展 fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null && fragments.size() > 0){
            for(Fragment fragment : fragments){
                if(fragment.getTag() != null && fragment.getTag().startsWith(ELE_CHANNEL_EXPAND_ADSORB)){
                    fmTransaction.hide(fragment);
                }
            }
        }
        // A tagged fragment is reused only if it sits in this same container. Otherwise a new one
        // is created and added rather than replaced, so the other adsorb fragments stay attached
        // but hidden.
        if (targetFragment == null || targetFragment.getId() != resId) {
            targetFragment = createExpandFragment(providerName, providerObjectKey, extParam, channelId, channelSectionVo, orgId,areaCode);
            // Returning here leaves the transaction uncommitted, so the hides queued above are not
            // applied either.
            if (targetFragment == null) {
                return;
            }
            fmTransaction.add(resId, targetFragment, tag);
        }

        if (targetFragment != null) {
            // If the target carries the prefix, it was also queued for hiding above; showing it
            // later in the same transaction leaves it visible.
            fmTransaction.show(targetFragment);
        }
        fmTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    public static void showExpandFragment(int resId, String providerName, String providerObjectKey, String extParam, String tag,
                                          FragmentManager fragmentManager, String channelId, ChannelSectionVoV2 channelSectionVo, String orgId,String areaCode) {
        if (StringUtil.isBlank(providerName) || StringUtil.isBlank(providerObjectKey)) {
            Ln.d(TAG + ":get showExpandFragment err: pvName null || pvKey is null" + providerName + ":" + providerObjectKey);
            return;
        }

        Ln.d(TAG + ":get showExpandFragment tag = " + tag);
        Fragment targetFragment = fragmentManager.findFragmentByTag(tag);
        Ln.d(TAG + ":get showExpandFragment fragment = " + targetFragment);
        FragmentTransaction fmTransaction = fragmentManager.beginTransaction();
        // Unlike the adsorb variant, a new fragment replaces whatever the container holds.
        if (targetFragment == null || targetFragment.getId() != resId) {
            targetFragment = createExpandFragment(providerName, providerObjectKey, extParam, channelId, channelSectionVo, orgId,areaCode);
            Ln.d(TAG + ":get showExpandFragment FragmentExpandUtil.createExpandFragment = " + targetFragment);
            if (targetFragment == null) {
                return;
            }
            fmTransaction.replace(resId, targetFragment, tag);
        }

        // show is queued only for a hidden fragment; a newly created one is not hidden.
        if (targetFragment != null && targetFragment.isHidden()) {
            fmTransaction.show(targetFragment);
        }
        fmTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        // The visibility hints are set after the transaction has run, so they apply to the
        // fragment now attached to the container.
        targetFragment.setUserVisibleHint(true);
        targetFragment.setMenuVisibility(true);
    }


    /**
     * Sends the refresh notice to both the main provider and the adsorb provider of the plate.
     * Invalid main provider settings stop both notices.
     */
    public static void expandRefreshBySdata(Setting.Data data,String pid){
        if (isErrParam(data)) {
            LogHandler.w(TAG,"expandRefreshBySdata: isErrParam");
            return;
        }
        expandRefresh(data.getProviderName(), data.getProviderObjectKey(),pid);
        expandRefresh(data.getAdsorbProviderName(), data.getAdsorbProviderObjectKey(),pid);
    }
    //刷新状态
    public static void expandRefresh(String providerName,String providerBaseKey,String pid){
        // The notice is a getObject call keyed by the object key plus "_refresh". For example, key
        // "K" sends "K_refresh" with a map holding the plate id and K_refresh mapped to
        // "channel_refresh". The return value is ignored, and an unknown provider only logs.
        KvDataProviderBase providerBase = getDataProvider(providerName);
        LogHandler.w(TAG,"expandRefresh: providerName:"+providerName+"-->providerObjectKey:"+providerBaseKey);
        if (providerBase == null) {
            Ln.d(TAG + ":get expandRefresh providerBaseAdsorb err:" + providerName);
            return;
        }
        Map<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("EL_CHANNEL_PLATE_ID", pid);
        objectHashMap.put(providerBaseKey + "_refresh", "channel_refresh");
        providerBase.getObject(providerBaseKey + "_refresh", objectHashMap);
    }

    /**
     * Looks the provider up by name in the application's data center and casts it to
     * KvDataProviderBase.
     */
    public static KvDataProviderBase getDataProvider(String provider){
        return (KvDataProviderBase) AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider(provider);
    }



    /**
     * Passes status to both the main and the adsorb provider pairs, after the same validity check
     * as expandRefreshBySdata.
     */
    public static void expandAdsorbStatus(Setting.Data data,String pid,String status){
        System.out.println("plateId:"+pid+":"+status);
        if (isErrParam(data)) {
            LogHandler.w(TAG,"expandAdsorbStatus: isErrParam");
            return;
        }
        expandAdsorbStatus(data.getProviderName(), data.getProviderObjectKey(),pid,status);
        expandAdsorbStatus(data.getAdsorbProviderName(), data.getAdsorbProviderObjectKey(),pid,status);
    }

    /**
     * Same shape as expandRefresh, but the key is suffixed "_adsorb" and carries the status
     * string. For example, key "K" sends "K_adsorb" mapped to status, along with the plate id.
     */
    public static void expandAdsorbStatus(String providerName,String providerObjectKey,String pid,String status){
        KvDataProviderBase providerBase = (KvDataProviderBase) AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider(providerName);
        LogHandler.w(TAG,"expandRefresh: providerName:"+providerName+"-->providerObjectKey:"+providerObjectKey);
        if (providerBase == null) {
            Ln.d(TAG + ":get expandAdsorbStatus providerBaseAdsorb err:" + providerName);
            return;
        }
        Map<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("EL_CHANNEL_PLATE_ID", pid);
        objectHashMap.put(providerObjectKey + "_adsorb", status);
        providerBase.getObject(providerObjectKey + "_adsorb", objectHashMap);
    }



}
