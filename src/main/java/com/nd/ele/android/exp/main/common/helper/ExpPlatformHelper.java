package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.ele.android.exp.core.config.ExamSdpConfig;
import com.nd.ele.android.exp.core.extra.helper.QuizPlayerViewHelper;
import com.nd.ele.android.exp.data.common.SdpDebugHelper;
import com.nd.ele.android.exp.period.vp.online.result.score.OnlineScoreActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 考试播放器平台入口Helper. The score page of an online
 * exam, online_exam_score_result (the address that the exam's answer configuration names, with the session), opens the
 * periodic exam's score page; any other page asked for is logged and none opens. The event show_quiz_player_view
 * shows a question in the QTI player; an event gets no answer.
 */
public class ExpPlatformHelper {

    private static final String TAG = ExpPlatformHelper.class.getSimpleName();
    private static ExpPlatformHelper mHelpInstance;

    public static ExpPlatformHelper getInstance() {
        if (mHelpInstance == null) {
            synchronized (ExpPlatformHelper.class) {
                if (mHelpInstance == null) {
                    mHelpInstance = new ExpPlatformHelper();
                }
            }
        }
        return mHelpInstance;
    }

    /** The component that the helper serves starts it: the component's properties set the QTI player's display. */
    public void onInit(ComponentBase component) {
        ExamSdpConfig.INSTANCE.setQtiPlayerTheme(component.getProperty("qti_player_theme", ExamSdpConfig.INSTANCE.QTI_PLAYER_THEME_DEFAULT));
        ExamSdpConfig.INSTANCE.setQtiplayerGray(component.getPropertyBool("qti_player_gray", false));
        ExamSdpConfig.INSTANCE.setCloseViewPagerAnim(component.getPropertyBool("close_view_pager_anim", false));
        SdpDebugHelper.sSdpDebug = component.getPropertyBool("is_sdp_debug", false);
    }

    public void onDestroy() {
        mHelpInstance = null;
    }

    public void goPage(Context context, PageUri pageUri) {
        if (pageUri != null && "online_exam_score_result".equals(pageUri.getPageName())) {
            OnlineScoreActivity.launch(context, new OnlineScoreActivity.Config.Builder()
                    .setSessionId(pageUri.getParamHaveURLDecoder("session_id"))
                    .setShowScore(!"false".equals(pageUri.getParamHaveURLDecoder("show_score")))
                    .setIsSkipPreparePage("true".equals(pageUri.getParamHaveURLDecoder("is_skip_prepare_page")))
                    .setIsLocalMark("true".equals(pageUri.getParamHaveURLDecoder("is_local_mark")))
                    .setExamName(pageUri.getParamHaveURLDecoder("exam_name"))
                    .setBusinessType(pageUri.getParamHaveURLDecoder("business_type"))
                    .setExamDetail(pageUri.getParamHaveURLDecoder("online_exam_detail"))
                    .setOnlineExamUserData(pageUri.getParamHaveURLDecoder("online_exam_user_data"))
                    .build());
            return;
        }
        Logger.w(TAG, "GoPage has no page for " + (pageUri == null ? null : pageUri.getPageUrl()));
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        Logger.w(TAG, "GetPage has no page for " + (pageUri == null ? null : pageUri.getPageUrl()));
        return null;
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        goPage(callBackListener == null ? null : callBackListener.getActivityContext(), pageUri);
    }

    /** show_quiz_player_view puts the player's view of the question that it is given into the given container. */
    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable request) {
        if ("show_quiz_player_view".equals(eventKey)) {
            QuizPlayerViewHelper.inflateQuizPlayerView(context, request);
        }
        return null;
    }
}
