/*
 * Reads affair, department and duty data from the post-affairs host set in cloud config. Each
 * method writes its own "v1.0/" path and query, then GETs it into a response bean. Department and
 * duty lookups take numeric ids in the path: getDutys needs a department id, and getDutysAffairs a
 * department id plus a duty id. getAffairs and getAffairById find affairs by name keyword or by
 * code.
 */
package com.nd.erp.projectpool.sdk.dao;

import android.net.Uri;

import com.nd.brametra.common.sdk.property.CloudConfigManager;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairsBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class TransactionDao extends RestDao<Object> {

    @Override
    protected String getResourceUri() {
        return CloudConfigManager.getInstance().getServiceProperty("com.nd.erp.todo", "cloud_office_post_affairs_host", "http://cloud-office-post-affairs-api.example/");
    }


    public TransAffairsBean getAffairs(String keyword) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        urlBuilder.append("v1.0/affairs?");
        // Requests the first page, from offset 0, with a limit of 99999, so every match is meant
        // to come back in one reply.
        urlBuilder.append("$limit=").append("99999").append("&");
        urlBuilder.append("$offset=").append("0").append("&");
        // "%25" is the URL-encoded "%", so the filter decodes to "affair_name like %keyword%". The
        // keyword itself is URL-encoded.
        urlBuilder.append("$filter=").append("affair_name").append(" ").append("like ").append("%25").append(Uri.encode(keyword)).append("%25");

        return this.get(urlBuilder.toString(),null, TransAffairsBean.class);

    }

    /**
     * Fetches the whole department tree in one GET, with no query parameters.
     */
    public DeparmentEntity getDepartmentsTree() throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        urlBuilder.append("v1.0/departments");
        urlBuilder.append("/");
        urlBuilder.append("tree");

        return this.get(urlBuilder.toString(), null, DeparmentEntity.class);
    }



    public TransDutyEntity getDutys(long department_id) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        urlBuilder.append("v1.0/departments");
        urlBuilder.append("/");
        // The long id is appended as its decimal digits; for example, department 12 gives
        // "v1.0/departments/12/duties?...".
        urlBuilder.append(department_id).append("/");
        urlBuilder.append("duties").append("?");
        urlBuilder.append("$limit=").append("99999").append("&");
        urlBuilder.append("$count=").append("true").append("&");
        // Duties come back sorted by duty_name_short, up to 99999 of them, with a total count.
        urlBuilder.append("$orderby=").append("duty_name_short");

        return this.get(urlBuilder.toString(), null, TransDutyEntity.class);

    }

    public TransAffairEntity getDutysAffairs(long department_id, long duty_id) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());
        urlBuilder.append("v1.0/departments");
        urlBuilder.append("/");
        urlBuilder.append(department_id).append("/");


        urlBuilder.append("duties").append("/");
        // For example, department 12 and duty 3 give
        // "v1.0/departments/12/duties/3/affairs?$limit=99999&$count=true".
        urlBuilder.append(duty_id).append("/");
        urlBuilder.append("affairs").append("?");

        urlBuilder.append("$limit=").append("99999").append("&");
        urlBuilder.append("$count=").append("true");

        return this.get(urlBuilder.toString(), null, TransAffairEntity.class);

    }


    public TransDepartmentBean getAffairById(String affairCode) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder(getResourceUri());

        urlBuilder.append("v1.0/affair_codes").append("/");
        // The affair code is appended as the last path segment as given, with no encoding, unlike
        // the keyword in getAffairs.
        urlBuilder.append(affairCode);


        return this.get(urlBuilder.toString(), null, TransDepartmentBean.class);

    }


}
