/*
 * Base fragment for screens that show a horizontal strip of recommended vote templates and a
 * length-limited title field. Subclasses supply getType(), which picks the strip title and is
 * passed to every template query, and assign voteTemplateHorizontalListView before calling
 * loadRecommendTemplate. Loading fetches the category list on an IO thread and, only when that
 * list is non-empty, the recommended templates; the outcome is applied to the strip on the main
 * thread. A template picked in the full list activity comes back through onActivityResult into
 * onSelectTemplate, which subclasses override.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicFragment;
import com.nd.sdp.android.ndvote.groupstatistics.ui.activity.StatisticsTemplateListActivity;
import com.nd.sdp.android.ndvote.groupstatistics.ui.widget.VoteTemplateHorizontalListView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteCategoryListResp;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplate;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteTemplateResp;
import com.nd.sdp.android.ndvotesdk.dao.vote.VoteTemplateDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 投票活动创建界面
 */
public abstract class BaseAutoTemplateFeatureFragment extends BasicFragment implements VoteTemplateHorizontalListView.OnClickListener {

    /**
     * Assigned by subclasses; while it is null loadRecommendTemplate does nothing.
     */
    protected VoteTemplateHorizontalListView voteTemplateHorizontalListView;

    /**
     * -1 means not yet read; initTitleEditView resolves it once and reuses it on later calls.
     */
    private int mMaxTitleLength = -1;
    /**
     * Held so a second load is skipped while one is running and so onDestroy can cancel it.
     */
    private Subscription loadRecommendTemplateSubscription;

    /**
     * Limits et_title to the configured maximum and shows the counter as offset/max, e.g. offset 5
     * with a maximum of 20 gives "5/20"; either view may be null and is then skipped.
     */
    protected void initTitleEditView(TextView tvNumber, EditText et_title, int offset) {
        if (mMaxTitleLength == -1) {
            String int_max_size = getResources().getString(R.string.ndvote_title_max_size);
            // A resource value that is not an integer falls back to a maximum of 20.
            try {
                mMaxTitleLength = Integer.parseInt(int_max_size);
            } catch (Throwable throwable) {
                mMaxTitleLength = 20;
            }
        }
        if (et_title != null) {
            et_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxTitleLength)});
        }
        if (tvNumber != null) {
            tvNumber.setText(offset + "/" + mMaxTitleLength);
        }
    }

    /**
     * No-op hook; subclasses override it to apply a template chosen from the full list.
     */
    @Override
    public void onSelectTemplate(VoteTemplate defaultTemplate) {

    }

    /**
     * 加载推荐模版
     */
    protected void loadRecommendTemplate() {
        if (voteTemplateHorizontalListView != null) {
            // Types other than "1" and "2" keep the strip's current title but are still loaded.
            if ("1".equals(getType())) {
                voteTemplateHorizontalListView.setTitle(R.string.ndvote_vote_template);
            } else if ("2".equals(getType())) {
                voteTemplateHorizontalListView.setTitle(R.string.ndvote_sing_template);
            }

            //现在判断是否正在加载中
            if (loadRecommendTemplateSubscription != null && !loadRecommendTemplateSubscription.isUnsubscribed()) {
                return;
            }

            //先获取分类数据,有分类时再去获取推荐的模版数据
            loadRecommendTemplateSubscription = Observable.create(new Observable.OnSubscribe<VoteCategoryListResp>() { //获取分类
                @Override
                public void call(Subscriber<? super VoteCategoryListResp> subscriber) {
                    // Runs on the IO thread chosen by subscribeOn below; a DaoException ends the
                    // chain in the error handler, which collapses the strip.
                    VoteTemplateDao voteTemplateDao = new VoteTemplateDao();
                    try {
                        subscriber.onNext(voteTemplateDao.getAllTemplateList("", getType()));
                    } catch (DaoException e) {
                        subscriber.onError(e);
                        return;
                    }
                    subscriber.onCompleted();
                }
            }).flatMap(new Func1<VoteCategoryListResp, Observable<Pair<Boolean, VoteTemplateResp>>>() { //获取推荐模版
                @Override
                public Observable<Pair<Boolean, VoteTemplateResp>> call(VoteCategoryListResp voteCategoryListResp) {
                    // No categories means nothing to recommend, so false is emitted and the strip
                    // is dismissed rather than collapsed.
                    if (voteCategoryListResp == null || voteCategoryListResp.getList() == null || voteCategoryListResp.getList().size() == 0) {
                        return Observable.just(new Pair<>(false, null));
                    }

                    return Observable.create(new Observable.OnSubscribe<Pair<Boolean, VoteTemplateResp>>() {
                        @Override
                        public void call(Subscriber<? super Pair<Boolean, VoteTemplateResp>> subscriber) {
                            VoteTemplateDao voteTemplateDao = new VoteTemplateDao();
                            try {
                                // Requests the recommended templates for this type, passing 0 and
                                // 100 as the last two arguments.
                                VoteTemplateResp recommendTemplates = voteTemplateDao.getRecommendTemplateList(
                                        "",
                                        getType(),
                                        0,
                                        100);
                                subscriber.onNext(new Pair<>(true, recommendTemplates));
                            } catch (DaoException e) {
                                subscriber.onError(e);
                            }
                            subscriber.onCompleted();
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Pair<Boolean, VoteTemplateResp>>() {  //加载模版
                        @Override
                        public void call(Pair<Boolean, VoteTemplateResp> booleanVoteTemplateRespPair) {
                            // first is false only when the category list was null or empty.
                            if (!booleanVoteTemplateRespPair.first) {
                                voteTemplateHorizontalListView.dismiss();
                                return;
                            }
                            VoteTemplateResp resp = booleanVoteTemplateRespPair.second;
                            List<VoteTemplate> voteTemplateList = new ArrayList<>();
                            // A missing or empty result collapses the strip but still hands it an
                            // empty list, so earlier templates are replaced.
                            if (resp == null || resp.getItems() == null || resp.getItems().size() <= 0) {
                                voteTemplateHorizontalListView.zip();
                            } else {
                                voteTemplateList = resp.getItems();
                            }
                            voteTemplateHorizontalListView.setData(voteTemplateList, getType(), BaseAutoTemplateFeatureFragment.this);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure in either query collapses the strip instead of dismissing
                            // it.
                            voteTemplateHorizontalListView.zip();
                        }
                    });
        }
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    protected abstract String getType();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished load so its main-thread callback cannot touch the strip after the
        // fragment is destroyed.
        if (loadRecommendTemplateSubscription != null && !loadRecommendTemplateSubscription.isUnsubscribed()) {
            loadRecommendTemplateSubscription.unsubscribe();
        }
    }

    @Override
    public void onStartAllTemplate(String categoryId) {
        // The chosen template comes back through onActivityResult.
        StatisticsTemplateListActivity.startThisAsResult(this, categoryId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1000 is handled; the template is read from the
        // "vote_template" extra and passed to onSelectTemplate.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            VoteTemplate voteTemplate = (VoteTemplate) data.getSerializableExtra("vote_template");
            onSelectTemplate(voteTemplate);
        }
    }

}
