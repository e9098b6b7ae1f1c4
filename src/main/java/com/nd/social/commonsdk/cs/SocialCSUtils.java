package com.nd.social.commonsdk.cs;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * <p>Description:social的CS的工具类</p>
 */
public class SocialCSUtils {
    /**
     * 获取CS上传的token
     *
     * @param url     请求地址
     * @param type    token类型
     * @param scope   作用域
     * @param path    路径
     * @param dentry  资源ID
     * @param inmeta  元数据
     * @return
     * @throws DaoException
     */
    public static TokenInfo getCSUploadToken(String url,IGetToken.TokenType type, int scope, String path, String dentry, String inmeta) throws DaoException {
        SocialCSGetUploadToken bodyParams = new SocialCSGetUploadToken();
        bodyParams.setScope(scope);
        // The token type is sent in its toString() form.
        bodyParams.setTokenType(type.toString());
        bodyParams.setPath(path);
        bodyParams.setDentryId(dentry);
        bodyParams.setParams(inmeta);

       // The anonymous RestDao reads url, so url must stay effectively final. The response is
       // mapped to TokenInfo, and request failures surface as DaoException.
       return (new RestDao<SocialCSGetUploadToken>(){
            @Override
            protected String getResourceUri() {
                return url;
            }
        }).post(bodyParams, null, TokenInfo.class);
    }
}
