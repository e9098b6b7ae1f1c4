package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.service.manager.AbilityGatewayManager;
import com.nd.ele.android.exp.data.service.manager.AnswerDbManager;
import com.nd.ele.android.exp.data.service.manager.AnswerInteractiveModeInfoDbManager;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;
import com.nd.ele.android.exp.data.service.manager.OnlineExamGatewayManager;
import com.nd.ele.android.exp.data.service.manager.PeriodGatewayManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The exam player's services, one of each for the app:
 * the data layer of the exam, answer and gateway services at the exam player's settings, and the answer store on
 * the device, with the answer modes chosen for online exams.
 */
public enum ExpDataLayerHelper {
    INSTANCE;

    private DataLayer mDataLayer;
    private DataLayer.AnswerDbService mAnswerDbService;
    private DataLayer.AnswerInteractiveModeInfoDbService mAnswerInteractiveModeInfoDbService;

    public synchronized DataLayer getDataLayer() {
        if (mDataLayer == null) {
            mDataLayer = new DataLayer(null, new PeriodGatewayManager(), new OnlineExamGatewayManager(), null, null,
                    new AbilityGatewayManager(), null, new ExamManager(), new AnswerManager(), null, null, null, null,
                    null);
        }
        return mDataLayer;
    }

    public DataLayer.AnswerService getAnswerService() {
        return getDataLayer().getAnswerService();
    }

    /** The question service: the first commit holds no implementation of it, so the data layer has none. */
    public DataLayer.WqService getWqService() {
        return getDataLayer().getWqService();
    }

    public synchronized DataLayer.AnswerDbService getAnswerDbService() {
        if (mAnswerDbService == null) {
            mAnswerDbService = new AnswerDbManager(AppFactory.instance().getApplicationContext());
        }
        return mAnswerDbService;
    }

    public synchronized DataLayer.AnswerInteractiveModeInfoDbService getAnswerInteractiveModeInfoDbService() {
        if (mAnswerInteractiveModeInfoDbService == null) {
            mAnswerInteractiveModeInfoDbService = new AnswerInteractiveModeInfoDbManager();
        }
        return mAnswerInteractiveModeInfoDbService;
    }
}
