/*
 * Builds scope filter strings of the form "type:id" joined by commas. The static helpers each
 * create ActScopes values and use toString, and getAllScopes picks which helpers to combine from
 * the given config. The org and detail-group helpers read orgId, scopeType and scopeId from the
 * shared ActInstance singleton, so their output depends on that state at call time.
 */
package com.nd.sdp.social3.activitypro.model;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;

public class ActScopes {
    public static final String TYPE_NORMAL = "0"; //默认scope
    public static final String TYPE_ORG = "org"; //组织scope
    public static final String TYPE_AUTO_GROUP = "auto_group";
    public static final String TYPE_PUBLIC = "public";//公开scope
    public static final String TYPE_GROUP = "group"; //群活动
    public static final String NORMAL_SCOPE_ID = "0";
    public static final String NORMAL_SCOPE_EMPTY = "";

    private String mScopeType;
    private String mScopeId;


    public ActScopes(String scopeType, String scopeId){
        mScopeType = scopeType;
        mScopeId = scopeId;
    }

    public String getScopeType() {
        return mScopeType;
    }

    public void setScopeType(String scopeType) {
        mScopeType = scopeType;
    }

    public String getScopeId() {
        return mScopeId;
    }

    public void setScopeId(String scopeId) {
        mScopeId = scopeId;
    }

    @Override
    public String toString() {
        // Concatenation turns a null part into "null", so an unset id gives "org:null" rather than
        // "org:".
        return mScopeType + ":" + mScopeId;
    }

    //获取所有scope
    public static String getAllScopes(ActCenterConfig centerConfig){
        // With the WJT pattern the result is "org:<orgId>,auto_group:,public:,group:"; otherwise
        // it is "0:,auto_group:,group:".
        if (CommonHelper.isWJTPattern(centerConfig)) {
            return getOrgScopes() + "," + getPublicScopes() + "," + getGroupScopes();
        } else {
            return getNormalScopes() + "," + getGroupScopes();
        }
    }

    public static String getNormalScopes(){
        String scope1 = new ActScopes(TYPE_NORMAL, NORMAL_SCOPE_EMPTY).toString();
        String scope2 = new ActScopes(TYPE_AUTO_GROUP, NORMAL_SCOPE_EMPTY).toString();
        return scope1 + "," + scope2;
    }

    public static String getOrgScopes() {
        String scope1 = new ActScopes(TYPE_ORG, ActInstance.instance().orgId).toString();
        String scope2 = new ActScopes(TYPE_AUTO_GROUP, NORMAL_SCOPE_EMPTY).toString();
        return scope1 + "," + scope2;
    }

    public static String getPublicScopes() {
        return new ActScopes(TYPE_PUBLIC, NORMAL_SCOPE_EMPTY).toString();
    }

    public static String getGroupScopes() {
        return new ActScopes(TYPE_GROUP, NORMAL_SCOPE_EMPTY).toString();
    }

    public static String getDetailGroupScopes(){
        // Uses the scope currently held by ActInstance rather than a fixed type, so it reflects
        // whatever scope was last stored there.
        return new ActScopes(ActInstance.instance().scopeType, ActInstance.instance().scopeId).toString();
    }
}
