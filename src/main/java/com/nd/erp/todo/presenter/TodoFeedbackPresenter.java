/*
 * Submits progress feedback on a to-do item and opens the attachment screen for it. feedback first
 * checks the message with CensorUtil and stops with a toast if it matches. Otherwise it runs
 * ApiWrapper.feedbackTask on an io thread and delivers the EnResponse on the main thread to a
 * ProgressSubscriber, which closes the view when the code is "1" or "Y". bindContext must run
 * before feedback, because mCtx is the context the censor toast uses. The latest feedback
 * subscriber is kept in a field so detachView can cancel its progress.
 */
package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.presenter.inter.ITodoFeedbackPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.ITodoFeedbackView;
import com.nd.erp.todo.view.utils.CensorUtil;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//=========================================================================
// 功能描述： 反馈界面Presenter
//=========================================================================

public class TodoFeedbackPresenter extends BaseMvpPresenter<ITodoFeedbackView> implements ITodoFeedbackPresenter {
	/**
	 * Request code passed to startForResult, so the host activity can recognise the attachment
	 * screen's reply in its result callback.
	 */
	public static final int REQUEST_CODE_ATTACHMENT = 1;

	/**
	 * Set by bindContext and used for the censor-word toast; the success and error paths use the
	 * attached view cast to Context instead.
	 */
	private Context mCtx;
	/**
	 * Holds the most recent feedback subscriber so detachView can call onCancelProgress on it;
	 * each feedback call that passes the censor check replaces it.
	 */
	private ProgressSubscriber<EnResponse> mFeedbackSubscriber;

	@Override
	public void bindContext(Context ctx) {
		mCtx = ctx;
		checkViewAttach();
	}

	@Override
	public void requestAttachments(Activity ctx, EnPeopleOrder todoItem) {
		// The activity's toString() goes as the second argument next to the item's code, and the
		// reply comes back under REQUEST_CODE_ATTACHMENT.
		TodoAttachmentActivity.startForResult(ctx, ctx.toString(), todoItem.getCode(), REQUEST_CODE_ATTACHMENT);
	}

	//反馈
	@Override
	public void feedback(EnPeopleOrder todoItem, String userCode, String message, int donePercent,
			List<EnUploadResult> attaches, EnTodoAffair trans) {

		// A message caught by the censor check never reaches the network: no subscriber is
		// created, so mFeedbackSubscriber keeps its previous value.
		if (CensorUtil.isContainCensorWords(message)) {
			ToastUtils.showShortSafe(mCtx, R.string.erp_todo_add_todo_censor_think);
			return;
		}

		mFeedbackSubscriber = new ProgressSubscriber<EnResponse>(new SubscriberOnNextListener<EnResponse>() {
			@Override
			public void onNext(EnResponse response) {
				// The view may have been detached before the response arrives; the result is then
				// dropped without any message.
				if (getMvpView() != null) {
					// Exactly two codes count as success, "1" and "Y"; any other code, e.g. "0",
					// shows the server's resultStr text and leaves the screen open.
					if ("1".equals(response.getcode()) || "Y".equals(response.getcode())) {
						//反馈成功
						String success = ((Context) getMvpView()).getString(R.string.erp_todo_task_operate_success);
						ToastUtils.showShortSafe((Context) getMvpView(), success);
						getMvpView().back();
					} else {
						ToastUtils.showShortSafe((Context) getMvpView(), response.getresultStr());
					}
				}
			}
		}, new SubscriberOnErrorListener() {
			@Override
			public void onError(Throwable e) {
				// Failures are logged here and nothing is shown to the user from this listener.
				ThrowableLogUtils.exception("ErpTodo", e);
			}
		}, (Context) getMvpView());
		// The blocking API call sits inside OnSubscribe so that subscribeOn(Schedulers.io()) runs
		// it off the main thread, while observeOn brings onNext back to the main thread where
		// toasts and back() run.
		Observable.create(new Observable.OnSubscribe<EnResponse>() {
			@Override
			public void call(Subscriber<? super EnResponse> subscriber) {
				subscriber.onNext(
						ApiWrapper.feedbackTask(userCode, todoItem.getCode(), donePercent, message, attaches, trans));
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mFeedbackSubscriber);
	}

	@Override
	public void detachView() {
		super.detachView();
		// Null until feedback has passed the censor check at least once; otherwise the last
		// request's progress is cancelled along with the view.
		if (mFeedbackSubscriber != null) {
			mFeedbackSubscriber.onCancelProgress();
		}
	}

}
