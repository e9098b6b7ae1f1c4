/*
 * Shows an assessment's average score as a read-only star bar plus a text label, and on tap opens
 * a detail dialog where a logged-in user can submit a star rating. setAssessment must be called
 * first: it builds the manager and loads the assessment on an IO thread, then stores it in
 * mAssessment and rebinds the view on the main thread. Until that result arrives, taps do nothing.
 * A submit posts the rating, reloads the assessment, refreshes the bar and the open dialog, and
 * fires the success listener and an analytics event. Every query and post is held in one
 * CompositeSubscription, which release or unsubscribe cancels.
 */
package com.nd.xst.interact.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nd.android.xst.XCloudConfKt;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.EventAspect;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager;
import com.nd.sdp.android.xxue.ui.progress.ProgressLoading;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.xst.interact.sdk.R;
import com.nd.xst.interact.sdk.assessments.AssessmentsManagerImpl;
import com.nd.xst.interact.sdk.model.AssessmentVo;
import com.nd.xst.interact.sdk.utils.AssessmentUtils;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 评论简单视图，可设置分数，显示分数，显示评论详情
 */
public class AssessmentSimpleRatingBar extends LinearLayout {

    /**
     * Default event name for submit analytics, used when setAnalytics was given a null name.
     */
    public static final String Mcoursedetails_submitStar_click = "Mcoursedetails_submitStar_click";

    private AssessmentVo mAssessment;
    private AssessmentDialog mAssessmentDialog;
    private AndRatingBar mRatingBar;
    private TextView mScore;
    private AssessmentsManagerImpl manager = null;
    private OnSubmitSuccessListener mListener;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * The pending load, kept so a later setAssessment can remove it from the composite, which in
     * RxJava 1 also unsubscribes it.
     */
    private Subscription mQuerySubscription;
    /**
     * Submit event name; it is replaced by the default constant on the first submit if still null.
     */
    private String eventName;
    /**
     * Show-detail event name; it is passed on as given, even if null.
     */
    private String eventName1;
    private Map<String, Object> analyticsParam; // 提交评分使用的统计参数
    private Map<String, Object> analyticsParam1; // 查看评分详情使用的统计参数
    private OnShowDetailDialogListener mOnShowDetailDialogListener;


    public AssessmentSimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With the feature off, the constructor returns before creating children, so mRatingBar
        // and mScore stay null and no click listener is set; setAssessment then returns early as
        // well.
        if (!isBizOpen()) {
            hideView();
            return;
        }
        setOrientation(HORIZONTAL);
        mRatingBar = new AndRatingBar(context);
        mRatingBar.setStarSpacing(0);
        // A step of 0.1 lets fractional averages such as 3.7 show a partly filled star; as an
        // indicator the bar cannot be changed by touch, because ratings are entered in the dialog.
        mRatingBar.setStepSize(0.1f);
        mRatingBar.setIsIndicator(true);
        addView(mRatingBar);
        mScore = new TextView(context);
        mScore.setTextColor(getContext().getResources().getColor(R.color.color4));
        mScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LayoutParams scoreLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getContext().getResources().getDisplayMetrics());
        addView(mScore, scoreLp);
        setOnClickListener(view -> showAssessmentDetailDialog());
        // Binds an empty value so the label and stars have content before the load finishes;
        // mAssessment stays null, so taps are still ignored.
        bindAssessment(new AssessmentVo());
    }

    public AssessmentSimpleRatingBar(Context context) {
        this(context, null);
    }

    public void setAssessment(String bizId, String bizType) {
        setAssessment(bizId, bizType, null);
    }

    /**
     * Each call replaces the manager with one for featureCode, and later posts use the same
     * manager.
     */
    public void setAssessment(final String bizId, final String bizType, final String featureCode) {
        if (!isBizOpen()) { return; }
        // Cancels an earlier load so a slower, older response cannot overwrite the newer one.
        if (mQuerySubscription != null) { mCompositeSubscription.remove(mQuerySubscription); }
        manager = new AssessmentsManagerImpl(featureCode);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<AssessmentVo>() {
            @Override
            public void call(Subscriber<? super AssessmentVo> subscriber) {
                try {
                    // Blocking call run on the IO scheduler; onCompleted is never sent, and an
                    // error is passed on only while someone is still subscribed.
                    subscriber.onNext(manager.getAssessments(bizId, bizType));
                    Log.d("AssessmentRatingBar", "Query assessment onNext.");
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AssessmentVo>() {
                    @Override
                    public void call(AssessmentVo assessment) {
                        Log.d("AssessmentRatingBar", "Query assessment success.");
                        // Storing the result is what enables the detail dialog on tap.
                        mAssessment = assessment;
                        bindAssessment(assessment);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged, so the view keeps its previous score.
                        Log.e("AssessmentRatingBar", "Query assessment error. \n" + Log.getStackTraceString(throwable));
                    }
                });
        mQuerySubscription = subscription;
        mCompositeSubscription.add(subscription);
    }

    private void bindAssessment(AssessmentVo assessmentVo) {
        if (assessmentVo == null) { return; }
        // The same average drives both the text and the stars; for example, 4.5 becomes "4.5" in
        // the label and four and a half filled stars.
        float average = AssessmentUtils.getScoreAverage(assessmentVo.getItems());
        mScore.setText(getContext().getString(R.string.xst_assess_score_simple, String.valueOf(average)));
        mRatingBar.setRating(average);
    }

    private void showAssessmentDetailDialog() {
        // No loaded assessment yet, so no dialog.
        if (mAssessment == null) { return; }
        mAssessmentDialog = new AssessmentDialog(mAssessment, mAssessment.getUserAssessment());
        // A user who is not logged in is sent to the login page with a prompt, and nothing is
        // posted.
        mAssessmentDialog.setOnAssessSubmitListener(ratingCount -> {
            if (!XstUcManager.isLogin()) {
                String content = getContext().getString(R.string.xst_assess_login_content);
                AppFactory.instance().getIApfPage().goPage(getContext(), "cmp://com.nd.sdp.component.x-cloud-assemble/login_dialog?content=" + content);
            } else {
                postAssessment(ratingCount);
            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        // The dialog is shown only when the context is a FragmentActivity, but the analytics event
        // and listener below still fire either way.
        if (fragmentManager != null) {mAssessmentDialog.show(fragmentManager);}
        eventShowAssessmentDetail(getContext());
        // 如果设置了弹出评论框的回调监听器
        if (mOnShowDetailDialogListener!=null){
            mOnShowDetailDialogListener.onShowDialog(mAssessment);
        }
    }

    private void postAssessment(final float ratingCount) {
        // manager is null until setAssessment has run.
        if (manager == null) {return;}
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {return;}
        // The loading indicator is hidden in both the success and the error callback.
        ProgressLoading.show(fragmentManager);
        final long userId = XstUcManager.getCurrentUid();
        // mAssessment is non-null here because the dialog only opens after a load.
        final String bizId = mAssessment.getId();
        final String bizType = mAssessment.getType();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<AssessmentVo>() {
            @Override
            public void call(Subscriber<? super AssessmentVo> subscriber) {
                try {
                    // The rating is truncated to an int, so 3.9 is posted as 3; the assessment is
                    // then read again so the view shows the new totals.
                    manager.postUserAssessments(userId, bizId, bizType, (int) ratingCount);
                    subscriber.onNext(manager.getAssessments(bizId, bizType));
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AssessmentVo>() {
                    @Override
                    public void call(AssessmentVo assessmentVo) {
                        ProgressLoading.hide(fragmentManager);
                        Log.d("AssessmentRatingBar", "Post assessment success.");
                        mAssessment = assessmentVo;
                        bindAssessment(assessmentVo);
                        // Updates the dialog that is still open with the new data and the user's
                        // own rating.
                        if (mAssessmentDialog != null) {mAssessmentDialog.refreshAssessment(assessmentVo, assessmentVo.getUserAssessment());}
                        Toast.makeText(getContext(), R.string.xst_assess_success, Toast.LENGTH_SHORT).show();
                        if (mListener != null) {mListener.onSuccess(assessmentVo);}
                        // 投递用户提交评论统计事件
                        eventAssessmentSubmit(getContext(),(int)ratingCount);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ProgressLoading.hide(fragmentManager);
                        Toast.makeText(getContext(), R.string.xst_assess_fail, Toast.LENGTH_SHORT).show();
                        Log.e("AssessmentRatingBar", "Post assessment error. \n" + Log.getStackTraceString(e));
                    }
                });
        // Not tracked like the query, so a later setAssessment does not cancel a post; only
        // release or unsubscribe does.
        mCompositeSubscription.add(subscription);
    }

    private FragmentActivity getFragmentActivity() {
        Context context = getContext();
        // Any other context yields null, and the dialog and posting are then skipped.
        if (context instanceof FragmentActivity) { return (FragmentActivity) context; }
        return null;
    }

    private FragmentManager getFragmentManager() {
        FragmentActivity activity = getFragmentActivity();
        return activity != null ? activity.getSupportFragmentManager() : null;
    }

    /**
     * Intended for when the host goes away; it cancels pending loads and posts.
     */
    public void release() {
        unsubscribe();
    }

    public void unsubscribe() {
        Log.d("AssessmentRatingBar", "unsubscribe.");
        if (mCompositeSubscription != null) {
            // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added later
            // at once, so after this the view will not load or post again.
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Protected so subclasses can supply a different feature switch.
     */
    protected boolean isBizOpen() {
        return XCloudConfKt.theLearning().getCanAssessment();
    }

    protected void hideView() {
        setVisibility(GONE);
    }

    public void setOnSubmitSuccessListener(OnSubmitSuccessListener listener) {
        this.mListener = listener;
    }

    public void setOnShowDetailDialogListener(OnShowDetailDialogListener listener) {
        this.mOnShowDetailDialogListener = listener;
    }


    public void setAnalytics(String eventName,Map<String,Object> param){
        this.eventName = eventName;
        this.analyticsParam = param;
    }

    public void setAnalytics4ShowDetail(String eventName,Map<String,Object> param){
        this.eventName1 = eventName;
        this.analyticsParam1 = param;
    }

    /**
     * Sends nothing unless a param map was set; the caller's map is changed in place, because
     * star_number is written into it.
     */
    private void eventAssessmentSubmit(Context context,int star) {
        if (analyticsParam != null && context != null) {
            if (eventName == null) {
                eventName = Mcoursedetails_submitStar_click;
            }
            analyticsParam.put("star_number", star);
            EventAspect.statisticsEvent(context, eventName, analyticsParam);
        }
    }

    /**
     * Unlike submit, no default event name is applied here.
     */
    private void eventShowAssessmentDetail(Context context) {
        if (analyticsParam1 != null
                && context != null) {
            EventAspect.statisticsEvent(context, eventName1, analyticsParam1);
        }
    }

    public interface OnSubmitSuccessListener {
        void onSuccess(AssessmentVo newAssessment);
    }

    public interface OnShowDetailDialogListener {
        void onShowDialog(AssessmentVo newAssessment);
    }

}
