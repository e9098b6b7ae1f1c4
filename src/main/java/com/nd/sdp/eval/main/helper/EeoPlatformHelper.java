/*
 * Keeps one process-wide instance that holds the core component and plugin list passed to onInit,
 * and forwards lifecycle calls to the core first and then to each non-null plugin. Page requests
 * are routed by page name: a few names are handled here by launching screens, building a fragment
 * or posting a bus event, and every other name is passed to the core component. After onDestroy
 * the instance reference is dropped, so the next getInstance returns a new helper whose fields
 * stay null until onInit runs again; until then, requests that need the core do nothing or return
 * null.
 */
package com.nd.sdp.eval.main.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.eval.exam.views.online.prepare.OnlineSkipPrepareActivity;
import com.nd.sdp.eval.pract.views.custom.CustomResponseActivity;
import com.nd.sdp.eval.pract.views.custom.CustomResponseFragment;
import com.nd.sdp.eval.pract.views.custom.CustomResponseLandscapeActivity;
import com.nd.sdp.eval.pract.views.online.OnlinePractSkipPrepareActivity;
import com.nd.sdp.kernel.eval.BizComponent;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 平台入口Helper
 *
 */

public class EeoPlatformHelper {

    private static final String TAG = EeoPlatformHelper.class.getSimpleName();
    /**
     * Created lazily by getInstance and reset to null by onDestroy.
     */
    private static EeoPlatformHelper mHelpInstance;

    private List<ComponentBase> mPlugComponent;
    private BizComponent mCoreComponent;

    public static EeoPlatformHelper getInstance() {

        // The check is repeated inside the class lock so that two threads passing the first check
        // together still create only one instance.
        if (mHelpInstance == null) {
            synchronized (EeoPlatformHelper.class) {
                if (mHelpInstance == null) {
                    mHelpInstance = new EeoPlatformHelper();
                }
            }
        }
        return mHelpInstance;
    }

    /**
     * 初始化入口
     */
    public void onInit(BizComponent coreComponent,
                       List<ComponentBase> plugComponent) {

        // 初始化
        mPlugComponent = plugComponent;
        mCoreComponent = coreComponent;

        if (mCoreComponent != null) {
            mCoreComponent.onInit();
        }

        if (!CollectionUtils.isEmpty(mPlugComponent)) {
            for (ComponentBase component : mPlugComponent) {
                if (component != null) {
                    component.onInit();
                }
            }
        }
    }

    /**
     * 初始化完成
     */
    public void afterInit() {
        if (mCoreComponent != null) {
            mCoreComponent.afterInit();
        }

        if (!CollectionUtils.isEmpty(mPlugComponent)) {
            for (ComponentBase component : mPlugComponent) {
                if (component != null) {
                    component.afterInit();
                }
            }
        }
    }

    /**
     * 销毁
     */
    public void onDestroy() {

        // Only the static reference is cleared here; this instance keeps its fields, so the loops
        // below still destroy the components it was given.
        mHelpInstance = null;

        if (mCoreComponent != null) {
            mCoreComponent.onDestroy();
        }

        if (!CollectionUtils.isEmpty(mPlugComponent)) {
            for (ComponentBase component : mPlugComponent) {
                if (component != null) {
                    component.onDestroy();
                }
            }
        }

    }

    /**
     * 页面跳转
     */
    public void goPage(final Context context, final PageUri pageUri) {

        // 校验访问权限后再跳转，校验出错时也直接跳转
        EleAppFactory.getInstance().checkAccess(new EleAppFactory.EleAppAccessCallBack() {
            @Override
            public void onCheckedAccess(boolean accessable) {
                // A denied check simply returns, so the page is not opened and nothing is logged.
                if (accessable) {
                    goPageDirect(context, pageUri);
                }
            }

            @Override
            public void onCheckError(Throwable throwable) {
                goPageDirect(context, pageUri);
                if (throwable != null)
                    throwable.printStackTrace();
            }

            @Override
            public boolean isDispatchEvent() {
                return false;
            }
        });

    }

    public PageWrapper getPage(Context context, PageUri pageUri) {

        return getPageDirect(context, pageUri);
    }

    public Fragment getFragment(Context context, PageUri pageUri) {

        return getFragmentDirect(context, pageUri);
    }


    /**
     * 页面跳转
     */
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

        if (mCoreComponent != null) {
            mCoreComponent.goPageForResult(pageUri, callBackListener);
        }
    }

    /**
     * apm事件处理器
     */
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable request) {

        // The exam player event is posted on the event bus and then still offered to the core
        // component, whose reply is returned; without a core the result is null.
        if ("e_eval_visit_exam_player_page".equals(eventKey)) {
            EventBus.postEvent("e_eval_visit_exam_player_page", request);
        }

        if (mCoreComponent == null) {
            return null;
        }


        return mCoreComponent.receiveEvent(context, eventKey, request);
    }

    /**
     * 页面跳转分发
     */
    private void goPageDirect(Context context, PageUri pageUri) {

        // A null URI or an empty page name is logged and nothing opens.
        if (pageUri == null) {
            Logger.e(TAG, "GoPage pageUrl is null.");
            return;
        }
        String pageName = pageUri.getPageName();

        if (TextUtils.isEmpty(pageName)) {
            Logger.e(TAG, "GoPage pageName is null.");
            return;
        }

        Logger.i(TAG, "GoPage pageUrl=" + pageUri.getPageUrl());

        switch (pageName) {
            case "online_exam": {
                String ignoreAiGuide = pageUri.getParamHaveURLDecoder("ignore_ai_guide");
                // The exam id is read from online_exam_id and, when that is empty, from exam_id;
                // ignore_ai_guide becomes a boolean through StringUtils.isTrue.
                String examId = pageUri.getParamHaveURLDecoder("online_exam_id");
                if(TextUtils.isEmpty(examId)){
                    examId = pageUri.getParamHaveURLDecoder("exam_id");
                }
                OnlineSkipPrepareActivity.launch(context,examId, StringUtils.isTrue(ignoreAiGuide));
                break;
            }

            case "go_to_exam": {
                // This page opens no screen here; it only wraps periodic_exam_id in a map and
                // posts it as a sticky event on the bus.
                MapScriptable<String, Object> request = new MapScriptable<>();
                request.put("periodic_exam_id", pageUri.getParamHaveURLDecoder("periodic_exam_id"));
                EventBus.postEventSticky("ele_exp_core_ai_go_to_exam", request);
                break;
            }

            case "online_pract":
                // Any exception thrown while converting pass_model and pass_value or while
                // launching the activity is caught and printed, so a bad parameter leaves the user
                // on the current screen.
                try {
                    OnlinePractSkipPrepareActivity.launch(context,
                            pageUri.getParamHaveURLDecoder("pract_id"),
                            StringUtils.toInt(pageUri.getParamHaveURLDecoder("pass_model")),
                            StringUtils.toInt(pageUri.getParamHaveURLDecoder("pass_value")),
                            pageUri.getParamHaveURLDecoder("point_param"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "custom_pract":
                String customProvider = pageUri.getParamHaveURLDecoder("provider_name");
                // Without provider_name nothing opens; the break below ends the case either way.
                if (!TextUtils.isEmpty(customProvider)) {
                    String customId = pageUri.getParamHaveURLDecoder("custom_id");
                    String fullscreen_mode = pageUri.getParamHaveURLDecoder("fullscreen_mode");
                    // fullscreen_mode selects the landscape activity. The portrait screen gets
                    // isTrue(immerse_mode) while the landscape one gets the negation of
                    // isFalse(immerse_mode), so a value that reads neither true nor false turns
                    // immersion off in portrait but on in landscape.
                    if (!StringUtils.isTrue(fullscreen_mode)) {
                        CustomResponseActivity.start(context, customId, customProvider, StringUtils.isTrue(pageUri.getParamHaveURLDecoder("immerse_mode")),
                                StringUtils.isTrue(pageUri.getParamHaveURLDecoder("support_skip")), StringUtils.isTrue(pageUri.getParamHaveURLDecoder("is_continue")));
                    } else {
                        CustomResponseLandscapeActivity.start(context, customId, customProvider, !StringUtils.isFalse(pageUri.getParamHaveURLDecoder("immerse_mode")),
                                StringUtils.isTrue(pageUri.getParamHaveURLDecoder("support_skip")),
                                StringUtils.isTrue(pageUri.getParamHaveURLDecoder("is_continue")));
                    }
                }
                break;
            default:
                // Any other page name, including ones this helper does not know, goes to the core
                // component; with no core the request is dropped silently.
                if (mCoreComponent != null) {
                    mCoreComponent.goPage(context, pageUri);
                }
                break;
        }
    }

    private PageWrapper getPageDirect(Context context, PageUri pageUri) {

        if (pageUri == null) {
            Logger.e(TAG, "GetPage pageUrl is null.");
            return null;
        }
        String pageName = pageUri.getPageName();

        if (TextUtils.isEmpty(pageName)) {
            Logger.e(TAG, "GetPage pageName is null.");
            return null;
        }

        Logger.i(TAG, "GetPage pageUrl=" + pageUri.getPageUrl());

        // The switch has only a default branch, so every non-empty page name is answered by the
        // core component, or gets null when there is none.
        switch (pageName) {


            default:
                if (mCoreComponent == null) {
                    return null;
                }

                return mCoreComponent.getPage(context, pageUri);

        }

    }
/**
 * Builds the fragment for custom_pract here and hands every other page name to the core, returning
 * null when the URI, page name, provider or core is missing.
 */
private Fragment getFragmentDirect (Context context, PageUri pageUri){
    if (pageUri == null) {
        Logger.e(TAG, "GetFragment pageUrl is null.");
        return null;
    }
    String pageName = pageUri.getPageName();

    if (TextUtils.isEmpty(pageName)) {
        Logger.e(TAG, "GetFragment pageName is null.");
        return null;
    }

    Logger.i(TAG, "GetFragment pageUrl=" + pageUri.getPageUrl());

    switch (pageName) {

        case "custom_pract":
            String customProvider = pageUri.getParamHaveURLDecoder("provider_name");
            if (!TextUtils.isEmpty(customProvider)) {
                String customId = pageUri.getParamHaveURLDecoder("custom_id");
                // The fragment uses the landscape rule for immerse_mode, which is on unless the
                // value reads false; without provider_name the case returns null rather than
                // falling through to the core.
                return CustomResponseFragment.newInstance(customId, customProvider, true, !StringUtils.isFalse(pageUri.getParamHaveURLDecoder("immerse_mode")),
                        StringUtils.isTrue(pageUri.getParamHaveURLDecoder("support_skip")), StringUtils.isTrue(pageUri.getParamHaveURLDecoder("is_continue")));

            }
            return null;
        default:
            if (mCoreComponent == null) {
                return null;
            }

            return mCoreComponent.getFragment(context, pageUri);

    }
}
}
