/*
 * Encrypts outgoing OkHttp requests and decrypts their responses, using fastjson to read and build
 * JSON. The constructor points the shared EncryptionCipherManager at the configured server and key
 * algorithm, and picks an SM4 or AES data encryptor. For a request, a key is made by the data
 * encryptor, wrapped by the cipher manager and sent in sdp-cipher-key. The selected query and body
 * fields are encrypted, and an encrypted sdp-encryption-details header says which fields those
 * are. For a response, that header is read back to decide between whole-body and per-key
 * decryption. A 400 reply or an sdp-cipher-update header writes the static SecurityConst fields,
 * which other code in the process can read.
 */
package com.nd.sdp.android.security.transporter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nd.sdp.android.security.transporter.algorithm.AESEncryptor;
import com.nd.sdp.android.security.transporter.algorithm.IEncryptor;
import com.nd.sdp.android.security.transporter.algorithm.SM4Encryptor;
import com.nd.sdp.android.security.transporter.callback.CipherUpdateCallBack;
import com.nd.sdp.android.security.transporter.config.EncryptRequestParams;
import com.nd.sdp.android.security.transporter.config.EncryptionConfiguration;
import com.nd.sdp.android.security.transporter.config.HttpEncryptionOptions;
import com.nd.sdp.android.security.transporter.config.SecurityConfiguration;
import com.nd.sdp.android.security.transporter.utils.SecurityConst;
import com.nd.sdp.android.security.transporter.utils.SecurityDataUtils;
import com.nd.sdp.android.security.transporter.utils.SecurityException;
import com.nd.sdp.android.security.transporter.utils.SecurityExceptionCode;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Holds no per-request state apart from its three fields, so one instance can serve every request
 * built from the same SecurityConfiguration.
 */
public class HttpSecurityTransporter {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String TAG = HttpSecurityTransporter.class.getSimpleName();
    /**
     * Taken from EncryptionCipherManager.getInstance(), so all transporters share one instance,
     * and each constructor with a non-null config calls init on it again.
     */
    private EncryptionCipherManager cipherManager;
    /**
     * Stays null when the config is null, or when its data algorithm is null or not SM4/AES;
     * getSecretKey then returns an empty key.
     */
    private IEncryptor encryptor;
    /**
     * May be null; getAlgorithmCombine then yields an empty string in the cipher-key header.
     */
    private SecurityConfiguration configuration;

    /**
     * With a null config nothing is initialised, and only the cipher manager reference and the
     * null configuration are stored.
     */
    public HttpSecurityTransporter(SecurityConfiguration config) {
        cipherManager = EncryptionCipherManager.getInstance();
        this.configuration = config;
        if (config != null) {
            cipherManager.init(config.getCipherServer(), config.getCipherKeyAlgorithm());
            encryptor = getDataEncryptor(config.getDataAlgorithm());
        }
    }

    /**
     * 获取数据加密器
     *
     * @param algorithmType 加密算法类型，SM4，AES
     * @return 对应的加密器，类型为空或不支持时返回 null
     */
    private IEncryptor getDataEncryptor(EncryptionAlgorithmType algorithmType) {
        IEncryptor encryptor = null;
        if (algorithmType == null) {
            Logger.w(TAG, "getDataEncryptor algorithmType is null");
            return null;
        }

        // A fresh default EncryptionConfiguration is made here; no value from the
        // SecurityConfiguration is passed to the encryptor.
        EncryptionConfiguration config = new EncryptionConfiguration();
        switch (algorithmType) {
            case SM4:
                encryptor = new SM4Encryptor(config);
                break;
            case AES:
                encryptor = new AESEncryptor(config);
                break;
            default:
                Logger.w(TAG, "getDataEncryptor 不支持该算法： " + algorithmType.name());
                break;
        }

        return encryptor;
    }

    /**
     * 获取加密密钥
     *
     * @return 经 cipherManager 加密后的密钥，encryptor 为空时返回空字符串
     */
    private String getSecretKey() throws SecurityException {
        // With no encryptor the header still gets built, but its key part is empty, as in
        // ";<algorithms>;<version>".
        if (encryptor == null) {
            Logger.w(TAG, "getSecretKey encryptor is null");
            return "";
        }

        String key = "";

        try {
            // The raw key from the data encryptor is replaced by its cipher-manager encryption. A
            // failure in either step is rethrown as SECURITY_ERROR with the cause kept.
            key = encryptor.generateKey();
            Logger.d(TAG, "generateKey ====");
            key = cipherManager.encrypt(key);
        } catch (Exception e) {
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "公钥key值加密异常" + e.getMessage(), e);
        }
        return key;
    }

    /**
     * Returns an empty map when canIgnore says nothing is to be encrypted, and otherwise a map
     * with sdp-cipher-key and sdp-encryption-details. A null options throws PARAMES_ERROR.
     */
    public Map<String, String> encryptRequestHeader(HttpEncryptionOptions options) throws SecurityException {
        if (options == null) {
            Logger.w(TAG, "encryptRequestHeader 传入的options为空，请检查参数是否正确，返回原始的request");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，HttpEncryptionOptions 需要的加密参数为空");
        }

        Map<String, String> header = new HashMap<>();
        String urlKeys = options.getUrlEncryptKeys();
        boolean bodyAll = options.isBodyEncryptAll();
        String bodyKeys = options.getBodyEncryptKeys();
        if(canIgnore(options)){
            Logger.w(TAG, "encryptRequestHeader 传入的bodyall为false同时bodykeys也为空，无须加密");
            return header;
        }
        //生成 sdp-cipher-key 头
        String key = getSecretKey();
        String version = cipherManager.getCipherVersion();
        // The three parts are joined with semicolons, so with data algorithm AES the value looks
        // like "<wrappedKey>;<keyAlgorithm>+AES;<version>".
        String cipherKey = key + ";" + getAlgorithmCombine() + ";" + version;
        header.put("sdp-cipher-key", cipherKey);

        // query-encrypt-keys is set only when URL keys exist. The two body entries are always set,
        // even when bodyKeys is null.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(urlKeys)) {
            jsonObject.put("query-encrypt-keys", urlKeys);
        }
        jsonObject.put("body-encrypt-all", bodyAll);
        jsonObject.put("body-encrypt-keys", bodyKeys);

        Logger.d(TAG, "encryptRequestHeader option json secretKey =：" + header.get("sdp-cipher-key"));
        Logger.d(TAG, "encryptRequestHeader option json加密前 ：" + jsonObject);
        try {
            // The rule JSON is encrypted with the data encryptor, not the cipher manager, so it
            // travels as ciphertext.
            String details = encryptor.encrypt(jsonObject.toString());
            Logger.d(TAG, "encryptRequestHeader option json加密后 ：" + details);
            header.put("sdp-encryption-details", details);
        } catch (Exception e) {
            Logger.w(TAG, "encryptRequestHeader 异常， e = " + e.getMessage());
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "header加密sdp-encryption-details异常:" + e.getMessage(), e);
        }

        return header;
    }

    /**
     * Returns true only when all three rules are off. For example, urlKeys "", bodyAll false and
     * bodyKeys null means skip, while bodyAll true alone means encrypt.
     */
    private boolean canIgnore(HttpEncryptionOptions options) {
        String urlKeys = options.getUrlEncryptKeys();
        boolean bodyAll = options.isBodyEncryptAll();
        String bodyKeys = options.getBodyEncryptKeys();
        if (TextUtils.isEmpty(urlKeys) && !bodyAll && TextUtils.isEmpty(bodyKeys)) {
            Logger.w(TAG, "encryptRequestHeader 传入的options urlkey 为空，且bodyall为false同时bodykeys也为空，无须加密");
            return true;
        }
        return false;
    }

    /**
     * Returns jsonBody unchanged when body encryption is off, wraps the whole body when bodyAll is
     * set, and otherwise encrypts only the named keys.
     */
    public String encryptRequestBody(String jsonBody, HttpEncryptionOptions options) throws SecurityException {


        String requestBody = jsonBody;
        if (options == null) {
            Logger.w(TAG, "encryptRequestBody 传入的options为空，请检查参数是否正确，返回原始的jsonBody");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，HttpEncryptionOptions 需要的加密参数为空");
        }

        boolean bodyAll = options.isBodyEncryptAll();
        String bodyKeys = options.getBodyEncryptKeys();

        // This check comes before the empty-body check, so a null or empty body passes through
        // untouched when no body encryption is asked for.
        if (!bodyAll && TextUtils.isEmpty(bodyKeys)) {
            Logger.w(TAG, "encryptRequestBody 传入的bodyall为false同时bodykeys也为空，无须加密");
            return requestBody;
        }

        if (TextUtils.isEmpty(jsonBody)) {
            Logger.w(TAG, "encryptRequestBody jsonBody is null");

            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，encryptRequestBody 传入的jsonBody为空");
        }

        Logger.d(TAG, "encryptRequestBody 是否是整个body加密 " + bodyAll);

        // In whole-body mode the ciphertext of the entire JSON becomes the single field of
        // {"crypto_request": "<ciphertext>"}.
        if (options.isBodyEncryptAll()) {
            try {
                String encryption = encryptor.encrypt(jsonBody);
                JSONObject obj = new JSONObject();
                obj.put("crypto_request", encryption);

                requestBody = obj.toString();
            } catch (Exception e) {
                Logger.w(TAG, "encryptRequestBody 所有body加密异常，e: "+ e.getMessage());
                throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "requestBody 加密异常" + e.getMessage());
            }
        } else {
            // Per-key mode hands the body to SecurityDataUtils with true; decryptResponseJson
            // calls the same helper with false for responses.
            requestBody = SecurityDataUtils.updateJsonValues(jsonBody, bodyKeys, true, encryptor);
        }

        Logger.d(TAG, "encryptRequestBody body加密结果 " + requestBody);


        return requestBody;
    }


    /**
     * Leaves the URL as it is when no URL keys are configured. An empty URL is rejected only when
     * keys are present.
     */
    public String encryptRequestUrl(String url, HttpEncryptionOptions options) throws SecurityException {
        if (options == null) {
            Logger.w(TAG, "encryptRequestUrl 传入的options为空，请检查参数是否正确，返回原始的jsonBody");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，encryptRequestUrl 需要的加密参数为空");
        }

        String urlKeys = options.getUrlEncryptKeys();
        if (TextUtils.isEmpty(urlKeys)) {
            Logger.w(TAG, "encryptRequestUrl 传入的UrlEncryptKeys为空，无需处理，返回原始的值");
            return url;
        }

        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "encryptRequestUrl url is null");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，encryptRequestUrl 传入的url为空");
        }

        url = SecurityDataUtils.updateUrlParams(url, urlKeys, true, encryptor);
        Logger.d(TAG, "encryptRequestUrl 加密后的url= " + url);
        return url;
    }

    /**
     * Runs URL, header and body encryption in that order and stops at the first SecurityException.
     * The header map may be empty when canIgnore holds.
     */
    public EncryptRequestParams encryptRequestParams(String url, String jsonBody, HttpEncryptionOptions options) throws SecurityException {
        if (options == null) {
            Logger.w(TAG, "encryptRequestUrl 传入的options为空，请检查参数是否正确，返回原始的jsonBody");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，encryptRequestUrl 需要的加密参数为空");
        }
        url = encryptRequestUrl(url, options);
        Map<String, String> headerMap = encryptRequestHeader(options);
        jsonBody = encryptRequestBody(jsonBody, options);
        EncryptRequestParams params = new EncryptRequestParams();
        params.setRequestBody(jsonBody);
        params.setUrl(url);
        params.setHeaderMap(headerMap);
        return params;
    }


    /**
     * Rebuilds the request with the encrypted URL, body and headers. When canIgnore holds, the
     * original request object is returned as it is.
     */
    public Request encryptRequest(Request request, HttpEncryptionOptions options) throws SecurityException {
        if(request == null){
            Logger.w(TAG, "encryptRequest request is null");

            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，encryptRequest 传入的request为空");
        }
        if (options == null) {
            Logger.w(TAG, "encryptRequest 传入的options为空，请检查参数是否正确，返回原始的request");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，HttpEncryptionOptions 需要的加密参数为空");
        }
        if(canIgnore(options)){
            Logger.w(TAG, "encryptRequest 传入的urlkey 为空，且bodyall为false同时bodykeys也为空，无须加密");

            return request;
        }
        // The URL goes through encryptRequestUrl as a string and is only put back on the builder
        // if it changed.
        String urlStr = request.url().toString();
        String url = encryptRequestUrl(urlStr, options);

        RequestBody requestBody = request.body();
        RequestBody newBody = null;
        // The body is read only when body encryption is on. A body with no content type, or one
        // whose type string lacks application/json, throws BODY_ERROR; "application/json;
        // charset=utf-8" is accepted because the test is contains.
        if (requestBody != null
                && (options.isBodyEncryptAll() || !TextUtils.isEmpty(options.getBodyEncryptKeys()))) {
            // 没有contentType的body同样视为非json格式
            if (requestBody.contentType() == null
                    || !requestBody.contentType().toString().contains("application/json")) {
                Logger.w(TAG, "encryptRequest requestBody 非json格式异常");

                throw new SecurityException(SecurityExceptionCode.BODY_ERROR, "参数异常，当前requestbody非json格式，检查request是否是json类型");
            }

            // writeTo copies the body bytes into an okio Buffer, which is then read as UTF-8 text
            // for the JSON helpers.
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
            } catch (IOException e) {
                Logger.e(TAG, "encryptRequest 异常："+ e.getMessage());
                throw new SecurityException(SecurityExceptionCode.BODY_ERROR, "body解析异常，" + e.getMessage(), e);
            }
            String body = buffer.readUtf8();
            Logger.d(TAG, "encryptRequest requestbody 开始加密");
            String sbody = encryptRequestBody(body, options);
            // If encryption yields an empty string, newBody stays null and the original body is
            // kept.
            if (!TextUtils.isEmpty(sbody)) {
                // The rebuilt body keeps the original media type, so the server still sees JSON.
                newBody = RequestBody.create(requestBody.contentType(), sbody);
            }
        } else {
            Logger.w(TAG, "body为空，无需对body做加密处理，当前method="+ request.method());
        }


        // Headers.Builder.add appends rather than replaces, so any header already on the request
        // stays next to the new ones.
        Headers headers = null;
        // canIgnore has already returned early, so this map is always non-empty at this point.
        Map<String, String> headerMap = encryptRequestHeader(options);
        if (!headerMap.isEmpty()) {
            Headers.Builder builder = request.headers().newBuilder();
            Set<String> keys = headerMap.keySet();
            for (String key : keys) {
                builder.add(key, headerMap.get(key));
            }
            headers = builder.build();
        }

        // Starts from a copy of the request, and only the parts that changed are overwritten
        // below.
        Request.Builder builder = request.newBuilder();
        if (!TextUtils.isEmpty(url) && !url.equals(urlStr)) {
            builder.url(url);
            Logger.d(TAG, "更新URL地址");
        }
        if (newBody != null) {
            // method() is given the request's own verb, so only the body changes, not the HTTP
            // method.
            builder.method(request.method(), newBody);
            Logger.d(TAG, "更新body数据");
        }
        if (headers != null) {
            // Replaces the whole header set with the merged one built above, which already holds
            // the original headers.
            builder.headers(headers);
        }

        return builder.build();
    }


    /**
     * Gives back the original response for status codes other than 200 and 400, for no headers, or
     * for no body. Otherwise it returns a copy whose body holds the decrypted text.
     */
    public Response decryptResponse(final Response response) throws SecurityException {
        if (response == null) {
            Logger.w(TAG, "decryptResponse response is null");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，decryptResponse 传入的response为空");
        }
        int code = response.code();

        // Only 200 and 400 carry transport-crypto data, so for example 404 or 500 pass through
        // unchanged.
        if ( code != 400 && code != 200) {
            Logger.w(TAG, "decryptResponse 当前状态码非400和200，无需处理返回原始数据");

            return response;
        }

        HashMap<String, String> headers = getHeaders(response);
        if (headers == null) {
            Logger.w(TAG, "decryptResponse response返回的头部为空，无需处理，返回原始数据");

            return response;
        }
        ResponseBody body = response.body();

        if (body == null) {
            Logger.w(TAG, "decryptResponse 返回的body为空，返回原始response");
            return response;
        }

        String respStr;

        try {
            // string() consumes the body, so from here on the original response is not reused; a
            // new one is built with the decoded text.
            respStr = body.string();
        }catch (IOException e) {
            Logger.e(TAG, "decryptResponse responseBody 异常" + e.getMessage());
            throw new SecurityException(SecurityExceptionCode.BODY_ERROR, "responseBody 异常，" + e.getMessage(), e);
        }
        respStr = decryptResponseJson(code, respStr, headers);

        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        ResponseBody newbody = ResponseBody.create(body.contentType(), respStr.getBytes());
        Response newResponse = response.newBuilder().body(newbody).build();
        return newResponse;
    }

    /**
     * Returns null when there are no headers at all. For a repeated name, Headers.get keeps only
     * the last value.
     */
    private HashMap<String, String> getHeaders(Response response) {
        if (response != null) {

            HashMap<String, String> headers = new HashMap<>();
            Headers header = response.headers();
            if (header != null && header.size() > 0) {
                Set<String> keys = header.names();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String name = it.next();
                    String value = header.get(name);
                    headers.put(name, value);
                }
                return headers;
            }

        }
        return null;
    }


    /**
     * Returns the text unchanged for codes other than 200 and 400. On 400 it only checks for a
     * cipher-key error. On 200 it records cipher expiry and decrypts according to
     * sdp-encryption-details.
     */
    public String decryptResponseJson(int code, String responseStr , Map<String, String> headers) throws SecurityException {
        Logger.d(TAG, "decryptResponseJson 当前code = " + code);
        if (code != 400 && code != 200) {
            Logger.w(TAG, "decryptResponseJson 当前状态码非400和200，无需处理返回原始数据");
            return responseStr;
        }
        if(TextUtils.isEmpty(responseStr)){
            Logger.w(TAG, "decryptResponseJson 参数异常，decryptResponseJson传入的responseStr为空");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，decryptResponseJson传入的responseStr为空");
        }

        // A 400 body is never decrypted. It must parse as JSON, or ANALYZE_EROR is thrown, and its
        // code field is compared with the cipher-key-not-found value.
        if (code == 400) {
            try {
                JSONObject respJson = JSON.parseObject(responseStr);
                String errorCode = respJson.getString("code");

                if ("TRANSPORT_CRYPTO/TRANSPORT_CRYPTO_CIPHER_KEY_NOT_FOUND".equals(errorCode)) {
                    // A static flag, so any code reading SecurityConst sees that the cipher key
                    // has to be fetched again.
                    SecurityConst.updateFlag = true;
                    Logger.w(TAG, "decryptResponseJson code = 400 且当前秘钥已过期，需要重新更新秘钥");
                } else {
                    Logger.w(TAG, "decryptResponseJson 当前非秘钥过期错误，无需处理，返回原始数据");
                }
                return responseStr;
            } catch (JSONException e) {
                Logger.e(TAG, "decryptResponseJson 异常："+ e.getMessage());
                throw new SecurityException(SecurityExceptionCode.ANALYZE_EROR, "解析异常，decryptResponseJson 解析responseStr异常");
            }
        }

        // From here on only 200 responses arrive, and a null header map is an error rather than a
        // pass-through.
        if (headers == null) {
            Logger.w(TAG, "decryptResponseJson responseHeader 为空");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，decryptResponseJson传入的responseHeader为空");
        }
        String cipherUpdate = headers.get("sdp-cipher-update");
        Logger.d(TAG, "秘钥过期数据SDP_CIPHER_UPDATE： " + cipherUpdate);
        // Expiry is recorded only while SecurityConst.cipherExpireTime is still empty, so later
        // headers are ignored until something clears it.
        if (!TextUtils.isEmpty(cipherUpdate) && TextUtils.isEmpty(SecurityConst.cipherExpireTime)) {
            String[] update = cipherUpdate.split(";");
            if (update.length > 0) {
                // For a header value of "T;..." only T, the part before the first semicolon, is
                // used, and it must parse as a long.
                String expireTime = update[0];

                try {
                    long expiredTime = Long.parseLong(expireTime);
                    // The update time comes from SecurityDataUtils.getRandomTime using the current
                    // time and the expiry. It is stored before the expiry string.
                    SecurityConst.cipherUpdateTime = SecurityDataUtils.getRandomTime(System.currentTimeMillis(), expiredTime);
                    SecurityConst.cipherExpireTime = expireTime;

                    Logger.d(TAG, "秘钥过期时间： " + SecurityDataUtils.convertTimestampToTime(expiredTime));
                    Logger.d(TAG, "秘钥需要更新的时间： " + SecurityDataUtils.convertTimestampToTime(SecurityConst.cipherUpdateTime));

                } catch (Exception e) {
                    // A parse failure does not throw. It sets updateFlag instead and leaves
                    // cipherExpireTime empty, so the next response tries again.
                    SecurityConst.updateFlag = true;
                    Logger.e(TAG, "秘钥过期时间处理异常：" + e.getMessage());
                }
            }
            Logger.w(TAG, "decryptResponseJson 秘钥即将过期，记录过期时间，cipherUpdate = " + cipherUpdate);
        }

        // Without the details header the response is treated as plaintext.
        String details = headers.get("sdp-encryption-details");
        if (TextUtils.isEmpty(details)) {
            Logger.w(TAG, "decryptResponseJson sdp-encryption-details 无加密规则，无需解密，返回原始数据");
            return responseStr;
        } else {
            try {
                // The details header was encrypted with the same data encryptor, so it is
                // decrypted before being parsed as JSON.
                details = encryptor.decrypt(details);
            }catch (Exception e) {
                Logger.e(TAG, "decryptResponseJson sdp-encryption-details解密异常，" + e.getMessage());
                throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "解密异常，sdp-encryption-details解密异常，" + e.getMessage(), e);
            }

            Logger.d(TAG, "sdp-encryption-details解密结果：" + details);
        }
        JSONObject detailObj;
        try {
            detailObj = JSON.parseObject(details);
        } catch (JSONException e) {
            Logger.e(TAG, "decryptResponseJson encryptionDetails解析异常，" + e.getMessage());
            throw new SecurityException(SecurityExceptionCode.ANALYZE_EROR, "解析异常， " + e.getMessage(), e);
        }
        if (detailObj == null) {
            Logger.w(TAG, "decryptResponseJson sdp-encryption-details 数据为空，返回原始数据");
            return responseStr;
        }

        // Mirrors the request side: in whole-body mode the payload sits in crypto_result, while
        // the request used crypto_request.
        boolean bodyAll = detailObj.getBoolean("body-encrypt-all");
        if (bodyAll) {

            try {
                JSONObject result = JSON.parseObject(responseStr);

                String crypto = result.getString("crypto_result");
                Logger.d(TAG, "decryptResponseJson responseStr 解析：" + result);

                try {
                    // Errors in decryption and in JSON parsing are kept apart: the inner catch
                    // throws SECURITY_ERROR, and the outer one throws ANALYZE_EROR.
                    responseStr = encryptor.decrypt(crypto);
                } catch (Exception e) {
                    Logger.e(TAG, "decryptResponseJson 解密异常，整个body解密异常，" + e.getMessage());
                    throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "解密异常，整个body解密异常，" + e.getMessage(), e);
                }
            } catch (JSONException e) {
                Logger.e(TAG, "decryptResponseJson 解析异常，整个body解析异常，数据不正确，" + e.getMessage());
                throw new SecurityException(SecurityExceptionCode.ANALYZE_EROR, "解析异常，整个body解析异常，数据不正确，" + e.getMessage(), e);

            }
        } else {
            // Per-key mode decrypts only the fields listed in body-encrypt-keys and leaves the
            // rest of the JSON as it is.
            String bodyKey = detailObj.getString("body-encrypt-keys");
            responseStr = SecurityDataUtils.updateJsonValues(responseStr, bodyKey, false, encryptor);
        }
        return responseStr;
    }


    /**
     * Builds the middle part of sdp-cipher-key from the two algorithm names, for example
     * "<keyAlgorithm>+SM4".
     */
    private String getAlgorithmCombine() {
        if (configuration == null) {
            return "";
        }
        String combine = configuration.getCipherKeyAlgorithm().name() + "+" + configuration.getDataAlgorithm().name();
        return combine;
    }

    /**
     * Hands the callback to the cipher manager's getServerCipher for fetching a new server cipher.
     */
    public void updateCipher(CipherUpdateCallBack callBack) {
        cipherManager.getServerCipher(callBack);
    }

    /**
     * Returns whatever the cipher manager's getCipher reports, and passes on its
     * SecurityException.
     */
    public boolean updateCipher() throws SecurityException {
        return cipherManager.getCipher();
    }
}
