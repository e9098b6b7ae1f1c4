/*
 * Handles component events that arrive with MapScriptable parameter maps. They build or refresh
 * the clock-in post list fragment, fetch a day's posts and push them as JSON through the
 * weibo_event_push_mic_list event, and build a single post's view type or view from JSON. They
 * also turn push messages into unread-badge broadcasts or blacklist toasts, and turn an incoming
 * share into a new post. Parameters are read by string key with unchecked casts, so a value of
 * another type throws ClassCastException. Results come back as a returned map, an AppFactory
 * event, a local broadcast, a toast posted to the UI handler, or work on a background thread.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.PushDataContentInfo;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.ClockInFragment;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CallOtherBridge;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

/**
 * 微博组件事件工具类
 * 
 */
public class WeiboComponentEventUtil {

    /**
     * 获取微博列表fragment
     */
    public static MapScriptable getMicListFragment(Context context, MapScriptable parameter) {
        // 获取外部传入的筛选参数
        String scopeType = "0";
        // Scope filters default to "0" and "" when absent. A null parameter is replaced by an
        // empty map so the lookups below run against it.
        String scopeId = "";
        if (null != parameter) {
            if (parameter.containsKey("scope_type")) {
                scopeType = (String) parameter.get("scope_type");
            }
            if (parameter.containsKey("scope_id")) {
                scopeId = (String) parameter.get("scope_id");
            }
        } else {
            parameter = new MapScriptable<>();
        }
        // uid, start_time and end_time are passed on as they are, null when absent.
        Long uid = (Long) parameter.get("uid");
        Long additionalMessage = (Long) parameter.get("start_time");
        Long targetTime = (Long) parameter.get("end_time");
        ClockInFragment currentFragment = (ClockInFragment) parameter.get("fragment");
        View headerView = (View) parameter.get("header_view");
        boolean hideOfflineData = false;
        if(parameter.containsKey("hide_offline_data")){
            // A present key must map to a non-null Boolean, or the unboxing cast throws.
            hideOfflineData = (boolean)parameter.get("hide_offline_data");
        }
        boolean isShowExtraInfo = false;
        if(parameter.containsKey("isShowExtraInfo")){
            isShowExtraInfo = (boolean)parameter.get("isShowExtraInfo");
        }
        String bizContextId = "";
        if(parameter.containsKey("bizContextId")){
            bizContextId = (String)parameter.get("bizContextId");
        }
        // A fragment passed under "fragment" is reused and refreshed with the new filters;
        // otherwise a new one is created. Only creation takes hideOfflineData and isShowExtraInfo,
        // so those two flags have no effect on reuse.
        if (null != currentFragment) {
            currentFragment.refreshData(uid, scopeType, scopeId, additionalMessage, targetTime, bizContextId);
        } else {
            currentFragment = ClockInFragment.getInstance(uid, scopeType, scopeId, additionalMessage, targetTime
                    , hideOfflineData,isShowExtraInfo,bizContextId);
        }
        // The header is applied in both cases, whether the fragment was reused or created.
        currentFragment.updateHeader(headerView);
        MapScriptable mapScriptable = new MapScriptable<>();
        // The caller reads the fragment back under weibo_key_list_fragment.
        mapScriptable.put("weibo_key_list_fragment", currentFragment);
        return mapScriptable;
    }

    /**
     * 获取某天的至多N条微博
     * 
     * @param parameter
     *            <br/>
     *            必须参数 weibo_key_mic_num 微博条数<br/>
     *            weibo_key_target_day_in_mill 指定某天的时间戳
     */
    public static MapScriptable getMicInDay(MapScriptable parameter) {
        MapScriptable resultMap = null;
        if (null == parameter
                || !parameter.containsKey("weibo_key_mic_num")
                || !parameter.containsKey("weibo_key_target_day_in_mill")) {
            // A missing map or either required key still fires weibo_event_push_mic_list, with a
            // null payload, and returns null.
            AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                    "weibo_event_push_mic_list", resultMap);
            return resultMap;
        }

        // micNum must be boxed as an Integer and the day as a Long; other boxed types throw
        // ClassCastException.
        int micNum = (Integer) parameter.get("weibo_key_mic_num");
        long targetDay = (long) parameter.get("weibo_key_target_day_in_mill");

        MicroblogInfoExtList microBlogInfos = null;
        ListTaskParam taskParam = new ListTaskParam();
        taskParam.targetDayInMil = targetDay;
        try {
            // Queries the full time range from 0 to Long.MAX_VALUE with the target day set on
            // taskParam. On DaoException the list stays null and is still converted and pushed.
            microBlogInfos = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByType(taskParam, 0L, Long.MAX_VALUE, -1L, micNum, null,
                    -1L, -1L);
        } catch (DaoException e) {
            e.printStackTrace();
        }
        String microBlogInfosResult = WeiboJsonUtil.getMicArrayJsonForExternal(microBlogInfos);

        resultMap = new MapScriptable<>();
        resultMap.put("weibo_key_mic_array_json", microBlogInfosResult);
        resultMap.put("weibo_key_target_day_in_mill", targetDay);
        // The event fires twice: first with the plain list, then again below after reward info is
        // added and the JSON is rebuilt. resultMap is the same object both times, so a listener
        // that keeps it sees the second JSON.
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                "weibo_event_push_mic_list", resultMap);

        // 补充外框需要信息(点赞、评论、我是否顶过、是否被收藏)
        ObjectExtOption option = null;
        getExtInfoForMicList(microBlogInfos, option);

        if (null != microBlogInfos) {
            // Reward info is filled into the items only when the list exists and the reward
            // feature is supported.
            if (RewardManager.INSTANCE.isRewardSupported()) {
                RewardManager.getRewardInfo(microBlogInfos.getItems());
            }
        }

        microBlogInfosResult = WeiboJsonUtil.getMicArrayJsonForExternal(microBlogInfos);
        resultMap.put("weibo_key_mic_array_json", microBlogInfosResult);

        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
                "weibo_event_push_mic_list", resultMap);
        return resultMap;
    }

    /**
     * 获取微博自定义类型
     * 
     * @throws ResourceException
     */
    public static MapScriptable getMicItemViewType(Context context, MapScriptable parameter) throws ResourceException {
        // Both weibo_key_mic_data and weibo_key_mic_id are required. The JSON is parsed into a
        // post with that id, and the view type chosen by MicroblogViewFactory is returned under
        // weibo_key_mic_view_type.
        if (null == parameter || !parameter.containsKey("weibo_key_mic_data")
                || !parameter.containsKey("weibo_key_mic_id")) {
            return null;
        }
        MapScriptable resultMap = new MapScriptable<>();

        String data = (String) parameter.get("weibo_key_mic_data");
        String microId = (String) parameter.get("weibo_key_mic_id");
        // 解析微博数据
        MicroblogInfoExt mic = WeiboJsonUtil.getMicExtBean(microId, data);

        int viewType = MicroblogViewFactory.getMicroblogViewType(mic);
        resultMap.put("weibo_key_mic_view_type", viewType);
        return resultMap;
    }

    /**
     * 获取微博自定义view
     * 
     * @throws ResourceException
     */
    public static MapScriptable getMicItemView(Context context, MapScriptable parameter) throws ResourceException {
        // Same required keys as getMicItemViewType; a missing key gives null, not an empty map.
        if (null == parameter || !parameter.containsKey("weibo_key_mic_data")
                || !parameter.containsKey("weibo_key_mic_id")) {
            return null;
        }
        MapScriptable resultMap = new MapScriptable<>();

        String data = (String) parameter.get("weibo_key_mic_data");
        String microId = (String) parameter.get("weibo_key_mic_id");
        // An existing item view may be passed for reuse; it is optional and kept as a plain
        // Object.
        Object itemView = parameter.get("weibo_key_item_view");

        // 解析微博数据
        MicroblogInfoExt mic = WeiboJsonUtil.getMicExtBean(microId, data);

        ViewConfig config = ViewConfig.createMoodListConfig(false, true, true);
        itemView = WeiboUtil.getWeiboView(context, mic, itemView, false, config);
        // Null is returned when no view could be built, so callers see the same result as for bad
        // input.
        if (null != itemView) {
            resultMap.put("weibo_key_item_view", itemView);
        } else {
            return null;
        }

        return resultMap;
    }

    /**
     * 获取一组微博的评论数、赞、是否顶过、是否被收藏（如果提供同步获取）
     */
    private static void getExtInfoForMicList(MicroblogInfoExtList microBlogInfos, ObjectExtOption option) {
        // Does nothing unless option, the list and its items are non-null and non-empty; the
        // option's id list must also be non-empty for either step to run.
        if (null == option || null == microBlogInfos || null == microBlogInfos.getItems()
                || microBlogInfos.getItems().isEmpty()) {
            return;
        }
        List<MicroblogInfoExt> infos = microBlogInfos.getItems();

        // step1:是否同步/async获取评论数、点赞数、是否顶过
        if (null != option.getMicroblogIdList() && !option.getMicroblogIdList().isEmpty()) {
            if (option.isAsyncGetIrtCountInfo()) {
                // 获取评论、点赞、是否顶过
                ObjectExtProxy.setMicroblogInfoListCounter(
                        ObjectExtProxy.getMicroblogInfoListCounterById(option.getMicroblogIdList(), ""), infos);
            }

            // step2:是否同步/async获取是否被收藏
            if (option.isAsyncGetFavInfo()) {
                // In guest mode a null favorite list is passed, so no favorite data is fetched.
                ObjectExtProxy.setMicroblogInfoListFavCounter(!GlobalSetting.isGuestMode()
                        ? CallOtherBridge.getFavoriteInfoList(option.getMicroblogIdList()) : null, infos);
            }
        }
    }

    /**
     * 接收推送：消息角标事件
     */
    public static void sendCorrectMessage(Context context, MapScriptable data) {
        // The action is fixed; the pushunread extra set later tells receivers which kind of unread
        // item arrived.
        Intent intent = new Intent("com.nd.android.weibo.wb_push_unread_msg");
        // content is read through String.valueOf, so a missing value becomes the text "null"; data
        // itself must be non-null.
        PushDataContentInfo info = WeiboJsonUtil.parsePushDataContent(String.valueOf(data.get("content")));
        if (null == info) {
            return;
        }
        String category = info.getCategory();
        String userType = info.getUserType();
        // No broadcast is sent when either field is empty.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(userType)) {
            return;
        }

        // MICROBLOG with user type at_users sends at_object. Any other MICROBLOG user type falls
        // through into the comment case, where root_users sends comment and anything else sends
        // at_comment. Unknown categories send nothing.
        switch (category) {
            case "MICROBLOG":
                if (userType.equals("at_users")) {
                    // 提醒我:@我的
                    putNeedAddProperty(context, intent, "at_object");
                    break;
                }
                // 非@我的，按评论处理
            case "MICROBLOG_COMMENT":
                if (userType.equals("root_users")) {
                    // 收到某人评论了我的微博
                    putNeedAddProperty(context, intent, "comment");
                } else {
                    // 收到某人评论了别人的微博
                    putNeedAddProperty(context, intent, "at_comment");
                }
                break;
            case "MICROBLOG_PRAISE":
                putNeedAddProperty(context, intent, "praise");
                break;
            default:
                break;
        }
    }

    private static void putNeedAddProperty(Context context, Intent intent, String property) {
        intent.putExtra("pushunread", property);
        // Sent through LocalBroadcastManager, so only receivers registered in this process get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 接收推送：通知黑名单中的用户
     */
    public static void handleBlackListPush(Context context,  MapScriptable data) {
        // content is parsed as a JSON array of objects, each with a name field.
        String value = String.valueOf(data.get("content"));
        final List<String> nameList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        try {
            JSONArray array = new JSONArray(value);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.getString("name");
                nameList.add(name);
                // At most the first five names are joined with '、', with no separator after the
                // fifth or the last. Three names give a、b、c; seven give only the first five.
                if (i < 5) {
                    builder.append(nameList.get(i));
                    if (i >= 4 || i == (length - 1)) {
                        continue;
                    } else {
                        builder.append("、");
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error stops the loop but keeps the names read so far, and those are still
            // shown.
            Logger.e(WeiboJsonUtil.class, e.getMessage());
        }
        if (!nameList.isEmpty()) {
            final String tipFin;
            // More than five names uses the longer message with the total count, so seven names
            // show five names and 7.
            if (nameList.size() > 5) {
                tipFin = context.getString(R.string.weibo_blacklist_name_more_tips, builder.toString(), nameList.size());
            } else {
                tipFin = context.getString(R.string.weibo_blacklist_name_tips, builder.toString());
            }

            // The toast is posted to the UI handler so this method can be called from any thread.
            AppFactory.instance().getUiHandler().post(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.display(AppFactory.instance().getApplicationContext(), tipFin);
                }
            });
        }
    }


    /**
     * 收到分享，转发到微博
     */
    public static MapScriptable shareToWeibo(final Context context, final MapScriptable params) {

        // All the work runs on a new thread because it may download and upload an image and start
        // the post service. The method returns null at once, and failures are only logged.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String shareTitle;
                String shareImgURL;
                String shareImgDentryId;
                String shareJumbWebURL;
                String shareJumbCmpURL;
                String inputContent;
                String jsonStr = "";

                shareTitle = (String) params.get("shareTitle");
                shareImgURL = (String) params.get("shareImgURL");
                shareImgDentryId = (String) params.get("shareImgDentryId");
                shareJumbWebURL = (String) params.get("shareJumpWebURL");
                shareJumbCmpURL = (String) params.get("shareJumpCmpURL");
                inputContent = (String) params.get("inputContent");

                // Empty input is replaced by a default text from resources.
                if (StringUtils.isEmpty(inputContent)) {
                    inputContent = context.getResources().getString(R.string.weibo_share_not_input);
                }
                String bizContextId;
                // bizContextId comes from the shareAddition map when present; that map may still
                // lack the key, which gives null.
                if (params.get("shareAddition") != null) {
                    bizContextId = (String) ((Map) params.get("shareAddition")).get("bizContextId");
                } else {
                    bizContextId = "";
                }
                String imageDentryId = "";
                // An existing dentry id is used over the image URL. Otherwise the URL must be a
                // valid http URL; it is downloaded and uploaded, and the first element of the
                // upload result becomes the id.
                if (!StringUtils.isEmpty(shareImgDentryId)) {
                    imageDentryId = shareImgDentryId;
                } else if (!StringUtils.isEmpty(shareImgURL)) {
                    String imagePath;
                    if (!WeiboUtil.isValidUrl(shareImgURL)) {
                        WeiboLogTool.e("MicroblogReceiveShare",
                                "shareImgURL is not a valid http url");
                        // An invalid URL ends the share here, with no post or broadcast.
                        return;
                    }
                    try {
                        imagePath = MicroblogUploadCom
                                .downloadAndSavePic(shareImgURL);
                        if (TextUtils.isEmpty(imagePath)) {
                            WeiboLogTool.e("MicroblogReceiveShare",
                                    "save pic failed");
                        }
                        String[] uploadResult = new MicroblogUploadCom()
                                .uploadImage(imagePath, false);
                        if (uploadResult == null) {
                            WeiboLogTool.e("MicroblogReceiveShare",
                                    "receive share uploadImage result is null");
                            // A null upload result also ends the share with nothing posted.
                            return;
                        }
                        imageDentryId = uploadResult[0];

                    } catch (DaoException e) {
                        // On DaoException the share goes on without an image, with imageDentryId
                        // still empty.
                        e.printStackTrace();
                    }
                }
                // A web URL, if any, is appended after a space, so "hi" and URL u give "hi u".
                // That text becomes the article and the post content, while sharedLinkInfo keeps
                // the bare input.
                String inputContentWithURL = TextUtils.isEmpty(shareJumbWebURL) ? inputContent : inputContent + " " + shareJumbWebURL;
                SharedLinkInfo sharedLinkInfo = new SharedLinkInfo();
                sharedLinkInfo.componentUrl = shareJumbCmpURL;
                sharedLinkInfo.inputContent = inputContent;
                sharedLinkInfo.webUrl = shareJumbWebURL;
                sharedLinkInfo.sharedContent = shareTitle;
                if (!TextUtils.isEmpty(imageDentryId)) {
                    // The image id is set only when one was found or uploaded.
                    sharedLinkInfo.imageDentryId = imageDentryId;
                }

                final MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
                microblogInfoExt.setArticle(inputContentWithURL);
                microblogInfoExt.setContent(WeiboUtil.processLongTweet(inputContentWithURL));
                microblogInfoExt.setUser(UserExt.getCurMicroblogUser());
                microblogInfoExt.setUid(GlobalSetting.getUid());
                microblogInfoExt.setRootStatus(0);
                microblogInfoExt.setSharedLinkInfo(sharedLinkInfo);
                microblogInfoExt.setmDisplayName(GlobalSetting
                        .getCurrentUserDisplayName());
                microblogInfoExt.getObjectCount().setCommentSwitch(true);

                PostParam postParam = new PostParam();
                postParam.setBizContextId(bizContextId);
                postParam.setIsNeedForwardBroadcast(false);
                postParam.setContent(inputContentWithURL);
                postParam.setLocalCreateAt(System.currentTimeMillis());
                List<MicroblogScope> scopeList = new ArrayList<>();

                // Scopes: the user's school scope from the square menu items when one is found,
                // plus either the virtual org scope when the user is in one or the public scope
                // titled from resources.
                MicroblogScope mySchoolMicroblogScope = MicroblogScopeHelper
                        .getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
                if(null != mySchoolMicroblogScope){
                    scopeList.add(mySchoolMicroblogScope);
                }
                if(GlobalSetting.isInVirtualOrg()) {
                    MicroblogScope virtualOrgMicroblogScope = MicroblogScopeHelper.getVirtualOrgItem(context);
                    scopeList.add(virtualOrgMicroblogScope);
                }else{
                    MicroblogScope publicScope = MicroblogScopeHelper.getPublicScope();
                    publicScope.scopeName = MicroblogScopeHelper.getPublicTitle(context);
                    scopeList.add(publicScope);
                }

                postParam.setPostType(0);
                // 构建分享附加信息
                JSONObject shareJson = sharedLinkInfo.toJSONObject(inputContent);
                if (shareJson != null) {
                    try {
                        JSONObject sharedJsonObj = new JSONObject();
                        sharedJsonObj.put("share",
                                shareJson);
                        jsonStr = sharedJsonObj.toString();
                        postParam.setAdditionJson(jsonStr);
                        microblogInfoExt.setAddition(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The display name is added to the post param's addition after the share JSON was
                // set.
                WeiboJsonUtil.addDisplayNameToAddition(postParam,
                        GlobalSetting.getCurrentUserDisplayName());
                // A root post in normal state carrying the same addition as the local post is
                // attached to it.
                MicroblogInfoExt rootMicroblogInfoExt = new MicroblogInfoExt();
                rootMicroblogInfoExt
                        .setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
                rootMicroblogInfoExt.setAddition(microblogInfoExt.getAddition());
                microblogInfoExt
                        .setMicroblogRootExt(rootMicroblogInfoExt);

                microblogInfoExt.setPostParam(postParam);

                // The local add broadcast goes out before the post service starts, and both get
                // the same scopes and post object.
                BroadcastHelper.sendAddLocalMicroblogBroadcast(
                        context, microblogInfoExt, scopeList, bizContextId);
                WeiboActivityUtils.startPostService(context, postParam,
                        scopeList, microblogInfoExt);

            }
        });

        t.start();

        return null;
    }


}
