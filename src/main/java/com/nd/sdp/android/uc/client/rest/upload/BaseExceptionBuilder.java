package com.nd.sdp.android.uc.client.rest.upload;

import android.text.TextUtils;

import com.nd.android.exception.BusinessException;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

/**
 * IBusinessExceptionBuilder abstract class
 *
 */
public abstract class BaseExceptionBuilder implements IBusinessExceptionBuilder {

    /**
     * The upload context
     */
    protected UploadContext mContext;

    /**
     * The networkRequest
     */
    protected NetworkRequest mRequest;

    /**
     * The request result
     */
    protected Response mResult;

    /**
     * BaseExceptionBuilder 抽象类构造方法
     *
     * @param pContext 上传上下文
     * @param pRequest 请求信息
     * @param pResult 请求结果
     */
    public BaseExceptionBuilder(UploadContext pContext, NetworkRequest pRequest, Response pResult) {
        // The references are stored as given, not copied. mContext must not be null, because
        // build() reads its client resource whenever onCreate returns an exception.
        mContext = pContext;
        mRequest = pRequest;
        mResult = pResult;
    }

    /**
     * The steps run in a fixed order: create, set the trace id, then attach a fresh extras map. A
     * null from onCreate stops the build before mContext is touched.
     */
    @Override
    public BusinessException build(){
        //创建异常
        BusinessException ex = onCreate(mContext,mRequest,mResult);
        //若异常为空，直接返回
        if(ex == null){
            return null;
        }

        //设置 traceId
        ex.setTraceId(mContext.getClientResource().getTraceId());
        //增加默认扩展信息
        Map<String,Object> extras = new HashMap<String, Object>();
        // Subclasses that override onAppendExtras must call super, or the "uid" entry is lost.
        onAppendExtras(mRequest,mResult,extras);
        ex.setExtras(extras);

        return ex;
    }

    @Override
    public void upload(){

    }

    /**
     * 创建异常对象
     *
     * @param pContext 上传上下文
     * @param pRequest 请求信息
     * @param pResult 请求结果
     * @return 异常对象
     */
    protected abstract BusinessException onCreate(UploadContext pContext, NetworkRequest pRequest, Response pResult);

    /**
     * 创建完异常信息后，扩展异常附加信息。
     *
     * @param pRequest 请求信息
     * @param pResult 请求结果
     * @param pExtras 扩展信息
     */
    protected void onAppendExtras(NetworkRequest pRequest, Response pResult, Map<String, Object> pExtras) {
        //增加当前登录用户ID
        pExtras.put("uid", UCManagerUtil.getUserId());
    }

    /**
     * 获取非空数据，原始数据为空时返回默认数据
     * @param originData 原始数据
     * @param defaultData 默认数据
     * @return 原始数据或默认数据
     */
    protected String getNonNullDataOrDefault(String originData, String defaultData){
        // TextUtils.isEmpty treats both null and "" as empty, so ("", "none") gives "none".
        return TextUtils.isEmpty(originData) ? defaultData : originData;
    }

}
