/*
 * Connects the flower-giving feature to the app factory host. onInit reads quick-select flower
 * amounts, a department-ranking switch and a level-detail URL from the component config, plus the
 * IM agent and a service name from the service config. goPage, getPage and goPageForResult map
 * page names to the flower activities, and receiveEvent sends named operations arriving under one
 * lazy handler name to the methods further down. afterInit registers a lifecycle observer and a
 * key-value provider that offers a one-key flower entry to the configured IM agent, and onDestroy
 * undoes the observer and closes the send-flower database helper. loginEvent caches the VIP
 * provider that the rebate page check reads, and logOutEvent resets the remaining-flower state.
 */
package com.nd.android.flower;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.helper.SendFlowerDbHelper;
import com.nd.android.flower.activity.FlowerRebateActivity;
import com.nd.android.flower.activity.FlowerTaskActivity;
import com.nd.android.flower.activity.FlowerThankDataActivity;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.ActivityStartUtils;
import com.nd.android.flower.utils.FlowerFloatingWinManager;
import com.nd.android.flower.utils.FlowerSendManager;
import com.nd.android.flower.utils.NetWorkUtils;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.android.flower.widget.FlowerCircleWidget;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import utils.StackManager;

public class FlowerComponent extends ComponentBase {
    public static final String COMPONENT_NAME = "送花";
    /**
     * Set in onInit from getConfig, so it is null before onInit runs and otherwise holds whatever
     * getConfig returns for the key, which can be an empty string.
     */
    public static String CS_FLOWER_SERVICE_NAME;//送花服务中文名
    private static final String TAG = "FlowerComponent";
    /**
     * receiveEvent only acts on events whose outer name equals this value; the actual operation is
     * then taken from smcContext.getEventName() and compared with the constants below.
     */
    private static final String FLOWER_LAZY_HANDLE_NAME = "flowerHandler";

    private static final String FLOWER_HOME_PAGE = "flowerManager";
    private static final String FLOWER_REBATE_PAGE = "flowerRebate";
    private static final String SEND_FLOWER_PAGE = "sendFlower";
    private static final String SEND_FLOWER_TASK_PAGE = "sendFlowerTask";
    private static final String THANK_FLOWER_PAGE = "thank";
    private static final String ON_CLICK_AVATAR = "sendFlower_onClickAvatar";
    private static final String FLOWER_SEND_RETURN = "quickSendFlower";

    /**
     * Compared as spelled here; getFlowerReceiveAmout answers by firing an event with the same
     * stem followed by _return.
     */
    private static final String FLOWER_RECEIVE_AMOUNT_EVENT = "f_get_flower_receive_amout";
    private static final String FLOWER_CIRCLE_VIEW_EVENT = "f_get_flower_circle_view";
    private static final String REFRESH_FLOWER_RECEIVE_AMOUNT_EVENT = "f_refresh_flower_receive_count";
    private static final String SEND_FLOWER_STATUS_EVENT = "f_get_send_flower_status";
    private static final String IM_ON_AGENT_MESSAGES_CLEAR_EVENT = "im_on_agent_messages_clear";

    /**
     * Service-config key read by getImAgent; its value becomes mImAgent, which both the IM
     * key-value provider and cleanRebateFlower compare against.
     */
    private static final String FLOWER_AGENT_KEY = "send_flower_im_agent";
    private static final String WEIBO_HOME_UID_PARA = "uid";//微博主页用户id对应的key
    private static final String IM_AGENT_URI_KEY = "agentUri";//IM agent的key

    private static final String SEND_FLOWER_TASK_COMPLETE_EVENT = "com.nd.social.flower_event_sendflower_task_complete";  //送花任务经验完成提示 消息订阅事件
    private static final String REBATE_SEND_FLOWER_STATUS_EVENT = "com.nd.social.pack.send_flower";

    /**
     * Default for sUpdateDetailPage, used when the component config has no sendflowercenter
     * property.
     */
    private static final String FLOWER_LEVEL_DETAIL = "cmp://com.nd.pbl.pblcomponent/sendflowercenter";

    /**
     * VIP_PROVIDER is fetched at login and read as a local cache, VIP_SYNC_PROVIDER is queried on
     * a worker thread when the cached level is too low, and the presence of VIP_COMPONENT_ID
     * decides whether the rebate page is gated by VIP level at all.
     */
    private static final String VIP_PROVIDER = "com.nd.pbl.vip-component:vip-provider";
    private static final String VIP_SYNC_PROVIDER = "com.nd.pbl.vip-component:vip-sync-provider";
    private static final String VIP_COMPONENT_ID = "com.nd.pbl.vip-component";

    //等级规则详情页URL
    private static String sUpdateDetailPage;
    //送花列表数据
    private static Map<String, String> sFlowerTypeRes = new LinkedHashMap<String, String>();
    //部门内排名是否显示
    private static boolean sShowTaskDepartment;
    /**
     * Stays empty until onInit; while it is empty the IM provider returns null for every key and
     * cleanRebateFlower does nothing.
     */
    private String mImAgent = "";
    /**
     * Null until the first loginEvent; doFlowerRebate then treats the user's cached VIP level as 0
     * and falls through to the network check.
     */
    private IKvDataProvider mVipIKvDataProvider;

    /**
     * Returns null if onInit has not run or found no component config bean, because nothing else
     * assigns this field.
     */
    public static String getUpdateDetaiPage() {
        return sUpdateDetailPage;
    }

    @Override
    public void onInit() {
        // With no config bean the statics keep their earlier values, so on a first run the flower
        // map stays empty, the department switch stays false and the detail page stays null.
        IConfigBean configBean = getComponentConfigBean();
        if (null != configBean) {
            //解析花朵数据
            sFlowerTypeRes.clear();
            // Each group item gives one quick-select option; the image name and the count are read
            // by index from the same group.
            int count = configBean.getGroupItemCount("quickSelectFlowerCount");
            for (int i = 0; i < count; i++) {
                //花朵图片
                String flowerResId = configBean.getProperty("quickSelectFlowerCount", i, "flowerImage");
                //花朵数量
                String flowerCount = configBean.getProperty("quickSelectFlowerCount", i, "count");
                // An option is kept only when both values are present and the count is all digits,
                // e.g. count "99" with image "a" stores "99" to "a", while count "9a" is skipped;
                // a repeated count overwrites the image but keeps its first position in the linked
                // map.
                if (!TextUtils.isEmpty(flowerResId) && !TextUtils.isEmpty(flowerCount) && TextUtils.isDigitsOnly(flowerCount)) {
                    sFlowerTypeRes.put(flowerCount, flowerResId);
                }
            }
            // Defaults to true when the config bean exists but lacks showOrg, unlike the false the
            // field holds when there is no bean.
            sShowTaskDepartment = configBean.getPropertyBool("showOrg", true);
            sUpdateDetailPage = configBean.getProperty("sendflowercenter", FLOWER_LEVEL_DETAIL);
        }

        // The agent and service name come from the service bean of this component id, not from the
        // component config bean read above.
        mImAgent = getImAgent(FLOWER_AGENT_KEY);
        CS_FLOWER_SERVICE_NAME = getConfig("cs_flower_service_name");
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String sEvent, MapScriptable eventData) {
        // A null or empty event name returns null before any dispatch.
        if (TextUtils.isEmpty(sEvent)) {
            return null;
        }

        if (FLOWER_LAZY_HANDLE_NAME.equals(sEvent)) {
            String opName = smcContext.getEventName();
            // Operations are matched one by one and each returns its handler's result; an
            // unmatched operation, or an outer name other than the lazy handler name, ends at the
            // final null.
            if (FLOWER_RECEIVE_AMOUNT_EVENT.equals(opName)) {
                return getFlowerReceiveAmout(smcContext.getContext(), eventData);
            } else if (FLOWER_CIRCLE_VIEW_EVENT.equals(opName)) {
                return getFlowerCircleView(smcContext.getContext(), eventData);
            } else if (REFRESH_FLOWER_RECEIVE_AMOUNT_EVENT.equals(opName)) {
                return refreshFlowerReceiveCount(smcContext.getContext(), eventData, false);
            } else if (SEND_FLOWER_STATUS_EVENT.equals(opName)) {
                return getSendFlowerStatus(smcContext.getContext(), eventData);
            } else if (SEND_FLOWER_TASK_COMPLETE_EVENT.equals(opName)) {//处理小黑提示框
                return showCompleteHint(smcContext.getContext(), eventData);
            } else if (REBATE_SEND_FLOWER_STATUS_EVENT.equals(opName)) {//upload rebate 数据到本地
                return getRebateFlower(eventData);
            } else if (IM_ON_AGENT_MESSAGES_CLEAR_EVENT.equals(opName)) {//删除进行中的数据
                return cleanRebateFlower(eventData);
            }
        }

        return null;
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // The observer only acts when an activity stops; it is removed again in onDestroy, so the
        // two calls must stay paired.
        AppFactory.instance().registerLifeCycleObserver(mActivityLifeCycle, false);

        //向IM提供一键送花功能入口
        AppFactory.instance().getDataCenter().addKvDataProvider(new com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase() {
            @Override
            public List<String> getProviderFilter() {
                List<String> list = new ArrayList<>();
                list.add("com.nd.social.im.GetAgentChatFunction");
                return list;
            }

            @Override
            public void upDate(String key, String value) {
            }

            @Override
            public void upDate(Map<String, String> values) {
            }

            /**
             * key为配置的IM agent时，返回一键送花入口信息
             */
            @Override
            public String getString(String key) {
                // Example: with mImAgent "x" and key "x" it returns JSON holding this component's
                // id, an icon name, the rebate page URI and a localized title; any other key
                // returns null. If a put fails, the error is logged and whatever was already added
                // is returned.
                if (!TextUtils.isEmpty(mImAgent) && mImAgent.equals(key)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("cmpId", FlowerComponent.this.getId());
                        jsonObject.put("icon", "flower_rebate_top_icon_selector");
                        jsonObject.put("url", "cmp://com.nd.social.flower/flowerRebate");
                        jsonObject.put("title", FlowerComponent.this.getContext().getString(R.string.flower_rebate_flower));
                    } catch (JSONException e) {
                        Logger.e(FlowerComponent.class, e.getMessage());
                    }
                    return jsonObject.toString();
                }
                return null;
            }

            @Override
            public Long getLong(String key) throws NumberFormatException {
                return null;
            }

            @Override
            public Integer getInt(String key) throws NumberFormatException {
                return null;
            }

            @Override
            public Float getFloat(String key) throws NumberFormatException {
                return null;
            }

            @Override
            public String getProviderName() {
                return "com.nd.social.im.GetAgentChatFunction.OneKeyFlower";
            }
        });
    }

    /**
     * Returns the shared static map itself, keyed by flower count string with the image name as
     * value, in config order; later onInit calls clear and refill the same object that callers
     * hold.
     */
    public static Map<String, String> getFlowerSendTypes() {
        return sFlowerTypeRes;
    }

    public static boolean showTaskDepartment() {
        return sShowTaskDepartment;
    }

    @Override
    public void onDestroy() {
        AppFactory.instance().unRegisterLifeCycleObserver(mActivityLifeCycle);
        // Closes the singleton database helper once the component is destroyed.
        SendFlowerDbHelper.getInstance().close();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A fresh intent is built per call and passed on to the helper methods; page names not
        // listed here start nothing.
        Intent intent = new Intent();
        if (FLOWER_HOME_PAGE.equals(pageUri.getPageName())) {
            intent.setClass(context, SendFlowerManagerActivity.class);
            context.startActivity(intent);
        } else if (FLOWER_REBATE_PAGE.equals(pageUri.getPageName())) {
            doFlowerRebate(intent, context, pageUri);
        } else if (SEND_FLOWER_PAGE.equals(pageUri.getPageName())) {
            doSendFlower(intent, context, pageUri);
        } else if (SEND_FLOWER_TASK_PAGE.equals(pageUri.getPageName())) {
            intent.setClass(context, FlowerTaskActivity.class);
            // The task page reads itemtype to pick the tab and itemcount as an experience value,
            // both passed as int extras, e.g. itemtype "2" becomes item_type 2.
            Map<String, String> param = pageUri.getParam();
            if (param != null) {
                //想跳转到任务页的哪个tab如"经验","本月排名"
                String tapItemType = param.get("itemtype");
                //经验值
                String remainderExp = param.get("itemcount");
                // A non-numeric value throws NumberFormatException, which is logged; if itemtype
                // fails, itemcount is never added, but the activity is still started.
                try {
                    if (!TextUtils.isEmpty(tapItemType)) {
                        intent.putExtra("item_type", Integer.valueOf(tapItemType));
                    }
                    if (!TextUtils.isEmpty(remainderExp)) {
                        intent.putExtra("item_count", Integer.valueOf(remainderExp));
                    }
                } catch (NumberFormatException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
            context.startActivity(intent);
        } else if (THANK_FLOWER_PAGE.equals(pageUri.getPageName())) {
            doThank(intent, context, pageUri);
        } else if (FLOWER_SEND_RETURN.equals(pageUri.getPageName())) {
            doQuickSendFlower(intent, context, pageUri);
        }
    }

    private void doSendFlower(final Intent intent, final Context context, PageUri pageUri) {
        // uid stays 0 when the uid parameter is absent; when it is present it must be numeric for
        // Long.valueOf to succeed.
        long uid = 0;
        if (pageUri.getParam().get(WEIBO_HOME_UID_PARA) != null) {
            uid = Long.valueOf(pageUri.getParam().get(WEIBO_HOME_UID_PARA));
        }
        // The launch intent is rebuilt from pageUri by ActivityStartUtils, and the parsed uid goes
        // alongside it.
        ActivityStartUtils.startFlowerSendActivityActivity(context, ActivityStartUtils.getFlowerSendActivityIntentFromPageUri(context, pageUri), uid);

    }


    private void doFlowerRebate(final Intent intent, final Context context, PageUri pageUri) {
        // Everything below runs only when the permission check calls allow().
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_onekey_send_flower, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                // The config value -1 marks a missing setting. When the VIP component is absent or
                // the level is 0 the page opens without a check; when it is -1 an error is logged
                // and nothing opens; otherwise the user's level is compared with it.
                int flowerVipLevel = getComponentConfigBean().getPropertyInt("vipLevelRebateFlower", -1);
                if (null != AppFactory.instance().getComponent(VIP_COMPONENT_ID) && flowerVipLevel != 0) {

                    if (-1 == flowerVipLevel) {
                        Logger.e(TAG, "可使用一键送花功能vip等级没有配置");
                        return;
                    }

                    // Example: with a required level of 3, a cached level of 4 opens the page at
                    // once, while a cached level of 2, a null result or no cached provider
                    // (leaving 0) goes on to the network check.
                    Integer userVipLevel = 0;
                    if (null != mVipIKvDataProvider) {
                        userVipLevel = mVipIKvDataProvider.getInt(String.valueOf(GlobalSetting.getCurrentUserUid()));
                        //本地缓存获取
                        Logger.i(TAG, "从PBL缓存获取的userVipLevel:" + userVipLevel);
                    }

                    // A null level from the provider counts as too low, so it never unboxes in the
                    // comparison.
                    if (null != userVipLevel && userVipLevel >= flowerVipLevel) {
                        intent.setClass(context, FlowerRebateActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Without a network, a toast is shown and no background lookup starts.
                        if (!NetWorkUtils.JudgeNetWorkStatus(getContext())) {
                            ToastUtils.display(getContext(), R.string.flower_network_error);
                            return;
                        }
                        //本地缓存未满足，重新从网络获取
                        rx.Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                Integer userVipLevel = 0;
                                IKvDataProvider iKvDataProvider = AppFactory.instance().getDataCenter().getKvProvider(VIP_SYNC_PROVIDER);
                                if (null != iKvDataProvider) {
                                    userVipLevel = iKvDataProvider.getInt(String.valueOf(GlobalSetting.getCurrentUserUid()));
                                    //网络获取
                                    Logger.i(TAG, "从PBL网络获取的userVipLevel:" + userVipLevel);
                                }
                                // The same rule as the cached check: null or below the configured
                                // level counts as a refusal.
                                if (null == userVipLevel || userVipLevel < flowerVipLevel) {
                                    subscriber.onNext(false);

                                } else {
                                    intent.setClass(context, FlowerRebateActivity.class);
                                    context.startActivity(intent);

                                }
                                // Completion is signalled after either branch, so the subscription
                                // ends whether or not the page was opened.
                                subscriber.onCompleted();

                            }
                        }).subscribeOn(Schedulers.from(FlowerService.getThreadPool()))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    // The required level is formatted into the localized message,
                                    // e.g. 3 becomes part of the "VIP level too low" text.
                                    @Override
                                    public void call(Object o) {
                                        //网络未获取到数据或是获取的数据vip等级达不到要求
                                        ToastUtils.display(context, String.format(context.getString(R.string.flower_rebate_vip_too_low), flowerVipLevel));
                                    }
                                });

                    }
                } else {
                    // Reached when the VIP component is missing or the configured level is 0; the
                    // page opens with no level check.
                    intent.setClass(context, FlowerRebateActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    /**
     * The thank page opens only after the code_thank permission check passes.
     */
    private void doThank(final Intent intent, final Context context, final PageUri pageUri) {
        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_thank, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                intent.setClass(context, FlowerThankDataActivity.class);
                // uid and itemtype are added only when present; parseLong and parseInt turn bad
                // input into 0 instead of throwing.
                Map<String, String> param = pageUri.getParam();
                if (null != param) {
                    String uidStr = param.get("uid");
                    String flowerType = param.get("itemtype");
                    if (!TextUtils.isEmpty(uidStr)) {
                        intent.putExtra("uid", parseLong(uidStr));
                    }

                    if (!TextUtils.isEmpty(flowerType)) {
                        intent.putExtra("itemType", parseInt(flowerType));
                    }
                }
                // The title extra is always added, taken from the custoMsgTitle property even when
                // pageUri has no parameters.
                intent.putExtra("title", getProperty("custoMsgTitle"));
                context.startActivity(intent);
            }
        });
    }

    /**
     * A quick send goes through the code_quick_send_flower permission check and then through
     * getFlowerReturnSend, which carries the blacklist annotations.
     */
    private void doQuickSendFlower(final Intent intent, final Context context, final PageUri pageUri) {

        UserPermissionManager.INSTANCE.check(UserPermissionManager.code_quick_send_flower, new UserPermissionManager.Action() {
            @Override
            public void allow() {
                Map<String, String> param = pageUri.getParam();
                if (param != null) {
                    // The operating activity is registered with the floating window manager before
                    // the uid check, so it is updated even when the send is later skipped.
                    FlowerFloatingWinManager.getInstance().setOperatingActivity(StyleUtils.contextThemeWrapperToActivity(context));
                    String uid = param.get("uid");
                    if (TextUtils.isEmpty(uid)) {
                        Logger.i(TAG, "uid is empty");
                        return;
                    }

                    // Defaults are flower type 0 and count 1, e.g. uid "42" with no itemtype or
                    // flowercount sends one flower of type 0 to user 42.
                    int flowerType = 0;
                    String tapItemType = param.get("itemtype");
                    if (!TextUtils.isEmpty(tapItemType)) {
                        flowerType = parseInt(tapItemType);
                    }
                    long uidLong = parseLong(uid);
                    // A flowercount that does not parse becomes 0 through parseInt rather than
                    // keeping the default of 1.
                    int flowerCount = 1;
                    String flowerCountStr = param.get("flowercount");
                    if (!TextUtils.isEmpty(flowerCountStr)) {
                        flowerCount = parseInt(flowerCountStr);
                    }
                    getFlowerReturnSend(context, flowerType, uidLong, flowerCount);
                }

            }
        });
    }


    /**
     * Only the home, rebate and task pages get a wrapper; every other name, including sendFlower,
     * thank and quickSendFlower, returns null. Task parameters are kept here as the raw strings
     * rather than as ints.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        if (FLOWER_HOME_PAGE.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(SendFlowerManagerActivity.class.getName());
        } else if (FLOWER_REBATE_PAGE.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(FlowerRebateActivity.class.getName(), pageUri);
        } else if (SEND_FLOWER_TASK_PAGE.equals(pageUri.getPageName())) {
            pageWrapper = new PageWrapper(FlowerTaskActivity.class.getName());
            Map<String, String> param = pageUri.getParam();
            if (param != null) {
                //想跳转到任务页的哪个tab如"经验","本月排名"
                String tapItemType = param.get("itemtype");
                //经验值
                String remainderExp = param.get("itemcount");
                if (!TextUtils.isEmpty(tapItemType)) {
                    pageWrapper.setParam("item_type", tapItemType);
                }
                if (!TextUtils.isEmpty(remainderExp)) {
                    pageWrapper.setParam("item_count", remainderExp);
                }
            }

        }
        return pageWrapper;
    }

    /**
     * Only sendFlower supports a result; the activity is started from the listener's activity
     * context with its request code, and a null listener is just logged.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        if (SEND_FLOWER_PAGE.equals(pageUri.getPageName())) {
            if (null != iCallBackListener) {
                ActivityStartUtils.startFlowerSendActivityForResult(iCallBackListener.getActivityContext(), pageUri, iCallBackListener.getRequestCode());
            } else {
                Logger.d(TAG, "pagename is " + SEND_FLOWER_PAGE + ", iCallBackListener is null");
            }
        }
    }

    /**
     * The VIP provider is looked up again on each login, replacing any reference kept from an
     * earlier session.
     */
    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);
        mVipIKvDataProvider = AppFactory.instance().getDataCenter().getKvProvider(VIP_PROVIDER);
    }

    /**
     * On logout the remaining flower count is reset, stacked activities are closed and the
     * send-status manager is destroyed.
     */
    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        //重置鲜花数量
        GlobalSetting.flowerLeft = 0;
        StackManager.closeActivities();
        FlowerSendStatusManager.getInstance().destroy();
    }

    /**
     * Returns null at once; the amount arrives later as an event carrying "amount". The
     * DaoException is not checked, so the event fires with whatever count the service reports, and
     * a missing or non-numeric uid is caught and logged without firing any event.
     */
    public MapScriptable getFlowerReceiveAmout(final Context context, MapScriptable data) {
        try {
            long uid = Long.valueOf(String.valueOf(data.get("uid")));
            int itemType = 0;
            Object type = data.get("itemtype");
            if (type != null) {
                itemType = Integer.valueOf(String.valueOf(type));
            }

            FlowerService.getFlowerAmount(context, itemType, uid, true,
                    new FlowerService.OnFlowerResultListener() {
                        @Override
                        public void onResult(int count, DaoException exception) {
                            MapScriptable returnData = new MapScriptable<>();
                            returnData.put("amount", count);

                            AppFactory.instance().triggerEvent(getContext(), "f_get_flower_receive_amout_return", returnData);
                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return null;
    }


    /**
     * 送花，需要黑名单控制
     */
    @PullBlackCheckAsyn
    public MapScriptable getFlowerReturnSend(@PullBlackActivity Context context,  int itemtype, @PullBlackUid long uid, final int flowerCount) {
        // The manager is created before the send so the callback can hand it the result, the
        // requested count, any exception, the uid and a true flag.
        final FlowerSendManager manager = new FlowerSendManager(context);
        try {

            FlowerService.sendFlower2(context, itemtype, uid, flowerCount,
                    new FlowerService.OnSendFlowerResultListener() {
                        @Override
                        public void onResult(FlowerService.SendFlowerResult result, DaoException exception) {
                            // The lambda-free callback reads uid and flowerCount after this method
                            // returns, which Java allows because both are effectively final.
                            manager.dealFlowerResult(result, flowerCount, exception, uid, true);
                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Opening a profile is delegated to whichever component handles the avatar-click event;
     * failures are only logged.
     */
    public static void goAvatarPage(Context context, long uid) {
        try {
            MapScriptable mapScriptable = new MapScriptable<>();
            mapScriptable.put("uid", uid);
            AppFactory.instance().triggerEvent(context, ON_CLICK_AVATAR, mapScriptable);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * uid is required and must be numeric; nickname defaults to an empty string, and flower count
     * and item type default to 0 when their keys are absent.
     */
    public MapScriptable goSendFlower(Context context, MapScriptable data) {
        Intent intent = new Intent();
        long uid = Long.valueOf(String.valueOf(data.get("uid")));
        String nickName = "";
        if (data.containsKey("nickname")) {
            nickName = (String) data.get("nickname");
        }
        // Both values are parsed from their string form, so numeric objects and numeric strings
        // are handled alike, e.g. 5 and "5" both give 5.
        int flowerCount = 0, itemType = 0;

        if (data.containsKey("flowercount")) {
            flowerCount = Integer.valueOf(String.valueOf(data.get("flowercount")));
        }

        if (data.containsKey("itemtype")) {
            itemType = Integer.valueOf(String.valueOf(data.get("itemtype")));
        }

        intent.putExtra("flower_uid", uid);
        intent.putExtra("flower_nick_name", nickName);
        intent.putExtra("flower_count", flowerCount);
        intent.putExtra("item_type", itemType);

        ActivityStartUtils.startFlowerSendActivityActivity(context, intent, uid);
        return null;
    }


    /**
     * itemtype selects the tab and itemcount the experience value; a value that fails to parse is
     * logged and skips any extra after it, but the page still opens.
     */
    public MapScriptable goSendFlowerTask(Context context, MapScriptable data) {
        Intent intent = new Intent(context, FlowerTaskActivity.class);
        if (null != data) {
            Object tapItemType = data.get("itemtype");//想跳转到任务页的哪个tab如"经验","本月排名"
            Object remainderExp = data.get("itemcount");//经验值
            try {
                if (null != tapItemType) {
                    intent.putExtra("item_type", Integer.valueOf(String.valueOf(tapItemType)));
                }

                if (null != remainderExp) {
                    intent.putExtra("item_count", Integer.valueOf(String.valueOf(remainderExp)));
                }

            } catch (NumberFormatException e) {
                Logger.e(TAG, e.getMessage());
            }

        }
        // The new-task flag lets the activity start from a context that is not an activity, which
        // Android requires in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        return null;
    }

    /**
     * The count is changed only while the stored remaining amount is above 0, e.g. 5 left plus
     * flowercount "3" gives 8, while 0 left stays 0.
     */
    public MapScriptable addFlower(Context context, MapScriptable data) {
        Logger.d(TAG, "增加鲜花");
        // The remaining amount is read twice, once for the guard and once for the sum.
        if (FlowerService.getGloballeft(context) > 0) {
            Object flowerCount = data.get("flowercount");
            try {
                if (null != flowerCount) {
                    int currentFlower = FlowerService.getGloballeft(context);
                    FlowerService.setGlobalLeft(context, currentFlower + Integer.valueOf(String.valueOf(flowerCount)));
                }
            } catch (NumberFormatException e) {
                Logger.e(TAG, e.getMessage());
            }
        }


        return null;
    }

    /**
     * Mirrors addFlower with subtraction and the same guard; the result is not clamped, so 5 left
     * minus flowercount 7 stores -2.
     */
    public MapScriptable reduceFlower(Context context, MapScriptable data) {
        Logger.d(TAG, "减少鲜花");
        if (FlowerService.getGloballeft(context) > 0) {
            Object flowerCount = data.get("flowercount");
            try {
                if (null != flowerCount) {
                    int currentFlower = FlowerService.getGloballeft(context);
                    FlowerService.setGlobalLeft(context, currentFlower - Integer.valueOf(String.valueOf(flowerCount)));
                }
            } catch (NumberFormatException e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        return null;
    }

    public MapScriptable goFlowerManager(Context context, MapScriptable data) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, SendFlowerManagerActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Always returns a map; it holds the key "widget" only when every step succeeds, so a missing
     * or non-numeric uid yields an empty map.
     */
    public MapScriptable getFlowerCircleView(Context context, MapScriptable data) {
        final MapScriptable mapScriptable = new MapScriptable<>();

        try {
            FlowerCircleWidget circleWidget = new FlowerCircleWidget(context);
            long uid = Long.valueOf(String.valueOf(data.get("uid")));
            Object showRecFlowerObj = data.get("showRecFlower");
            // Unset flags default to showing received flowers, not showing the request message and
            // not being a birthday; Boolean.parseBoolean gives true only for the text "true" in
            // any case.
            boolean showRecFlower = true;
            if (showRecFlowerObj != null) {
                showRecFlower = Boolean.parseBoolean(showRecFlowerObj.toString());
            }
            Object showEmptyFlower = data.get("showReqFlowerMsg");
            boolean showEmptyFlowerBol = false;
            if (showEmptyFlower != null) {
                showEmptyFlowerBol = Boolean.parseBoolean(showEmptyFlower.toString());
            }

            Object isBirthdayObj = data.get("isBirthday");
            boolean isBirthday = false;
            if (isBirthdayObj != null) {
                isBirthday = Boolean.parseBoolean(isBirthdayObj.toString());
            }

            String customerTheme = "";
            if (data.containsKey("customerTheme")) {
                Object customerThemeObj = data.get("customerTheme");
                if (customerThemeObj != null) {
                    customerTheme = customerThemeObj.toString();
                }
            }
            // The widget is configured before it is returned, so callers get a view already bound
            // to the uid and theme.
            circleWidget.initData(uid, showRecFlower, showEmptyFlowerBol, isBirthday, customerTheme);
            mapScriptable.put("widget", circleWidget);

        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return mapScriptable;
    }

    /**
     * isLoadMore is passed to the widget unchanged; receiveEvent always calls this with false.
     */
    public MapScriptable refreshFlowerReceiveCount(Context context, MapScriptable data, boolean isLoadMore) {
        try {
            Logger.d(TAG, "收到鲜花");

            // Without data there is neither a widget to refresh nor a uid to broadcast.
            if (null == data)
                return null;

            Object widgetObj = data.get("widget");
            // A passed widget is refreshed in place; otherwise a local broadcast carries the uid
            // and, when given, the new flower count to listeners of the refresh action.
            if (widgetObj != null && widgetObj instanceof FlowerCircleWidget) {
                FlowerCircleWidget flowerCircleWidget = (FlowerCircleWidget) widgetObj;
                flowerCircleWidget.refreshView(isLoadMore);
            } else {
                // The broadcast goes through LocalBroadcastManager, so only receivers registered
                // in this process for that action get it.
                Intent intent = new Intent("com.nd.android.flower.widget.RefreshCountAction");
                intent.putExtra("uid", Long.valueOf(String.valueOf(data.get("uid"))));
                Object flowerCount = data.get("flowercount");
                if (flowerCount != null)
                    intent.putExtra("flowercount", Integer.valueOf(String.valueOf(flowerCount)));

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Returns a map whose "status" is set only when the uid parses; on failure the map is empty
     * rather than false.
     */
    public MapScriptable getSendFlowerStatus(Context context, MapScriptable data) {
        final MapScriptable mapScriptable = new MapScriptable<>();

        try {
            long uid = Long.parseLong(String.valueOf(data.get("uid")));
            // The sent status comes from FlowerService for this uid and is returned synchronously.
            boolean isSend = FlowerService.isSendFlower(uid);
            mapScriptable.put("status", isSend);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return mapScriptable;
    }

    /**
     * 查看经验升级提示
     */
    public MapScriptable showCompleteHint(Context context, MapScriptable data) {
        // Null data returns null without showing anything.
        if (data == null) {
            return null;
        }

        // The hint is shown only when the header JSON names the Android platform, compared without
        // case.
        boolean notify = false;

        try {
            Object jsonStrObj = data.get("header");

            if (jsonStrObj != null) {
                JSONObject headObject = new JSONObject((String) jsonStrObj);
                String supportPlatform = headObject.optString("Support-Platform");
                // Example: a header of {"Support-Platform":"ANDROID"} enables the hint, while a
                // missing header or any other platform leaves notify false and the content is
                // ignored.
                if (!TextUtils.isEmpty(supportPlatform) && supportPlatform.equalsIgnoreCase("android")) {
                    notify = true;
                }
            }

            jsonStrObj = data.get("content");
            if (jsonStrObj != null && notify) {

                JSONObject object = new JSONObject((String) jsonStrObj);
                String cmpurl = object.optString("cmp_url");
                String description = object.optString("title");
                String descInfo = object.optString("level_text");

                // level_text is preferred for the detail text; when it is empty the plain text
                // field is used.
                if (TextUtils.isEmpty(descInfo)) {
                    descInfo = object.optString("text");
                }
                // Level fields that are missing or not numeric become 0 through parseInt, so a
                // partial message still shows a window.
                int levelUp = parseInt(object.optString("level_up"));
                int currentLevel = parseInt(object.optString("current_level"));
                int levelLast = parseInt(object.optString("last_level"));

                // The parsed title, text, target URI and three level values go to the floating
                // window manager, which the lifecycle observer later asks to cancel on stop.
                FlowerFloatingWinManager.getInstance().showFloatWindow(description, descInfo, cmpurl, levelUp, currentLevel, levelLast);
            }

        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return null;
    }


    /**
     * 接收返花信息，本地存储
     *
     * @param data
     */
    public MapScriptable getRebateFlower(MapScriptable data) {

        // Each entry of content.items becomes a SendFlowerData, with absent fields read as empty
        // strings or 0 by the opt getters; a missing items array throws a JSONException, which is
        // logged.
        try {
            Object obj = data.get("content");
            if (obj != null) {
                List<SendFlowerData> list = new ArrayList<>();
                JSONObject jsonObjectContent = new JSONObject(obj.toString());
                JSONArray jsonArray = jsonObjectContent.getJSONArray("items");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SendFlowerData flowerData = new SendFlowerData();
                    flowerData.setFromUid(jsonObject.optString("fuid"));
                    flowerData.setToUid(jsonObject.optString("tuid"));
                    flowerData.setMount(jsonObject.optInt("amount"));
                    flowerData.setStatus(jsonObject.optInt("status"));
                    flowerData.setFailed(jsonObject.optInt("failed"));  //错误码
                    flowerData.setLastTime(jsonObject.optLong("lasttime"));
                    flowerData.setRebateTotalAmount(jsonObject.optInt("rebate_total_amount"));
                    list.add(flowerData);
                }

                // After the local store is updated, the callback lowers the remaining count by the
                // reported successful amount, e.g. 10 left and 3 sent successfully leaves 7;
                // update errors are ignored.
                FlowerService.updateLocalRebateFlower(list, new FlowerService.OnUpdateLocalRebateFlowerCallBack() {
                    @Override
                    public void onResult(final Map<String, Integer> map) {
                        FlowerService.setGlobalLeft(getContext(), FlowerService.getGloballeft(getContext()) - map.get("successSendFlowerAmount"));
                    }

                    @Override
                    public void onException(Throwable e) {

                    }
                });
            }

        } catch (JSONException e) {
            Logger.e(TAG, "getRebateFlower: " + e.getMessage());
        }

        return null;
    }


    /**
     * 删除当前正在送花信息
     */
    public MapScriptable cleanRebateFlower(MapScriptable data) {
        // Clearing runs only when the event's agent URI equals the configured IM agent and that
        // agent is not empty.
        if (data.containsKey(IM_AGENT_URI_KEY) && !TextUtils.isEmpty(mImAgent) && mImAgent.equals(data.get(IM_AGENT_URI_KEY))) {
            // The server-side list is cleared first and the local rebate records are deleted only
            // after that succeeds, so a failed clear keeps the local data.
            FlowerService.cleanGiveBackList(getContext(), 0, new FlowerService.OnCleanGiveBackListCallBack() {
                /**
                 * 清理成功后删除本地保存的送花数据
                 */
                @Override
                public void onResult(String result) {
                    FlowerService.deleteLocalRebateFlower(new FlowerService.OnDeleteLocalRebateFlowerCallBack() {
                        @Override
                        public void onResult(Object o) {
                            Logger.e(TAG, "删除本地数据成功");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Logger.e(TAG, "删除本地数据失败:" + exception.getMessage());
                        }
                    });
                }

                @Override
                public void onException(Throwable exception) {
                    Logger.e(TAG, "删除送花数据失败: " + exception.getMessage());
                }
            });

        }

        return null;
    }


    /**
     * Any failure, including null input, returns 0 after logging, so callers cannot tell a bad
     * value from a real 0.
     */
    private long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return 0L;
    }

    /**
     * Same behaviour as parseLong for ints: unparseable or out-of-range text yields 0.
     */
    private int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return 0;
    }

    /**
     * 获取配置的中文服务名称
     */
    private String getConfig(String key) {
        // An empty key, a missing config manager or a missing service bean all give an empty
        // string; otherwise the property is read with a null default.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (configBean != null) {
                return configBean.getProperty(key, null);
            }
        }
        return "";
    }

    /**
     * 获取 IM agent
     */
    private String getImAgent(String key) {
        // Follows the same lookup as getConfig against this component's service bean; the result
        // sets mImAgent during onInit.
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (configBean != null) {
                return configBean.getProperty(key, null);
            }
        }
        return "";
    }


    /**
     * Registered in afterInit and removed in onDestroy; only the stop callback does any work.
     */
    private final IActivityLifeCycle mActivityLifeCycle = new IActivityLifeCycle() {
        @Override
        public void onCreated(Context context) {

        }


        @Override
        public void onStarted(Context context) {

        }

        @Override
        public void onResumed(Context context) {

        }

        @Override
        public void onPaused(Context context) {

        }

        @Override
        public void onStopped(Context context) {
            // Asks FlowerFloatingWinManager to cancel its window for the activity that just
            // stopped.
            FlowerFloatingWinManager.getInstance().cancelWindowShow(context);
        }

        @Override
        public void onDestroyed(Context context) {

        }

        @Override
        public String getName() {
            return FlowerComponent.class.getName();
        }
    };


}
