/*
 * Turns CS resource paths or dentry ids into download URLs through CSClient, either one at a time
 * from a CSSensitiveConfig or in order from a CSSensitiveBatchConfig. Each CSClient call is given
 * a callback that asks the configured token URL for a token by posting a map through getCSToken.
 * Both config types copy their shared fields from a builder through BaseCSSensitiveConfig and are
 * made only by calling build on their own Builder. The returned Observables do nothing until
 * subscribed and run CSClient on whatever thread subscribes.
 */
package com.nd.sdp.qa.discuss.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.sdp.qa.discuss.request.RestClient;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.core.restful.ResourceException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 *  cs缩放等功能调用sdk接口
 *  1.路径换 下载链接
 */

public class CSSensitiveHelper {
    /**
     * 根据路径获取cs下载url
     */
    public static Observable<String> getDownloadUrlByPath(CSSensitiveConfig config) {


        // The work runs only on subscription, and anything CSClient or the token request throws
        // reaches the subscriber as onError, since Observable.create routes exceptions from its
        // body there.
        return Observable.create((ObservableEmitter<String> emitter) -> {

            String path = config.path;
            Uri uri = Uri.parse(config.path);
            if (!TextUtils.isEmpty(uri.getScheme())) {
                path = path.substring((uri.getScheme() + "://" + uri.getAuthority()).length());
            }
            // Uri.encode escapes the slashes as well, so "/a/b.png" becomes "%2Fa%2Fb.png" for
            // CSClient.
            String encodedPath = Uri.encode(path);
            // token 请求使用未编码的路径
            final String finalPath = path;
            // The callback ignores the path CSClient passes back and sends the unencoded finalPath
            // to the token request instead.
            emitter.onNext(CSClient.getDownloadUrlByPath(config.csServiceName,
                    encodedPath, config.size, config.ext, config.mode, config.disableNdCdn,
                    (type, path1, dentryId, params) ->
                            getCSToken(type.name(), finalPath, dentryId, params, config.csTokenUrl),
                    null));

            // One URL is emitted, then the stream completes.
            emitter.onComplete();
        });
    }


    /**
     * 根据dentryId获取cs下载url
     */
    public static Observable<String> getDownloadUrlByDentryId(CSSensitiveConfig config) {
        // Same flow as the path variant, but the dentry id goes in as it is and the token callback
        // forwards the path CSClient hands it.
        return Observable.create((ObservableEmitter<String> emitter) -> {
            emitter.onNext(CSClient.getDownloadUrlByDentryId(config.csServiceName,
                    config.dentryId, config.size, config.ext, config.mode,
                    config.disableNdCdn, (type, path1, dentryId, params) ->
                            getCSToken(type.name(), path1, dentryId, params, config.csTokenUrl),
                    null));

            emitter.onComplete();
        });

    }

    /**
     * 根据path/dentryId批量获取下载地址
     */
    public static Observable<List<String>> batchDownloadUrl(CSSensitiveBatchConfig config) {
        // concatMap converts items one after another in list order, so the collected list lines up
        // with the order of the addPath and addDentryId calls; an empty list emits one empty
        // result list. Any entry that fails ends the whole batch with an error and no list.
        return Observable.fromIterable(config.exchangeList)
                .concatMap((Function<Pair<Integer, String>, Observable<String>>) cursor -> {
                    final String id = cursor.second;
                    // Type 0 entries get the same URL trimming and encoding as
                    // getDownloadUrlByPath; every other type value is treated as a dentry id.
                    if (cursor.first == CSSensitiveBatchConfig.EXCHANGE_TYPE_PATH) {
                        String path = id;
                        Uri uri = Uri.parse(cursor.second);
                        if (!TextUtils.isEmpty(uri.getScheme())) {
                            path = path.substring((uri.getScheme() + "://" + uri.getAuthority()).length());
                        }
                        String encodedPath = Uri.encode(path);
                        // token 请求使用未编码的路径
                        final String finalPath = path;

                        return Observable.just(
                                CSClient.getDownloadUrlByPath(config.csServiceName,
                                        encodedPath, config.size, config.ext, config.mode, config.disableNdCdn,
                                        (type, path1, dentryId, params) ->
                                                getCSToken(type.name(), finalPath, dentryId, params, config.csTokenUrl),
                                        null));

                    } else {
                        return Observable.just(CSClient.getDownloadUrlByDentryId(config.csServiceName,
                                id, config.size, config.ext, config.mode, config.disableNdCdn,
                                (type, path1, dentryId, params) ->
                                        getCSToken(type.name(), path1, dentryId, params, config.csTokenUrl),
                                null));
                    }

                })
                .collect((Callable<List<String>>) ArrayList::new, (BiConsumer<List<String>, String>) List::add)
                .toObservable();
    }


    /**
     * 请求CS token
     */
    private static TokenInfo getCSToken(String tokenType, String path, String dentryId, String params, String finishedUrl)
            throws ResourceException {
        // The body always has token_type and params, while path and dentry_id are added only when
        // non-empty; e.g. a dentry request with no path sends just token_type, dentry_id and
        // params.
        Map<String, Object> gainAssessRequest = new HashMap<>();
        gainAssessRequest.put("token_type", tokenType);
        if (!TextUtils.isEmpty(path)) {
            gainAssessRequest.put("path", path);
        }
        if (!TextUtils.isEmpty(dentryId)) {
            gainAssessRequest.put("dentry_id", dentryId);
        }
        gainAssessRequest.put("params", params);

        // Posts to the csTokenUrl from the config and maps the reply to TokenInfo; a
        // ResourceException from the post propagates out of the token callback.
        return RestClient.post(finishedUrl, gainAssessRequest, TokenInfo.class);
    }

    /**
     * 按path或dentryId请求的CS缩放转换配置
     */
    public static class CSSensitiveConfig extends BaseCSSensitiveConfig {
        /**
         * 请求缩放转换的资源path
         */
        private String path;

        /**
         * 请求缩放转换的资源dentryId
         */
        private String dentryId;


        private void setPath(String path) {
            this.path = path;
        }

        private void setDentryId(String dentryId) {
            this.dentryId = dentryId;
        }

        /**
         * Only the constructors call these setters, so later changes to the builder's path or
         * dentryId do not reach a built config.
         */
        private CSSensitiveConfig(Builder builder) {
            super(builder);
            setPath(builder.path);
            setDentryId(builder.dentryId);
        }


        /**
         * path and dentryId can both be set, but getDownloadUrlByPath reads only path and
         * getDownloadUrlByDentryId reads only dentryId.
         */
        public static class Builder extends BaseBuilder {

            private String path;
            private String dentryId;

            public CSSensitiveConfig.Builder path(String path) {
                this.path = path;
                return this;
            }

            public Builder dentryId(String dentryId) {
                this.dentryId = dentryId;
                return this;
            }

            /**
             * Each override repeats the base setter with the narrower return type, so chained
             * calls keep the Builder type and can still reach path and dentryId.
             */
            @Override
            public Builder csServiceName(String csServiceName) {
                this.csServiceName = csServiceName;
                return this;
            }

            @Override
            public Builder csTokenUrl(String csTokenUrl) {
                this.csTokenUrl = csTokenUrl;
                return this;
            }

            @Override
            public Builder size(int size) {
                this.size = size;
                return this;
            }

            @Override
            public Builder ext(String ext) {
                this.ext = ext;
                return this;
            }

            @Override
            public Builder mode(String mode) {
                this.mode = mode;
                return this;
            }

            @Override
            public Builder disableNdCdn(boolean disableNdCdn) {
                this.disableNdCdn = disableNdCdn;
                return this;
            }

            @Override
            public CSSensitiveConfig build() {
                return new CSSensitiveConfig(this);
            }
        }


    }

    /**
     * CS缩放转换的方式
     * 0为请求的为path类型
     * 1为请求的为dentryId类型
     */
    public static class CSSensitiveBatchConfig extends BaseCSSensitiveConfig {

        /**
         * Type tags stored as the first item of each exchangeList pair; only EXCHANGE_TYPE_PATH
         * gets path handling in batchDownloadUrl.
         */
        public static final int EXCHANGE_TYPE_PATH = 0;

        public static final int EXCHANGE_TYPE_ID = 1;

        /**
         * 请求缩放转换的类别以及资源内容
         */
        private List<Pair<Integer, String>> exchangeList;

        private void setExchangeList(List<Pair<Integer, String>> exchangeList) {
            this.exchangeList = exchangeList;
        }

        private CSSensitiveBatchConfig(Builder builder) {
            super(builder);
            // The config keeps the builder's own list rather than a copy, so entries added to the
            // builder after build also show up in the built config.
            setExchangeList(builder.exchangeList);
        }

        public static class Builder extends BaseBuilder {

            /**
             * Entries keep the order of the add calls, and the same path or id may be added more
             * than once, giving one URL per entry.
             */
            private final List<Pair<Integer, String>> exchangeList = new ArrayList<>();

            public Builder addPath(String path) {
                this.exchangeList.add(Pair.create(EXCHANGE_TYPE_PATH, path));
                return this;
            }

            public Builder addDentryId(String dentryId) {
                this.exchangeList.add(Pair.create(EXCHANGE_TYPE_ID, dentryId));
                return this;
            }

            @Override
            public Builder csServiceName(String csServiceName) {
                this.csServiceName = csServiceName;
                return this;
            }

            @Override
            public Builder csTokenUrl(String csTokenUrl) {
                this.csTokenUrl = csTokenUrl;
                return this;
            }

            @Override
            public Builder size(int size) {
                this.size = size;
                return this;
            }

            @Override
            public Builder ext(String ext) {
                this.ext = ext;
                return this;
            }

            @Override
            public Builder mode(String mode) {
                this.mode = mode;
                return this;
            }

            @Override
            public Builder disableNdCdn(boolean disableNdCdn) {
                this.disableNdCdn = disableNdCdn;
                return this;
            }

            @Override
            public CSSensitiveBatchConfig build() {
                return new CSSensitiveBatchConfig(this);
            }
        }


    }

    /**
     * Holds the options both config types pass to CSClient unchanged; its constructor is private,
     * which nested subclasses of the same outer class can still call.
     */
    private static abstract class BaseCSSensitiveConfig {
        /**
         * cs service name
         */
        protected String csServiceName;

        /**
         * cs token url
         */
        protected String csTokenUrl;
        /**
         * 长宽
         */
        protected int size;

        /**
         * 格式转换
         */
        protected String ext;

        /**
         * 请求模式
         */
        protected String mode;

        /**
         * 是否禁用 Nd CDN
         */
        protected boolean disableNdCdn;


        protected void setCsServiceName(String csServiceName) {
            this.csServiceName = csServiceName;
        }

        protected void setCsTokenUrl(String csTokenUrl) {
            this.csTokenUrl = csTokenUrl;
        }

        protected void setSize(int size) {
            this.size = size;
        }

        protected void setExt(String ext) {
            this.ext = ext;
        }

        protected void setMode(String mode) {
            this.mode = mode;
        }

        protected void setDisableNdCdn(boolean disableNdCdn) {
            this.disableNdCdn = disableNdCdn;
        }

        /**
         * Copies all six shared values from the builder, so any option left unset keeps the
         * BaseBuilder default.
         */
        private BaseCSSensitiveConfig(BaseBuilder builder) {
            setCsServiceName(builder.csServiceName);
            setCsTokenUrl(builder.csTokenUrl);
            setSize(builder.size);
            setExt(builder.ext);
            setMode(builder.mode);
            setDisableNdCdn(builder.disableNdCdn);
        }


    }

    private static abstract class BaseBuilder {
        protected String csServiceName;
        protected String csTokenUrl;
        /**
         * Defaults: size 0, no ext, mode "auto" and disableNdCdn false.
         */
        protected int size = 0;
        protected String ext = null;
        protected String mode = "auto";
        protected boolean disableNdCdn = false;

        public BaseBuilder() {
        }

        public abstract BaseBuilder csServiceName(String csServiceName);

        public abstract BaseBuilder csTokenUrl(String csTokenUrl);

        public abstract BaseBuilder size(int size);

        public abstract BaseBuilder ext(String ext);

        public abstract BaseBuilder mode(String mode);

        public abstract BaseBuilder disableNdCdn(boolean disableNdCdn);

        /**
         * Each subclass narrows this to its own config type.
         */
        public abstract BaseCSSensitiveConfig build();
    }

}
