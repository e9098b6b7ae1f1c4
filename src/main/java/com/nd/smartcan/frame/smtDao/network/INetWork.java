package com.nd.smartcan.frame.smtDao.network;

import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.IDaoInterceptor;

import java.io.IOException;

/**
 * Makes one HTTP call. IOException and the security library's SecurityException reach the caller,
 * which maps them to statuses.
 */
interface INetWork {

    /**
     * 根据传入的URL等数据，来完成网络请求，返回相自的请求结果
     *
     * @param url        地址是什么
     * @param method     请求方式是什么
     * @param headers    请求头是什么
     * @param body       请求体是什么
     * @param extendInfo 扩展信息
     * @param chain      拦截器参数
     * @return 网络返回体
     */
    IData request(String url, String method, DaoHeader headers,
                  String body, DaoHeader extendInfo, IDaoInterceptor.IDaoChain chain) throws IOException,
            com.nd.sdp.android.security.transporter.utils.SecurityException;
}
