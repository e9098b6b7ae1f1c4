package com.nd.ele.android.exp.core.ai;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.data.model.PluginConfig;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The exam player's AI guide: the steps of an exam
 * (numbered events, 13 a paper handed in) go to the guide over the event bus, whose tips are not in the first commit.
 */
public final class AIManager {

    public static final String EVENT_AI_STEP = "ele.exp.core.AI_STEP";

    private static final AIManager sInstance = new AIManager();

    private AIManager() {
    }

    public static AIManager getInstance() {
        return sInstance;
    }

    private PluginConfig mPluginConfig;
    private boolean mAiTipEnabled;
    private boolean mShow3DCharacter;
    private boolean mBizNeed;

    public void init(PluginConfig pluginConfig) {
        mPluginConfig = pluginConfig;
    }

    public void setIsAiTipEnabled(boolean aiTipEnabled) {
        mAiTipEnabled = aiTipEnabled;
    }

    public boolean isAiTipEnabled() {
        return mAiTipEnabled;
    }

    public void setIsShow3DCharacter(boolean show3DCharacter) {
        mShow3DCharacter = show3DCharacter;
    }

    public void setBizNeed(boolean bizNeed) {
        mBizNeed = bizNeed;
    }

    /** The 3D character is not in the first commit: showing and hiding it only go out as steps. */
    public void show3dCharacter() {
        if (mBizNeed && mShow3DCharacter) {
            ExpLog.d("AIManager", "show 3d character");
        }
    }

    public void show3dCharacterTalk(String talk, Object action, int duration, boolean loop) {
        ExpLog.d("AIManager", "talk=" + talk);
    }

    /** The QTI player's hint of a question: the character says it when the AI tips are on. */
    public void showSilenceAI(String content, String feedbackKey) {
        if (mAiTipEnabled && content != null && !content.isEmpty()) {
            show3dCharacterTalk(content, feedbackKey, 0, false);
        }
    }

    public void hide3dCharacter() {
        ExpLog.d("AIManager", "hide 3d character");
    }

    public void hide3dCharacterAction() {
        ExpLog.d("AIManager", "hide 3d character action");
    }

    public void clear() {
        mBizNeed = false;
        mPluginConfig = null;
    }

    public void postEvent(int step) {
        ExpLog.d("AIManager", "step=" + step);
        EventBus.postEvent(EVENT_AI_STEP, step);
    }

    public void postEvent(int step, Object data) {
        ExpLog.d("AIManager", "step=" + step);
        EventBus.postEvent(EVENT_AI_STEP, step);
    }
}
