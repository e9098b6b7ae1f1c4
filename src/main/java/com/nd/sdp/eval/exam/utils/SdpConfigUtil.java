package com.nd.sdp.eval.exam.utils;

import com.nd.sdp.eval.exam.BizComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import io.reactivex.Observable;

/**
 * The exam component's settings that its history pages read:
 * whether a scored session of the history opens its answers' analysis (the component property
 * "history_use_answer_parse", on unless the config turns it off).
 */
public final class SdpConfigUtil {

    private static final String KEY_HISTORY_USE_ANSWER_PARSE = "history_use_answer_parse";

    private SdpConfigUtil() {
    }

    public static Observable<Boolean> historyUseAnswerParse() {
        return Observable.fromCallable(() -> {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            IConfigBean bean = configManager == null ? null : configManager.getComponentConfigBean(BizComponent.COMPONENT_ID);
            return bean == null || bean.getPropertyBool(KEY_HISTORY_USE_ANSWER_PARSE, true);
        });
    }
}
