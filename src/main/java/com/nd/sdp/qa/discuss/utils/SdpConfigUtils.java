/*
 * Reads settings from the config center and reshapes them into Observables: a CDN host picked from
 * a comma-separated list, and the list of values under the upload filter key. The sensitive-word
 * switch does not query the config center and always emits false.
 */
package com.nd.sdp.qa.discuss.utils;

import android.text.TextUtils;

import com.nd.sdp.spanner.core.utils.RandomUtils;
import com.nd.sdp.spanner.proj.helper.ConfigCenterHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * sdp-config配置工具类
 */
public class SdpConfigUtils {
    public static final String TAG = SdpConfigUtils.class.getSimpleName();

    public static final String QA_COMP_ID = "com.nd.sdp.component:ele-qa";

    //use upload cfg key
    public static final String USE_UPLOAD_FORMAT = "qa-upload-cs-filter";

    //use cs private bucket of uploading file
    public static final String CS_PRIVATE_UPLOAD = "cs_private_upload";

    //use for downloading
    public static final String CDN_HOST_KEY = "cdn_to_s3_file_host";

    /**
     * 从配置的多个cdn host中随机取一个
     */
    public static Observable<String> getCdnHost() {
        // Reads CDN_HOST_KEY with the default request, not under the QA component; "h1,h2,h3"
        // splits into three hosts and the one at the index RandomUtils.nextInt(3) returns is
        // emitted.
        return ConfigCenterHelper.request().fetch(CDN_HOST_KEY)
                .flatMap(runFuture -> {
                    String[] hosts = ((String) runFuture.getResult()).split(",");
                    String host = hosts[RandomUtils.nextInt(hosts.length)];
                    return Observable.just(host);
                });
    }

    public static Observable<List<String>> useUploadFormat() {
        // The key is read under QA_COMP_ID; "jpg,png" becomes ["jpg", "png"], and an empty or null
        // value gives an empty list rather than an error.
        return ConfigCenterHelper.request(QA_COMP_ID).fetch(USE_UPLOAD_FORMAT)
                .flatMap(runFuture -> {
                    List<String> formatList = new ArrayList<>();
                    String formats = (String) runFuture.getResult();
                    if (!TextUtils.isEmpty(formats)) {
                        formatList.addAll(Arrays.asList(formats.split(",")));
                    }
                    return Observable.just(formatList);
                });
    }

    /**
     * 敏感词校验开关控制
     * @return Observable<Boolean>
     */
    public static Observable<Boolean> checkSensitiveOn() {
        // Emits false on every call without reading any setting.
        return Observable.just(false);
    }
}
