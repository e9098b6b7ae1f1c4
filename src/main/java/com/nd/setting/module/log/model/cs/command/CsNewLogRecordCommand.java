/*
 * Creates a new log record on the server with a POST and parses the reply into a
 * CsNewLogRecordResult. The caller supplies the record body, an optional date that becomes a query
 * parameter in the DAO's URI, and the token placed in the header JSON. The header layout is the
 * same as in the status-change command of this package.
 */
package com.nd.setting.module.log.model.cs.command;

import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.module.log.model.cs.CsNewLogRecordInfo;
import com.nd.setting.module.log.model.cs.CsNewLogRecordResult;
import com.nd.setting.module.log.model.cs.dao.CsNewLogRecordRequestDao;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

public class CsNewLogRecordCommand extends RequestCommand<CsNewLogRecordResult> {

    private String mToken;

    private String mAppId;
    private String mDate;
    private CsNewLogRecordInfo mCsInfo;

    public CsNewLogRecordCommand(CsNewLogRecordInfo csInfo, String date, String token, String appId) {
        mCsInfo = csInfo;
        mDate = date;
        mToken = token;
        mAppId = appId;
    }

    @Override
    public CsNewLogRecordResult execute() throws Exception {
        Map headerMap = getHeaderMap();
        CsNewLogRecordRequestDao csNewLogRecordRequestDao = new CsNewLogRecordRequestDao(mDate);
        // No extra parameters are passed (null), so only the body and the header map go to the
        // DAO.
        return csNewLogRecordRequestDao.post(mCsInfo, null, CsNewLogRecordResult.class, headerMap);
    }

    private Map getHeaderMap() throws JSONException {
        Map headerMap = new HashMap();
        JSONObject headerJsonObj = new JSONObject();
        headerJsonObj.put("token", mToken);
        // When the environment is empty, the header JSON carries only the token under _maf_header.
        if(!StringUtils.isEmpty(ComponentConfig.INSTANCE.getEnv())){
            headerJsonObj.put("dispatch_environment", ComponentConfig.INSTANCE.getEnv());
        }
        headerMap.put("_maf_header", headerJsonObj);
        headerMap.put("_maf_no_authorization", true);
        return headerMap;
    }

}
