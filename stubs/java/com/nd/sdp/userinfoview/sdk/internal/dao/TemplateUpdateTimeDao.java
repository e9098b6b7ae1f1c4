// Stand-in for the maker's user-info view SDK's template DAO (com.nd.sdp.userinfoview.sdk), which no registry serves:
// it asks the user-info server that the component's "host" setting names for the time its templates last changed.
package com.nd.sdp.userinfoview.sdk.internal.dao;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONObject;

public class TemplateUpdateTimeDao {
    public long getTemplateUpdateTime() throws DaoException {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.userinfo-view-single-app");
        String host = bean == null ? null : bean.getProperty("host", null);
        if (host == null) {
            throw new DaoException(0, "no user-info host");
        }
        try {
            String body = new ClientResource(host + "/templates/update_time").get();
            return new JSONObject(body).getLong("update_time");
        } catch (DaoException e) {
            throw e;
        } catch (Exception e) {
            throw new DaoException(e);
        }
    }
}
