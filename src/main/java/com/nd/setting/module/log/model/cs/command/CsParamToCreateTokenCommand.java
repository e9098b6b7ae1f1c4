/*
 * Fetches token-creation data with a GET and returns it as a CsMakeTokenInfo. It takes no
 * constructor arguments and, unlike the other two commands here, puts no token in the header. The
 * header JSON holds at most the dispatch environment.
 */
package com.nd.setting.module.log.model.cs.command;

import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.setting.module.log.model.cs.dao.CsCreateTokenRequestDao;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

public class CsParamToCreateTokenCommand extends RequestCommand<CsMakeTokenInfo> {

    @Override
    public CsMakeTokenInfo execute() throws Exception {
        Map headerMap = getHeaderMap();
        CsCreateTokenRequestDao csCreateTokenRequestDao = new CsCreateTokenRequestDao();
        return csCreateTokenRequestDao.get(null, headerMap);
    }

    private Map getHeaderMap() throws JSONException {
        Map headerMap = new HashMap();
        JSONObject headerJsonObj = new JSONObject();
        // With an empty environment the header JSON object is sent empty, but still under the
        // _maf_header key, alongside the _maf_no_authorization flag.
        if(!StringUtils.isEmpty(ComponentConfig.INSTANCE.getEnv())){
            headerJsonObj.put("dispatch_environment", ComponentConfig.INSTANCE.getEnv());
        }
        headerMap.put("_maf_header", headerJsonObj);
        headerMap.put("_maf_no_authorization", true);
        return headerMap;
    }

}
