/*
 * Acts as the question-and-answer module's entry point for a host application: it initialises
 * shared state, registers for app-level events, and turns page URIs into activities, pages or
 * fragments. Simple pages open directly in goPage, while the remaining pages, and every for-result
 * request, pack the URI into a payload map and ask ConfigCenterHelper for settings. The answer
 * comes back through onConfigObtain, which reads the flags, unpacks the payload and routes to the
 * right screen. Static init guarded by sHasInit sets up EleQaConfig once per lifecycle; onDestroy
 * clears that flag so a later ready() runs init again.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigCenterHelper;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.constant.PicGalleryMode;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.route.detail.QuestionDetailRoute;
import com.nd.hy.android.sdp.qa.route.my_study.MineQaRoute;
import com.nd.hy.android.sdp.qa.route.open_course.QuestionListInCourseRoute;
import com.nd.hy.android.sdp.qa.test.EleQaDebugActivity;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.FragmentTabHelper;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerNewActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodHDQaFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodMobileOpenCourseQaTabFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.SimplifyMyQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.academic.QaAcademicSchoolActivity;
import com.nd.hy.android.sdp.qa.view.qa.academic.QaAcademicSchoolFragment;
import com.nd.hy.android.sdp.qa.view.qa.ask.AskQuestionEntryFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.viable.ViableQaActivity;
import com.nd.hy.android.sdp.qa.view.utils.BizSceneUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DisplayThemeUtil;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Extends StarComponent for page and event hooks and implements ConfigCenterHelper.Callback so
 * that it can be passed as the receiver of config lookups.
 */
public class SdkComponent extends StarComponent implements ConfigCenterHelper.Callback {
    /**
     * Set by init() and cleared by onDestroy; init() checks it so that EleQaConfig initialisation
     * runs at most once until the component is destroyed.
     */
    public static boolean sHasInit = false;
    /**
     * Holds the config id of this component's config bean, copied in onInit; it starts as an empty
     * string until onInit runs.
     */
    static String mConfigId = "";

    @Override
    public void onInit() {
        // The config id is captured before any other setup, so that code running during the rest
        // of onInit can already read it.
        mConfigId = getComponentConfigBean().getConfigId();
        QaAppHelper.INSTANCE.create(getContext());
        // Registers this component's id for the host app's start event under the same event name;
        // receiveEvent later switches on that name.
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "com.nd.sdp.star.starmodule:app-start", getId(), "com.nd.sdp.star.starmodule:app-start", true);
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), "com.nd.sdp.star.starmodule:app-stop", getId(), "com.nd.sdp.star.starmodule:app-stop", true);
        // The work is not done here: a deferred observable is registered under the key "eqa", so
        // init() runs only when something subscribes to it.
        LazyInitManager.putReadyObservable("eqa", ready());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Registers the getQaMainFragment method under an event name, so that other modules can
        // ask for the main fragment by event rather than through a direct call.
        AppFactory.instance().registerEvent(AppContextUtils.getContext(), "ele_qa_get_qa_main_fragment", "com.nd.sdp.component.ele-qa", "getQaMainFragment", true);
    }

    /**
     * This method is synchronized and static, so concurrent subscribers to ready() share one lock;
     * the second caller sees sHasInit set and returns without reinitialising.
     */
    public synchronized static void init() {
        if (sHasInit) {
            return;
        }
      /*eQa组件配置初始化*/
        EleQaConfig.getInstance().init();
        sHasInit = true;
    }

    /**
     * Returns only the fully qualified class name of QaMainFragment in a map under "className";
     * the caller has to create the fragment itself, and the context and params arguments are not
     * read.
     */
    public MapScriptable getQaMainFragment(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        result.put("className", QaMainFragment.class.getName());
        return result;
    }

    /**
     * defer postpones init() until subscription, and each subscription triggers a fresh call.
     * subscribeOn(io) runs init() off the main thread, and observeOn(mainThread) delivers the
     * single true value back on the UI thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before the helper is destroyed, so the next ready() subscription
        // runs EleQaConfig initialisation again.
        sHasInit = false;
        QaAppHelper.INSTANCE.destroy();
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // Only "main", "qa_list" and "qa_list_new" are opened here without a config lookup; every
        // other page name goes through the config centre, which answers asynchronously.
        String pageName = pageUri.getPageName();
        if ("main".equals(pageName)) {
            Intent starter = new Intent(context, EleQaDebugActivity.class);
            Activity ac = ContextUtil.getActivity(context);
            if (ac == null) {//非Activity上下文启动时需要新建Task
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(starter);
        } else if ("qa_list".equals(pageName)) {
            Map<String, String> params = pageUri.getParam();
            Bundle args = new Bundle();
            args.putString("course_name", params.get("course_name"));
            args.putString("target_id", params.get("target_id"));
            // The activity is started before cloudAtlasContext is set, and the context is rebuilt
            // as customType:targetId on each call. For example, customType "course" and target_id
            // "42" give "course:42"; with no custom type it is cleared to null.
            ContainerActivity.start(context, MenuFragmentTag.QaMainFragment, args);
            if (EleQaConfig.getInstance().getConfig() != null && !TextUtils.isEmpty(EleQaConfig.getInstance().getConfig().getCustomType())) {
                EleQaConfig.getInstance().cloudAtlasContext = EleQaConfig.getInstance().getConfig().getCustomType() + ":" + params.get("target_id");
            } else {
                EleQaConfig.getInstance().cloudAtlasContext = null;
            }
        } else if ("qa_list_new".equals(pageName)) {
            Map<String, String> params = pageUri.getParam();
            Bundle args = new Bundle();
            //兼容两种驼峰格式
            args.putString("context_id", TextUtils.isEmpty(params.get("context_id")) ? params.get("contextId") : params.get("context_id"));
            args.putString("target_id", TextUtils.isEmpty(params.get("target_id")) ? params.get("targetId") : params.get("target_id"));
            // The course name is URL-decoded, unlike the other values; target_name is used when
            // its decoded value is non-empty, otherwise targetName.
            args.putString("course_name", pageUri.getParamHaveURLDecoder(TextUtils.isEmpty(pageUri.getParamHaveURLDecoder("target_name")) ? "targetName" : "target_name"));
            args.putString("custom_id", TextUtils.isEmpty(params.get("custom_id")) ? params.get("customId") : params.get("custom_id"));
            args.putString("custom_type", TextUtils.isEmpty(params.get("custom_type")) ? params.get("customType") : params.get("custom_type"));
            args.putString("biz_view", TextUtils.isEmpty(params.get("biz_view")) ? params.get("bizView") : params.get("biz_view"));
            args.putString("from", params.get("from"));
            // 兼容两种驼峰形式
            args.putBoolean("show_ask_entrance", !"1".equals(
                    params.get(TextUtils.isEmpty(params.get("is_hide_commit_btn")) ? "isHideCommitBtn"
                            : "is_hide_commit_btn"))
            );
            ContainerNewActivity.start(context, args);
        } else {
            // Pages not handled above need config flags before they can open. The payload carries
            // the URI and marks it as not-for-result, so onConfigObtain later uses the application
            // context rather than a caller activity.
            Map<String, Object> payload = new HashMap<>();
            payload.put("payload_key_page_uri", pageUri);
            payload.put("payload_key_is_activity_for_result", false);
            ConfigCenterHelper cfgCenterHelper = ConfigCenterHelper.INSTANCE();
            cfgCenterHelper.getConfig(payload, this);
        }
    }

    @Override
    public PageWrapper getPage(final Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        if (pageName.equals("main")) {
            return new PageWrapper(EleQaDebugActivity.class.getName());
        } else if (pageName.equals("school-qa")) {
            return new PageWrapper(QaAcademicSchoolActivity.class.getName());
        } else {
            return null;
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener actionForResultListener) {
        if (actionForResultListener == null) {
            return;
        }
        final Activity activity = actionForResultListener.getActivityContext();
        if (activity != null) {
            final int requestCode = actionForResultListener.getRequestCode();
            String pageName = pageUri.getPageName();
            if ("create_question".equals(pageName)
                    || "question_detail".equals(pageName)
                    || "question_edit".equals(pageName)
                    || "qa_all_list".equals(pageName)) {
                Map<String, Object> payload = new HashMap<>();
                payload.put("payload_key_page_uri", pageUri);
                payload.put("payload_key_is_activity_for_result", true);
                // The caller's activity and request code travel inside the payload, because
                // onConfigObtain receives only the payload and the config map and must start the
                // result-returning screen from that activity.
                payload.put("payload_key_activity", activity);
                payload.put("payload_key_request_code", requestCode);
                ConfigCenterHelper cfgCenterHelper = ConfigCenterHelper.INSTANCE();
                cfgCenterHelper.getConfig(payload, this);
            }
        }
    }

    @Override
    public void onConfigObtain(Map<String, Object> payload, Map<String, Boolean> config) {
        boolean isQaViable = true;
        boolean isUserLimit = false;
        boolean isDegradationPlan = false;
        Bundle paramsBundle = null;
        // When config is null, paramsBundle stays null, so screens that take it receive no
        // my_question, my_answer, my_follow or all_question switches.
        if (config != null) {
            isQaViable = config.containsKey("qa_viable") ? config.get("qa_viable") : isQaViable;
            isUserLimit = config.containsKey("user_qa_limit") ? config.get("user_qa_limit") : isUserLimit;
            isDegradationPlan = config.containsKey("degradation_plan") ? config.get("degradation_plan") : isDegradationPlan;
            paramsBundle = new Bundle();
            // Only keys present in the config are copied into the bundle, so an absent key lets
            // the receiving screen apply its own default.
            if (config.containsKey("my_question")) {
                paramsBundle.putBoolean("my_question", config.get("my_question"));
            }
            if (config.containsKey("my_answer")) {
                paramsBundle.putBoolean("my_answer", config.get("my_answer"));
            }
            if (config.containsKey("my_follow")) {
                paramsBundle.putBoolean("my_follow", config.get("my_follow"));
            }
            if (config.containsKey("all_question")) {
                paramsBundle.putBoolean("all_question", config.get("all_question"));
            }
        }

        // A payload without a page URI cannot be routed, so processing stops before any flag is
        // applied; a missing for-result marker is treated as false.
        PageUri pageUri = payload.containsKey("payload_key_page_uri") ? (PageUri) payload.get("payload_key_page_uri") : null;
        boolean isActivityForResult = payload.containsKey("payload_key_is_activity_for_result") ? (boolean) payload.get("payload_key_is_activity_for_result") : false;

        if (pageUri == null) {
            return;
        }

        String pageName = pageUri.getPageName();

        final Context context = getContext();
        Activity activity = null;
        // requestCode stays 0 and activity stays null for goPage requests, whose payload carries
        // neither key.
        int requestCode = 0;
        if (payload != null) {
            activity = payload.containsKey("payload_key_activity") ? (Activity) payload.get("payload_key_activity") : null;
            requestCode = payload.containsKey("payload_key_request_code") ? (int) payload.get("payload_key_request_code") : 0;
        }

        // When the config marks the module as not viable, a fallback screen replaces whatever page
        // was requested, opened from the application context.
        if (!isQaViable) {
            ViableQaActivity.start(context, null);
            return;
        }

        String displayTheme = null;
        // from is "unknown" only when the URI has no parameter map; otherwise it takes the "from"
        // parameter, which is null when that key is absent.
        String from = "unknown";
        if (pageUri.getParam() != null) {
            displayTheme = DisplayThemeUtil.getDisplayThemeFromPageUri(pageUri);
            from = pageUri.getParam().get("from");
        }

        if ("create_question".equals(pageName)) {
            // Passes the caller's activity, which is null for requests that came through goPage;
            // createQuestion then uses the application context, because the for-result flag is
            // false in that case.
            createQuestion(activity, requestCode, pageUri.getParam(), isUserLimit, isDegradationPlan, isActivityForResult, displayTheme);
        } else if ("qacenter".equals(pageName)) {
            //个人中心->我的问题、我的回答、我关注的
            MineQaRoute.start(context, displayTheme, "unknown".equals(from) ? "user_center" : from, isUserLimit, isDegradationPlan, paramsBundle);
            // Entering the personal centre drops any course-scoped cloudAtlasContext left by an
            // earlier list or create-question page.
            EleQaConfig.getInstance().cloudAtlasContext = null;
        } else if ("question_detail".equals(pageName)) {//跳转到问题详情页
            // The question id is read from the raw parameters without decoding and may be null if
            // it is absent; the route receives it as is.
            String questionId = pageUri.getParam().get("question_id");
            if (isActivityForResult) {
                QuestionDetailRoute.launchForResult(activity, questionId, displayTheme, from, isUserLimit, isDegradationPlan, requestCode);
            } else {
                QuestionDetailRoute.launch(context, questionId, displayTheme, from, isUserLimit, isDegradationPlan);
            }
        } else if ("question_edit".equals(pageName)) {
            String questionId = pageUri.getParam().get("question_id");
            if (isActivityForResult) {
                CreateAskQuestionRoute.launchFromComponentForResult(activity, questionId, from, isUserLimit, isDegradationPlan, displayTheme, requestCode);
            } else {
                CreateAskQuestionRoute.launchFromComponent(context, questionId, from, isUserLimit, isDegradationPlan, displayTheme);
            }
        } else if ("qa_all_list".equals(pageName)) {
            String customId = pageUri.getParam().get("custom_id");
            String targetId = pageUri.getParam().get("target_id");
            String targetName = pageUri.getParamHaveURLDecoder("target_name");
            String contextId = pageUri.getParam().get("context_id");
            String bizView = pageUri.getParamHaveURLDecoder("biz_view");
            String customType = pageUri.getParam().get("custom_type");
            boolean showAskEntrance = false;
            // The entrance is shown only for the exact lowercase string "true"; "TRUE", "1" or a
            // missing key keep it hidden. This default is the opposite of getFragment, where a
            // missing key shows the entrance.
            if (pageUri.getParam().containsKey("show_ask_entrance") && pageUri.getParam().get("show_ask_entrance").equals("true")) {
                showAskEntrance = true;
            }
            if (isActivityForResult) {
                QuestionListInCourseRoute.launchForResult(activity, customId, targetId, targetName, contextId, customType, bizView, displayTheme, from, showAskEntrance, isUserLimit, isDegradationPlan, requestCode);
            } else {
                QuestionListInCourseRoute.launch(context, customId, targetId, targetName, contextId, customType, bizView, displayTheme, from, showAskEntrance, isUserLimit, isDegradationPlan);
            }
        } else if ("qa_my_list".equals(pageName)) {
            // Same source fallback as qacenter: an "unknown" source becomes "user_center", while a
            // null from stays null.
            from = "unknown".equals(from) ? "user_center" : from;
            String customId = pageUri.getParam().get("custom_id");
            String targetId = pageUri.getParam().get("target_id");
            String targetName = pageUri.getParamHaveURLDecoder("target_name");
            String keyword = pageUri.getParamHaveURLDecoder("keyword");
            String customType = pageUri.getParam().get("custom_type");
            String contextId = pageUri.getParam().get("context_id");
            String bizView = pageUri.getParam().get("biz_view");
            String bizUrl = pageUri.getParamHaveURLDecoder("biz_url");
            String bizParam = pageUri.getParamHaveURLDecoder("biz_param");
            boolean enableAskQuestion = true;
            // The effect is that only the value "false", in any case, turns asking off. For
            // example, "FALSE" disables it, while "no" or an empty string leaves it enabled.
            if (pageUri.getParam().containsKey("enable_ask_question")) {
                String enable_ask_question = pageUri.getParam().get("enable_ask_question");
                if (("true".equalsIgnoreCase(enable_ask_question) || "false".equalsIgnoreCase(enable_ask_question))
                        && "false".equalsIgnoreCase(enable_ask_question)) {
                    enableAskQuestion = false;
                }
            }
            // This page is opened only in the non-result form; the request code and activity are
            // not used here.
            SimplifyMyQuestionActivity.start(context, customId, targetId, targetName, keyword, customType, contextId, bizView, bizUrl, bizParam, from,
                    isUserLimit, isDegradationPlan, enableAskQuestion, paramsBundle);
        }
    }

    /**
     * Reads the creation parameters, URL-decodes the text fields, parses the attached-picture
     * JSON, and launches the ask screen either for a result from the given activity or plainly
     * from the application context.
     */
    public void createQuestion(Activity activity, int requestCode, Map<String, String> params,
                               boolean isUserLimit, boolean isDegradationPlan, boolean isActivityForResult, String displayTheme) {
        String targetId = params.get("target_id");
        String targetName = params.get("target_name");
        String customType = params.get("custom_type");
        String keyword = params.get("keyword");
        String attachPictures = params.get("attach_pictures");
        String customId = params.get("custom_id");
        String contextId = params.get("context_id");
        String bizView = params.get("biz_view");
        String bizParam = params.get("biz_param");
        String bizUrl = params.get("biz_url");
        String from = params.get("from");

        // Each value is decoded only when non-empty, so null and "" pass through unchanged;
        // custom_id, context_id and biz_view are never decoded.
        if (!TextUtils.isEmpty(targetName)) {
            targetName = ProtocolUtils.URLDecoder(targetName);
        }
        if (!TextUtils.isEmpty(keyword)) {
            keyword = ProtocolUtils.URLDecoder(keyword);
        }
        if (!TextUtils.isEmpty(bizUrl)) {
            bizUrl = ProtocolUtils.URLDecoder(bizUrl);
        }
        // A missing or empty source defaults to "unknown", matching the default used in
        // onConfigObtain.
        if (TextUtils.isEmpty(from)) {
            from = "unknown";
        }

        //add content
        String content = null;
        // Content is decoded whenever the key exists, even when its value is empty, unlike the
        // other fields, which are checked with isEmpty first.
        if (params.containsKey("content")) {
            content = ProtocolUtils.URLDecoder(params.get("content"));
        }

        List<AttachImageUrl> picList = null;
        // The picture list is URL-decoded and then parsed by Jackson as a JSON array of
        // AttachImageUrl. A parse failure is only printed, so picList stays null and the question
        // is still created without pictures.
        if (!TextUtils.isEmpty(attachPictures)) {
            attachPictures = ProtocolUtils.URLDecoder(attachPictures);
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                picList = objectMapper.readValue(attachPictures, new TypeReference<List<AttachImageUrl>>() {
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // cloudAtlasContext is set only when both parts are present; otherwise any earlier value
        // is left in place rather than cleared.
        if (!TextUtils.isEmpty(customType) && !TextUtils.isEmpty(targetId)) {
            EleQaConfig.getInstance().cloudAtlasContext = customType + ":" + targetId;
        }

        if (!TextUtils.isEmpty(bizParam)) {
            bizParam = ProtocolUtils.URLDecoder(bizParam);
        }

        // no_title is true only for "true" in any case. pic_editable defaults to true and turns
        // false only for "false" in any case. The gallery mode is null unless the key is given, in
        // which case PicGalleryMode.matchMode maps it.
        boolean isNoTitle = params.containsKey("no_title") && params.get("no_title").equalsIgnoreCase("true");
        String picGalleryMode = params.containsKey("pic_gallery_mode") ? PicGalleryMode.matchMode(params.get("pic_gallery_mode")) : null;
        boolean picEditable = !(params.containsKey("pic_editable") && params.get("pic_editable").equalsIgnoreCase("false"));
        CreateQuestionVo creator = new CreateQuestionVo(targetId, targetName, customId, customType, contextId, bizUrl, bizParam, bizView, content, picList, keyword);
        if (isActivityForResult) {
            CreateAskQuestionRoute.launchFromComponentForResult(activity, creator, from, isNoTitle, picGalleryMode, picEditable, isUserLimit, isDegradationPlan, displayTheme, requestCode);
        } else {
            CreateAskQuestionRoute.launchFromComponent(getContext(), creator, from, isNoTitle, picGalleryMode, picEditable, isUserLimit, isDegradationPlan, displayTheme);
        }
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Map<String, String> params = pageUri.getParam();
        String customId = null;
        String targetId = null;
        String targetName = null;
        String contextId = null;
        String customType = null;
        String bizView = null;
        String displayTheme = null;
        String bizUrl = null;
        String bizParam = null;
        String from = null;
        boolean showAskEntrance = true;
        boolean createQuestionEvent = false;
        String questionListItemType = null;
        // With a null parameter map, all fields keep their defaults, and displayTheme stays null
        // until the global cache fills it below.
        if (params != null) {
            if (params.containsKey("custom_id")) {
                customId = params.get("custom_id");
            }
            if (params.containsKey("target_id")) {
                targetId = params.get("target_id");
            }
            if (params.containsKey("target_name")) {
                // Only target_name is URL-decoded here; biz_url and biz_param are passed raw,
                // unlike createQuestion, which decodes them.
                targetName = ProtocolUtils.URLDecoder(params.get("target_name"));
            }
            if (params.containsKey("context_id")) {
                contextId = params.get("context_id");
            }
            if (params.containsKey("custom_type")) {
                customType = params.get("custom_type");
            }
            if (params.containsKey("biz_view")) {
                bizView = params.get("biz_view");
            }
            if (params.containsKey("biz_url")) {
                bizUrl = params.get("biz_url");
            }
            if (params.containsKey("biz_param")) {
                bizParam = params.get("biz_param");
            }
            if (params.containsKey("from")) {
                from = params.get("from");
            }
            if (params.containsKey("show_ask_entrance")) {
                String showAskEntranceStr = params.get("show_ask_entrance");
                // The entrance defaults to shown and is hidden only for "false" in any case; an
                // empty value keeps it shown.
                if (!TextUtils.isEmpty(showAskEntranceStr) && "false".equals(showAskEntranceStr.toLowerCase())) {
                    showAskEntrance = false;
                }
            }
            displayTheme = DisplayThemeUtil.getDisplayThemeFromPageUri(pageUri);
            if (params.containsKey("question_list_item_type")) {
                questionListItemType = params.get("question_list_item_type");
            }
            if (params.containsKey("create_question_event")) {
                String createQuestionEventValue = params.get("create_question_event");
                if (!TextUtils.isEmpty(createQuestionEventValue)) {
                    // The event flag is enabled only for "true" in any case; any other non-empty
                    // value sets it false.
                    createQuestionEvent = "true".equals(createQuestionEventValue.toLowerCase());
                }
            }

        }
        // A theme from the URI wins; the globally cached theme is the fallback when the URI gives
        // none.
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        if (pageName.equals("school-qa")) {
            return new QaAcademicSchoolFragment();
        } else if (pageName.equals("qa_main_view")) {
            return QaMainFragment.newInstance();
        } else if (pageName.equals("ask_question_view")) {
            return AskQuestionEntryFragment.newInstance();
        } else if (pageName.equals("qa_all_list")) {//所有提问
            // All scoping values except customType are passed as null or empty, so this list is
            // not limited to one target.
            return AllQuestionFragment.newInstance(null, null, customType, null,
                    null, "", questionListItemType, true, false, false);
        } else if (pageName.equals("qacenter")) {//个人中心提问，暂时只有高清微课使用
            // Only the VOD HD theme has a fragment for this page; other themes fall through to the
            // final null.
            if (DisplayTheme.isVOD_HD(displayTheme)) {
                return VodHDQaFragment.newInstance(customId, targetId, targetName, customType, contextId, bizView, TextUtils.isEmpty(from) ? "user_center" : from,
                        true, null, false);
            }
        } else if (pageName.equals("qa_list")) {//提问列表，问答
            // For open courses the target id is blanked before any theme branch, so none of the
            // list fragments is limited to one target.
            if (BizSceneUtil.isOpenCourse(customType, bizView)) {
                targetId = "";
            }
            if (DisplayTheme.isVOD_HD(displayTheme)) {
                VodHDQaFragment fragment = VodHDQaFragment.newInstance(customId, targetId, targetName, customType, contextId, bizView,
                        from, showAskEntrance, FragmentTabHelper.buildVodOpenCourseQuestionTabs(), createQuestionEvent);
                // The HD fragment is told to dispatch its tabs only after it has fetched the
                // user's own questions, with the tabs built for open-course questions.
                fragment.setDispatchTabAfterFetchMyQuestion(true);
                return fragment;
            } else if (DisplayTheme.isVOD_Mobile(displayTheme)) {
                VodMobileOpenCourseQaTabFragment fragment = VodMobileOpenCourseQaTabFragment.newInstance(customId, targetId, targetName,
                        customType, contextId, bizView, bizUrl, bizParam,
                        from, showAskEntrance, createQuestionEvent);
                // The mobile tab fragment is marked with the "course" type right after creation,
                // before it is returned to the host.
                fragment.setFragmentType("course");
                return fragment;
            } else {
                return QaMainFragment.newInstance(customId, targetId, targetName, customType, contextId, bizView, bizUrl, bizParam,
                        from, showAskEntrance, createQuestionEvent);
            }
        }
        // Reached for unknown page names and for "qacenter" when the theme is not VOD HD.
        return null;
    }

    @Override
    public MapScriptable receiveEvent(SmcContext smcContext, String s, MapScriptable mapScriptable) {
        String eventName = smcContext.getEventName();
        switch (eventName) {
            case "uc_on_login_success":
                // Posts a sticky event, so screens that subscribe after login still receive the
                // refresh request.
                EventBus.postEventSticky("ele_qa_login_success_and_refresh_data");
                break;
            case "com.nd.sdp.star.starmodule:app-start":
                CloudAtlasManager.cutBackAnyway();
                break;
            case "com.nd.sdp.star.starmodule:app-stop":
                CloudAtlasManager.miniMizeAnyway();
                break;
            default:
                break;
        }
        // Unlisted events reach here too; the superclass result is returned for every event name.
        return super.receiveEvent(smcContext, s, mapScriptable);
    }
}
