/*
 * Loads the comments of one activity page by page, attaches each comment's counter data, and
 * resolves the display names of authors and of users mentioned with @. Each network call runs in
 * an RxJava chain that works on the io scheduler and delivers its result on the main thread.
 * Results and failures are published through separate LiveData fields for the list, the total, and
 * for each of query, delete, praise and cancel-praise. The list held in mCommentListLiveData also
 * supplies the paging cursor for the next query. The view model also builds the menu titles for
 * the user's own comments and for other users' comments.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.cmtirt.service.ICmtIrtInterActionService;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CommentHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.wbAtUtils.WbAtInfo;

public class CommentViewModel extends BasicViewModel {

    private static final String TAG = "CommentViewModel";

    /**
     * CMT一页查询条数
     */
    public static final int LIMIT = 10;
    /**
     * 下拉刷新标识
     */
    public boolean mRefresh = false;

    /**
     * Scope passed to the group nickname lookups, so it must be set before a query whose names are
     * resolved in group mode.
     */
    public String mScopeId;
    public String mScopeType;

    /**
     * Holds only the most recently loaded page, because each query replaces it; its last element
     * is the cursor for the next page.
     */
    public MutableLiveData<List<Comment>> mCommentListLiveData = new MutableLiveData<>();
    /**
     * Receives the same Comment object once per resolved author name and once per resolved @
     * mention, so observers should refresh that item each time.
     */
    public MutableLiveData<Comment> mGroupNameLD = new MutableLiveData<>();
    /**
     * Stays null until the first query that returns a list, which is the only time the total is
     * requested and stored.
     */
    public MutableLiveData<Integer> mCommentTotalLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mQueryCommentResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteCommentResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mPraiseResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mPraiseCancelResponseLiveData = new MutableLiveData<>();
    /**
     * Both menu lists stay null until one of the add*Menu methods creates them.
     */
    public List<String> mMyMenuTitles = null;
    public List<String> mOtherMenuTitles = null;

    private ICmtIrtCommentService mCommentService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
    private ICmtIrtCounterService mCounterService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService();
    private ICmtIrtInterActionService mActionService = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService();

    public long uid;

    public CommentViewModel(@NonNull Application application) {
        super(application);
        // The uid is read once, when the view model is created.
        uid = ActUserUtil.getUid();
    }

    /**
     * Fetches one page of up to LIMIT comments older than the cursor, then fetches the counters
     * for those comment ids, then pairs each comment with its counter. Any exception thrown by
     * either service ends up in the error consumer, which publishes a failed Response.
     */
    public void query(String token, String targetId) {
        // Both values are read on the calling thread before the background block starts, so the
        // cursor and needTotal are fixed when the call is made.
        long maxCmtId = getMaxCmtId();

        boolean needTotal = mCommentTotalLiveData.getValue() == null;
        Observable.<List<Comment>>create(emitter -> {

            CmtIrtCommentList cmtIrtCommentList = mCommentService.getCommentList2(
                    "ACTIVITY", targetId, maxCmtId, LIMIT, needTotal, token);

            // The counter query runs even for an empty page; in that case it receives an empty id
            // list.
            CmtIrtObjectCounterList cmtIrtObjectCounterList = mCounterService.getObjectCounterList("ACTIVITY", "COMMENT",
                    getCommentIds(cmtIrtCommentList));

            // postValue is used because this block runs on an io thread, where setValue is not
            // allowed.
            if (cmtIrtCommentList != null && needTotal) {
                mCommentTotalLiveData.postValue(cmtIrtCommentList.getCount());
            }

            emitter.onNext(covert(cmtIrtCommentList, cmtIrtObjectCounterList));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {

                    // The list is published before name resolution starts, so observers already
                    // have the items that the later mGroupNameLD updates refer to.
                    mCommentListLiveData.setValue(list);
                    resolveName(list);
                    // A Response built with no arguments marks success; it is set after the list
                    // so observers of the response find the data already in place.
                    mQueryCommentResponseLiveData.setValue(new Response());

                }, throwable -> {

                    Log.e(TAG, "Query comments fail.", throwable);

                    // instance turns the throwable into the Response that error observers receive.
                    mQueryCommentResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * 包含@的姓名解析
     */
    private void resolveName(List<Comment> comments) {
        if (comments == null || comments.isEmpty()) {
            return;
        }
        for (Comment comment : comments) {
            // The author's name is requested first; the @ mentions in the content are then handled
            // one by one.
            getUserName(comment);
            CmtIrtComment cmtIrtComment = comment.comment;
            String content = cmtIrtComment.getContent();
            ArrayList<WbAtInfo> wabAtInoList = new ArrayList<>();
            // Fills wabAtInoList with one entry per @ mention found in the content; if the content
            // has no mentions the inner loop does nothing.
            CommentHelper.getOnlyAtContent(content, wabAtInoList);
            for (WbAtInfo wbAtInfo : wabAtInoList) {
                long atUid = wbAtInfo.atUid;
                String atNameSrc = wbAtInfo.atName;
                Observable<CharSequence> obs;
                if (ActInstance.instance().isGroupActCmp()) {
                    obs = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(atUid));
                } else {
                    obs = ActUserUtil.getUcNameObs(atUid);
                }

                // Each callback replaces only the first literal match of the raw mention text.
                // Pattern.quote and Matcher.quoteReplacement stop regex characters in the content
                // or a '$' in a nickname from being read as regex syntax. Because mGroupNameLD
                // uses setValue, this observable has to emit on the main thread.
                obs.subscribe(groupNick -> {
                    // 在当前内容上替换，保留之前已解析的@姓名
                    String newContent = cmtIrtComment.getContent().replaceFirst(Pattern.quote(CommentHelper.atContentSrc(atUid, atNameSrc))
                            , Matcher.quoteReplacement(CommentHelper.atContent(atUid, groupNick)));
                    cmtIrtComment.setContent(newContent);
                    mGroupNameLD.setValue(comment);
                }, throwable -> {
                });
            }
        }
    }

    /**
     * 获取用户姓名: 群姓名、昵称 或者 UcName
     *
     * @param comment
     */
    public void getUserName(Comment comment) {
        Observable<CharSequence> obs;
        // In group mode the name is looked up within mScopeId; otherwise the user-center name is
        // looked up by uid.
        if (ActInstance.instance().isGroupActCmp()) {
            obs = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(comment.comment.getUid()));
        } else {
            obs = ActUserUtil.getUcNameObs(comment.comment.getUid());
        }

        obs.subscribe(groupNick -> {
            comment.setShowNickName(groupNick);
            mGroupNameLD.setValue(comment);
        }, throwable -> {
            // If the lookup fails, the uid itself is shown as the name, so the item still receives
            // a value and is refreshed.
            comment.setShowNickName(String.valueOf(comment.comment.getUid()));
            mGroupNameLD.setValue(comment);
        });
    }

    /**
     * 删除评论
     *
     * @param comment
     */
    public void delete(String tk, CmtIrtComment comment) {
        if (comment == null) {
            return;
        }

        // The id is read on the calling thread; the delete request itself runs on the io
        // scheduler.
        final String cmtId = comment.getId();
        Observable.create(emitter -> {
            emitter.onNext(mCommentService.deleteComment("ACTIVITY", cmtId, -1L, -1L, tk));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deletedComment -> {
                    // Observable.create has no type argument here, so the emitted value is an
                    // Object and has to be cast back to the deleted comment.
                    mDeleteCommentResponseLiveData.setValue(new Response((CmtIrtComment) deletedComment));
                }, throwable -> {
                    Log.e(TAG, "Delete comment fail.", throwable);

                    mDeleteCommentResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * 点赞
     *
     * @param comment
     */
    public void praise(String tk, CmtIrtComment comment) {
        if (comment == null) {
            return;
        }
        // The praise request targets a COMMENT in the ACTIVITY business type and is identified by
        // the comment id.
        CmtIrtPostInterAction interAction = new CmtIrtPostInterAction();
        interAction.setObjectId(comment.getId());
        interAction.setBizType("ACTIVITY");
        interAction.setObjectType("COMMENT");
        // The object uid is the uid of the comment's author.
        interAction.setObjectUid(comment.getUid());

        Observable.create(emitter -> {
            // The interaction returned by the service is emitted and published as the success
            // payload of mPraiseResponseLiveData.
            emitter.onNext(mActionService.praiseObject(interAction, tk));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    mPraiseResponseLiveData.setValue(new Response((CmtIrtInterAction) action));
                }, throwable -> {
                    Log.e(TAG, "Praise comment fail.", throwable);

                    mPraiseResponseLiveData.setValue(instance(throwable));
                });
    }


    /**
     * 取消点赞
     *
     * @param comment
     */
    public void praiseCancel(String tk, CmtIrtComment comment) {
        if (comment == null) {
            return;
        }
        Observable.create(emitter -> {
            // Cancelling uses the same business type, object type and comment id as praise, so
            // both calls address the same object.
            emitter.onNext(mActionService.cancelPraiseObject("ACTIVITY", "COMMENT"
                    , comment.getId(), tk));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    mPraiseCancelResponseLiveData.setValue(new Response((CmtIrtInterAction) action));
                }, throwable -> {
                    Log.e(TAG, "Praise cancel comment fail.", throwable);

                    mPraiseCancelResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * 回复菜单
     */
    public void addReplyMenu() {
        // Inserting at index 0 puts Reply first in both lists whatever order the add*Menu methods
        // run in; for example, addDeleteMenu and then addReplyMenu gives [Reply, Delete].
        String replyMenuTitle = getResources().getString(R.string.act_comment_menu_reply);
        if (mMyMenuTitles == null) {
            mMyMenuTitles = new ArrayList<>(2);
        }
        // Each call adds another entry, so calling this method twice would list Reply twice.
        mMyMenuTitles.add(0, replyMenuTitle);

        // 所有评论需要回复菜单
        if (mOtherMenuTitles == null) {
            mOtherMenuTitles = new ArrayList<>(2);
        }
        mOtherMenuTitles.add(0, replyMenuTitle);
    }

    /**
     * 举报菜单
     */
    public void addReportMenu() {
        if (mOtherMenuTitles == null) {
            mOtherMenuTitles = new ArrayList<>(2);
        }
        // Report is appended, so it follows Reply whenever Reply was added.
        mOtherMenuTitles.add(getResources().getString(R.string.act_comment_menu_report));
    }

    /**
     * 删除菜单
     */
    public void addDeleteMenu() {
        if (mMyMenuTitles == null) {
            mMyMenuTitles = new ArrayList<>(2);
        }
        // Delete is appended to the list for the user's own comments only.
        mMyMenuTitles.add(getResources().getString(R.string.act_comment_menu_delete));
    }

    /**
     * Computes the paging cursor. With no page loaded it returns Long.MAX_VALUE, which requests
     * the newest page. Otherwise it returns the cmtId of the last item; for example, a page ending
     * in cmtId 4812 makes the next query ask for comments after 4812. If that last item or its
     * comment is null, it falls back to Long.MAX_VALUE.
     */
    private long getMaxCmtId() {
        long maxId = Long.MAX_VALUE;
        if (mCommentListLiveData.getValue() == null || mCommentListLiveData.getValue().size() == 0) {
            return maxId;
        }
        int pos = mCommentListLiveData.getValue().size() - 1;
        final Comment comment = mCommentListLiveData.getValue().get(pos);
        if (comment != null && comment.comment != null) {
            maxId = comment.comment.getCmtId();
        }
        return maxId;
    }


    /**
     * Keeps the service's item order and builds one Comment per item; it returns an empty list for
     * a null or empty result.
     */
    private List<Comment> covert(CmtIrtCommentList cmtIrtCommentList,
                                 CmtIrtObjectCounterList cmtIrtObjectCounterList) {
        List<Comment> list = new ArrayList<>();
        if (cmtIrtCommentList == null || cmtIrtCommentList.getItems() == null || cmtIrtCommentList.getItems().size() == 0) {
            return list;
        }

        for (CmtIrtComment cmtIrtComment : cmtIrtCommentList.getItems()) {
            // A comment with no matching counter gets a null counter, so readers of
            // Comment.counter must handle null.
            CmtIrtObjectCounter cmtIrtObjectCounter = findCommentAction(cmtIrtComment, cmtIrtObjectCounterList);
            list.add(new Comment(cmtIrtComment, cmtIrtObjectCounter));
        }
        return list;
    }

    /**
     * Linear search that returns the first counter whose id equals the comment id, or null if none
     * matches or there are no counters. It is called once per comment, so a page of 10 comments
     * with 10 counters can take up to 100 comparisons.
     */
    private CmtIrtObjectCounter findCommentAction(CmtIrtComment cmtIrtComment,
                                                  CmtIrtObjectCounterList cmtIrtObjectCounterList) {
        if (cmtIrtComment == null || cmtIrtObjectCounterList == null
                || cmtIrtObjectCounterList.getItems() == null || cmtIrtObjectCounterList.getItems().size() == 0) {
            return null;
        }

        for (CmtIrtObjectCounter counter : cmtIrtObjectCounterList.getItems()) {
            if (counter.getId().equals(cmtIrtComment.getId())) {
                return counter;
            }
        }
        return null;
    }

    /**
     * Collects the comment ids in list order; the counter query is keyed by these ids.
     */
    private List<String> getCommentIds(CmtIrtCommentList cmtIrtCommentList) {
        List<String> list = new ArrayList<>();
        if (cmtIrtCommentList == null || cmtIrtCommentList.getItems() == null || cmtIrtCommentList.getItems().size() == 0) {
            return list;
        }
        for (CmtIrtComment cmtIrtComment : cmtIrtCommentList.getItems()) {
            list.add(cmtIrtComment.getId());
        }
        return list;
    }

    /**
     * 评论数据相关： 点赞、赞总数，评价内容
     */
    public static class Comment {
        public CmtIrtComment comment;
        public CmtIrtObjectCounter counter;
        /**
         * Starts as null and is filled in later by getUserName, with the resolved name or with the
         * uid as a fallback.
         */
        public CharSequence showNickName;

        public Comment(CmtIrtComment cmtIrtComment, CmtIrtObjectCounter counter) {
            this.comment = cmtIrtComment;
            this.counter = counter;
        }

        public CharSequence getShowNickName() {
            return showNickName;
        }

        public void setShowNickName(CharSequence showNickName) {
            this.showNickName = showNickName;
        }
    }
}
