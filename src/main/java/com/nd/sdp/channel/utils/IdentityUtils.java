/*
 * Removes, in place, the plates the current viewer may not see, based on each plate's auth
 * settings and the viewer's role.
 */
package com.nd.sdp.channel.utils;

import com.nd.hy.ele.channel.module.Auth;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Iterator;
import java.util.List;

/**
 * <p>身份判断实体类</p>
 */
public class IdentityUtils{
    /**
     * 过滤板块身份
     */
    public static void filterPlateByRole(List<ChannelSectionVoV2> channelSectionVo2List){
        if(CollectionUtils.isEmpty(channelSectionVo2List)){
            return;
        }
        String sRoleCode;
        // Logged-in users are checked by their identity code and guests by the marker "GUEST". An
        // empty identity leaves the list untouched.
        if (!UCManager.getInstance().isGuest()) {
            sRoleCode = com.nd.hy.ele.channel.util.IdentityUtils.getCurrentUserIdentity();
        } else {
            sRoleCode = "GUEST";
        }
        if (StringUtils.isEmpty(sRoleCode)) {
            return;
        }
        Iterator<ChannelSectionVoV2> voIterator = channelSectionVo2List.iterator();
        while (voIterator.hasNext()){
            ChannelSectionVoV2 sectionVo = voIterator.next();
            Setting setting = sectionVo.getSetting();
            // Plates without settings or without auth are always kept.
            if (setting == null) {
                continue;
            }
            Auth auth = setting.getAuth();
            if (auth == null) {
                continue;
            }
            // Guests lose every plate that needs login.
            if (sRoleCode.equals("GUEST") && auth.isNeedLogin()) {
                voIterator.remove();
                continue;
            }
            // For logged-in users, roleConfig 1 restricts a plate to its role codes. With codes
            // [A, B], role C removes the plate and role A keeps it; an empty code list keeps it.
            if (!sRoleCode.equals("GUEST") && auth.getRoleConfig() == 1) {
                if (!CollectionUtils.isEmpty(auth.getRoleCodes()) && !auth.getRoleCodes().contains(sRoleCode)){
                    voIterator.remove();
                }
            }
        }
    }
}
