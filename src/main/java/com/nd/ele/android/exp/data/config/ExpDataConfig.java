package com.nd.ele.android.exp.data.config;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The hosts of the exam services: the service settings of the exam player's component
 * (com.nd.sdp.component.elearning-exam-player), and those of the e-learning configuration
 * (com.nd.sdp.component.elearning-configs) for the gateways that only it names; read when they
 * are asked for.
 */
public class ExpDataConfig {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-exam-player";

    public static final String CONFIGS_COMPONENT_ID = "com.nd.sdp.component.elearning-configs";

    private static final ExpDataConfig INSTANCE = new ExpDataConfig();

    public static ExpDataConfig getInstance() {
        return INSTANCE;
    }

    /** The exam service (exams and their user sessions). */
    public String getExamApiUrl() {
        return read("examplayer_ExamApiHost");
    }

    /** The answer service (papers, answers, submitting). */
    public String getAnswerApiUrl() {
        return read("examplayer_answerApiHost");
    }

    /** The answer gateway, whose address the answer page is handed; empty where not set. */
    public String getAnswerGatewayUrl() {
        return read("examplayer_answerGatewayHost");
    }

    /** The online exam gateway (online exams, their sessions and results). */
    public String getOnlineExamGatewayUrl() {
        return read("examplayer_onlineExamGatewayHost");
    }

    /** The periodic exam gateway. */
    public String getPeriodGatewayUrl() {
        return read("examplayer_perodicExamGateawayHost");
    }

    /** The ability exam gateway. */
    public String getAbilityGatewayUrl() {
        return read(CONFIGS_COMPONENT_ID, "examplayer_abilityGatewayHost");
    }

    /** The wrong-question gateway. */
    public String getWqGatewayUrl() {
        return read(CONFIGS_COMPONENT_ID, "examplayer_wqGatewayHost");
    }

    private static String read(String key) {
        return read(COMPONENT_ID, key);
    }

    private static String read(String componentId, String key) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
        return bean == null ? "" : bean.getProperty(key, "");
    }
}
