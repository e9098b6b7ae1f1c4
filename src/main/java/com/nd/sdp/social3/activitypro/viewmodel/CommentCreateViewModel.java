/*
 * Builds and sends a comment on an activity, either as a top-level comment or as a reply to
 * mParentComment. The text comes from mCommentContentLiveData. Callers set mActivityEntity first,
 * and for a reply also mParentComment, mOnlyContent and mSourceContent, then call createOrReport.
 * The request runs on the io scheduler. If the returned comment has no display name, one is filled
 * in from the org user lookup. The outcome is posted to mCreateCommentResponseLiveData on the main
 * thread.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.im.userinfo_extend.UserInfoUtil;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>Description: 评论发表VM.
 */
public class CommentCreateViewModel extends BasicViewModel {

    private static final String TAG = "CommentViewModel";
    /**
     * 评论内容负载
     */
    public MutableLiveData<String> mCommentContentLiveData = new MutableLiveData<>();
    /**
     * 评论是否发表成功
     */
    public MutableLiveData<Response> mCreateCommentResponseLiveData = new MutableLiveData<>();
    /**
     * When non-null, createOrReport sends a reply to this comment instead of a top-level comment.
     */
    public CmtIrtComment mParentComment;
    /**
     * 活动评论仅内容部分
     */
    public String mOnlyContent;
    /**
     * 回复评论时显示原评论
     */
    public String mSourceContent;
    /**
     * Has to be set before createOrReport; its id becomes the object id of the new comment.
     */
    public ActivityEntity mActivityEntity;
    private ICmtIrtCommentService mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
    /**
     * Read once, when the view model is created.
     */
    public long uid = ActUserUtil.getUid();

    /**
     * 构造方法
     *
     * @param application 上下文
     */
    public CommentCreateViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 创建或者回复评论
     * @param scopeId scopeId*/
    public void createOrReport(String scopeId) {
        CmtIrtPostComment postComment = new CmtIrtPostComment();
        // Read on the calling thread, before the request moves to the io scheduler.
        String myContent = mCommentContentLiveData.getValue();

        postComment.setObjectId(mActivityEntity.getId());
        postComment.setBizType("ACTIVITY");
        postComment.setObjectType("COMMENT");

        if (mParentComment != null) {
            // Every literal occurrence of mOnlyContent in the typed text is replaced with
            // mSourceContent before sending.
            postComment.setContent(myContent.replace(mOnlyContent, mSourceContent));
            // For a reply the parent object is the activity itself, the object uid is the parent
            // comment's author, and the addition carries the parent comment's text.
            postComment.setParentObjectType("OBJECT");
            postComment.setParentObjectId(mActivityEntity.getId());
            postComment.setParentObjectUid(mActivityEntity.getUid());
            postComment.setObjectUid(mParentComment.getUid());
            postComment.setAddition(mParentComment.getContent());
        }else {
            // For a top-level comment the object uid is the activity owner and the addition is the
            // activity name.
            postComment.setContent(myContent);
            postComment.setObjectUid(mActivityEntity.getUid());
            postComment.setAddition(mActivityEntity.getName());
        }

        Observable.create((ObservableOnSubscribe<CmtIrtComment>) e -> {
            CmtIrtComment comment = mCommentService.createComment(postComment, scopeId);
            //昵称为空,尝试获取
            if (comment != null && StringUtil.isEmpty(comment.getDisplayName())){
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(comment.getUid());
                if (userInfo != null) {
                    comment.setDisplayName(UserInfoUtil.getDisplayName(userInfo));
                }
            }
            // In RxJava 2 a null passed to onNext becomes a NullPointerException error, so a null
            // result from createComment takes the error branch.
            e.onNext(comment);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comment -> mCreateCommentResponseLiveData.setValue(new Response(comment)), throwable -> {
                    Log.e(TAG, "Create comment fail.", throwable);
                    mCreateCommentResponseLiveData.setValue(instance(throwable));
                });
    }
}
