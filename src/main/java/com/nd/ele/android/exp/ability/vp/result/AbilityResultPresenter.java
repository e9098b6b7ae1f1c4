/*
 * Drives the ability-exam result screen. start() fetches the result for the configured session and
 * current user on the io scheduler and delivers it on the ui scheduler. The result is stored so
 * the click handlers can use it later to share, open the history list, or reopen the prepare
 * screen for a redo. The view is put into loading first, then gets either an error or the header
 * menu plus refreshed content. Every request subscription goes into one CompositeSubscription, and
 * unSubscribe() clears it so a pending response no longer reaches the view.
 */
package com.nd.ele.android.exp.ability.vp.result;

import android.content.Context;
import android.content.Intent;

import com.nd.ele.android.exp.ability.R;
import com.nd.ele.android.exp.ability.vp.history.AbilityHistoryListActivity;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareActivity;
import com.nd.ele.android.exp.ability.vp.prepare.AbilityPrepareConfig;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.data.model.ability.AbilityResult;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter implements AbilityResultContract.Presenter
 *
 */
class AbilityResultPresenter implements AbilityResultContract.Presenter {

    public static final String TAG = "AbilityResultPresenter";

    private final DataLayer mDataLayer;
    private final AbilityResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final AbilityResultConfig mResultConfig;
    private CompositeSubscription mSubscriptions;
    /**
     * Set only when a fetch delivers a non-null result, so it stays null until then; each later
     * successful fetch replaces it.
     */
    private AbilityResult mAbilityResult;

    AbilityResultPresenter(DataLayer dataLayer,
                           AbilityResultContract.View view,
                           BaseSchedulerProvider schedulerProvider,
                           AbilityResultConfig resultConfig) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;
        mSubscriptions = new CompositeSubscription();
    }

    /*-------------------- Life circle method -----------------------------------------*/

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");
        // Each call issues a fresh request, so calling start again reloads the result from the
        // service.
        getResult();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the pending requests but keeps the composite usable, so a later
            // start() can still add new subscriptions.
            mSubscriptions.clear();
        }
    }

    /*-------------------- Data -----------------------------------------*/

    private void getResult() {
        // Loading is shown before the request is issued, so the view stays busy until one of the
        // two callbacks below answers.
        mView.setLoadingIndicator(true);

        // The request runs on the io scheduler and is observed on the ui scheduler, which is why
        // both callbacks can call view methods directly.
        Subscription subscribe =  mDataLayer.getAbilityGatewayService()
                .getResult(mResultConfig.getSessionId(), UcManagerUtil.getUserId(),
                        mResultConfig.getUserLatestAnswerTime())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<AbilityResult>() {
                    @Override
                    public void call(AbilityResult result) {
                        // A null emission is turned into an ExpBizException with a localized
                        // message, so the view handles it on the same error path as a failed
                        // request.
                        if (result == null) {
                            mView.showErrorIndicator(new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_get_data_error)));
                        } else {
                            mAbilityResult = result;
                            // The header menu is configured from the result's module settings
                            // first, then the whole view is refreshed with the stored result.
                            mView.initHeaderMenuPopWindow(result.getModuleSettings());
                            mView.refreshView(mAbilityResult);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                });

        // Kept in the composite so unSubscribe() can cancel it.
        mSubscriptions.add(subscribe);
    }

    @Override
    public String getExamName() {
        // Reads the stored result directly, so it depends on getResult having delivered one; it
        // returns null when that result carries no exam.
        AbilityExam.Exam exam = mAbilityResult.getExam();
        if(exam != null) {
            return exam.getName();
        }
        return null;
    }

    /*-------------------- Click method -----------------------------------------*/

    @Override
    public void clickShareBtn(Context context) {
        MapScriptable mapScriptable = new MapScriptable();
        // The share title is the localized template filled with the exam name. The image URL is
        // sent empty, and the jump links are added only when the result carries a share link.
        mapScriptable.put("shareTitle", context.getString(R.string.ele_exp_ability_exam_share_info, getExamName()));
        mapScriptable.put("shareImgURL", "");
        ShareLink shareLink = mAbilityResult.getShareLink();
        if(shareLink != null){
            mapScriptable.put("shareJumpWebURL", shareLink.getWebLink());
            mapScriptable.put("shareJumpCmpURL", shareLink.getCmpLink());
        }
        // This method only packages the parameters; the actual sharing is done by whatever handles
        // this event.
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", mapScriptable);
    }

    @Override
    public void clickHistoryBtn(Context context) {
        // Does nothing until a result has loaded, or when that result has no exam.
        if(mAbilityResult != null) {
            AbilityExam.Exam exam = mAbilityResult.getExam();
            if (exam != null) {
                // FLAG_ACTIVITY_CLEAR_TOP is passed along, so an existing history activity in the
                // task is brought forward and the activities above it are finished, instead of a
                // new one being stacked.
                AbilityHistoryListActivity.launch(context,
                        new AbilityHistoryListActivity.Config.Builder()
                                .setOnlineExamId(exam.getId())
                                .setPassModel(exam.getPassModel())
                                .build(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Override
    public void clickRedoBtn(Context context) {
        if(mAbilityResult != null) {
            // A redo uses the id from getAbilityExam, not the inner exam used for history, and
            // reopens the prepare screen with CLEAR_TOP.
            AbilityExam abilityExam = mAbilityResult.getAbilityExam();
        AbilityPrepareActivity.launch(context, new AbilityPrepareConfig.Builder()
                .setAbilityExamId(abilityExam.getId())
                .build(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }
}
