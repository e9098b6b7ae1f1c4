package com.nd.erp.todo.presenter;

import com.nd.android.brametra.utils.DateUtil;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.affairbinder.AppointmentPost;
import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.CountInfoModel;
import com.nd.erp.todo.affairbinder.HttpListResponse;
import com.nd.erp.todo.affairbinder.ScheduleBean;
import com.nd.erp.todo.entity.AffairResult;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.ProjectAffairsListData;
import com.nd.erp.todo.service.AffairMethod;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.service.ProjectPoolMethod;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.IAffairTodayOrderView;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

public class MainAffairTodayOrderPresenter extends BaseMvpPresenter<IAffairTodayOrderView> {
	public MainAffairTodayOrderPresenter() {
	}

	/**
	 * @TODO getAffairOrder(今日事务)
	 */
	public void getAffairOrder(String userId, final int showType, final int page, boolean isHeader,
							   final int pageSize, final int sortType) {
		// onNext passes page == 1 so the view can tell a first load from a later page. For
		// example, page 1 gives true and page 3 gives false.
		Subscriber<AffairOrderList> ncloudMainSubscriber = new Subscriber<AffairOrderList>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				// A failed load dismisses the dialog, toasts the exception message and then calls
				// dealError, so the view is told about the failure as well as being shown the
				// toast.
				if (mMvpView != null) {
					e.printStackTrace();
					mMvpView.dismissProgressDialog();
					mMvpView.showToastMessage(e.getMessage());
					mMvpView.dealError();
				}
			}

			@Override
			public void onNext(AffairOrderList affairOrderList) {
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					mMvpView.dealTodoList(affairOrderList, page == 1);
				}
			}
		};
		// userId, showType, page, pageSize and sortType go to the request unchanged, and the
		// parsed AffairOrderList arrives in onNext.
		toSubscribe(TodoMethod.getInstance().getAffairOrderList(userId, showType, page, pageSize, sortType),
				ncloudMainSubscriber);
	}

	/**
	 * Always asks for the first page of project affairs. On success only the items list is handed
	 * to setProjectAffair, and a null response leaves the view untouched.
	 */
	public void getProjectAffair(String userId) {
		Subscriber<ProjectAffairsListData> subscriber = new Subscriber<ProjectAffairsListData>() {
			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					mMvpView.showToastMessage(e.getMessage());
					mMvpView.dealError();
					e.printStackTrace();
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onNext(ProjectAffairsListData projectAffairsListData) {
				if (mMvpView != null) {
					if (projectAffairsListData != null) {
						mMvpView.setProjectAffair(projectAffairsListData.getItems());
					}
				}
			}
		};
		toSubscribe(TodoMethod.getInstance().getProjectAffairs(userId, 1), subscriber);
	}

	/**
	 * 关注
	 *
	 * @param userId
	 * @param cmd
	 * @param projectId
	 */
	public void concern(String userId, final int cmd, final String projectId) {
		// The dialog is opened before the request and closed in both onNext and onError.
		mMvpView.showProgressDialog();
		Subscriber<AffairResult> affairResultSubscriber = new Subscriber<AffairResult>() {
			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					e.printStackTrace();
					mMvpView.dismissProgressDialog();
					mMvpView.showToastMessage(e.getMessage());
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onNext(AffairResult affairResult) {
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					// A code of 1 counts as success, and cmd and projectId are echoed back so the
					// view knows which item changed. Any other code toasts the server's result
					// text.
					if (affairResult.getCode() == 1) {
						mMvpView.concernSuccess(cmd, projectId);
					} else {
						mMvpView.showToastMessage(affairResult.getResultStr());
					}
				}
			}
		};
		toSubscribe(TodoMethod.getInstance().concern(userId, cmd, projectId), affairResultSubscriber);
	}

	/**
	 * @param userId 标记完成
	 * @param itemId
	 */
	public void finish(final String userId, final String itemId) {
		mMvpView.showProgressDialog();
		Subscriber<EnResponse> requestFinishSubscriber = new Subscriber<EnResponse>() {
			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					e.printStackTrace();
					mMvpView.dismissProgressDialog();
					mMvpView.showToastMessage(e.getMessage());
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onNext(EnResponse enResponse) {
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					// Success is the literal code "Y". Any other code toasts the returned result
					// string.
					if (enResponse.getcode().equals("Y")) {
						mMvpView.finishSuccess();
					} else {
						mMvpView.showToastMessage(enResponse.getresultStr());
					}
				}
			}
		};
		// Wraps the blocking ApiWrapper.feedbackTask call in an Observable, sending itemId with
		// the fixed arguments 100 and an empty string. An exception is forwarded to onError
		// instead of onNext.
		Observable<EnResponse> observable = Observable.create(new Observable.OnSubscribe<EnResponse>() {

			@Override
			public void call(Subscriber<? super EnResponse> subscriber) {
				EnResponse result;
				try {
					result = ApiWrapper.feedbackTask(userId, itemId, 100, "");
					subscriber.onNext(result);
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
				subscriber.onCompleted();
			}
		});
		toSubscribe(observable, requestFinishSubscriber);
	}

	/**
	 * @param userId
	 * @param post  接受预约
	 */
	public void acceptBespeak(String userId, AppointmentPost post) {
		mMvpView.showProgressDialog();
		Subscriber<HttpListResponse> responseSubscriber = new Subscriber<HttpListResponse>() {
			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					// A SocketTimeoutException goes to the view's timeOut handler instead of a
					// toast, so timeouts are reported apart from other failures.
					if (e instanceof SocketTimeoutException) {
						mMvpView.timeOut();
					} else {
						mMvpView.showToastMessage(e.getMessage());
					}
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onNext(HttpListResponse httpListResponse) {
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					// A msgKey of 1 means the appointment was accepted. A non-null response with
					// any other key toasts msgContent, and a null response only closes the dialog.
					if (httpListResponse != null && httpListResponse.getMsgKey() == 1) {
						mMvpView.acceptBespeakSuccess();
					} else if (httpListResponse != null) {
						mMvpView.showToastMessage(httpListResponse.getMsgContent());
					}
				}
			}
		};
		// The AppointmentPost is turned into a request body by RequestBodyUtil before AffairMethod
		// sends it for this user.
		toSubscribe(AffairMethod.getInstance().acceptBespeak(userId, RequestBodyUtil.getRequestBody(post)),
				responseSubscriber);
	}

	/**
	 * @param userId
	 * @param post   拒绝预约
	 */
	public void denyBespeak(String userId, AppointmentPost post) {
		// Follows the same flow as acceptBespeak; only the service call and the success callback,
		// denyBespeakSuccess, differ.
		mMvpView.showProgressDialog();
		Subscriber<HttpListResponse> responseSubscriber = new Subscriber<HttpListResponse>() {
			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					if (e instanceof SocketTimeoutException) {
						mMvpView.timeOut();
					} else {
						mMvpView.showToastMessage(e.getMessage());
					}
				}
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onNext(HttpListResponse httpListResponse) {
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					if (httpListResponse != null && httpListResponse.getMsgKey() == 1) {
						mMvpView.denyBespeakSuccess();
					} else if (httpListResponse != null) {
						mMvpView.showToastMessage(httpListResponse.getMsgContent());
					}
				}
			}
		};
		toSubscribe(AffairMethod.getInstance().denyBespeak(userId, RequestBodyUtil.getRequestBody(post)),
				responseSubscriber);
	}

	/**
	 * 任务请求
	 */
	public void actionAPI(ButtonVo vo) {
		// Returns with no request and no view call when the button carries no API, or no method or
		// URL. vo itself must be non-null.
		if (vo.getApi() == null || vo.getApi().getMethod() == null || vo.getApi().getUrl() == null) {
			return;
		}
		Subscriber<Object> subscriber = new Subscriber<Object>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ProjectTool", e);
				if (mMvpView != null) {
					if (e instanceof SocketTimeoutException) {
						mMvpView.timeOut();
					} else {
						mMvpView.showToastMessage(e.getMessage());
					}
				}
			}

			@Override
			public void onNext(Object result) {
				// Any emitted value counts as success, and its content is not examined.
				if (mMvpView != null) {
					mMvpView.taskSuccess();
				}
			}
		};
		toSubscribe(TaskServiceManager.getInstance().actionAPI(vo), subscriber);
	}

	/**
	 * 审核任务列表
	 *
	 * @param userId
	 */
	public void verifyList(String userId) {
		// Failures close the dialog and toast the message. A null list on success is skipped
		// instead of being passed to setVerifyList.
		Subscriber<List<ApproveModel>> subscriber = new Subscriber<List<ApproveModel>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					mMvpView.showToastMessage(e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onNext(List<ApproveModel> approveModels) {
				if (mMvpView != null && approveModels != null) {
					mMvpView.setVerifyList(approveModels);
				}
			}
		};
		toSubscribe(ProjectPoolMethod.getInstance().verifyList(userId), subscriber);
	}

	/**
	 * 获取事务审核数量
	 *
	 * @param userId
	 */
	public void getApproveCount(String userId) {
		// Same pattern as verifyList: a null count model is skipped, and errors close the dialog
		// and toast.
		Subscriber<CountInfoModel> subscriber = new Subscriber<CountInfoModel>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					mMvpView.showToastMessage(e.getMessage());
					e.printStackTrace();
				}
			}

			@Override
			public void onNext(CountInfoModel countInfoModel) {
				if (mMvpView != null && countInfoModel != null) {
					mMvpView.setCountInfoModel(countInfoModel);
				}
			}
		};
		toSubscribe(ProjectPoolMethod.getInstance().getApproveCount(userId), subscriber);
	}

	/**
	 * Fetches today's schedule for the project, using the current date as both the start and the
	 * end of the range.
	 */
	public void loadAffairSchedule(String userId, String projectId, boolean isHeader) {
		Subscriber<List<ScheduleBean>> subscriber = new Subscriber<List<ScheduleBean>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					mMvpView.showToastMessage(e.getMessage());
					e.printStackTrace();
					// The view also gets dealSchedule(null) on failure, so it is called in both
					// outcomes.
					mMvpView.dealSchedule(null);
				}
			}

			@Override
			public void onNext(List<ScheduleBean> scheduleBeen) {
				if (mMvpView != null) {
					mMvpView.dismissProgressDialog();
					mMvpView.dealSchedule(scheduleBeen);
				}
			}
		};
		// Computed once in FORMAT_YMD, so start and end are the same day even near midnight.
		String date = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD);
		toSubscribe(AffairMethod.getInstance().list(date, date, projectId, userId), subscriber);
	}

}
