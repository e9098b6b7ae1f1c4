/*
 * Drives the question list: each request reads its filter and paging parameters from the view,
 * builds an Observable from the view's QA service, binds it to the view lifecycle and routes the
 * result to a view callback. Fetching chooses between the followed-questions and search endpoints
 * by question type. Follow and unfollow log analytics, call the service, then broadcast the
 * changed follow state and count to other screens. Deletion shows a waiting state, clears it on
 * success or failure, and broadcasts the removed item.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.usecase.BroadcastUseCase;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QaListFragmentPresenterImpl implements QaListFragmentPresenter {

    /**
     * Set only by the constructor and never cleared here, so the null checks at the top of each
     * method guard only against a null view passed at construction.
     */
    private View mView;

    public QaListFragmentPresenterImpl(View view) {
        mView = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void fetchData(final boolean isLoadMore, boolean isLoadCache) {
        if (mView == null) {
            return;
        }
        // Cache reads apply only to a fresh load: fetchData(true, true) becomes a network load
        // with isLoadCache false, while fetchData(false, true) keeps the cache.
        isLoadCache = (!isLoadMore) && (isLoadCache);
        final int requestIndex = mView.getRequestPageIndex();
        final Observable<QuestionList> mObservable = getRequestObservable(requestIndex, isLoadCache);
        // Subscription goes through bindLifecycle so the view controls how the request is tied to
        // its lifecycle; completion needs no handling because every page arrives in onNext.
        mView.bindLifecycle(mObservable).subscribe(new Subscriber<QuestionList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onFetchQuestionsFailure(e);
            }

            @Override
            public void onNext(QuestionList questionList) {
                mView.onFetchQuestionsSuccessful(isLoadMore, questionList);
            }
        });
    }

    @Override
    public void requestLastQuestion() {
        if (mView == null) {
            return;
        }
        final int requestSize = mView.getRequestPageSize();
        // The cache flag is always true here, and the page index is the page size minus one rather
        // than the view's current page index.
        mView.bindLifecycle(getRequestObservable(requestSize - 1, true)).subscribe(new Subscriber<QuestionList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestLastQuestionsFailure(e);
            }

            @Override
            public void onNext(QuestionList questionList) {
                mView.onRequestLastQuestionsSuccessful(questionList);
            }
        });
    }

    /**
     * 获取数据请求
     *
     * @param pageIndex  请求的页索引
     * @param isLoadFile 是否加载缓存
     */
    private Observable<QuestionList> getRequestObservable(int pageIndex, boolean isLoadFile) {
        // Takes a snapshot of every filter from the view at call time, so the returned Observable
        // carries the values in effect when the request was built.
        if (mView == null) {
            return null;
        }
        final int questionType = mView.getQuestionType();
        final String customId = mView.getCustomId();
        final String targetId = mView.getTargetId();
        final String customType = mView.getCustomType();
        final String content = mView.getContent();
        final boolean searchMode = mView.isSearchMode();
        final Boolean accepted = mView.isAccepted();
        final boolean userQaLimit = mView.isUserQaLimit();
        final int pageSize = mView.getRequestPageSize();
        // 6: 关注的问题列表
        if (questionType == 6) {
            return mView.getDataLayer().getQaService().getFollowQuestionList(customId, targetId, customType, accepted,
                    userQaLimit, pageIndex, pageSize, isLoadFile);
        } else {
            // Every type other than 6, whether or not search mode is on, uses the search endpoint
            // with its extra argument fixed to null.
            return mView.getDataLayer().getQaService().searchQuestionList(searchMode, customId, targetId,
                    questionType, customType, content, accepted, pageIndex, pageSize, null, userQaLimit, isLoadFile);
        }
    }

    @Override
    public void requestQuestionFollowAction(int index, QuestionList.QuestionItem item, boolean isFollow) {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        // Each branch sends click tracking with its own event code before the network call; only
        // the follow branch also calls CloudAtlasUtil.eventFollowQuestion with the question id.
        if (isFollow) {
            CloudAtlasManager.followQuestionClick(from, "question_list");
            Map<String, String> param = new HashMap<>();
            param.put("follow_from", "question_list");
            param.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003001", "1",
                    param);
            CloudAtlasUtil.eventFollowQuestion(context, item.getQuestionId());
            requestFollowQuestion(index, item);
        } else {
            CloudAtlasManager.cancelFollowQuestionClick(from, "question_list");
            Map<String, String> param = new HashMap<>();
            param.put("from", from);
            param.put("follow_from", "question_list");
            BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003001001", "1",
                    param);
            requestCancelFollowQuestion(index, item);
        }
    }

    private void requestFollowQuestion(final int index, final QuestionList.QuestionItem item) {
        if (mView == null) {
            return;
        }
        final Context context = mView.getContext();
        mView.bindLifecycle(mView.getDataLayer().getQaService().followQuestion(item)).subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The service's response string is ignored; the new count is the item's
                        // current count plus one, so an item showing 4 followers is broadcast as
                        // 5.
                        notifyFollowEvent(context, index, item.getQuestionId(), true, item.getFollowCount() + 1);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.toastMessage(throwable.getMessage());
                    }
                }
        );
    }

    private void requestCancelFollowQuestion(final int index, final QuestionList.QuestionItem item) {
        if (mView == null) {
            return;
        }
        final Context context = mView.getContext();
        mView.bindLifecycle(mView.getDataLayer().getQaService().cancelFollowQuestion(item)).subscribe(
                new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Mirrors the follow path with the count minus one, so 4 becomes 3;
                        // nothing here stops the count from going below zero.
                        notifyFollowEvent(context, index, item.getQuestionId(), false, item.getFollowCount() - 1);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Follow and unfollow failures only show the error message; no state was
                        // changed locally, so there is nothing to roll back.
                        mView.toastMessage(throwable.getMessage());
                    }
                }
        );
    }

    /**
     * With no context the update is dropped silently, which leaves other screens showing the old
     * follow state.
     */
    private void notifyFollowEvent(Context context, int index, String questionId, boolean isFollow, int followCount) {
        if (context == null) {
            return;
        }
        // Receivers match on this action and read the type, position, id, follow flag and new
        // count from the extras.
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 1);
        intent.putExtra("question_index", index);
        intent.putExtra("question_id", questionId);
        intent.putExtra("isCurrentUserFollow", isFollow);
        intent.putExtra("followCount", followCount);
        // The receiver permission is built as the app's package name followed by
        // ".permission.QUESTION_UPDATE", so only receivers holding that permission get the update.
        context.sendBroadcast(intent, String.format("%1$s.permission.QUESTION_UPDATE",
                ContextUtil.getPackageName(context)));
    }

    @Override
    public void requestQuestionDelete(final QuestionList.QuestionItem item) {
        if (mView == null) {
            return;
        }
        final Context context = mView.getContext();
        // The waiting state is shown before the request starts, and both callbacks below clear it
        // first so it cannot be left on screen.
        mView.pending(context.getResources().getString(R.string.ele_qa_plz_wait));
        // Unlike the follow calls, this one switches to the main thread explicitly, so the view
        // callbacks and the broadcast run on the UI thread.
        mView.bindLifecycle(mView.getDataLayer().getQaService().deleteQuestion(item))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                               @Override
                               public void call(String s) {
                                   mView.clearPending();
                                   // The deletion is broadcast before the view is told, so other
                                   // listening screens learn of it as well as this list.
                                   BroadcastUseCase.broadcastQuestionItemDelete(context, item);
                                   mView.onDeleteQuestionSuccessful(item);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   mView.clearPending();
                                   mView.onDeleteQuestionsFailure(throwable);
                               }
                           }
                );
    }

    @Override
    public void buryPointQuestionItemClick() {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();
        String from = mView.getFrom();
        CloudAtlasManager.viewQueDetailsClick(from, "questionList");
        Map<String, String> param = new HashMap<>();
        param.put("from_where", "questionList");
        param.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(context, "question_answer_course_homepage_app001003002", "1", param);
    }

    @Override
    public void buryPointQuestionItemLongClick() {
        if (mView == null) {
            return;
        }
        Context context = mView.getContext();
        // The long-press event sends no source parameters, unlike the item click, which records
        // both the screen name and the view's source.
        CloudAtlasManager.opeMyQuestionLongPress();
        BuryPointUtil.dataFusionCommon(context, "question_answer_course_homepage_app001003003", "1");
    }
}
