package com.nd.sdp.kernel.eval.request.api;

import com.nd.sdp.kernel.eval.model.cs.CsSession;
import com.nd.sdp.kernel.eval.model.cs.CsSessionParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * CS接口定义
 */
public interface CsApi {

    /**
     * 获取CS会话
     * 请求路径: /v0.1/sessions
     *
     * @param pSet  会话参数
     * @return CS会话信息
     */
    @POST ("v0.1/sessions")
    Observable<CsSession> getSession(
            @Body CsSessionParam pSet);

}
