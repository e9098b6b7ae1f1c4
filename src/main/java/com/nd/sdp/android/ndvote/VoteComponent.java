/*
 * Acts as the vote component's entry point, turning cmp page names into vote screens. getPage
 * returns a PageWrapper with a ready Intent for the list, test and mock-transform pages. goPage
 * and goPageForResult first call RBACHelper.updateRbac for the bizContextId and then navigate
 * inside its callback, through PageSkipHelper or by starting activities directly. The "tabs" JSON
 * and URL-encoded "range" JSON parameters are parsed into VoteCategory lists and RangeRole extras.
 * Incoming events go to EventProcessor first, and the base class handles them only if that returns
 * null.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.ndvote.bean.RangeRole;
import com.nd.sdp.android.ndvote.external.ExtVoteTab;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.GroupStatisticsActivity;
import com.nd.sdp.android.ndvote.groupstatistics.utils.StatisticsUtils;
import com.nd.sdp.android.ndvote.module.PageSkipHelper;
import com.nd.sdp.android.ndvote.module.TestActivity;
import com.nd.sdp.android.ndvote.module.TestGroupActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvote.util.NDAppFactoryUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类为投票组件的入口类,所有逻辑处理均由此分发
 */

public class VoteComponent extends ComponentBase {

    /** 组件ID */
    public static final String COMPONENT_ID = "com.nd.social.component.ndvote";

    /** 创建 投票 页面 */
    private static final String PAGE_VOTE_PUBLISH = "VotePublish";
    /** 投票 列表页 */
    private static final String PAGE_VOTE_LIST = "VoteList";
    /** 投票 详情页 */
    private static final String PAGE_VOTE_DETAIL = "VoteDetail";

    /**
     * getPage matches "test" case-insensitively, while goPage requires an exact match.
     */
    private static final String PAGE_VOTE_TEST = "test";
    /** 投票组件的日志tag */
    private static final String TAG = "VoteComponent";

    /**
     * 创建统计页的名称
     */
    public static final String PAGE_GROUP_STATISTICS_MAIN = "GSMain";
    /**
     * 初始化组件
     */
    @Override
    public void onInit() {

    }

    /**
     * 组件异步初始化后的回调
     */
    @Override
    public void afterInitByAsyn() {

    }

    /**
     * 组件被卸载时调用
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 获取页面方法,根据传入的pageUri,返回对应的页面。
     *
     * @param context 上下文
     * @param pi      包含页面参数的pageUri
     * @return 页面
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pi) {
        if (pi == null) {
            return null;
        }
        String bizContextId = NDAppFactoryUtil.getBizContextId(pi);
        // The callback is empty, so the page built below does not depend on anything the RBAC
        // update produces.
        RBACHelper.updateRbac(bizContextId, () -> {
        });
        // setParam swaps in a new map that holds only bizContextId. The scopes, tabs and range
        // lookups below read from that map.
        if (!TextUtils.isEmpty(bizContextId)) {
            Map<String, String> map = new HashMap<String, String>(1);
            map.put("bizContextId", bizContextId);
            pi.setParam(map);
        }
        String scopes;
        if (pi.getParam() != null && pi.getParam().containsKey("scopes")) {
            scopes = pi.getParam().get("scopes");
        } else {
            scopes = null;
        }
        String pageName = pi.getPageName();

        if (pageName.equals(PAGE_VOTE_LIST)) {
            PageWrapper pw = new PageWrapper(VoteListActivity.class.getName(), pi);
            Intent intent = new Intent(context, VoteListActivity.class);
            // The extra is the string "true", not a boolean.
            intent.putExtra("firstPage", "true");
            // 外部传入的各种 tab 的顺序
            ArrayList<VoteCategory> categories = getVoteCategoryList(pi);
            // With no tabs parameter, or tabs that fail to parse, the extra is left out.
            if (categories != null) {
                intent.putExtra("tabs", categories);
            }

            RangeRole range = getRange(pi);
            if (null != range) {
                intent.putExtra("range", range);
            }
            // The scopes extra is set even when it is null.
            intent.putExtra("scopes", scopes);
            pw.setIntent(intent);
            return pw;
        } else if (pageName.equalsIgnoreCase(PAGE_VOTE_TEST)) {
            PageWrapper pw = new PageWrapper(TestGroupActivity.class.getName(), pi);
            Intent intent = new Intent(context, TestGroupActivity.class);
            pw.setIntent(intent);
            return pw;
        } else if (pageName.equalsIgnoreCase(ComponentPage_NativeMockTransform.PAGE_NAME)) {
            //转为native控件云页面
            ComponentPage_NativeMockTransform mockTransform = new ComponentPage_NativeMockTransform();
            return mockTransform.getPage(context, pi);
        }
        // Unknown page names return null.
        return null;
    }

    /**
     * 界面跳转
     *
     * @param context 上下文
     * @param pi      包含页面参数的pageUri
     */
    @Override
    public void goPage(Context context, PageUri pi) {
        // Only the "cmp" protocol is handled. Anything else, and a null URI, does nothing.
        if (pi == null || !pi.getProtocol().equals("cmp")) {
            return;
        }
        Map<String, String> params = pi.getParam();
        String pageName = pi.getPageName();

        Log.d(TAG, "goPage, page name: " + pageName);

        // The mock-transform page is opened without an RBAC update.
        if (pageName.equalsIgnoreCase(ComponentPage_NativeMockTransform.PAGE_NAME)) {
            ComponentPage_NativeMockTransform mockTrans = new ComponentPage_NativeMockTransform();
            mockTrans.goPage(context, pi);
        } else {
            String bizContextId = NDAppFactoryUtil.getBizContextId(pi);
            // Every other page opens only when RBACHelper invokes this callback, so navigation
            // follows the permission update.
            RBACHelper.updateRbac(bizContextId, () -> {
                if (PAGE_VOTE_PUBLISH.equals(pageName)) {
                    RangeRole range = getRange(pi);
                    PageSkipHelper.goPageVotePublish(context, bizContextId, params, range);
                } else if (PAGE_VOTE_LIST.equals(pageName)) {
                    PageSkipHelper.goPageVoteList(context, bizContextId, params, getVoteCategoryList(pi), getRange(pi));
                } else if (PAGE_VOTE_DETAIL.equals(pageName)) {
                    PageSkipHelper.goPageVoteDetail(context, bizContextId, params.get("voteId"));
                } else if (PAGE_VOTE_TEST.equals(pageName)) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, TestActivity.class);
                    context.startActivity(mIntent);
                } else if (pageName.equals(PAGE_GROUP_STATISTICS_MAIN)) {
                    // scopeId is optional and stays null when there are no parameters.
                    String scopeId = null;
                    if (params != null) {
                        scopeId = params.get("scopeId");
                    }
                    // The group statistics entrance click is recorded before the screen opens.
                    StatisticsUtils.aspectStatisticsEvent(context, "IM_moblieGroupstatistics_statistics_entrance_click", null);
                    GroupStatisticsActivity.start(context, bizContextId, scopeId);
                }
            });
        }
    }

    /**
     * 带有逻辑的页面跳转,相比于goPage多了个回调接口。
     *
     * @param pi      包含页面参数的pageUri
     * @param ilistener 页面跳转回调接口
     */
    @Override
    public void goPageForResult(PageUri pi, ICallBackListener ilistener) {
        if (pi == null) {
            Log.e(TAG, "goPageForResult exist, page is null.");
            return;
        }

        String pageName = pi.getPageName();

        Log.d(TAG, "goPageForResult, page name: " + pageName);

        // Only VotePublish supports a result. Other page names are logged and ignored.
        if (PAGE_VOTE_PUBLISH.equals(pageName)) {
            String bizContextId = NDAppFactoryUtil.getBizContextId(pi);
            RBACHelper.updateRbac(bizContextId, () -> {
                // The activity and request code come from the listener, so the publish result
                // comes back to the caller's activity.
                Activity context = ilistener.getActivityContext();
                int requestCode = ilistener.getRequestCode();
                RangeRole range = getRange(pi);
                PageSkipHelper.goPageVotePublishForResult(context, bizContextId, pi.getParam(), range, requestCode);
            });
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // A non-null reply from EventProcessor wins. Otherwise the base component handles the
        // event.
        MapScriptable receiveEvent = EventProcessor.receiveEvent(context, eventName, mapScriptable);
        if (null != receiveEvent) {
            return receiveEvent;
        }
        return super.receiveEvent(context, eventName, mapScriptable);
    }

    /**
     * Parses the "tabs" JSON into VoteCategory objects. For example,
     * [{"type":"","sdpBizType":"X"}] gives one category with type "all" and a bizContextId newly
     * created from "X". Missing parameters or unparseable JSON return null, and "[]" returns an
     * empty list.
     */
    private ArrayList<VoteCategory> getVoteCategoryList(PageUri pageUri) {
        ArrayList<VoteCategory> categoryList = null;
        if (pageUri == null || pageUri.getParam() == null) {
            return null;
        }
        String tabsStr = pageUri.getParam().get("tabs");
        List<ExtVoteTab> extVoteTabs = null;
        try {
            // Any parse failure is swallowed and leaves extVoteTabs null.
            extVoteTabs = JsonUtils.json2list(tabsStr, ExtVoteTab.class);
        } catch (Exception ignored) {
        }
        if (extVoteTabs != null) {
            categoryList = new ArrayList<>(extVoteTabs.size());
            for (ExtVoteTab tab : extVoteTabs) {
                String bizContextId = tab.getBizContextId();
                // A business context is created only when the tab has no id but does name an SDP
                // business type. The new id is also written back onto the tab.
                if (TextUtils.isEmpty(bizContextId) && !TextUtils.isEmpty(tab.getSdpBizType())) {
                    // 创建 用户与业务关系对象
                    IBizContext bizContext = NDAppFactoryUtil.createBizContext(tab.getSdpBizType());
                    tab.setBizContextId(bizContext.getId());
                    bizContextId = bizContext.getId();
                }
                String type = tab.getType();
                if (TextUtils.isEmpty(type)) {
                    type = "all";
                }

                VoteCategory voteCategory = new VoteCategory();
                voteCategory.setType(type);
                voteCategory.setShow(tab.getShow());
                voteCategory.setBizContextId(bizContextId);
                categoryList.add(voteCategory);
            }
        }
        return categoryList;
    }

    /**
     * Turns "range" into a RangeRole by URL-decoding it as UTF-8 and then parsing the JSON. An
     * empty value, or a failure in either step, gives null.
     */
    protected RangeRole getRange(PageUri pageUri) {
        if (pageUri == null || pageUri.getParam() == null) {
            return null;
        }
        String rangeStr = pageUri.getParam().get("range");
        RangeRole result = null;
        try {
            if (!StringUtils.isEmpty(rangeStr)) {
                result = JsonUtils.json2pojo(URLDecoder.decode(rangeStr, "utf-8"), RangeRole.class);
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
