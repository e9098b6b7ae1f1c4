/*
 * Calls the class-member gateway over REST and returns each response body as a raw String, with no
 * parsing. The host comes from the component's config under "classmember_host", falling back to a
 * fixed default. Each method builds a versioned URL by filling path placeholders with the given
 * school, class and user ids and issues a plain GET.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.impl;

import com.nd.sdp.android.xcloud_assemble.sdk.service.IClassGateWayService;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.ConfigManagerUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

@Deprecated
public class ClassGateWayService extends RestDao<String> implements IClassGateWayService {

    /**
     * Component id used only to look up the host setting in that component's configuration.
     */
    String mComponentId;
    public ClassGateWayService(String componentId){
        super();
        mComponentId = componentId;
    }

    @Override
    protected String getResourceUri() {
        // Resolved again on every call, so a changed config value applies to the next request.
        return ConfigManagerUtils.getConfig(mComponentId, "classmember_host", "https://classmember-gateway.xue.eduyun.cn");
    }

    @Override
    public String getRoles(String schoolId, String classId, String userId) throws DaoException {
        // Placeholders are replaced with String.replace, which throws NullPointerException if a
        // replacement is null; userId is passed through String.valueOf, so a null userId becomes
        // the text "null" instead.
        String uri = (getResourceUri() + "/v5/schools/${school_id}/classes/${class_id}/users/${user_id}/roles")
                .replace("${school_id}", schoolId)
                .replace("${class_id}", classId)
                .replace("${user_id}",String.valueOf(userId));
        // No query parameters or extra headers are sent; any request failure surfaces as
        // DaoException.
        return get(uri, null, String.class, null);
    }

    @Override
    public String getClassStudentMembers(String schoolId, String classId) throws DaoException {
        String uri = (getResourceUri() + "/v5/schools/${school_id}/classes/${class_id}/students")
                .replace("${school_id}", schoolId)
                .replace("${class_id}", classId);
        return get(uri, null, String.class, null);

    }

    @Override
    public String getClassTeacherMembers(String schoolId, String classId) throws DaoException {
        String uri = (getResourceUri() + "/v5/schools/${school_id}/classes/${class_id}/teachers")
                .replace("${school_id}", schoolId)
                .replace("${class_id}", classId);
        return get(uri, null, String.class, null);
    }
}
