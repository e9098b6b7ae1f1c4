/*
 * Loads the current user's submitted answers for one discussion, page by page, and hands them to
 * the view after the attachment picture paths are exchanged. The first page zips the server list
 * with answers stored locally and reconciles the two. During that merge it deletes stored rows the
 * server already has, and stored rows that predate the server's first item. Later pages come
 * straight from the server. Both paths end in exchangeHistoryPic, which collects the attachment
 * pictures, exchanges their addresses in one batch and writes the results back by position.
 * Failures reach the view as getSubmitListSuccess(null, 0).
 */
package com.nd.sdp.qa.discuss.views.detail.presenter;

import android.text.TextUtils;
import android.util.Pair;

import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.sdp.qa.discuss.base.page.BizContract;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.request.manager.DiscussAnswerManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.UrlExchangeHelper;
import com.nd.sdp.qa.discuss.views.detail.performer.MySubmitHistoryView;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MySubmitHistoryPresenter extends BizContract.Presenter<MySubmitHistoryView> {


    private List<Integer> existAttach = new ArrayList<>();

    protected MySubmitHistoryPresenter(CompositeDisposable disposer, MySubmitHistoryView uiQuestionEditView) {
        super(disposer, uiQuestionEditView);
    }

    /**
     * Only page 0 is merged with local data, and each request asks for 20 items. The subscription
     * is added to mRxDisposer so it is disposed along with the presenter.
     */
    public void getSubmitList(String keyword, String order, String discussId, int page) {
        Disposable disposable;

        if (page == 0) {
            //第一页需要合并本地保存的提交记录
            Observable<PagingResult<AnswerVo>> mySubmitListObservable = ApiClient.getDiscussApi().getMySubmitList(UserInfoHelper.getCurrentUserId(),
                    keyword, order, discussId, page, 20).onErrorReturn(throwable -> new PagingResult<>()).subscribeOn(Schedulers.io());



            Observable<RunFuture<List<DiscussAnswerPo>>> myLocalSubmitListObservable = DiscussAnswerManager.queryDiscussAnswerList(discussId, UserInfoHelper.getCurrentUserId()).subscribeOn(Schedulers.io());

            // A server failure on page 0 becomes an empty PagingResult, so the stored answers are
            // still shown instead of the error branch. The combiner runs after both sources emit
            // and before observeOn, so the local deletes below happen on a background thread.
            disposable = Observable.zip(mySubmitListObservable, myLocalSubmitListObservable, (pagingResult, listRunFuture) -> {

                // When the server returns nothing, every stored answer is shown unsorted and the
                // count is 0.
                if (CollectionUtils.isEmpty(pagingResult.getItems())) {
                    List<AnswerVo> list = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(listRunFuture.getResult())) {
                        for (DiscussAnswerPo answerPo : listRunFuture.getResult()) {
                            list.add(JsonUtils.fromJson(answerPo.getAnswer(), AnswerVo.class));
                        }
                    }
                    return Pair.create(list, 0);
                }
                List<AnswerVo> list = new ArrayList<>();
                List<DiscussAnswerPo> answerPoList = listRunFuture.getResult();

                // minDate is the create date of the first server item and is the cutoff for
                // keeping local answers.
                Date minDate = pagingResult.getItems().get(0).getCreateDate();

                if (CollectionUtils.isEmpty(answerPoList)) {
                    //do not have local data, return network data result
                    list.addAll(pagingResult.getItems());

                } else {
                    //有本地提交数据.
                    for (AnswerVo answerVo : pagingResult.getItems()) {
                        //通过本地保存的数据及请求到的数据中剔除已有的值

                        for (Iterator<DiscussAnswerPo> iterator = answerPoList.iterator(); iterator.hasNext(); ) {
                            DiscussAnswerPo po = iterator.next();
                            // A stored answer whose id matches a server answer is deleted from
                            // storage and from answerPoList, so only unmatched local answers reach
                            // the next loop. The break stops at the first match.
                            if (TextUtils.equals(answerVo.getId(), po.getAnswerId())) {
                                //网络已有数据，需删除本地历史数据 防止重复
                                DiscussAnswerManager.deleteDiscussAnswerPo(po.getAnswerId());
                                iterator.remove();
                                break;
                            }
                        }
                        list.add(answerVo);
                    }

                    if (!CollectionUtils.isEmpty(answerPoList)) {
                        for (DiscussAnswerPo po : answerPoList) {
                            AnswerVo answerVo = JsonUtils.fromJson(po.getAnswer(), AnswerVo.class);
                            // Example: if the first server item was created at 10:00, a stored
                            // answer from 09:00 is deleted and one from 11:00 is inserted at the
                            // front of the list.
                            if (answerVo.getCreateDate().compareTo(minDate) < 0) {
                                //比网络返回的第一条回答的日期更早，视为历史记录，需删除
                                DiscussAnswerManager.deleteDiscussAnswerPo(po.getAnswerId());
                                continue;
                            }
                            list.add(0, answerVo);
                        }
                    }
                    // Newest first. Items with a null create date go last.
                    Collections.sort(list, (o1, o2) -> {
                        if(o1.getCreateDate()==null || o2.getCreateDate()==null){
                            return o1.getCreateDate() == o2.getCreateDate() ? 0 : (o1.getCreateDate() == null ? 1 : -1);
                        }
                        return o2.getCreateDate().compareTo(o1.getCreateDate());
                    });
                }
                // The count is the server's item count only, so merged local answers do not add to
                // it. The sort above runs only when local data existed, so a server-only list
                // keeps the server's order.
                return Pair.create(list, pagingResult.getItems().size());

            }).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
                exchangeHistoryPic(pair.first, pair.second);
            }, (throwable) -> {
                // An exception thrown while merging also arrives here and reaches the view as a
                // null list with count 0.
                mUiDirector.getSubmitListSuccess(null, 0);
            });


        } else {
            // Later pages have no error fallback, so a failed request reports null and 0 to the
            // view.
            disposable = ApiClient.getDiscussApi().getMySubmitList(UserInfoHelper.getCurrentUserId(),
                    keyword, order, discussId, page, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(pagingResult -> {
                exchangeHistoryPic(pagingResult.getItems(), pagingResult.getItems().size());
            }, (throwable) -> {
                mUiDirector.getSubmitListSuccess(null, 0);
            });
        }
        mRxDisposer.add(disposable);
    }

    /**
     * datas is changed in place, and pageSize is passed to the view unchanged.
     */
    private void exchangeHistoryPic(List<AnswerVo> datas, int pageSize) {
        // Records the index in datas of each answer that has attachment pictures, in list order,
        // so the callback walks the same answers in the same order.
        List<Integer> existAttach = new ArrayList<>();//每次转换清空,容错
        List<MultiPicBean> psList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            AnswerVo vo = datas.get(i);
            if (!CollectionUtils.isEmpty(vo.getAttachPictures())) {
                psList.addAll(FileUtils.convertAttachmentInfoToMultiPicBean(vo.getAttachPictures()));
                existAttach.add(i);
            }
        }
        // With no pictures at all, the exchange is skipped and the list is delivered at once.
        if (CollectionUtils.isEmpty(psList)) {
            mUiDirector.getSubmitListSuccess(datas, pageSize);
            return;
        }
        //转换返回的地址
        UrlExchangeHelper.exchange(psList, mRxDisposer, res -> {
            // Results are matched to pictures by position; every picture of each indexed answer
            // is updated, and the loop stops when results run out.
            int iRes = 0;
            // Example: if answers 1 and 3 are indexed and hold 2 and 1 pictures, results 0 and 1
            // fill answer 1 and result 2 fills answer 3.
            for (Integer temp : existAttach) {
                for (int j = 0; j < datas.get(temp).getAttachPictures().size(); j++) {
                    if(iRes > res.size() - 1){
                        break;
                    }
                    MultiPicBean bean = res.get(iRes);
                    // Each picture's resource path is replaced with the exchanged remote path.
                    datas.get(temp).getAttachPictures().get(j).setResourcePath(bean.getRemotePath());
                    iRes++;
                }
            }
            mUiDirector.getSubmitListSuccess(datas, pageSize);
        });
    }
}
