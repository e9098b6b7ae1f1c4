/*
 * Pages through comment-reply messages for the current user and publishes each page in
 * cmtMsgListLD. After publishing, it updates the items on the main thread with names resolved
 * asynchronously. The author's nickname is resolved first. Then every @mention in the content is
 * rewritten, followed by every @mention in the addition of replies. Each finished lookup changes
 * its item in place and posts that single item to nameLD, so one row can refresh at a time. Paging
 * uses the cmtId of the last item of the previous page as the cursor; a refresh starts again from
 * 0.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.CommentHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.ActMsgCmtIrtComment;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.wbAtUtils.WbAtInfo;

/**
 * <p>Description: Comment Reply List VM.
 */
public class CommentMsgListViewModel extends BasicViewModel {

    private static final String TAG = "CmtMsgListViewModel";
    /**
     * Page size requested from the repository for each load.
     */
    public static final int LIMIT = 20;
    /**
     * Holds only the most recently loaded page; its last item's cmtId is the start cursor for the
     * next page.
     */
    public MutableLiveData<List<ActMsgCmtIrtComment>> cmtMsgListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();
    /**
     * Emits one item each time its nickname, content or addition is updated by a name lookup.
     */
    public MutableLiveData<ActMsgCmtIrtComment> nameLD = new MutableLiveData<>();

    /**
     * 评论回复列表是否操作完成
     */
    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();

    /**
     * 构造方法
     *
     * @param application 上下文
     */
    public CommentMsgListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载评论回复列表
     * @param scopeId scopeId
     * @param refresh refresh
     */
    public void loadCommentMsgList(String scopeId, boolean refresh){
        Observable.create((ObservableOnSubscribe<List<ActMsgCmtIrtComment>>) emitter -> {
            List<ActMsgCmtIrtComment> cmtIrtCommentList;
            // The cursor stays 0 on a refresh or when nothing has been loaded. For example, if the
            // last item has cmtId 1050, the next page is requested from 1050.
            long start = 0;
            if (!refresh) {
                cmtIrtCommentList = cmtMsgListLD.getValue();
                if (cmtIrtCommentList != null && !cmtIrtCommentList.isEmpty()) {
                    start = cmtIrtCommentList.get(cmtIrtCommentList.size() - 1).getCmtIrtComment().getCmtId();
                }
            }
            List<CmtIrtComment> comments =
                    RepositoryManager.getRepository().getActRemindBizRepository()
                            .queryCommentMsgList(scopeId, start, LIMIT, false);

            List<ActMsgCmtIrtComment> actMsgCmtIrtComments = new ArrayList<>();
            for (CmtIrtComment comment : comments) {
                ActMsgCmtIrtComment actMsgCmtIrtComment = new ActMsgCmtIrtComment(comment);
                // The comment's own display name is shown first; getName replaces it once a lookup
                // completes.
                actMsgCmtIrtComment.setShowNickName(comment.getDisplayName());
                actMsgCmtIrtComments.add(actMsgCmtIrtComment);
            }
            emitter.onNext(actMsgCmtIrtComments);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actMsgCmtIrtComments -> {
                    // The page is published before the name lookups start, so rows appear right
                    // away and are updated one by one through nameLD.
                    cmtMsgListLD.setValue(actMsgCmtIrtComments);
                    //获取昵称
                    getName(actMsgCmtIrtComments);
                    resolveName(actMsgCmtIrtComments);
                    //替换@用户的名称
                    resolveAdditionName(actMsgCmtIrtComments);
                }, throwable -> {
                    Log.e(TAG, "loadCommentMsgList fail.", throwable);
                    mListResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * 获取昵称
     * @param cmtIrtComments 评论列表*/
    private void getName(List<ActMsgCmtIrtComment> cmtIrtComments){
        if (cmtIrtComments == null || cmtIrtComments.isEmpty()) {
            return;
        }
        for (ActMsgCmtIrtComment item : cmtIrtComments) {
            // Group activity components resolve group nicknames within the current scope; all
            // others resolve names by user id.
            final Observable<CharSequence> nameObs =
                    ActInstance.instance().isGroupActCmp()
                            ? ActUserUtil.getGroupNickNameObs(ActInstance.instance().scopeId,
                            String.valueOf(item.getCmtIrtComment().getUid()))
                            : ActUserUtil.getUcNameObs(item.getCmtIrtComment().getUid());

            nameObs.subscribe(replyName -> {
                item.setShowNickName(replyName);
                nameLD.setValue(item);
            }, throwable -> {
                // If the lookup fails, the uid itself is shown. For example, uid 12345 shows as
                // "12345".
                item.setShowNickName(String.valueOf(item.getCmtIrtComment().getUid()));
                nameLD.setValue(item);
            });
        }
    }

    /**
     * 替换内容中@用户的名称
     * @param actMsgCmtIrtComments 评论列表*/
    private void resolveName(List<ActMsgCmtIrtComment> actMsgCmtIrtComments){
        if (actMsgCmtIrtComments == null || actMsgCmtIrtComments.isEmpty()) {
            return;
        }
        for (ActMsgCmtIrtComment item : actMsgCmtIrtComments) {
            final CmtIrtComment comment = item.getCmtIrtComment();
            final String oldContent = comment.getContent();
            ArrayList<WbAtInfo> atInfoList = new ArrayList<>();
            // Fills atInfoList with the mentions found in the original content; a comment with no
            // mentions triggers no lookups.
            CommentHelper.getOnlyAtContent(oldContent, atInfoList);
            for (final WbAtInfo atInfo : atInfoList) {

                final Observable<CharSequence> nameObs =
                        ActInstance.instance().isGroupActCmp()
                                ? ActUserUtil.getGroupNickNameObs(ActInstance.instance().scopeId,
                                String.valueOf(atInfo.atUid))
                                : ActUserUtil.getUcNameObs(atInfo.atUid);

                // Lookups can finish in any order. Each one rewrites the content as it is at that
                // moment, so earlier replacements are kept, and only the first match for this
                // mention is changed.
                nameObs.subscribe(replyName -> {
                    // 基于当前内容替换,保留之前已替换的@名称
                    String newContent = comment.getContent();

                    // replaceFirst reads its first argument as a regex and its second as a
                    // replacement pattern, so both are quoted to take characters such as $ or \
                    // literally.
                    newContent = newContent.replaceFirst(
                            Pattern.quote(CommentHelper.atContentSrc(atInfo.atUid, atInfo.atName)),
                            Matcher.quoteReplacement(CommentHelper.atContent(atInfo.atUid, replyName)));

                    comment.setContent(newContent);
                    nameLD.setValue(item);

                }, throwable -> {
                });
            }
        }
    }

    /**
     * 替换附加数据中@用户的名称
     * @param actMsgCmtIrtComments 评论列表*/
    private void resolveAdditionName(List<ActMsgCmtIrtComment> actMsgCmtIrtComments) {
        if (actMsgCmtIrtComments == null || actMsgCmtIrtComments.isEmpty()) {
            return;
        }
        for (ActMsgCmtIrtComment item : actMsgCmtIrtComments) {
            final CmtIrtComment comment = item.getCmtIrtComment();
            final String oldAddition = comment.getAddition();

            // Additions are rewritten only for comments that have a parent object id, that is,
            // replies.
            if (StringUtil.isEmpty(comment.getParentObjectId())){
                continue;
            }

            ArrayList<WbAtInfo> atInfoList = new ArrayList<>();
            CommentHelper.getOnlyAtContent(oldAddition, atInfoList);
            for (final WbAtInfo atInfo : atInfoList) {

                final Observable<CharSequence> nameObs =
                        ActInstance.instance().isGroupActCmp()
                                ? ActUserUtil.getGroupNickNameObs(ActInstance.instance().scopeId,
                                String.valueOf(atInfo.atUid))
                                : ActUserUtil.getUcNameObs(atInfo.atUid);

                nameObs.subscribe(replyName -> {
                    // 基于当前附加数据替换,保留之前已替换的@名称
                    String newContent = comment.getAddition();

                    // Quoted in the same way as in resolveName, so $ or \ inside names are matched
                    // and inserted literally.
                    newContent = newContent.replaceFirst(
                            Pattern.quote(CommentHelper.atContentSrc(atInfo.atUid, atInfo.atName)),
                            Matcher.quoteReplacement(CommentHelper.atContent(atInfo.atUid, replyName)));

                    comment.setAddition(newContent);
                    nameLD.setValue(item);

                }, throwable -> {
                });
            }
        }
    }
}
