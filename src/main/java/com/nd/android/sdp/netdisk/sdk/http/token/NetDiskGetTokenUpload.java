package com.nd.android.sdp.netdisk.sdk.http.token;

import com.nd.android.sdp.netdisk.sdk.NetDiskConfig;
import com.nd.android.sdp.netdisk.sdk.http.NetDiskClientResourceFactory;
import com.nd.android.sdp.netdisk.sdk.http.NetDiskRequestConst;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the netdisk service for the token of an upload to the content service, as NetDiskGetTokenDownload does
 * for downloads.
 */
public class NetDiskGetTokenUpload implements IGetToken, NetDiskRequestConst {
    private final String mUid;

    public NetDiskGetTokenUpload(String uid) {
        mUid = uid;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String path, String uid, String params) {
        try {
            ClientResource resource = NetDiskClientResourceFactory.build(new StringBuffer(
                    NetDiskConfig.INSTANCE().getBaseUrl(NetDiskConfig.TYPE_NETDISK) + "/tenants/${tenant_id}/files/actions/authorize"), mUid);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", tokenType);
            if (path != null) {
                jsonObject.put("path", path);
            }
            jsonObject.put("params", params);
            resource.addField(jsonObject.toString());
            return resource.post(TokenInfo.class);
        } catch (JSONException | ResourceException e) {
            e.printStackTrace();
        }
        return null;
    }
}
