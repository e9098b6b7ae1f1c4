/*
 * Reports mComment using the caller's report type. The request takes its comment id from mComment
 * and its description from mComment's content. It is sent on the io scheduler, and the result is
 * posted to mReportCommentResponseLiveData on the main thread. Callers set mComment before calling
 * report; when it is null, the call does nothing.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdp.social3.activitypro.BasicViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>Description: 评论举报VM.
 */
public class CommentReportViewModel extends BasicViewModel {

    private static final String TAG = "CommentViewModel";
    /**
     * 被举报的评论对象
     */
    public CmtIrtComment mComment;
    /**
     * Obtained once for each view model instance.
     */
    private ICmtIrtCommentService mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
    /**
     * 举报结果
     */
    public MutableLiveData<Response> mReportCommentResponseLiveData = new MutableLiveData<>();

    /**
     * 构造方法
     *
     * @param application 上下文
     */
    public CommentReportViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 举报
     * @param scopeId scopeId
     * @param reportType reportType*/
    public void report(String scopeId, int reportType){
        // Returns without posting any Response, so observers hear nothing when no comment has been
        // set.
        if (mComment == null) {
            return;
        }
        CmtIrtPostReportComment postReportComment = new CmtIrtPostReportComment();
        postReportComment.setBizType("ACTIVITY");
        // The description sent is the reported comment's own text, not text entered by the user.
        postReportComment.setCommentId(mComment.getId());
        postReportComment.setType(reportType);
        postReportComment.setDesc(mComment.getContent());
        postReportComment.setObjectType("COMMENT");
        Observable.create((ObservableOnSubscribe<CmtIrtReportComment>) emitter -> {
            // In RxJava 2 a null report result passed to onNext becomes a NullPointerException
            // error and reaches the error branch.
            CmtIrtReportComment reportComment = mCommentService.reportComment(postReportComment, scopeId);
            emitter.onNext(reportComment);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportComment -> mReportCommentResponseLiveData.setValue(new Response(reportComment)), throwable -> {
                    Log.e(TAG, "Create comment fail.", throwable);
                    // instance(throwable) converts the failure into the Response that observers
                    // receive.
                    mReportCommentResponseLiveData.setValue(instance(throwable));
                });
    }
}
