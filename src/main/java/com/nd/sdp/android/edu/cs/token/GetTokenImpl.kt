/*
 * Builds a token request as form fields and posts it to the URL given to the constructor, then
 * reads the reply as a TokenInfo. The path and dentry_id fields are sent only when they are
 * non-null, while token_type and params are always sent.
 */
package com.nd.sdp.android.edu.cs.token

import com.nd.smartcan.content.base.authorize.IGetToken
import com.nd.smartcan.content.base.authorize.TokenInfo
import com.nd.smartcan.core.restful.ClientResource
import com.nd.smartcan.core.restful.ResourceException

/**
 * Implement fo interface IGetToken
 */

class GetTokenImpl (private val mUrl: String) : IGetToken {

    override fun getToken(type: IGetToken.TokenType, path: String?, dentryId: String?, params: String): TokenInfo{
        val cr = ClientResource(mUrl)
        val fields = HashMap<String, String>()
        // A null path or dentryId leaves its field out of the request entirely rather than sending
        // an empty value.
        if (path != null) {
            fields.put("path", path)
        }

        if (dentryId != null) {
            fields.put("dentry_id", dentryId)
        }

        fields.put("token_type", type.toString())

        fields.put("params", params)

        cr.addField(fields)

        try {
            return cr.post(TokenInfo::class.java)
        } catch (e: ResourceException) {
            // A ResourceException from the post is rethrown as an IllegalArgumentException, with
            // the original exception kept as its cause.
            throw IllegalArgumentException(e)
        }
    }
}
