/*
 * Routes page requests for this component and forwards everything else to an embedded
 * SdkComponent. Each lifecycle, routing and event method first calls applyEmbedComponent, which
 * copies this component's id, context and config bean into the embedded instance, then either
 * handles a known page name itself or passes the call on. The publish, detail and comment pages
 * and the list fragment are built from the same four URL-decoded query values, packed into a
 * DiscussOwnerParam. onInit prepares the embedded component first, then the app context helpers,
 * then loads host settings through BizConfig.
 */
package com.nd.sdp.qa.discuss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.sdp.qa.discuss.base.BizConfig;
import com.nd.sdp.qa.discuss.debug.DebugActivity;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.views.detail.CommentListActivity;
import com.nd.sdp.qa.discuss.views.detail.DiscussDetailActivity;
import com.nd.sdp.qa.discuss.views.list.fragment.DiscussListPageFragment;
import com.nd.sdp.qa.discuss.views.publish.DiscussPublishActivity;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public final class BizComponent extends ComponentBase {
    private static final String TAG = BizComponent.class.getSimpleName();

    /**
     * Also the key BizConfig uses to look up this component's service and component config beans.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-qa";
    /**
     * There is one embedded instance for the component's lifetime; its id, context and config are
     * refreshed on every delegated call rather than set once.
     */
    private final SdkComponent mEmbedComponent = new SdkComponent();

    /**
     * Called before every delegation, so the embedded component sees the values this component
     * holds at the time of each call.
     */
    private SdkComponent applyEmbedComponent() {
        if (mEmbedComponent != null) {
            mEmbedComponent.setId(getId());
            mEmbedComponent.setContext(getContext());
            mEmbedComponent.setPropertySource(getComponentConfigBean());
        }
        return mEmbedComponent;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onInit() {
        // The embedded component is initialised before the context helpers and BizConfig;
        // BizConfig.init reads its service entries through AppFactory's config manager.
        applyEmbedComponent().onInit();

        AppContextUtil.init(getContext());
        AppContext.init(getContext());
        BizConfig.init(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        applyEmbedComponent().afterInit();
    }

    @Override
    public void onDestroy() {
        applyEmbedComponent().onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Page 路由方法
    ///////////////////////////////////////////////////////////////////////////

    public static final String DEBUG = "debug";
    /**
     * These are names of URL query parameters. context_id, custom_id, custom_type and target_name
     * always go together into a DiscussOwnerParam, while question_id picks one discussion for the
     * detail and comment pages.
     */
    public static final String CONTEXT_ID = "context_id";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CUSTOM_TYPE = "custom_type";
    public static final String TARGET_NAME = "target_name";
    public static final String QUESTION_ID = "question_id";


    /**
     * The debug, publish, detail and comment pages are started here and return. Any other page id, and an
     * empty page name, goes to the embedded component.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // pageUri must be non-null; a null or empty page name skips every branch below.
        final String pageId = pageUri.getPageName();
        if (!TextUtils.isEmpty(pageId)) {
            // Matching is exact and case-sensitive, so "Debug" does not match and falls through to
            // the embedded component.
            if (DEBUG.equals(pageId)) {
                ContextUtils.startActivity(context, DebugActivity.class);
                return;
            } else if (DISCUSS_PUBLISH.equals(pageId)) {
                // 如果是发布页
                DiscussOwnerParam param = new DiscussOwnerParam(
                                pageUri.getParamHaveURLDecoder(CONTEXT_ID),
                                pageUri.getParamHaveURLDecoder(CUSTOM_ID),
                                pageUri.getParamHaveURLDecoder(CUSTOM_TYPE),
                                pageUri.getParamHaveURLDecoder(TARGET_NAME));
                DiscussPublishActivity.startPage(context, param);
                return;
            } else if (DISCUSS_DETAIL.equals(pageId)) {
                DiscussOwnerParam param = new DiscussOwnerParam(
                                pageUri.getParamHaveURLDecoder(CONTEXT_ID),
                                pageUri.getParamHaveURLDecoder(CUSTOM_ID),
                                pageUri.getParamHaveURLDecoder(CUSTOM_TYPE),
                                pageUri.getParamHaveURLDecoder(TARGET_NAME));
                // For a URI with page name discuss_detail and question_id=q1, id is "q1" and
                // DiscussDetailActivity.start receives it along with the owner param; a missing
                // question_id is passed on as whatever getParamHaveURLDecoder returns.
                String id = pageUri.getParamHaveURLDecoder(QUESTION_ID);
                DiscussDetailActivity.start(context, id, param);
                return;
            } else if (COMMENT_PAGE.equals(pageId)) {
                String id = pageUri.getParamHaveURLDecoder(QUESTION_ID);
                DiscussOwnerParam param = new DiscussOwnerParam(
                        pageUri.getParamHaveURLDecoder(CONTEXT_ID),
                        pageUri.getParamHaveURLDecoder(CUSTOM_ID),
                        pageUri.getParamHaveURLDecoder(CUSTOM_TYPE),
                        pageUri.getParamHaveURLDecoder(TARGET_NAME));
                CommentListActivity.start(context, id, param);
                return;
            }
        }
        // Reached for an empty page name and for every unmatched id, including discuss_List, which
        // this method does not start itself.
        applyEmbedComponent().goPage(context, pageUri);
    }

    /**
     * 问题列表页
     */
    public static final String DISCUSS_LIST = "discuss_List";

    /**
     * 问题详情页
     */
    public static final String DISCUSS_DETAIL = "discuss_detail";

    /**
     * 发布提交页面
     */
    public static final String DISCUSS_PUBLISH = "discuss_publish";

    /**
     * 评论列表页
     */
    public static final String COMMENT_PAGE = "comment_page";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only debug and discuss_publish are wrapped here with this module's activity class names.
        // discuss_detail and comment_page are started by goPage but resolved here by the embedded
        // component.
        final String pageId = pageUri.getPageName();
        if (!TextUtils.isEmpty(pageId)) {
            PageWrapper pageWrapper = null;
            if (DEBUG.equals(pageId)) {
                pageWrapper = new PageWrapper(DebugActivity.class.getName(), pageUri);
            } else if (DISCUSS_PUBLISH.equals(pageId)) {
                pageWrapper = new PageWrapper(DiscussPublishActivity.class.getName(), pageUri);
            }
            if (pageWrapper != null) {
                return pageWrapper;
            }
        }
        return applyEmbedComponent().getPage(context, pageUri);
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        // Unlike the other routers, a non-empty page name other than discuss_List returns null
        // instead of reaching the embedded component; only an empty name reaches super.
        final String pageId = pageUri.getPageName();
        if (!TextUtils.isEmpty(pageId)) {
            // 公开展示列表 Fragment 页面
            if (DISCUSS_LIST.equals(pageId)) {
                DiscussOwnerParam param = new DiscussOwnerParam(
                                pageUri.getParamHaveURLDecoder(BizComponent.CONTEXT_ID),
                                pageUri.getParamHaveURLDecoder(BizComponent.CUSTOM_ID),
                                pageUri.getParamHaveURLDecoder(BizComponent.CUSTOM_TYPE),
                                pageUri.getParamHaveURLDecoder(BizComponent.TARGET_NAME));
                return DiscussListPageFragment.newInstance(param);
            }
            return null;
        }
        return super.getFragment(context, pageUri);
    }

    ///////////////////////////////////////////////////////////////////////////
    // APF Event 路由方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callback) {
        // Whatever the page or callback holds, including null, the request ends up at the embedded
        // component.
        if (page != null && callback != null) {
            final String pageId = page.getPageName();
            if (!TextUtils.isEmpty(pageId)) {
            }
        }

        applyEmbedComponent().goPageForResult(page, callback);
    }

    @Override
    public Map<String, String> goPageForResult(PageUri page, IApfActivity context) {
        // As above, every request is forwarded, including one with a null page or context, and the
        // embedded component's map is returned unchanged.
        if (page != null && context != null) {
            final String pageId = page.getPageName();
            if (!TextUtils.isEmpty(pageId)) {
            }
        }

        return applyEmbedComponent().goPageForResult(page, context);
    }

    /** The embedded Q&A component's event ele_qa_get_qa_main_fragment: its course list's class (qa_list's page). */
    public MapScriptable getQaMainFragment(Context context, MapScriptable params) {
        // Delegates with the same arguments and returns the embedded result unchanged.
        return applyEmbedComponent().getQaMainFragment(context, params);
    }

    //APF 组件托管事件统一分发方法
    @Override
    public MapScriptable receiveEvent(SmcContext smcContext, String action, MapScriptable mapScriptable) {
        // smcContext is dereferenced for logging before delegation, so it must be non-null; action
        // and mapScriptable are passed through untouched.
        Log.d(TAG, "receiveEvent:" + smcContext.getEventName());
        return applyEmbedComponent().receiveEvent(smcContext, action, mapScriptable);
    }
}
