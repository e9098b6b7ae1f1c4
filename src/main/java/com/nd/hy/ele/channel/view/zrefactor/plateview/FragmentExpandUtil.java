/*
 * Static helpers that obtain Fragments from, and send messages to, key-value data providers looked
 * up by name in the AppFactory data center. createExpandFragment builds an argument map from the
 * channel and section and returns a fragment only on a "success" reply. The two show methods look
 * up a fragment by a tag built from provider name, key and section id. They reuse that fragment
 * when it sits in the requested container, otherwise they create a new one, and they commit the
 * transaction at once. The refresh and adsorb-status methods send one getObject call to the main
 * provider and one to the adsorb provider, with the key suffixed by "_refresh" or "_adsorb".
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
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

public class FragmentExpandUtil {

    private static final String TAG = FragmentExpandUtil.class.getSimpleName();
    public static final String ELE_CHANNEL_EXPAND_ADSORB = "ELE_CHANNEL_EXPAND_ADSORB";

    /**
     * True for null data or a blank provider name or key; the adsorb pair is not checked.
     */
    public static boolean isErrParam(Setting.Data mFragmentData) {
        if (mFragmentData == null || StringUtil.isBlank(mFragmentData.getProviderName()) || StringUtil.isBlank(mFragmentData.getProviderObjectKey())) {
            Ln.d(TAG + ":onViewDetachedFromWindow: kong");
            return true;
        }
        return false;
    }

    public static Fragment createExpandFragment(String pvName, String pvKey, String extParam, String chanelId, ChannelSectionVo channelSectionVo) {
        Ln.d(TAG + ":get createExpandFragment " + pvName + ":" + pvKey);
        // Needs a provider name, a key and a section; any one missing yields null without looking
        // up a provider.
        if (StringUtil.isBlank(pvName) || StringUtil.isBlank(pvKey) || channelSectionVo == null) {
            Ln.e(TAG + ":get createExpandFragment err: pvName null || pvKey is null" + pvName + ":" + pvKey);
            return null;
        }
        KvDataProviderBase provider = getDataProvider(pvName);
        if (provider == null) {
            Ln.e(TAG + ":get KvDataProviderBase err:" + pvName);
            return null;
        }
        Map<String, Object> arg = new HashMap<>();
        arg.put("EL_CHANNEL_CHANNEL_ID", chanelId);
        arg.put("EL_CHANNEL_PLATE_ID", channelSectionVo.getId());
        // Title precedence: the display title if non-empty, else the data title if non-empty, else
        // an empty string. For example, an empty display title and a data title "News" give
        // "News".
        String title = (channelSectionVo.getSetting().getDisplay() != null && !TextUtils.isEmpty(channelSectionVo.getSetting().getDisplay().getTitle())) ? channelSectionVo.getSetting().getDisplay().getTitle() : (channelSectionVo.getSetting().getData() != null && !TextUtils.isEmpty(channelSectionVo.getSetting().getData().getTitle())) ? channelSectionVo.getSetting().getData().getTitle() : "";
        arg.put("EL_CHANNEL_PLATE_TITLE", title);
        arg.put("EL_CHANNEL_EXTPARAM", extParam);
        if (channelSectionVo.getV2Vo() != null) {
            // The V2 section is passed to the provider as a JSON string, not as an object.
            arg.put("EL_CHANNEL_SECTION_DATA", JsonUtils.toJson(channelSectionVo.getV2Vo(), ChannelSectionVoV2.class));
        }
        // Org id and site code are left out entirely when blank, so the provider sees a missing
        // key rather than an empty value.
        if (StringUtil.isNotBlank(channelSectionVo.getSdpOrgId())) {
            arg.put("SDP_ORG_ID", channelSectionVo.getSdpOrgId());
        }
        if (StringUtil.isNotBlank(channelSectionVo.getSiteCode())) {
            arg.put("EL_CHANNEL_AREA_CODE", channelSectionVo.getSiteCode());
        }
        Ln.d(TAG + ":get createExpandFragment 频道id = " + chanelId);
        Ln.d(TAG + ":get createExpandFragment 板块id = " + channelSectionVo.getId());
        Ln.d(TAG + ":get createExpandFragment 拓展参数 = " + extParam);
        // Assumes the provider's reply is a map with "code" and "result_value" entries.
        Map<String, Object> result = (Map<String, Object>) provider.getObject(pvKey, arg);
        // TextUtils.equals tolerates a null code, so a reply without a code falls through to the
        // null return.
        if (result != null && TextUtils.equals((String) result.get("code"), "success") && result.get("result_value") instanceof Fragment) {
            Fragment fragment = (Fragment) result.get("result_value");
            return fragment;
        }
        Ln.e(TAG + ":get fragment err--pvName:" + pvName + "---pvKey:" + pvKey);
        return null;
    }

    /**
     * Concatenates provider name, object key and section id with no separator; for example "news",
     * "list" and "7" give "newslist7". String concatenation turns a null part into the text
     * "null".
     */
    public static String getExpandFragmentTag(Setting.Data mFragmentData, ChannelSectionVo channelSectionVo) {
        String mExpandTag = "";
        if (mFragmentData != null) {
            mExpandTag = mExpandTag + mFragmentData.getProviderName() + mFragmentData.getProviderObjectKey();
        }
        if (channelSectionVo != null) {
            mExpandTag = mExpandTag + channelSectionVo.getId();
        }
        return mExpandTag;
    }

    /**
     * The fixed prefix lets showAddExpandAdsorbFragment find every adsorb fragment by tag prefix.
     * The section id is appended only when it is not blank.
     */
    public static String getExpandAdsorbFragmentTag(Setting.Data mFragmentData, ChannelSectionVo channelSectionVo) {
        String mExpandTag = ELE_CHANNEL_EXPAND_ADSORB;
        if (mFragmentData != null) {
            mExpandTag = mExpandTag + mFragmentData.getAdsorbProviderName() + mFragmentData.getAdsorbProviderObjectKey();
        }
        if (!StringUtil.isBlank(channelSectionVo.getId())) {
            mExpandTag = mExpandTag + channelSectionVo.getId();
        }
        return mExpandTag;
    }

    public static void showAddExpandAdsorbFragment(int containerViewId, String pvName, String pvKey, String extParam, String mExpandTag, FragmentManager mFragmentManager, String channelId, ChannelSectionVo channelSectionVo) {
        if (StringUtil.isBlank(pvName) || StringUtil.isBlank(pvKey)) {
            Ln.d(TAG + ":get showExpandFragment err: pvName null || pvKey is null" + pvName + ":" + pvKey);
            return;
        }
        // Looked up before the hiding loop, so the target is hidden below along with the rest and
        // then shown again at the end.
        Fragment fragment = mFragmentManager.findFragmentByTag(mExpandTag);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> mList = mFragmentManager.getFragments();
        if (mList != null && mList.size() > 0) {
            for (Fragment f : mList) {
                // Hides every fragment tagged with the adsorb prefix, so after commit only the
                // target adsorb fragment is visible.
                if (f.getTag() != null && f.getTag().startsWith(ELE_CHANNEL_EXPAND_ADSORB)) {
                    transaction.hide(f);
                }
            }
        }
        // A tagged fragment in a different container is not reused; a new one is created instead.
        if (fragment == null || fragment.getId() != containerViewId) {
            fragment = createExpandFragment(pvName, pvKey, extParam, channelId, channelSectionVo);
            if (fragment == null) return;
            // Uses add, not replace, so earlier adsorb fragments stay in the container, hidden.
            transaction.add(containerViewId, fragment, mExpandTag);
        }
        if (fragment != null) {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss avoids the IllegalStateException thrown after the activity saved
        // its state. executePendingTransactions applies the change now, so an immediate
        // findFragmentByTag sees it.
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    public static void showExpandFragment(int containerViewId, String pvName, String pvKey, String extParam, String mExpandTag, FragmentManager mFragmentManager, String channelId, ChannelSectionVo channelSectionVo) {
        if (StringUtil.isBlank(pvName) || StringUtil.isBlank(pvKey)) {
            Ln.d(TAG + ":get showExpandFragment err: pvName null || pvKey is null" + pvName + ":" + pvKey);
            return;
        }
        Ln.d(TAG + ":get showExpandFragment tag = " + mExpandTag);
        Fragment fragment = mFragmentManager.findFragmentByTag(mExpandTag);
        Ln.d(TAG + ":get showExpandFragment fragment = " + fragment);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Same reuse rule as the adsorb version, but replace removes whatever else sits in the
        // container before adding the new fragment.
        if (fragment == null || fragment.getId() != containerViewId) {
            fragment = createExpandFragment(pvName, pvKey, extParam, channelId, channelSectionVo);
            Ln.d(TAG + ":get showExpandFragment FragmentExpandUtil.createExpandFragment = " + fragment);
            if (fragment == null) return;
            transaction.replace(containerViewId, fragment, mExpandTag);
        }
        // Shows a reused fragment only if an earlier transaction hid it.
        if (fragment != null && fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
        // Set only after the transaction has run; this reverses what FragmentExpandPlate's
        // onViewDetachedFromWindow sets on detach.
        fragment.setUserVisibleHint(true);
        fragment.setMenuVisibility(true);
    }

    public static void expandRefreshBySdata(Setting.Data mFragmentData, String plateId) {
        if (FragmentExpandUtil.isErrParam(mFragmentData)) {
            LogHandler.w(TAG, "expandRefreshBySdata: isErrParam");
            return;
        }
        // The main and adsorb providers are both told to refresh. An adsorb name with no
        // registered provider is skipped inside expandRefresh.
        expandRefresh(mFragmentData.getProviderName(), mFragmentData.getProviderObjectKey(), plateId);
        expandRefresh(mFragmentData.getAdsorbProviderName(), mFragmentData.getAdsorbProviderObjectKey(), plateId);
    }

    public static void expandRefresh(String pvName, String pvKey, String plateId) {
        KvDataProviderBase provider = getDataProvider(pvName);
        LogHandler.w(TAG, "expandRefresh: providerName:" + pvName + "-->providerObjectKey:" + pvKey);
        if (provider == null) {
            Ln.d(TAG + ":get expandRefresh providerBaseAdsorb err:" + pvName);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("EL_CHANNEL_PLATE_ID", plateId);
        // The suffixed key is both the object key and a map entry; key "list" becomes
        // "list_refresh" with value "channel_refresh".
        param.put(pvKey + "_refresh", "channel_refresh");
        provider.getObject(pvKey + "_refresh", param);
    }

    public static KvDataProviderBase getDataProvider(String pvName) {
        // Casts whatever the data center holds under that name; callers treat a null result as no
        // provider.
        return (KvDataProviderBase) AppFactory.instance().getIApfData().getDataCenter().getKvProvider(pvName);
    }

    public static void expandAdsorbStatus(Setting.Data mFragmentData, String plateId, String status) {
        System.out.println("plateId:" + plateId + ":" + status);
        if (FragmentExpandUtil.isErrParam(mFragmentData)) {
            LogHandler.w(TAG, "expandAdsorbStatus: isErrParam");
            return;
        }
        expandAdsorbStatus(mFragmentData.getProviderName(), mFragmentData.getProviderObjectKey(), plateId, status);
        // Sends the same status to the main provider and then to the adsorb provider.
        expandAdsorbStatus(mFragmentData.getAdsorbProviderName(), mFragmentData.getAdsorbProviderObjectKey(), plateId, status);
    }


    public static void expandAdsorbStatus(String pvName, String pvKey, String plateId, String status) {
        KvDataProviderBase provider = getDataProvider(pvName);
        LogHandler.w(TAG, "expandRefresh: providerName:" + pvName + "-->providerObjectKey:" + pvKey);
        if (provider == null) {
            Ln.d(TAG + ":get expandAdsorbStatus providerBaseAdsorb err:" + pvName);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("EL_CHANNEL_PLATE_ID", plateId);
        // Key "list" becomes "list_adsorb", and the caller's status is passed through unchanged as
        // that entry's value.
        param.put(pvKey + "_adsorb", status);
        provider.getObject(pvKey + "_adsorb", param);
    }


}
