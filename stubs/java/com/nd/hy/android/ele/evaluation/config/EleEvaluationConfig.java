// Stand-in for the maker's course evaluation SDK (com.nd.hy.android.ele.evaluation): its settings, which the
// certificate component initialises with the app's environment.
package com.nd.hy.android.ele.evaluation.config;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleEvaluationConfig {
    private static final EleEvaluationConfig INSTANCE = new EleEvaluationConfig();

    public static EleEvaluationConfig getInstance() {
        return INSTANCE;
    }

    private boolean canUserEvaluate;

    /** Whether the user may evaluate the course that a certificate names. */
    public void setCanUserEvaluate(boolean canEvaluate) {
        canUserEvaluate = canEvaluate;
    }

    /** Would point the evaluation SDK at the servers of that environment; the stand-in has none. */
    public void init(ProtocolConstant.ENV_TYPE environment) {
    }
}
