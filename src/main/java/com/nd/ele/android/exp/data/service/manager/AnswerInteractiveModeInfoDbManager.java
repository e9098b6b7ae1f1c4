package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.AnswerInteractiveModeInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.manager.AnswerInteractiveModeInfoManager;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The answer mode that the user chose for an online exam's session:
 * kept on the device in the exam part's table of answer modes, by user, online exam and session, a newer
 * choice in place of the older one (through the exam part's AnswerInteractiveModeInfoManager); looked up for the user
 * who is signed in (null when none is kept).
 */
public class AnswerInteractiveModeInfoDbManager implements DataLayer.AnswerInteractiveModeInfoDbService {

    @Override
    public Observable<AnswerInteractiveModeInfo> getAnswerInteractiveModeInfo(final String onlineExamId,
                                                                              final String sessionId) {
        return Observable.fromCallable(new Callable<AnswerInteractiveModeInfo>() {
            @Override
            public AnswerInteractiveModeInfo call() {
                AnswerInteractiveModePo po = DaoClient.getAnswerInteractiveModeDao()
                        .query(UcManagerUtil.getUserId(), onlineExamId, sessionId);
                if (po == null) {
                    return null;
                }
                AnswerInteractiveModeInfo info = new AnswerInteractiveModeInfo();
                info.setOnlineExamId(po.getOnlineExamId());
                info.setSessionId(po.getSessionId());
                info.setUserId(po.getUserId());
                info.setAnswerInteractiveMode(po.getAnswerInteractiveMode());
                info.setCmp(po.getCmp());
                return info;
            }
        });
    }

    @Override
    public Observable<Boolean> saveAnswerInteractiveModeInfo(final AnswerInteractiveModeInfo info) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AnswerInteractiveModePo po = new AnswerInteractiveModePo();
                po.setOnlineExamId(info.getOnlineExamId());
                po.setSessionId(info.getSessionId());
                po.setUserId(info.getUserId());
                po.setAnswerInteractiveMode(info.getAnswerInteractiveMode());
                po.setCmp(info.getCmp());
                return AnswerInteractiveModeInfoManager.saveAnswerInteractiveModeInfo(po).blockingFirst();
            }
        });
    }
}
