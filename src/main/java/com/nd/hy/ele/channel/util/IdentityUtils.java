/*
 * Applies the current user's identity to channel data: it removes channels and sections the
 * identity may not see, and it orders channels by a saved per-identity order with fixed ids placed
 * first. The identity comes from a synchronous app event, and guests use their own key or marker
 * instead. Saved orders are JSON arrays of ids stored through SharedPrefUtils under a key built
 * from the identity. sortChannel also leaves the id order it produced in the shared static
 * newSortList.
 */
package com.nd.hy.ele.channel.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.nd.hy.ele.channel.module.Auth;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 身份工具类
 */

public class IdentityUtils {

    /**
     * Name of the synchronous event whose first result carries the identity under "identity_code".
     */
    private static final String EVENT_QUERY_CURRENT_IDENTITY = "EVENT_QUERY_CURRENT_IDENTITY";
    private static final String TAG = IdentityUtils.class.getSimpleName();

    /**
     * Id order produced by the latest sortChannel call, both the ordered ids and the ids appended
     * after them. It is shared by every caller and overwritten on each sort that gets past the
     * early returns.
     */
    public static List<String> newSortList = new ArrayList<>();

    /**
     * 按当前用户身份过滤频道
     *
     * @param list 频道列表
     */
    public static void filterChannel(List<ChannelItemVo> list) {
        // The list is filtered in place, and an empty or null list is left as it is.
        if (list == null || list.size() == 0) {
            return;
        }

        String role = null;
        // Guests, and users whose identity lookup returns an empty string, skip filtering
        // entirely, so they see every channel.
        if (!UCManager.getInstance().isGuest()) {
            role = getCurrentUserIdentity();
            Log.d(TAG, "Role is empty, get current user identity: " + role);
        }

        if (StringUtils.isEmpty(role)) {
            return;
        }

        Iterator<ChannelItemVo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ChannelItemVo channelItemVo = iterator.next();
            // A roleConfig of 0 marks a channel open to all identities, so it is kept without a
            // role check.
            if (channelItemVo.getRoleConfig() == 0) {
                continue;
            }

            List<String> roles = channelItemVo.getRoles();
            // Any other channel stays only if its role list names the current identity; a null
            // role list removes the channel.
            if (roles != null && roles.contains(role)) {
                continue;
            }

            iterator.remove();
        }
    }

    /**
     * Returns "" when the event yields no result, when the result lacks "identity_code", or when
     * the call throws, so callers treat "" as "unknown".
     */
    public static String getCurrentUserIdentity() {
        String identity = "";
        Context appContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        try {
            MapScriptable[] resArray = AppFactory.instance().getIApfEvent().triggerEventSync(appContext, EVENT_QUERY_CURRENT_IDENTITY, null);
            if (resArray == null || resArray.length <= 0) {
                return identity;
            }
            Object id = resArray[0].get("identity_code");
            identity = toString(id);
        } catch (Exception e) {
            Log.e(TAG, "Get identity error. ", e);
        }

        return identity;
    }

    private static String toString(Object object) {
        if (object == null) {
            return "";
        }
        return object.toString();
    }

    /**
     * 频道栏目排序
     *
     * @param channelItemVoList
     * @return
     */
    public static List<ChannelItemVo> sortChannel(List<ChannelItemVo> channelItemVoList) {

        // The saved order is the user's own arrangement, stored as a JSON array of channel ids.
        String channelTabSort = getChannelTabSort();

        List<String> sortIdList = new ArrayList<>();
        List<String> sortConfigList = null;

        // Fixed ids come from a key-value config provider; a read failure is swallowed and leaves
        // sortConfigList null.
        IKvDataProvider iKvDataProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.xst.common.configProvider");
        if (iKvDataProvider instanceof KvDataProviderBase) {
            try {
                sortConfigList = (List<String>) ((KvDataProviderBase) iKvDataProvider).getObject("fixed_sort_channel_ids", null);
            } catch (Exception e) {
            }
        }

        try {
            // A parse failure is logged and leaves the saved order empty, so the fixed ids alone
            // decide the order.
            List<String> channelSortList = (List<String>) JsonUtils.fromJson(channelTabSort, new TypeToken<List<String>>() {
            }.getType());
            sortIdList.addAll(channelSortList);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // With no order of either kind, the caller's own list instance comes back unchanged, and
        // newSortList is not touched.
        if (CollectionUtils.isEmpty(sortConfigList) && CollectionUtils.isEmpty(sortIdList)) {
            return channelItemVoList;
        }

        //若配置排序不空, 则使用配置排序
        if (sortConfigList != null) {

            //删除配置中的重复项
            Iterator<String> iterator = sortIdList.iterator();
            // Ids that are also fixed are dropped from the saved order so each id is placed once.
            // For example, saved [c, a] with fixed [a] becomes [c], and then [a, c] after the
            // fixed ids are prepended.
            while (iterator.hasNext()) {
                String sortId = iterator.next();
                if (sortConfigList.contains(sortId)) {
                    iterator.remove();
                }
            }

            //并且将配置项放于最前
            sortIdList.addAll(0, sortConfigList);
        }

        if (CollectionUtils.isEmpty(sortIdList)) {
            return channelItemVoList;
        }

        // A fresh list is built, so the input list is never reordered in place.
        List<ChannelItemVo> sortedChannelList = new ArrayList<>();
        newSortList.clear();

        //先对以保存的id进行排序
        for (String sortId : sortIdList) {
            // Only the first channel matching each id is taken, and ids with no matching channel
            // are skipped. Continuing the example, channels [a, b, c] give [a, c] at this stage.
            for (ChannelItemVo channelVo : channelItemVoList) {
                if (sortId.equals(channelVo.getId())) {
                    sortedChannelList.add(channelVo);
                    newSortList.add(sortId);
                    break;
                }
            }
        }
        //至于后台新获取的栏目id则不进行排序
        for (ChannelItemVo channelVo : channelItemVoList) {
            // Channels not yet placed keep their incoming order at the end, so the example ends as
            // [a, c, b] and newSortList as [a, c, b]. Membership is tested with the item's equals.
            if (sortedChannelList.indexOf(channelVo) == -1) {
                sortedChannelList.add(channelVo);
                newSortList.add(channelVo.getId());
            }
        }

        return sortedChannelList;
    }

    public static String getChannelTabSort() {
        boolean isGuest = UCManager.getInstance().isGuest();
        // Guests read under role "0"; users read under their identity, and an empty identity gives
        // the bare key prefix.
        return getChannelTabSort(isGuest ? "0" : getCurrentUserIdentity());
    }

    public static String getChannelTabSort(String role) {
        // A missing key yields "" from SharedPrefUtils, not null.
        String sortById = SharedPrefUtils.getString(SharedPrefUtils.SP_KEY_CHANNEL_SORT + role);
        Log.d(TAG, "getChannelTabSort() " + SharedPrefUtils.SP_KEY_CHANNEL_SORT + role + " = " + sortById);
        return sortById;
    }

    public static void saveChannelTabSort(String sortById) {
        boolean isGuest = UCManager.getInstance().isGuest();
        // The key is built the same way as in getChannelTabSort, so a save is read back only under
        // the same guest or identity state.
        String role = isGuest ? "0" : getCurrentUserIdentity();

        SharedPrefUtils.saveString(SharedPrefUtils.SP_KEY_CHANNEL_SORT + role, sortById);
        Log.d(TAG, "saveChannelTabSort() " + SharedPrefUtils.SP_KEY_CHANNEL_SORT + role + " = " + sortById);
    }

    /**
     * 版块身份过滤
     *
     * @param claZiPage
     */
    public static void filterPlateByRole(List<ChannelSectionVo> claZiPage) {
        // Sections are filtered in place; guests are given the literal marker "GUEST" in place of
        // an identity.
        if (CollectionUtils.isEmpty(claZiPage)) {
            return;
        }
        String role = null;
        if (!UCManager.getInstance().isGuest()) {
            role = getCurrentUserIdentity();
        } else {
            role = "GUEST";
        }

        if (StringUtils.isEmpty(role)) {
            return;
        }
        Iterator<ChannelSectionVo> iterator = claZiPage.iterator();
        while (iterator.hasNext()) {
            ChannelSectionVo channelSectionVo = iterator.next();
            Setting setting = channelSectionVo.getSetting();
            // Sections without a setting or auth block are visible to everyone.
            if (setting == null) {
                continue;
            }
            Auth auth = setting.getAuth();
            if (auth == null) {
                continue;
            }
            // Guests lose only the sections that require login, and role codes are ignored for
            // them.
            if (role.equals("GUEST")) {
                //游客
                if (auth.isNeedLogin()) {
                    iterator.remove();
                }
            } else {
                //用户自己身份
                if (auth.getRoleConfig() != 1) {
                    continue;
                }

                if (CollectionUtils.isEmpty(auth.getRoleCodes())) {
                    continue;
                }

                if (auth.getRoleCodes().contains(role)) {
                    continue;
                }

                iterator.remove();
            }
        }
    }
}
