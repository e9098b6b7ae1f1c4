/*
 * Submits one issue report by POST to the base url plus "/tips" and reads the reply as
 * ReportIssueResp.
 */
package com.nd.social.reportissue.sdk.net;

import com.torsavio.smartbaseutils.net.MarsBaseDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.reportissue.sdk.net.entity.ReportIssueReq;
import com.nd.social.reportissue.sdk.net.entity.ReportIssueResp;

public class ReportIssueDao extends MarsBaseDao<ReportIssueResp, ReportIssueReq> {

    String url;

    public ReportIssueDao(String url) {
        this.url = url;
    }

    @Override
    protected String getResourceUri() {
        return url + "/tips";
    }

    @Override
    protected ReportIssueResp doNet(ReportIssueReq body) throws DaoException {
        // Sends the request body as the POST payload to the path from getResourceUri.
        return post(body);
    }


}
