package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;

import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.period.director.OnlineDramaAnalyseDirector;

/**
 * The result of a scored session of an online exam: the
 * session's answers open in the analyse container, with the online exam's analyse director.
 */
public final class OnlineResultActivity {

    private OnlineResultActivity() {
    }

    public static void launch(Context context, OnlineResultConfig config) {
        StandardAnalyseContainerActivity.launch(context, new StandardAnalyseContainerConfig.Builder()
                .setSessionId(config.getSessionId())
                .setExamId(config.getExamId())
                .setOnlineExamId(config.getOnlineExamId())
                .setFloatBtnConfig(new ExpFloatBtnConfig.Builder().build())
                .setDramaDirectorClass(OnlineDramaAnalyseDirector.class)
                .build());
    }
}
