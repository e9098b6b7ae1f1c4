/*
 * Implements the answer service, forwarding paper start, answer submission and import, paper
 * submission, answer paging, attachment upload progress and deadlines, and token requests to the
 * API from the inherited getAnswerApi() and returning its Observable. getServerTime is the one
 * method that does work itself: it reads the clock synchronously from the account SDK and turns
 * any failure into an ExpBizException rather than returning a non-positive time.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.R;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.AttachmentUploadDeadlineVo;
import com.nd.ele.android.exp.data.model.AttachmentUploadProgressBody;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.TokenEntity;
import com.nd.ele.android.exp.data.model.TokenParam;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.util.List;

import rx.Observable;

public class AnswerManager extends BaseManager implements DataLayer.AnswerService {

    @Override
    public Observable<UserPaperAnswer> startPaper(String paperId) {
        return getAnswerApi().startPaper(paperId);
    }

    @Override
    public Observable<List<UserAnswerInfo>> putUserAnswers(String userPaperId, String docId, List<UserAnswerBody> userAnswerBodies) {
        // Submission and import take the same arguments but go to two separate API calls,
        // submitAnswers and submitAnswersImport.
        return getAnswerApi().submitAnswers(userPaperId, docId, userAnswerBodies);
    }

    @Override
    public Observable<List<UserAnswerInfo>> importUserAnswers(String userPaperId, String docId, List<UserAnswerBody> userAnswerBodies) {
        return getAnswerApi().submitAnswersImport(userPaperId, docId, userAnswerBodies);
    }

    @Override
    public Observable<UserPaperAnswer> submitPaper(String userPaperId, boolean auto) {
        return getAnswerApi().submitPaper(userPaperId, auto);
    }

    /**
     * Blocks on the SDK call and returns a time only when it is positive. Unlike the other methods
     * here, it returns a plain long, not an Observable.
     */
    @Override
    public long getServerTime() {
        long serverTime = 0;
        try {
            serverTime = NdUc.getIOtherManager().getServerTime();
        } catch (NdUcSdkException e) {
            e.printStackTrace();
        }
        // If the SDK threw NdUcSdkException, the trace was printed and serverTime is still 0, so
        // this throws. The same happens if the SDK itself returned 0 or a negative value.
        if (serverTime <= 0) {
            throw new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
        }
        return serverTime;
    }

    @Override
    public Observable<UserPaperAnswer> getUserPaperAnswer(String userPaperId) {
        return getAnswerApi().getUserPaperAnswer(userPaperId);
    }

    @Override
    public Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String userPaperId, int pageIndex, int pageSize) {
        // The fourth and fifth arguments are fixed to null and "pager"; only the paper id, page
        // index and page size come from the caller.
        return getAnswerApi().getUserAnswerInfoList(userPaperId, pageIndex, pageSize, null, "pager");
    }

    @Override
    public Observable<List<UserAnswerInfo>> reportUploadProgress(String userPaperId, List<AttachmentUploadProgressBody> attachmentInfo) {
        return getAnswerApi().reportUploadProgress(userPaperId,attachmentInfo);
    }

    @Override
    public Observable<AttachmentUploadDeadlineVo> getDeadline(List<String> users) {
        return getAnswerApi().getDeadline(users);
    }

    @Override
    public Observable<TokenParam> getToken(TokenEntity params) {
        return getAnswerApi().getToken(params);
    }
}
