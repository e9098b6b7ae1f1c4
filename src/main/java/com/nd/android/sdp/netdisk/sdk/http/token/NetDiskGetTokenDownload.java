/*
 * Obtains an access token by posting a JSON authorize request to the net-disk service and reading
 * the reply as TokenInfo. The source type and user id fixed at construction pick the endpoint and
 * go to the client-resource factory. getToken returns null for an unknown source type, or when
 * building the JSON or sending the request fails.
 */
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

public class NetDiskGetTokenDownload implements IGetToken, NetDiskRequestConst {
    private String mUid;
    private int sourceType;

    public NetDiskGetTokenDownload(String uid, int sourceType) {
        this.mUid = uid;
        this.sourceType = sourceType;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String tenantId, String uid, String dentryId) {
        ClientResource resource = null;
        StringBuffer buffer = null;
        try {
            // Source type 1 uses the tenant authorize path. Type 2 uses the user path, with the
            // constructor's user id put in place of ${uid}.
            if (sourceType == 1) {
                buffer = new StringBuffer(NetDiskConfig.INSTANCE().getBaseUrl(sourceType) + "/tenants/${tenant_id}/files/actions/authorize");
            } else if (sourceType == 2) {
                buffer = new StringBuffer(NetDiskConfig.INSTANCE().getBaseUrl(sourceType) + "/user/${uid}/files/actions/authorize".replace("${uid}", mUid));
            } else {
                // No request is made for any other source type.
                return null;
            }
            resource = NetDiskClientResourceFactory.build(buffer, mUid);
            JSONObject jsonObject = new JSONObject();
            // The arguments map to body keys as given: tenantId goes to path only when it is not
            // null, uid goes to dentry_id and dentryId goes to params.
            jsonObject.put("type", tokenType);
            if (tenantId != null) {
                jsonObject.put("path", tenantId);
            }
            jsonObject.put("dentry_id", uid);
            jsonObject.put("params", dentryId);
            resource.addField(jsonObject.toString());
            return resource.post(TokenInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        return null;
    }

}
