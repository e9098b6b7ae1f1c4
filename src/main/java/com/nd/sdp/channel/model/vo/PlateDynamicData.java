/*
 * Builds a one-shot request for a plate's dynamic data and parses the reply into a DynamicDataVo.
 * The constructor picks the Gson target type from the protocol code. createDynamicObserve then
 * reads the URL, method, headers and body from the section's data config and wraps a blocking
 * RestClient call in an Observable. The request runs only when that Observable is subscribed.
 */
package com.nd.sdp.channel.model.vo;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.sdp.channel.request.RestClient;
import com.nd.sdp.spanner.core.utils.JsonUtils;

import io.reactivex.Observable;

import java.lang.reflect.Type;

/**
 * 频道动态数据
 */
public class PlateDynamicData {
    private Type clazzType;

    /**
     * Codes 12, 2, 21 and 22 parse as window data, and codes 13, 3, 11 and 1 parse as section
     * lists. Any other code, for example 9, leaves clazzType null, so createDynamicObserve always
     * returns null for it.
     */
    public PlateDynamicData(int type) {

        switch (type){
            case 12:
            case 2:
            case 21:
            case 22:
                clazzType = new TypeToken<DynamicDataVo<WindowData>>() {
                }.getType();
                break;
            case 13:
            case 3:
            case 11:
            case 1:
                clazzType = new TypeToken<DynamicDataVo<SectionDataList>>() {
                }.getType();
                break;
            default:
                break;
        }
    }


    /**
     * Returns null instead of an Observable when there is no data config, no target type, no
     * dynamic-data block or an empty URL, so callers must check for null.
     */
    public Observable<DynamicDataVo<?>> createDynamicObserve(ChannelSectionVoV2 channelSectionVoV2) {
        if (channelSectionVoV2.getDataConfig() == null || clazzType == null) {
            return null;
        }
        ChannelSectionVoV2.DynamicData dynamicData = channelSectionVoV2.getDataConfig().getDynamicData();
        if (dynamicData == null || TextUtils.isEmpty(dynamicData.getUrl())) {
            return null;
        }

        // Emits one DynamicDataVo and then completes. That item is the parsed reply, or an empty
        // DynamicDataVo when the reply is empty or a step throws, because errors are only printed
        // and never passed to onError.
        return Observable.create(emitter -> {
            DynamicDataVo dynamicDataVo = new DynamicDataVo();
            try {
                String requestData;
                // Only a method of "get", in any letter case, issues a GET. Every other value,
                // including null, sends a POST with the configured body.
                if ("get".equalsIgnoreCase(dynamicData.getMethod())) {
                    requestData = RestClient.getAddHeader(dynamicData.getUrl(), null, dynamicData.getHeader());
                } else {
                    requestData = RestClient.postAddHeader(dynamicData.getUrl(), dynamicData.getBody(), dynamicData.getHeader());
                }
                if (!TextUtils.isEmpty(requestData)) {
                    dynamicDataVo = (DynamicDataVo) JsonUtils.fromJson(requestData, clazzType);
                    // Tags the parsed result with the section id; an empty reply leaves the
                    // default object without this id.
                    dynamicDataVo.setIdKey(channelSectionVoV2.getId());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                emitter.onNext(dynamicDataVo);
                emitter.onComplete();
            }
        });

    }
}
