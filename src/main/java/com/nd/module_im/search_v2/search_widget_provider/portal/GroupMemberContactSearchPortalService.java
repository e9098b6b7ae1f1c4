/*
 * Declares the group-member contact search portal by its portal code, and lists the group member
 * provider as the only search source that runs when this portal is searched.
 */
package com.nd.module_im.search_v2.search_widget_provider.portal;

import com.nd.module_im.search_v2.search_widget_provider.provider.GroupMemberProvider;
import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;

import java.util.Arrays;
import java.util.List;

public class GroupMemberContactSearchPortalService implements ISearchPortalService {
    @Override
    public List<String> getProvidersCodeList() {
        return Arrays.asList(GroupMemberProvider.PROVIDER_SOURCE_CODE);
    }

    @Override
    public String getPortalCode() {
        return "im_group_contact_members_portal";
    }
}
