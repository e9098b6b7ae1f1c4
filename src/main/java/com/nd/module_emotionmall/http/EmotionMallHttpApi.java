/*
 * Builds REST calls to the emotion mall service for packages, categories, favourite emotions,
 * ownership checks and orders, and returns parsed result beans. Each call starts from
 * EmotionMallEnvConfig.getEnvKey, adds a path template with placeholders filled in, and wraps it
 * with RestResources. Where needed it attaches a JSON string or map body, then performs a GET,
 * POST or PATCH. Several methods build on others: getOrder wraps one id for getOrders, which
 * unwraps patchOrders, and getFavEmotionCodes pages through getFavEmotions recursively.
 * getCachedDefaultPackages reads a response stored by EtagDao under the same URL that
 * getDefaultPackages requests.
 */
package com.nd.module_emotionmall.http;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.cache.CachedResponse;
import com.nd.module_emotionmall.data.db.EtagDao;
import com.nd.module_emotionmall.restful.RestResources;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.sdk.model.ResultGetDefaultPackages;
import com.nd.module_emotionmall.sdk.model.ResultGetDownloadUrl;
import com.nd.module_emotionmall.sdk.model.ResultGetPackageEmotion;
import com.nd.module_emotionmall.sdk.model.ResultGetPackages;
import com.nd.module_emotionmall.sdk.model.ResultPatchOrders;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纯rest的兼容不同的支付方式
 */
public final class EmotionMallHttpApi {

    /**
     * Placeholder tokens inside the path templates. They are filled in with String.replaceAll,
     * which reads '$' and '\' in the replacement as special characters, while getDownloadUrl uses
     * plain replace.
     */
    private static final String PACKAGE_ID_EXPRESS = "_pkgId_";
    private static final String PACKAGE_FILE_EXPRESS = "_file_";
    private static final String CODE_ID_EXPRESS = "_codeId_";
    /** 每次获取收藏表情的条数 */
    private static final int GET_SIZE = 100;

    /**
     * 获取待支付的订单信息
     */
    public static ResultPostEmotionOrder postEmotionOrder(String pkgId, PaymentChannel channel) throws JSONException, ResourceException {
        // An empty id or a null channel returns null before any request is made.
        if (TextUtils.isEmpty(pkgId) || channel == null){
            return null;
        }

        // For id "p1" the target is base + "/packages/p1/actions/order".
        StringBuilder builder = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey())
                .append("/packages/_pkgId_/actions/order".replaceAll(PACKAGE_ID_EXPRESS, pkgId));
        ClientResource resource = RestResources.createResource(builder);
        JSONObject para = new JSONObject();
        // The body is a JSON string with a fixed pay_source, the device's client IP and the
        // channel's value.
        para.put("pay_source", 2);
        para.put("client_ip", DisplayUtil2.getClientIp());
        //添加支付渠道
        para.put("channel", channel.value);
        resource.addField(para.toString());
        // An empty reply still returns this non-null object, with pay_params left unset.
        ResultPostEmotionOrder postOrder = new ResultPostEmotionOrder();
        String json = resource.post();
        if (TextUtils.isEmpty(json)) {
            return postOrder;
        }
        try {
            JSONObject jsonO = new JSONObject(json);
            // String.valueOf turns a nested JSON object into its JSON text, so pay_params always
            // holds a string. A body that does not parse as JSON throws JSONException to the
            // caller.
            if (jsonO.has("pay_params")) {
                postOrder.pay_params=String.valueOf(jsonO.get("pay_params"));
            }
        } catch (NullPointerException e) {
            Log.e("EmotionMallHttpCom", "postEmotionOrder: ", e);
        }
        return postOrder;
    }



    /**
     * 获取表情包文件 url
     */
    public static String getPackageFileUrl(Package pkg, PackageFileType packageFileType) {
        // A null package or a null id gives an empty string rather than a URL.
        if (pkg == null || pkg.getPkgId() == null){
            return "";
        }
        return getPackageFileUrl(pkg.getPkgId() , packageFileType);
    }

    /**
     * 获取下载包的链接
     */
    public static String getDownloadZipUrl(String packageId) throws ResourceException {
        // Only null is rejected here, so an empty string still goes on to getDownloadUrl and makes
        // a request.
        if (packageId == null) {
            Logger.w("EmotionMallHttpCom", "getDownloadZipUrl exception:invalid package id null");
            return "";
        }

        return getDownloadUrl(packageId);
    }

    /**
     * 获取表情包文件 url
     */
    public static String getPackageFileUrl(String packageId, PackageFileType packageFileType) {
        if (TextUtils.isEmpty(packageId)) {
            Logger.w("EmotionMallHttpCom", "getDownloadZipUrl exception:invalid package id null");
            return "";
        }
        // replaceAll binds to the template literal before the + concatenation, so only the
        // template is substituted and never the base address. For id "p1" the result is base +
        // "/packages/p1/files/" + the type's value + "?platform=ANDROID". packageFileType must be
        // non-null because getValue is called on it.
        return EmotionMallEnvConfig.getInstance().getEnvKey()
                + "/packages/_pkgId_/files/_file_?platform=ANDROID".replaceAll(PACKAGE_ID_EXPRESS, packageId)
                .replaceAll(PACKAGE_FILE_EXPRESS, packageFileType.getValue());
    }

    /**
     * 默认的packages
     * @throws ResourceException
     */
    public static List<Package> getDefaultPackages() throws ResourceException {
        // This URL string is also the cache key that getCachedDefaultPackages looks up.
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).
                append("/defaults/packages");
        ResultGetDefaultPackages results = RestResources.createApiResource(sb).fetch(ResultGetDefaultPackages.class);
        return results.getItems();
    }


    /**
     * 用户收藏的表情cod
     * 递归
     * @throws ResourceException
     */
    private static List<String> appendFavEmotionCodes(List<String> codes, int offset) throws ResourceException {
        // A null list starts a new one, and every recursive step appends into that same list,
        // which is why the return value of the inner call is not needed.
        if (codes == null){
            codes = new ArrayList<>();
        }

        ResultGetPackageEmotion resultGetPackageEmotion = getFavEmotions(offset);
        List<String> newEmojCodes = resultGetPackageEmotion.getItems();
        if (newEmojCodes != null && ! newEmojCodes.isEmpty()){
            codes.addAll(newEmojCodes);
            //如果满100个，继续拿下一页
            if (newEmojCodes.size() >= GET_SIZE){
                appendFavEmotionCodes(codes , offset + newEmojCodes.size());
            }
        }

        return codes;

    }

    /**
     * 获取分类
     * @param categoryId
     * @param offset
     * @param limit
     * @return
     */
    public static ResultGetCategories getCategories(String categoryId, int offset, int limit) throws ResourceException {
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).
                append("/categories");
        // The separator starts as '?' and becomes '&' once a parameter has been added. An offset
        // or limit of zero or less is left out, so an empty category, offset 20 and limit 10 give
        // "/categories?$offset=20&$limit=10".
        char query = '?';
        if (!TextUtils.isEmpty(categoryId)) {
            sb.append(query);
            sb.append("category_id=").append(categoryId);
            query = '&';
        }
        if (offset > 0) {
            sb.append(query);
            sb.append("$offset=").append(offset);
            query = '&';
        }
        if (limit > 0) {
            sb.append(query);
            sb.append("$limit=").append(limit);
        }
        ClientResource cr = RestResources.createResource(sb);
        return cr.get(ResultGetCategories.class);
    }


    /**
     * 取消收藏表情
     * @param codes
     * @throws ResourceException
     */
    public static void deleteFavEmotions(List<String> codes) throws ResourceException {
        StringBuilder builder = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).append("/fav/emotions/actions/delete");

        ClientResource cr = RestResources.createResource(builder);
        // The body is the map {"codes": [...]}. The (Object) cast makes overload resolution pick
        // addField's Object form, and the reply is not read.
        Map<String, List<String>> codesParas = new HashMap<>();
        codesParas.put("codes", codes);
        cr.addField((Object) codesParas);
        cr.post();
    }

    /**
     * 获取包
     * @param startOffset 分页
     * @param size 一页的条数
     * @param categoryId 分类
     * @return ResultGetPackages
     * @throws ResourceException
     */
    public static ResultGetPackages getPackages(int startOffset, int size, String categoryId) throws ResourceException {
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).
                append("/packages");
        // Builds the query the same way as getCategories: a category of "c" with offset 0 and size
        // 10 gives "/packages?category_id=c&$limit=10".
        char query = '?';

        if (!TextUtils.isEmpty(categoryId)) {
            sb.append(query);
            sb.append("category_id=").append(categoryId);
            query = '&';
        }
        if (startOffset > 0) {
            sb.append(query);
            sb.append("$offset=").append(startOffset);
            query = '&';
        }
        if (size > 0) {
            sb.append(query);
            sb.append("$limit=").append(size);
        }

        ClientResource cr = RestResources.createResource(sb);
        return cr.get(ResultGetPackages.class);
    }

    /**
     * 获取包...
     * @param offset 分页
     * @param categoryId 分类
     * @return ResultGetPackages
     * @throws ResourceException
     */
    public static ResultGetPackages getPackagesPage(int offset, String categoryId) throws ResourceException {
        // Fixes the page size at 10, so callers page by moving offset in steps of 10.
        return getPackages(offset, 10, categoryId);
    }

    /**
     * 读取本地保存的默认packages
     */
    public static List<Package> getCachedDefaultPackages() throws ResourceException {
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).
                append("/defaults/packages");
        // The current user id is turned into a string with "" + so it can serve as the second part
        // of the cache key.
        String userId = "" + UCManager.getInstance().getCurrentUserId();
        // This reads stored data only and sends no request. The lookup key is the exact URL string
        // that getDefaultPackages fetches, together with the user id.
        CachedResponse response = EtagDao.loadEtag(AppFactory.instance().getApplicationContext(),
                sb.toString(), userId);
        // A missing cache entry or a body that cannot be parsed gives an empty list instead of
        // null.
        if (response == null) {
            return new ArrayList<>();
        }
        ResultGetDefaultPackages results = ClientResourceUtils.stringToObj(response.getContent(), ResultGetDefaultPackages.class);
        if (results == null) {
            return new ArrayList<>();
        }
        return results.getItems();
    }

    /**
     * 获取一页包的列表
     * @param offset 分页
     * @param categoryId 分类
     */
    public static List<Package> getPackageList(int offset, String categoryId) throws ResourceException {
        return getPackagesPage(offset, categoryId).getItems();
    }


    public static ResultPostCheckEmotionAvailable checkPackageAvailable(String packageId) throws ResourceException {
        // An empty id returns available false with no request and no pkgId set.
        ResultPostCheckEmotionAvailable availableResult = new ResultPostCheckEmotionAvailable();
        if (TextUtils.isEmpty(packageId)){
            availableResult.available = false;
            return availableResult;
        }
        List<String> packageIdList = new ArrayList<>();
        packageIdList.add(packageId);
        StringBuilder builder = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).append("/packages/owner");
        ClientResource cr = RestResources.createResource(builder);
        Map<String, List<String>> codesParas = new HashMap<>();
        codesParas.put("pkg_ids", packageIdList);
        cr.addField((Object) codesParas);

        availableResult.pkgId = packageId;
        // Posts the same {"pkg_ids": [...]} body as getPackageOwners, but for a single id.
        Map map = cr.post(Map.class);
        // The result starts as available and becomes unavailable only when the reply map has the
        // requested id as a key; that key's value becomes the error text. A reply of {"p1": X} for
        // "p1" sets available false and error to X, while a null or empty map, or other keys only,
        // leaves it available.
        availableResult.available = true; //默认可用
        if ( map != null && map.keySet() != null && !map.keySet().isEmpty()){
            Set<String> keys = map.keySet();
            for (String key: keys){
                if (packageId.equals(key)){
                    availableResult.pkgId = key;
                    availableResult.available = false;
                    availableResult.error = String.valueOf(map.get(key));
                }
            }
        }
        return availableResult;
    }

    /**
     * 获取收藏的表情列表
     */
    public static ResultGetPackageEmotion getFavEmotions(int offset) throws ResourceException {
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey())
                .append("/fav/emotions");
        // The offset is always sent, even when it is 0, and the limit is always GET_SIZE.
        sb.append('?').append("$offset=").append(offset);
        sb.append('&').append("$limit=").append(GET_SIZE);
        ClientResource clientResource = RestResources.createResource(sb);
        return clientResource.get(ResultGetPackageEmotion.class);
    }


    /**
     * 添加收藏表情
     */
    public static ResultPostEmotion postFavEmotion(String code, String emotionPath) throws ResourceException, JSONException {


        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey())
                .append("/fav/emotions");
        ClientResource clientResource = RestResources.createResource(sb);
        JSONObject para = new JSONObject();
        // A code takes priority over the path. The path is sent as dentry_md5 only when the code
        // is empty, and when both are empty the method returns null with no request.
        if (!TextUtils.isEmpty(code)) {
            para.put("code", code);
        } else {
            if (!TextUtils.isEmpty(emotionPath)) {
                para.put("dentry_md5", emotionPath);
            }else{
                return null;
            }
        }
        String addInfo = para.toString();
        clientResource.addField(addInfo);
        return clientResource.post(ResultPostEmotion.class);
    }


    /**
     * 获取表情详情
     */
    public static ResultGetPackageEmotion getPackageEmotions(String pkgId) throws ResourceException {
        // pkgId must be non-null, because replaceAll with a null replacement throws
        // NullPointerException.
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey())
                .append("/packages/_pkgId_/emotions?platform=ANDROID".replaceAll(PACKAGE_ID_EXPRESS, pkgId));
        ClientResource clientResource = RestResources.createResource(sb);
        return clientResource.get(ResultGetPackageEmotion.class);
    }

    /**
     * 获取收藏的表情cod
     */
    public static List<String> getFavEmotionCodes() throws ResourceException {
        // Starts at offset 0 with a fresh list.
        return appendFavEmotionCodes(null , 0);
    }

    /**
     * 批量获取订单
     * @param pkgIds 多个包id ， 可同时获取多个包
     */
    public static List<UserOrder> getOrders(List<String> pkgIds) throws ResourceException {
        // Null here means patchOrders got a null or empty id list and made no request.
        ResultPatchOrders resultPatchOrdersList = patchOrders(pkgIds);
        if (resultPatchOrdersList != null) {
            return resultPatchOrdersList.getItems();
        }else{
            return null;
        }

    }

    /**
     * 获取表情codes
     *
     * @param pkgId
     */
    public static List<String> getPackageEmotionCodes(String pkgId) throws ResourceException {
        ResultGetPackageEmotion resultGetPackageEmotion = getPackageEmotions(pkgId);
        if (resultGetPackageEmotion != null) {
            return resultGetPackageEmotion.getItems();
        }
        return null;
    }

    /**
     * 获取包的所有者
     */
    public static Map getPackageOwners(List<String> pkgIds) throws ResourceException {
        // A null or empty list returns null without a request; otherwise the raw reply map is
        // returned without being parsed.
        if (pkgIds == null || pkgIds.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).append("/packages/owner");
        ClientResource cr = RestResources.createResource(builder);
        Map<String, List<String>> codesParas = new HashMap<>();
        codesParas.put("pkg_ids", pkgIds);
        cr.addField((Object) codesParas);
        return cr.post(Map.class);
    }

    /**
     * 获取包的详情
     */
    public static Package getPackage(String packageId) throws ResourceException {
        StringBuilder builder = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey())
                .append("/packages/_pkgId_?platform=ANDROID".replaceAll(PACKAGE_ID_EXPRESS, packageId));
        ClientResource cr = RestResources.createResource(builder);
        return cr.get(Package.class);
    }

    /**
     * 获取表情大图片地址
     */
    public static String getEmotionUrl(String codeId) {
        // Only builds a string and makes no request: code "c1" gives base +
        // "/emot?code=c1&platform=ANDROID".
        return EmotionMallEnvConfig.getInstance().getEnvKey()
                + "/emot?code=_codeId_&platform=ANDROID".replaceAll(CODE_ID_EXPRESS, codeId);
    }

    /**
     * 获取表情缩略图片地址
     */
    public static String getEmotionThumbUrl(String codeId) {
        // The same as getEmotionUrl with "&thumb=1" added at the end.
        return EmotionMallEnvConfig.getInstance().getEnvKey()
                + "/emot?code=_codeId_&platform=ANDROID".replaceAll(CODE_ID_EXPRESS, codeId) + "&thumb=1";
    }

    /**
     * 批量获取订单
     *
     * @param pkgIds
     */
    public static ResultPatchOrders patchOrders(List<String> pkgIds) throws ResourceException {
        if (pkgIds == null || pkgIds.isEmpty()){
            return null;
        }
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey())
                .append("/orders");
        ClientResource clientResource = RestResources.createResource(sb);
        // Sent as a PATCH with a {"pkg_ids": [...]} body; the reply's items are the orders.
        Map<String, List<String>> packageIdsParams = new HashMap<>();
        packageIdsParams.put("pkg_ids", pkgIds);
        clientResource.addField((Object) packageIdsParams);
        return clientResource.patch(ResultPatchOrders.class);
    }

    /**
     * 获取一个包的订单
     */
    public static UserOrder getOrder(String pkgId) throws ResourceException {
        // Wraps the one id in a list and returns the first order, or null when there is none or
        // the request was skipped.
        List<String> pkgIds = new ArrayList<>();
        pkgIds.add(pkgId);
        List<UserOrder> userOrderList = getOrders(pkgIds);
        if (userOrderList != null && !userOrderList.isEmpty()){
            return userOrderList.get(0);
        }else{
            return null;
        }
    }


    /**
     * 获取表情包 zip 下载 url
     *
     */
    private static String getDownloadUrl(String packageId) throws ResourceException {
        StringBuilder sb = new StringBuilder(EmotionMallEnvConfig.getInstance().getEnvKey()).
                append("/packages/_pkgId_/files/zip?platform=ANDROID".replace(PACKAGE_ID_EXPRESS, packageId));
        // Asks with use_redirect=false and returns the url field of the parsed
        // ResultGetDownloadUrl.
        sb.append("&use_redirect=").append("false");
        ClientResource clientResource = RestResources.createResource(sb);
        ResultGetDownloadUrl resultGetDownloadUrl = clientResource.get(ResultGetDownloadUrl.class);
        return resultGetDownloadUrl.getUrl();
    }
}
