package com.nd.erp.todo.presenter;

import android.content.Context;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.EnTodoAndTask;
import com.nd.erp.todo.presenter.inter.ITodoListPresenter;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.IMainTodoView;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

//=========================================================================
// 功能描述： 工单的Presenter
//=========================================================================

public class TodoListPresenter extends BaseMvpPresenter<IMainTodoView> implements ITodoListPresenter {
	private ProgressSubscriber<EnTodoAndTask> mLastGetToDoListSubscriber; // 最后一次获取待办工单的Subscriber
	private Context mContext;

	/**
	 * Captured once in bindContext; the callback uses this copy rather than asking getMvpView on
	 * each result.
	 */
	private IMainTodoView mMainTodoView;

	@Override
	public void bindContext(Context context) {
		this.mContext = context;
		checkViewAttach();
		mMainTodoView = getMvpView();
	}

	@Override
	public void getToDoList_TaskV2(final String userCode, int todoType, final int pageIndex, String sortProperty,
			int sort, int pageSize) {
		final SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<EnTodoAndTask>() {
			@Override
			public void onNext(EnTodoAndTask enTodoItem) {
				// pageIndex == 1 marks the data as a first page, so the view can replace its list
				// rather than append; page 2 passes false.
				mMainTodoView.dealTodoList(enTodoItem, pageIndex == 1);
			}
		};

		// 取消上一次的请求
		cancelLastGetToDoListSubscriber();

		boolean useCache = false;
		// useCache is fixed to false and passed as the first constructor argument; the same
		// subscriber is stored so later calls and detachView can cancel it.
		mLastGetToDoListSubscriber = new ProgressSubscriber<EnTodoAndTask>(useCache, onNextListener,
				new SubscriberOnErrorListener() {
					@Override
					public void onError(Throwable e) {
						ThrowableLogUtils.exception("ErpTodo", e);
					}
				}, mContext);
		TodoMethod.getInstance()
				.getToDoList_TaskV2(mLastGetToDoListSubscriber, userCode, todoType, pageIndex, sortProperty, sort,
						pageSize);
	}

	/**
	 * 取消最后一次待办的Subscriber
	 */
	private void cancelLastGetToDoListSubscriber() {
		if (mLastGetToDoListSubscriber != null) {
			mLastGetToDoListSubscriber.onCancelProgress();
		}
	}

	@Override
	public void detachView() {
		super.detachView();
		// Detaching also cancels the request still in flight, so its progress does not outlive the
		// view.
		cancelLastGetToDoListSubscriber();
	}

}
