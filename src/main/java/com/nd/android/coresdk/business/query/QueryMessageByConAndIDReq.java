/*
 * Jackson-annotated request type built from an array of conversation message ids and a limit.
 */
package com.nd.android.coresdk.business.query;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
public class QueryMessageByConAndIDReq {

    public QueryMessageByConAndIDReq(long[] convMsgIds, int limit) {
    }
}
