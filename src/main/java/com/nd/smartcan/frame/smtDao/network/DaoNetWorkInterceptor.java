/*
 * Sends one DaoRequest over HTTP and turns the result into a DaoResponse. It fills the ${...}
 * placeholders in the URL, encodes the URL and applies DNS handling, builds headers, and lets
 * SecurityDelegate edit the request. It then sends the request through INetWorkImp. A non-2xx
 * reply goes to canRetry, which asks SecurityDelegate whether to resend. The loop repeats,
 * possibly with a reset request, until the delegate declines or maxRetryTime is passed. IO
 * failures become ResourceException status 1000, and security-library failures become status 1300.
 */
package com.nd.smartcan.frame.smtDao.network;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtendedResourceException;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.DaoRequest;
import com.nd.smartcan.frame.smtDao.DaoResponse;
import com.nd.smartcan.frame.smtDao.DaoUtils;
import com.nd.smartcan.frame.smtDao.IDaoInterceptor;
import com.nd.smartcan.frame.smtDao.preprocess.ExtendedRequestDelegateImp;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

import org.json.JSONObject;

public class DaoNetWorkInterceptor implements IDaoInterceptor {

    private static final String TAG = DaoNetWorkInterceptor.class.getSimpleName();

    @Override
    public DaoResponse intercept(IDaoChain chain) throws ResourceException {
        DaoRequest daoRequest = chain.request();

        //执行安全拦截器操作
        SecurityDelegate.getInstance().doIntercept();

        //拿到最新URL
        String newUrl = getNewUrl(daoRequest);
        //获取新的HEADER
        DaoHeader.Builder header = DaoUtils.getNewHeader(daoRequest, chain);

        // This first rebuild lets the security handlers see the final URL and headers.
        DaoRequest newDaoRequest = daoRequest.newBuilder()
                .url(newUrl)
                .headers(
                        header.build())
                .build();
        //用Header来构建接口
        ExtendedRequestDelegateImp delegate = new ExtendedRequestDelegateImp(header, newDaoRequest);
        //调用发送前，修改头或者URL
        SecurityDelegate.getInstance().handleBeforeSend(delegate);
        SecurityDelegate.getInstance().finalHandleBeforeSend(delegate);
        //这里作为清理操作
        DaoUtils.checkCleanAuth(newDaoRequest.extendInfo(), header);
        // Rebuilt from the header builder again so header edits made through the delegate or
        // checkCleanAuth reach the request that is sent.
        newDaoRequest = newDaoRequest.newBuilder().url(newUrl).headers(header.build()).build();

        // Counts retries only; the first attempt is not counted.
        int reQueryTime = 0;
        String strBody = null;
        DaoResponse daoResponse = null;
        INetWork requester = new INetWorkImp();
        //业务异常错误重试的条件
        boolean canRetryError;
        JSONObject body = newDaoRequest.body();
        // A null JSON body leads INetWorkImp to send no request body.
        if (body == null) {
            strBody = null;
        } else {//body 有值的情况下，进行处理
            strBody = newDaoRequest.body().toString();
        }
        IData data;
        try {
            do {
                //请求网络
                data = requester.request(newDaoRequest.url(), newDaoRequest.method(),
                        newDaoRequest.headers(), strBody, newDaoRequest.extendInfo(), chain);
                // A null result returns null, because no DaoResponse has been built yet.
                if (data == null) {
                    //数据为空，则直接返回
                    return daoResponse;
                }
                //状态码
                int code = data.getCode();
                //是否有异常需要处理
                if ((code < 200) || (code > 299)) {
                    //需要重构头
                    DaoHeader.Builder builder = DaoUtils.getBuilder(newDaoRequest);
                    //用Header来构建接口
                    ExtendedRequestDelegateImp delegate1 = new ExtendedRequestDelegateImp(builder, newDaoRequest);

                    canRetryError = canRetry(chain, data, code, delegate1);
                    if (!canRetryError) {
                        // Breaking out keeps the last failed data, which is still turned into the
                        // returned DaoResponse instead of an exception.
                        break;
                    }
                    reQueryTime++;
                    // With maxRetryTime 2, the failures set the count to 1, 2 and then 3; 3 > 2
                    // stops the loop, so at most three requests are sent.
                    if (reQueryTime > chain.maxRetryTime()) {
                        break;
                    }
                    //发生错误了，则进行重试
                    DaoRequest daoRequest1 = delegate1.getResetRequest(true);
                    // A null reset request means the same request is sent again.
                    if (daoRequest1 != null) {
                        newDaoRequest = daoRequest1;
                    }
                    Logger.i(TAG, "业务接收异常要进行重试 " + reQueryTime + " 请求地址是 ");

                } else {
                    break;
                }
            } while (true);
            //获取DAO响应体
            daoResponse = new DaoResponse.Builder().source(data.getResponseMessage())
                    .code(data.getCode())
                    .isSuccess(data.isSuccess())
                    .otherMessage(data.getOtherMessage())
                    .header(data.getHeaders())
                    .build();
        } catch (IOException i) {
            Logger.e(TAG, newUrl + " " + i.getMessage());
            // IO failures, such as timeouts or refused connections, are reported with status code
            // 1000.
            Status status = new Status(1000, i.getMessage());
            throw new ResourceException(status);
        } catch (com.nd.sdp.android.security.transporter.utils.SecurityException e) {
            Logger.e(TAG, "加密异常: code = " + e.getExceptionCode().name() + ", message = " + e.getMessage());
            // Encryption or decryption failures from the security library are reported with status
            // code 1300.
            Status status = new Status(1300, e.getMessage());
            throw new ResourceException(status);
        }
        return daoResponse;
    }

    /**
     * 访问网络后，接收到返回码进行处理操作，后续进行重试操作
     *
     * @param chain
     * @param data
     * @param code
     * @param delegate1
     * @return
     */
    public boolean canRetry(IDaoChain chain, IData data, int code, ExtendedRequestDelegateImp delegate1) {
        // When connection-failure retries are disabled, the delegate is never asked and every
        // non-2xx reply ends the loop.
        if (!chain.retryOnConnectionFailure()) {
            return false;
        }
        String eMessage = "";
        Response response = data.getResponse();
        if (response != null) {
            response = data.getResponse();
            eMessage = response.message();
        }
        // The exception passed to handleError carries the HTTP code and the reason phrase, or an
        // empty message when there is no raw response.
        Status status = new Status(code, eMessage);
        ExtendedResourceException e = new ExtendedResourceException(status);
        e.setResponse(response);
        int result = SecurityDelegate.getInstance().handleError(delegate1, e, true);
        // 1 表示需要重试
        if (result == 1) {
            return true;
        }
        return false;
    }

    private String getNewUrl(DaoRequest daoRequest) {
        // The order matters: placeholders are filled first, then the URL is encoded, and the
        // encoded URL goes through DNS handling.
        String extendRepalceUrl = replaceUrlWithParam(daoRequest.url(), daoRequest.params());
        String newUrl = DaoUtils.httpUrlEncode(extendRepalceUrl);
        //处理DNS解析
        return DaoUtils.getAfterDnsString(daoRequest.headers().newBuilder(), daoRequest.extendInfo(), newUrl);
    }

    /**
     * 将url中${param}替换为对应key的argument
     *
     * @param url
     * @return
     * @ignore
     */
    private String replaceUrlWithParam(String url, DaoHeader paramsDiy) {
        //防止url为空的情况发生
        if (url == null) {
            return null;
        }
        // Global values replace placeholders first, so a key defined both globally and in the
        // request params takes its global value.
        String afterReplace = url;
        //当前所有key
        List<String> paramsKeys = GlobalHttpConfig.getKeys();
        if (paramsKeys != null && paramsKeys.size() > 0) {
            for (String key : paramsKeys) {
                //获取key对应的argument对象
                Object obj = GlobalHttpConfig.getArgument(key);
                // A null global value becomes empty, so its placeholder is removed instead of
                // printing "null".
                String argument = (null == obj) ? "" : obj.toString();

                afterReplace = afterReplace.replace("${" + key + "}", argument);
            }
        }
        //interceptor输入的参数
        if (paramsDiy != null && paramsDiy.size() > 0) {
            for (String paramKey : paramsDiy.names()) {
                String argument = paramsDiy.get(paramKey);
                if (argument == null) {
                    argument = "";
                }
                afterReplace = afterReplace.replace("${" + paramKey + "}", argument);
            }
        }
        //去掉未替换的变量
        String afterReplaceAll = afterReplace.replaceAll("\\$\\{[^}]*\\}", "");
        // 排除放在url 后面的为指定的值，未设置，所以导致问号后面也失败
        // 问号起始位置
        int startIndex = afterReplaceAll.indexOf("?");
        //获取问号字符串替换，其余的不变
        String afterOPen = afterReplaceAll.substring(startIndex + 1);
        // Rebuilds the query string, keeping only the pairs that do not end in "=".
        StringBuilder sb = new StringBuilder();
        String[] split = afterOPen.split("&");
        for (String s : split) {
            //不以=结尾的参数才算有效参考
            if (s.endsWith("=")) {
                continue;
            }
            sb.append(s).append("&");
        }
        String joinString = sb.toString();
        if (joinString.endsWith("&")) {
            joinString = joinString.substring(0, joinString.length() - 1);
        }
        int indexOf = afterReplaceAll.indexOf("?");
        return afterReplaceAll.substring(0, indexOf + 1) + joinString;
    }

}
