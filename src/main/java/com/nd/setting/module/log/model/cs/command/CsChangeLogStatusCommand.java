/*
 * Sends a PUT request that changes the status of one uploaded log record and returns the raw
 * response body as a String. The record is identified by its record id and an optional date.
 * execute builds the header map, creates a DAO whose URI carries the id and date, wraps the status
 * in a CsChangeLogStatusInfo body, and hands all three to the DAO's put.
 */
package com.nd.setting.module.log.model.cs.command;

import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.module.log.model.cs.CsChangeLogStatusInfo;
import com.nd.setting.module.log.model.cs.dao.CsChangeLogStatusRequestDao;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

public class CsChangeLogStatusCommand extends RequestCommand<String> {

    private String mStatus;
    private String mDate;
    private String mToken;
    private String mAppId;
    private String mRecordId;

    public CsChangeLogStatusCommand(String status, String date, String token, String appId, String recordId) {
        mStatus = status;
        mDate = date;
        mToken = token;
        mAppId = appId;
        mRecordId = recordId;
    }

    @Override
    public String execute() throws Exception {
        // The header map is rebuilt on every execute, so the environment value is read fresh from
        // ComponentConfig each time.
        Map headerMap = getHeaderMap();
        CsChangeLogStatusRequestDao csChangeLogStatusRequestDao = new CsChangeLogStatusRequestDao(mRecordId, mDate);
        CsChangeLogStatusInfo csStatusInfo = new CsChangeLogStatusInfo(mStatus);
        // The second argument is null, so no extra request parameters are sent. Only the body and
        // the header map reach the DAO.
        return csChangeLogStatusRequestDao.put(csStatusInfo, null, String.class, headerMap);
    }

    private Map getHeaderMap() throws JSONException {
        Map headerMap = new HashMap();
        JSONObject headerJsonObj = new JSONObject();
        headerJsonObj.put("token", mToken);
        // dispatch_environment is added only when the configured environment is non-empty.
        // Otherwise the header JSON holds just the token.
        if(!StringUtils.isEmpty(ComponentConfig.INSTANCE.getEnv())){
            headerJsonObj.put("dispatch_environment", ComponentConfig.INSTANCE.getEnv());
        }
        headerMap.put("_maf_header", headerJsonObj);
        headerMap.put("_maf_no_authorization", true);
        return headerMap;
    }

}
