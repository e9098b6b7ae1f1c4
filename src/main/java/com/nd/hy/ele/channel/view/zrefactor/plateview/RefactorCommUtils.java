package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.configs.data.model.TenantInfo;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.Extra;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.util.CommUtil;
import com.nd.hy.ele.channel.util.GoPageUtils;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.util.UCManagerUtil;
import com.nd.hy.ele.channel.view.main.CommUtils;
import com.nd.sdp.android.uc.client.util.UcMethodConverter;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstCmpManager;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RefactorCommUtils {

    public static void onMoreClick(Context context, String channelId, long sortType,
                                   String tagId, String title, String subTitle, String libraryId, String libraryTagId,
                                   String uiType, String cmpUrl) {
        String url;

        if (StringUtil.isNotBlank(cmpUrl)) {    //传入链接时优先使用
            url = cmpUrl;

        } else if (StringUtil.isNotBlank(channelId)) {
            // Ids, tag and ui type are concatenated as given; only the title is URL-encoded.
            url = "cmp://com.nd.sdp.component.ele-channel/nresources" + "?channel_id=" + channelId;

            //排序方式
            url = url + "&sort_type=" + sortType;
            if (StringUtil.isNotBlank(tagId)) {
                url = url + "&tag_id=" + tagId;
            }

            if (StringUtil.isNotBlank(uiType)) {
                url = url + "&ui_type=" + uiType;
            }

            if (StringUtil.isNotBlank(title)) {
                try {
                    // URLEncoder uses form encoding, so spaces become "+"; if encoding throws, the
                    // raw title is appended unchanged.
                    title = URLEncoder.encode(title, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = url + "&title=" + title;
            } else {
                // In the channel branch subTitle is only a fallback, used when title is blank.
                if (StringUtil.isNotBlank(subTitle)) {
                    try {
                        subTitle = URLEncoder.encode(subTitle, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    url = url + "&title=" + subTitle;
                }
            }

        } else if (StringUtil.isNotBlank(libraryId)) {
            // The library branch takes its tag from libraryTagId rather than tagId and uses only
            // subTitle for the title; title is ignored here.
            url = "cmp://com.nd.sdp.component.ele-channel/nresources" + "?library_id=" + libraryId;

            //排序方式
            url = url + "&sort_type=" + sortType;
            if (StringUtil.isNotBlank(libraryTagId)) {
                url = url + "&tag_id=" + libraryTagId;
            }

            if (StringUtil.isNotBlank(uiType)) {
                url = url + "&ui_type=" + uiType;
            }

            if (StringUtil.isNotBlank(subTitle)) {
                try {
                    subTitle = URLEncoder.encode(subTitle, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = url + "&title=" + subTitle;
            }


        } else {
            url = "";
        }

        Ln.d("cmp:" + url);
        GoPageUtils.INSTANCE.goPage(context, url);
    }

    /**
     * 获取跳转Url
     *
     * @param list dataType等于1：跳转到频道或资源库的列表页
     *             dataType等于2：xstudy ui 时优先生成xst链接，否则跳转资源页
     *             dataType等于3：使用移动端链接
     */
    public static String onSectionDataClick(Context context, SectionDataList list, String uiType, String orgId, String siteCode) {

        // Stays empty for an unknown data type, or when data type 1 has neither a channel nor a
        // library id; replaceUrl then returns the blank string as is.
        String cmp = "";

        // getDataType is cast to int before switching, so only the values 1, 2 and 3 can produce a
        // route.
        switch ((int) list.getDataType()) {
            case 1:
                // Same channel-then-library precedence as onMoreClick, with orgId and siteCode
                // appended as sdp_org_id and site_code when non-blank.
                if (StringUtil.isNotBlank(list.getChannelId())) {
                    cmp = "cmp://com.nd.sdp.component.ele-channel/nresources" + "?channel_id=" + list.getChannelId();

                    //排序方式
                    cmp = cmp + "&sort_type=" + list.getOrderType();
                    if (StringUtil.isNotBlank(list.getTagId())) {
                        cmp = cmp + "&tag_id=" + list.getTagId();
                    }

                    if (StringUtil.isNotBlank(uiType)) {
                        cmp = cmp + "&ui_type=" + uiType;
                    }

                    if (StringUtil.isNotBlank(orgId)) {
                        cmp = cmp + "&sdp_org_id=" + orgId;
                    }
                    if (StringUtil.isNotBlank(siteCode)) {
                        cmp = cmp + "&site_code=" + siteCode;
                    }


                    // For channel lists the tag name wins over the item title as the page title;
                    // both are form-encoded.
                    if (StringUtil.isNotBlank(list.getTagName())) {
                        String title = list.getTagName();
                        try {
                            title = URLEncoder.encode(list.getTagName(), "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cmp = cmp + "&title=" + title;
                    } else {
                        if (StringUtil.isNotBlank(list.getTitle())) {
                            String title = list.getTitle();
                            try {
                                title = URLEncoder.encode(list.getTitle(), "utf-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cmp = cmp + "&title=" + title;
                        }
                    }
                } else if (StringUtil.isNotBlank(list.getLibraryId())) {
                    // Library lists use the catalog id as tag_id and always take the item title.
                    cmp = "cmp://com.nd.sdp.component.ele-channel/nresources" + "?library_id=" + list.getLibraryId();

                    //排序方式
                    cmp = cmp + "&sort_type=" + list.getOrderType();
                    if (StringUtil.isNotBlank(list.getCatalogId())) {
                        cmp = cmp + "&tag_id=" + list.getCatalogId();
                    }

                    if (StringUtil.isNotBlank(uiType)) {
                        cmp = cmp + "&ui_type=" + uiType;
                    }

                    if (StringUtil.isNotBlank(orgId)) {
                        cmp = cmp + "&sdp_org_id=" + orgId;
                    }

                    if (StringUtil.isNotBlank(siteCode)) {
                        cmp = cmp + "&site_code=" + siteCode;
                    }

                    if (StringUtil.isNotBlank(list.getTitle())) {
                        String title = list.getTitle();
                        try {
                            title = URLEncoder.encode(list.getTitle(), "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cmp = cmp + "&title=" + title;
                    }
                }

                break;
            case 2:
                // A generated link is tried only for the "xstudy" ui type when both unit id and
                // resource type are present; every other case goes straight to the fallback below.
                if ("xstudy".equals(uiType)
                        && !TextUtils.isEmpty(list.getUnitId())
                        && !TextUtils.isEmpty(list.getResourceType())) {

                    // params holds only non-empty entries: libraryId, and areaCode when a site
                    // code is given.
                    Map<String, String> params = new HashMap<>();
                    if (!TextUtils.isEmpty(list.getLibraryId())) {
                        params.put("libraryId", list.getLibraryId());
                    }
                    if (!TextUtils.isEmpty(siteCode)) {
                        params.put("areaCode", siteCode);
                    }
                    // A non-empty siteCode passes the area service name and no catalog; otherwise
                    // the library's catalog from config is passed. An IllegalArgumentException
                    // from genCmpLink is swallowed, leaving cmp empty so the fallback runs.
                    try {
                        if (!TextUtils.isEmpty(siteCode)) {
                            String areaCsServiceName = SdpConfigUtil.getAreaCsServiceName();
                            cmp = XstCmpManager.INSTANCE.genCmpLink(list.getResourceType(),
                                    list.getUnitId(),
                                    null,
                                    areaCsServiceName,
                                    params);
                        } else {
                            String libCatalog = SdpConfigUtil.getLibCatalog(list.getLibraryId());
                            cmp = XstCmpManager.INSTANCE.genCmpLink(list.getResourceType(),
                                    list.getUnitId(),
                                    libCatalog,
                                    null,
                                    params);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }

                if (TextUtils.isEmpty(cmp)) {   //ui不为 xstudy 或者链接不合格时 正常处理
                    // Fallback order is the item's cMobileUrl, then the route from
                    // CommUtils.goResourcePage. That method belongs to the imported view.main
                    // class, not to the method of the same name below.
                    if (StringUtil.isNotBlank(list.getcMobileUrl())) {
                        cmp = list.getcMobileUrl();
                    } else {
                        cmp = CommUtils.goResourcePage(list.getResourceId(), list.getResourceType(), list.getTitle(), list.getExtra());
                    }
                }

                break;
            case 3:
                // Data type 3 takes the mobile URL, whose parameter values are URL-encoded by
                // getCmpString.
                cmp = getCmpString(list.getMobileUrl());
                break;
            default:
                break;
        }

        // Every branch's result goes through replaceUrl, so placeholders are filled before the
        // route is logged and returned.
        cmp = replaceUrl(cmp);

        Ln.d("cmp:" + cmp);
        return cmp;
    }

    /**
     * 替换 url中的参数、鉴权
     */
    public static String replaceUrl(String cmp) {
        // Blank input is returned unchanged. ${uid} is filled first. After that only one of
        // ${auth} or ${__mac} is handled, and ${auth} takes precedence when both appear.
        if (StringUtil.isNotBlank(cmp)) {
            if (cmp.contains("${uid}")) {
                cmp = cmp.replace("${uid}", String.valueOf(UCManagerUtil.getCurrentUserId()));
            }
            if (cmp.contains("${auth}")) {

                //去除url中的auth，获取auth计算的签名
                String tmpUrl = cmp.replace("&auth=${auth}", "");
                if (tmpUrl.contains("?auth=${auth}&")) {
                    tmpUrl = tmpUrl.replace("auth=${auth}&", "");
                } else if (tmpUrl.contains("?auth=${auth}")) {
                    tmpUrl = tmpUrl.replace("?auth=${auth}", "");
                } else if (tmpUrl.contains("&auth=${auth}&")) {
                    tmpUrl = tmpUrl.replace("&auth=${auth}", "");
                }

                // If signing throws, auth stays empty and the placeholder is replaced by an empty
                // string.
                String auth = "";
                try {
                    auth = getAuthHeader(tmpUrl, "GET");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The MAC header holds quotes, commas and spaces, so it is form-encoded before
                    // going into the query.
                    auth = URLEncoder.encode(auth, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The replacement is applied to the original cmp, not to the stripped tmpUrl, so
                // the parameter stays in the link with the signature as its value.
                cmp = cmp.replace("${auth}", auth);
            } else if (cmp.contains("${__mac}")) {
                //去除url中的${__mac}，获取auth计算的签名
                String tmpUrl = cmp.replace("&__mac=${__mac}", "");
                // The ${__mac} placeholder is stripped the same way before signing.
                if (tmpUrl.contains("?__mac=${__mac}&")) {
                    tmpUrl = tmpUrl.replace("__mac=${__mac}&", "");
                } else if (tmpUrl.contains("?__mac=${__mac}")) {
                    tmpUrl = tmpUrl.replace("?__mac=${__mac}", "");
                } else if (tmpUrl.contains("&__mac=${__mac}&")) {
                    tmpUrl = tmpUrl.replace("&__mac=${__mac}", "");
                }

                String auth = "";
                try {
                    auth = getAuthHeader(tmpUrl, "GET");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Here the header is Base64-encoded first. Base64.DEFAULT adds line breaks and may
                // emit "+", "/" and "=", all of which the URL encoding below escapes.
                auth = Base64.encodeToString(auth.getBytes(), Base64.DEFAULT);

                try {
                    auth = URLEncoder.encode(auth, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cmp = cmp.replace("${__mac}", auth);
            }
        }

        return cmp;
    }

    /**
     * Signs a request through the security delegate. It passes the converted method, the URL's
     * authority and a resource id derived from authority and URL. It formats the returned JSON's
     * access_token, nonce and mac as MAC id="…",nonce="…",mac="…". Absent fields become empty
     * through optString. URI.create throws IllegalArgumentException on a malformed URL, and
     * non-JSON output throws JSONException; replaceUrl catches both.
     */
    public static String getAuthHeader(String url, String method) throws JSONException {
        final URI uri = URI.create(url);
        final String authority = uri.getAuthority();
        String resIt = UrlUtil.getResourceId(authority, uri.toString());
        String authHead = SecurityDelegate.getInstance().calculateMACContent(UcMethodConverter.convertToUcMethod(method), authority, resIt, false);
        JSONObject jo = new JSONObject(authHead);
        StringBuilder sb = new StringBuilder();
        sb.append("MAC id=\"").append(jo.optString("access_token")).append("\",")
                .append("nonce=\"").append(jo.optString("nonce")).append("\",")
                .append("mac=\"").append(jo.optString("mac")).append("\"");
        return sb.toString();
    }


    /**
     * Maps a resource type to its route, with id as the key parameter. Unknown types return an
     * empty string. The title is form-encoded once up front and is used only by the barrier and
     * community cases.
     */
    public static String goResourcePage(String id, String resource_type, String resource_title, Extra extra) {
        String cmp = "";


        if (StringUtil.isNotBlank(resource_title)) {
            try {
                resource_title = URLEncoder.encode(resource_title, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A switch on a String throws NullPointerException when resource_type is null.
        switch (resource_type) {
            case "barrier":                     //闯关
                cmp = "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=" + id
                        + "&barrier_project_name=" + resource_title
                        + "&exam_page=cmp://com.nd.hy.e-exam/exam_response&exam_analyse_page=cmp://com.nd.hy.e-exam/exam_analyse";
                break;
            case "auxo-open-course":
            case "open-course":
            case "business_course":
                cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse" + "?courseId=" + id;
                break;
            case "opencourse_2":
                cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/course" + "?course_id=" + id;
                break;
            case "teaching_course":
            case "exercise_course":
            case "offline_course":
            case "live_course":
                cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/course" + "?course_id=" + id;
                break;
            case "auxo-train":                  //培训
                cmp = "cmp://com.nd.elearning.train/etraincert?trainId=" + id;
                break;
            case "online_exam":                 //在线考试，根据业务类型区分线下考试
                // online_exam routes to the offline exam player when extra's business type equals
                // "offline_exam", ignoring case; a null extra keeps the online route.
                if (extra != null && "offline_exam".equalsIgnoreCase(extra.getBusinessType())) {
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + id;
                } else {
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=" + id;
                }
                break;
            case "offline_exam":                //线下考试
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + id;
                break;
            case "ability_exam":                //能力考试
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/ability_prepare?ability_exam_id=" + id;
                break;
            case "level_game":                  //闯关游戏
                cmp = "cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id=" + id;
                break;
            case "standard_exam":               //标准考试
            case "custom_exam":                 //自定义考试
            case "design_methodlogy_exam":      //教学设计方法 考试
            case "design_methodlogy_exercise":  //教学设计方法 练习
                cmp = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + id;
                break;
            case "questionnaire":               //问卷
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/questionnaire_prepare?questionnaire_id=" + id;
                break;
            case "competition":                 //竞赛
                cmp = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + id;
                break;
            case "pk":                          //PK
                cmp = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + id;
                break;
            case "e-certificate":               //电子证书
                cmp = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + id;
                break;
            case "app":
            case "app_new":
                cmp = "react://com.nd.sdp.component.app-market-biz/detail?id=" + id;
                break;
            case "lecturer":                    //讲师
                cmp = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=" + id;
                break;
            case "community":                   //社区，直接跳转，不返回链接
                // Community navigates immediately, with a tenant built from id and the secret key,
                // and returns an empty string; without a secret key nothing happens.
                if (extra != null && StringUtil.isNotBlank(extra.getSecretKey())) {
                    String url = Constant.CMP_COMMUNITY_MAIN_BASE + "?communityId=" + id + "&communityName=" + resource_title;
                    TenantInfo tenantInfo = new TenantInfo(id, null, extra.getSecretKey());
                    EleAppFactory.getInstance().goRoutePage(url, tenantInfo);
                }
                break;
            case "plan":
                cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail" + "?planId=" + id;
                break;
            default:
                break;
        }

        return cmp;
    }

    // 解析json，获取指定位置的数据
    public static String doAnalysis(Object object, String key) {
        // Serialises the object with Gson and walks a dotted key path. Each segment but the last
        // descends into a nested object. The last is read as a primitive, or, if it is an array,
        // its size is returned. Example: key "stat.count" on {"stat":{"count":5}} gives "5", and
        // on {"stat":{"count":[1,2]}} gives "2". A blank key returns the size of a top-level
        // array. A missing segment or wrong type is logged, and "" is returned.
        if (object == null) {
            return "";
        }
        String jsonStr = "";

        String value = "";
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(object);

            JsonElement jsonElement = new JsonParser().parse(jsonStr);

            if (StringUtil.isNotBlank(key)) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                JsonPrimitive jsonPrimitive = null;
                JsonArray jsonArray = null;

                String[] keyArray = key.split("\\.");
                List<String> list = null;
                if (keyArray != null && keyArray.length > 0) {
                    list = new ArrayList<>(keyArray.length);
                    Collections.addAll(list, keyArray);
                }
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            try {
                                // Reading an array as a primitive throws ClassCastException, which
                                // switches to the array lookup.
                                jsonPrimitive = jsonObject.getAsJsonPrimitive(list.get(i));
                            } catch (Exception e) {
                                jsonArray = jsonObject.getAsJsonArray(list.get(i));
                            }

                        } else {
                            jsonObject = jsonObject.getAsJsonObject(list.get(i));
                        }
                    }
                }

                if (jsonPrimitive != null) {
                    value = jsonPrimitive.getAsString();
                } else if (jsonArray != null) {
                    value = jsonArray.size() + "";
                }
            } else {
                value = jsonElement.getAsJsonArray().size() + "";
            }

        } catch (Exception e) {
            Ln.d(e.getMessage());
        }

        return value;
    }

    /**
     * 大于99时显示 99+，否则显示具体值
     */
    public static String analysis(String value) {
        // "100" becomes "99+", while "99" is returned as is.
        return StringUtil.parseStringToInt(value, -1) > 99 ? "99+" : value;
    }

    /**
     * Collects capture group 1 of each match in order. patternStr must define at least one group,
     * or group(1) throws IndexOutOfBoundsException.
     */
    public static List<String> gexMactchers(String content, String patternStr) {
        List<String> list = new ArrayList<>();

        Pattern pattern = Pattern.compile(patternStr);

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list;
    }

    /**
     * Blank input gives "", and a link already containing encode=yes is returned untouched.
     * Otherwise each non-blank parameter value whose encoded form differs is swapped in by plain
     * text replacement of key=value.
     */
    public static String getCmpString(String cmp) {
        if (StringUtil.isBlank(cmp)) {
            return "";
        }

        if (cmp.contains("encode=yes")) {
            return cmp;
        }

        Map<String, String> parmMap = CommUtil.parseParam(cmp);
        if (parmMap != null && parmMap.size() > 0) {
            for (String key : parmMap.keySet()) {
                String value = parmMap.get(key);
                if (StringUtil.isBlank(value)) {
                    continue;
                }

                String value2 = CommUtil.encodeCmp(value);
                if (!value.equals(value2)) {
                    cmp = cmp.replace(key + "=" + value, key + "=" + value2);
                }
            }
        }

        return cmp;
    }

    /**
     * Compares a single item using ChannelItemVo.equals.
     */
    public static boolean CheckDiffList(ChannelItemVo list1, ChannelItemVo list2) {
        return list1.equals(list2);
    }

    /**
     * True when both lists hold equal items in the same order. A null list1 yields true whatever
     * list2 is, and a non-null list1 with a null list2 yields false.
     */
    public static boolean CheckDiffList(List<ChannelItemVo> list1, List<ChannelItemVo> list2) {
        if (list1 != null && list2 != null) {
            if (list1.size() != list2.size()) {
                return false;
            }

            for (int i = 0; i < list1.size(); i++) {
                if (!CheckDiffList(list1.get(i), list2.get(i))) {
                    return false;
                }
            }
        } else if (list1 != null && list2 == null) {
            return false;
        }

        return true;
    }


    /**
     * Removes every attached fragment in one transaction. The commit allows state loss, so it does
     * not throw after state is saved. Pending transactions are then executed, so the removal is
     * done when this returns.
     */
    public static void clearFragment(FragmentManager fm) {
        List<Fragment> list = fm.getFragments();
        FragmentTransaction transaction = fm.beginTransaction();
        if (list != null && list.size() > 0) {
            for (Fragment fragment : list) {
                transaction.remove(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Returns the index of the first item whose id equals id. An empty input or no match returns
     * 0, which cannot be told apart from a match at the first position.
     */
    public static int findCurrentIndex(List<ChannelItemVo> list, String id) {
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(id)) {
                    return i;
                }
            }
        }

        return 0;
    }


}
