/*
 * Presenter for a screen that creates a to-do task. Lookups and the final submit run on RxJava's
 * io scheduler, and results come back to the attached view on the main thread. Pickers for people
 * and projects are started through the view cast to a Fragment, and onActivityResult sends each
 * returned Intent by request code to a converter that resolves users in the background.
 * loadOftenData fetches frequent receivers and sources plus a flag saying whether a project is
 * mandatory, and addTodo checks that flag during validation. mContext is set by bindContext and
 * cleared by detachView, which also stops the stored subscribers, so bindContext should come first
 * and loadOftenData should run before addTodo.
 */
package com.nd.erp.todo.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.erp.android.view.SelectProjectNew;
import com.erp.service.common.CloudPersonInfoBz;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.brametra.utils.SharePreferenceUtils;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.presenter.inter.IAddTodoPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.IAddTodoView;
import com.nd.erp.todo.view.utils.CensorUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddTodoPresenter extends BaseMvpPresenter<IAddTodoView> implements IAddTodoPresenter{

	/**
	 * Public so a caller outside this class can match attachment results; onActivityResult here
	 * has no branch for this code.
	 */
	public static final int REQUEST_CODE_ATTACHMENT = 0x06;
	
	/**
	 * The private codes 2 to 5 are distinct, so onActivityResult and isCacheds can route a result
	 * to the right handler.
	 */
	private static final int REQUEST_CODE_RECEIVER = 0x2;

	private static final int REQUEST_CODE_SOURCE = 0x3;

	private static final int REQUEST_CODE_CC = 0x4;

	private static final int REQUEST_CODE_PROJECT = 0x5;

	/**
	 * Set by bindContext and nulled by detachView; the async callbacks test it before use so they
	 * stop once the view has gone.
	 */
	private Context mContext;

	/**
	 * Held so detachView can cancel the progress of an in-flight submit.
	 */
	private ProgressSubscriber<PostTaskResult> mAddTodoSubscriber;
	
	/**
	 * Each subscriber is kept in a field so detachView can unsubscribe it; calling a load method
	 * again replaces the stored reference.
	 */
	private Subscriber<UserWrapper> mQuickPlaceOrderSubscriber;
	private Subscriber<EnNeedXm> mNeedXmSubscriber;
	private Subscriber<List<OftenPerson>> mOftenReceiverSubscriber;
	private Subscriber<List<OftenPerson>> mOftenSourceSubscriber;
	/**
	 * Stays false until a beNeedXM response with code 1 and data 1 arrives; while true, addTodo
	 * rejects a task with no first-level project.
	 */
	private boolean mNeedXm;
	/**
	 * Read from the quickPlaceOrder bundle; when true, addTodo also fires the successAddTodo app
	 * event after posting.
	 */
	private boolean mFinishAfterSuccess;
	
	@Override
	public void bindContext(Context ctx) {
		mContext = ctx;
		checkViewAttach();
	}

	/* (non-Javadoc)
	 * @see com.nd.erp.todo.presenter.inter.IAddTodoPresenter#quickPlaceOrder(android.os.Bundle)
	 */
	@Override
	public void quickPlaceOrder(final Bundle data) {
		if (data == null) {
			return;
		}
		
		mFinishAfterSuccess = data.getBoolean("finishAfterSuccess", false);
		// Missing or empty content becomes "", so onQuickPlaceOrder never gets a null string.
		final String content = TextUtils.isEmpty(data.getString("content")) ? "" : data.getString("content");
		mQuickPlaceOrderSubscriber = new Subscriber<UserWrapper>() {
			
			@Override
			public void onError(Throwable e) {
				ThrowableLogUtils.exception("ErpTodo", e);		
			}
			
			@Override
			public void onCompleted() {
			}
			
			@Override
			public void onNext(UserWrapper wrapper) {
				if (getMvpView() != null) {
					getMvpView().onQuickPlaceOrder(wrapper, content);
				}
			}
		};
		
		// Receiver resolution runs on the io scheduler, and the wrapper, possibly null, is
		// delivered on the main thread.
		Observable.create(new OnSubscribe<UserWrapper>() {

			@Override
			public void call(Subscriber<? super UserWrapper> observer) {
				UserWrapper wrapper = null;
				String receiver = data.getString("personCode");
				// With no personCode the wrapper stays null and null is emitted without any toast.
				if (!TextUtils.isEmpty(receiver)) {
					if (TodoContext.isCloudServerUrl()) {
			    		// On the cloud server personCode must be numeric, or Long.valueOf throws.
			    		long to = Long.valueOf(receiver);
			    		// Maps the id to a people id within the current company; a result of 0 or
			    		// below leaves the wrapper null.
			    		long peopleId = PeopleDao.getPIdByUcId(
			    				Long.valueOf(CloudPersonInfoBz.getComId()).longValue(), to);
			    		if (peopleId > 0) {
			    			String peopleIdValue = String.valueOf(peopleId);
			    			String pvalue = data.getString("personValue");
				    		// Without a personValue the code falls back to id2User; otherwise the
				    		// wrapper is built straight from the code, the people id and that
				    		// value.
				    		if (TextUtils.isEmpty(pvalue)) {
				    			wrapper = UserWrapper.id2User(receiver);
								
				    		} else {
								wrapper = new UserWrapper(receiver, peopleIdValue, pvalue);
							}
			    		}
			    	} else {
			    		wrapper = UserWrapper.id2User(receiver);
			    	}
			    	if (wrapper == null) {
						// The only sign of failure is this toast; null is still passed to the view
						// afterwards.
						GlobalToast.showToast(AppFactory.instance().getApplicationContext(), R.string.erp_todo_add_todo_convert_receiver_fail, 0);
					}
				}
				observer.onNext(wrapper);
				observer.onCompleted();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
		.subscribe(mQuickPlaceOrderSubscriber);
	}
	
	@Override
	public void requestReceivers(List<UserWrapper> receivers) {
		// The view must be a Fragment or this cast throws; the result comes back with
		// REQUEST_CODE_RECEIVER.
		UserWrapper.startActivityForUsers((Fragment) getMvpView(), receivers, REQUEST_CODE_RECEIVER, R.string.erp_todo_addtodo_select_receiver);
	}

	@Override
	public void requestSource(UserWrapper source) {
		UserWrapper.startActivityForUser((Fragment) getMvpView(), R.string.erp_todo_addtodo_select_source, REQUEST_CODE_SOURCE);
	}

	@Override
	public void requestCCs(List<UserWrapper> ccs) {
		UserWrapper.startActivityForUsers((Fragment) getMvpView(), ccs, REQUEST_CODE_CC, R.string.erp_todo_addtodo_select_cc);
	}

	@Override
	public void requestProject() {
		// The Intent is built from mContext, so bindContext must already have run.
		Intent intentc = new Intent(mContext, SelectProjectNew.class);
		((Fragment) getMvpView()).startActivityForResult(intentc, REQUEST_CODE_PROJECT);
	}

	@Override
	public void requestAttachments(Fragment frag) {
		// The fragment's toString value is passed as the second argument, and the result returns
		// under REQUEST_CODE_ATTACHMENT.
		TodoAttachmentActivity.startForResult(frag, frag.toString(), null, REQUEST_CODE_ATTACHMENT);
	}

	@Override
	public void loadOftenData() {
		// Three independent loads start here in parallel, each with its own subscriber, so their
		// callbacks can arrive in any order.
		mOftenReceiverSubscriber = new Subscriber<List<OftenPerson>>() {

			@Override
			public void onError(Throwable throwable) {
				ThrowableLogUtils.exception("ErpTodo", throwable);
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onNext(List<OftenPerson> oftenPersonList) {
				if (getMvpView() != null) {
					getMvpView().onOftenReceiverLoaded(oftenPersonList);
				}
			}
		};

		Observable.create(new OnSubscribe<List<OftenPerson>>() {

			@Override
			public void call(Subscriber<? super List<OftenPerson>> observer) {
				observer.onNext(ApiWrapper.getOftenReceiver());
				observer.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mOftenReceiverSubscriber);

		mOftenSourceSubscriber = new Subscriber<List<OftenPerson>>() {

			@Override
			public void onError(Throwable throwable) {
				ThrowableLogUtils.exception("ErpTodo", throwable);
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onNext(List<OftenPerson> oftenPersonList) {
				if (getMvpView() != null) {
					getMvpView().onOftenSourceLoaded(oftenPersonList);
				}
			}
		};

		Observable.create(new OnSubscribe<List<OftenPerson>>() {

			@Override
			public void call(Subscriber<? super List<OftenPerson>> observer) {
				observer.onNext(ApiWrapper.getOftenSource());
				observer.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mOftenSourceSubscriber);

		mNeedXmSubscriber = new Subscriber<EnNeedXm>() {

			@Override
			public void onError(Throwable throwable) {
				ThrowableLogUtils.exception("ErpTodo", throwable);
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onNext(EnNeedXm needXmResult) {
				// Example: code 1 with data 1 gives true; code 1 with data 0 or a null response
				// gives false; an error leaves the previous value in place.
				mNeedXm = needXmResult != null && 1 == needXmResult.getCode()
						&& 1 == needXmResult.getData();
			}
		};

		Observable.create(new OnSubscribe<EnNeedXm>() {

			@Override
			public void call(Subscriber<? super EnNeedXm> observer) {
				observer.onNext(ApiWrapper.beNeedXM());
				observer.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mNeedXmSubscriber);
	}

	/* (non-Javadoc)
	 * @see com.nd.erp.todo.presenter.inter.IAddTodoPresenter#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// A cancelled picker usually returns null data, which is ignored; resultCode is not
		// inspected, so any non-null Intent is processed.
		if (data == null) {
			return;
		}
		if (requestCode == REQUEST_CODE_PROJECT) {
			String f_code = data.getStringExtra("XmFCode");
			String f_name = data.getStringExtra("XmFName");
			String p_code = data.getStringExtra("XmCode");
			String p_name = data.getStringExtra("XmName");
			// The four extras are passed on unchecked and may be null.
			getMvpView().onProjectSelect(f_code, f_name, p_code, p_name);
		} else if(requestCode==REQUEST_CODE_RECEIVER){
			addReceivers(data);
		}else if(requestCode==REQUEST_CODE_SOURCE){
			addSource(data);
		}else if(requestCode==REQUEST_CODE_CC){
			addCCs(data);
		}
	}
	
	/**
	 * Reads the cached frequent-contact list, stored as JSON under "work_personid". When every
	 * requested id is in that list, it builds an Intent whose "result" holds the matching
	 * OrgPeople, routes it like a picker result and returns true. Example: cached ids 10, 20, 30
	 * with pIds 20, 30 sends people 20 and 30 in cache order. An empty pIds passes containsAll and
	 * sends an empty list, and an id repeated in pIds adds that person twice.
	 */
	private boolean isCacheds(int requestCode , ArrayList<Long> pIds){
		SharePreferenceUtils sp = new SharePreferenceUtils(mContext);
		Gson gson = new Gson();
		ArrayList<OrgPeople> oftenPersons = gson.fromJson(sp.getString("work_personid"),new TypeToken<ArrayList<OrgPeople>>() {}.getType());// 常用联系人personid
		// No cache, or an empty one, means the caller still has to open the picker.
		if(oftenPersons==null||oftenPersons.size()==0){
			return false;
		}
		ArrayList<Long> hisIds = new ArrayList<Long>();
		for (OrgPeople people : oftenPersons) {
			hisIds.add(people.getLUcPeocode());
		}
		if(hisIds.containsAll(pIds)){
			ArrayList<OrgPeople> lucPeocode = new ArrayList<OrgPeople>();
			for (OrgPeople people : oftenPersons) {
				for (Long l : pIds) {
					if(l.longValue()==people.getLUcPeocode()){
						lucPeocode.add(people);
					}
				}
			}
			Intent i = new Intent();
			
			i.putExtra("result", lucPeocode);
			if(requestCode==REQUEST_CODE_RECEIVER){
				addReceivers(i);
			}else if(requestCode==REQUEST_CODE_SOURCE){
				addSource(i);
			}else if(requestCode==REQUEST_CODE_CC){
				addCCs(i);
			}
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * A synchronous path for receivers that are already resolved, skipping the Intent conversion.
	 */
	@Override
	public void addReceivers2(List<UserWrapper> receivers){
		if (getMvpView() == null || mContext == null) {
			return;
		}
		getMvpView().onReceiverAdd(receivers, UserWrapper.getDisplayUserName(receivers, mContext));
	}
	
	@Override
	public void addReceivers(final Intent data){
		// This subscription is not stored, so detachView cannot cancel it; the null checks in the
		// callback cover a view that has detached meanwhile.
		Observable.create(new OnSubscribe<List<UserWrapper>>() {

			@Override
			public void call(Subscriber<? super List<UserWrapper>> observer) {
				observer.onNext(UserWrapper.onUsersChoice(data));
				observer.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<UserWrapper>>() {

			@Override
			public void call(List<UserWrapper> usersChoice) {
				if (getMvpView() == null || mContext == null) {
					return;
				}
				getMvpView().onReceiverAdd(usersChoice, UserWrapper.getDisplayUserName(usersChoice, mContext));
			}
		});
	}

	@Override
	public void addSource(final Intent data){
		Observable.create(new OnSubscribe<UserWrapper>() {

			@Override
			public void call(Subscriber<? super UserWrapper> observer) {
				observer.onNext(UserWrapper.onUserChoice(data));
				observer.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserWrapper>() {

			@Override
			public void call(UserWrapper userChoice) {
				// Only the view is checked here, since onSourceSet needs no Context.
				if (getMvpView() == null) {
					return;
				}
				getMvpView().onSourceSet(userChoice);
			}
		});
	}

	@Override
	public void addCCs(final Intent data){
		Observable.create(new OnSubscribe<List<UserWrapper>>() {

			@Override
			public void call(Subscriber<? super List<UserWrapper>> observer) {
				observer.onNext(UserWrapper.onUsersChoice(data));
				observer.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<UserWrapper>>() {

			@Override
			public void call(List<UserWrapper> usersChoice) {
				if (getMvpView() == null || mContext == null) {
					return;
				}
				getMvpView().onCCAdd(usersChoice, UserWrapper.getDisplayUserName(usersChoice, mContext));
			}
		});
	}
	
	@Override
	public void addTodo(final String title, final List<UserWrapper> receivers, final UserWrapper source,
			final List<UserWrapper> ccs, final String fProject, final String project, final Date date, final String content, final String priority, 
			final boolean publicTask, final List<EnUploadResult> attachments, final List<EnTodoAffair> transactorList) {
		// Checks run in order and the first failure shows its toast and returns. title and content
		// must be non-null because trim is called on them. Example: a title of "  " trims to empty
		// and gives the verify_title toast.
		if (TextUtils.isEmpty(title.trim())) {
			ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_title);
			return;
		}
		if(CensorUtil.isContainCensorWords(title.trim())){
			ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_censor_title);
			return;
		}
		if (receivers == null || receivers.size() == 0) {
			ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_receiver);
			return;
		}
		if (TextUtils.isEmpty(content.trim())) {
			ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_content);
			return;
		}
		if(CensorUtil.isContainCensorWords(content.trim())){
			ToastUtils.showShortSafe(mContext,R.string.erp_todo_add_todo_censor_content);
			return;
		}
		// A source is required unless the company property openOfftenSource is false; the default
		// is true.
		if(TodoContext.getComPropertyBool("openOfftenSource", true) 
				&& source == null) {
			ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_source);
			return;
		}
		if (mNeedXm && (((fProject == null) || fProject.isEmpty()))) {
			ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_project);
			return;
		}
		
		// attachments must be a non-null list, since the for-each loop would throw on null; any
		// null entry rejects the submit.
		for (EnUploadResult entry : attachments) {
			if (entry == null) {
				ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_attachment);
				return;
			}
		}
		
		// Success needs a code that parses to a positive long. Example: "123" calls successSubmit,
		// while "0", "-1" or "abc" show the server's message, and a null result shows the generic
		// failure text.
		mAddTodoSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<PostTaskResult>() {

			@Override
			public void onNext(PostTaskResult post) {
				if (post != null && !TextUtils.isEmpty(post.getCode()) && isPositiveCode(post.getCode())) {
					if (getMvpView() != null) {
						getMvpView().successSubmit();
					}
				} else {
					if (post != null) {
						ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(), post.getMessage());
					} else {
						ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(), R.string.erp_todo_add_todo_tips_failure);
					}
				}
			}
		}, null, mContext);

		Observable.create(new OnSubscribe<PostTaskResult>() {

			@Override
			public void call(Subscriber<? super PostTaskResult> observer) {
				
				// Formats the date with a fixed locale, and date must be non-null. The same
				// string is sent to the server and placed in the event as endTime.
				String dateValue = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);

				// A missing source is sent as "", which is only possible when openOfftenSource is
				// false.
				PostTaskResult result = ApiWrapper.addToDoTask(UserWrapper.getCurrentUserId(), title, content,
                        UserWrapper.getReceiverCode(receivers), //接收人角色编码
                        UserWrapper.getReceiverCode(ccs),
                        source != null ? source.code : "", 
                        dateValue, 
                        attachments, fProject, project, priority, 
						publicTask, transactorList);
				
				// Runs on the io thread before the result is posted to the main thread, so the app
				// event fires before the view's successSubmit.
				if (mFinishAfterSuccess) {
					notifySuccessSubmit(result, receivers, content, dateValue);
				}
				
				observer.onNext(result);
				observer.onCompleted();
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mAddTodoSubscriber);
	}
	
	private void notifySuccessSubmit(PostTaskResult result, List<UserWrapper> receivers, 
			String content, String date) {
		// The event is raised only for a positive numeric code. The first receiver goes into the
		// single-value fields, and all receivers go into comma-joined codes.
		if (result != null && !TextUtils.isEmpty(result.getCode()) && Long.valueOf(result.getCode()) > 0) {
			MapScriptable<String, Object> notify = new MapScriptable<>();
			notify.put("code", result.getCode());
			if (receivers.size() > 0) {
				notify.put("receiverCode", receivers.get(0).code);
				notify.put("receiverName", receivers.get(0).name);
				notify.put("receiverCodes", TextUtils.join(",", UserWrapper.getReceiverCode(receivers)));
				notify.put("receiverNames", UserWrapper.getReceiverName(receivers));
			}
			notify.put("content", content);
			notify.put("endTime", date);
			
			AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), 
					"com.nd.erp.todo/successAddTodo", notify);
		}
		
	}
	
	
	/**
	 * Example: "42" gives true, "0" gives false, and "x" is caught and gives false.
	 */
	private static boolean isPositiveCode(String code) {
		try {
			return Long.parseLong(code) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	@Override
	public void detachView() {
		super.detachView();
		// Cleared before the subscribers are stopped, so callbacks still queued on the main thread
		// see null and return early.
		mContext = null;
		if (mAddTodoSubscriber != null) {
			// The submit subscriber is cancelled through its progress hook, while the others are
			// unsubscribed; the conversion subscriptions made in addReceivers, addSource and
			// addCCs are not held and depend on their own null checks.
			mAddTodoSubscriber.onCancelProgress();
		}
		if (mQuickPlaceOrderSubscriber != null) {
			mQuickPlaceOrderSubscriber.unsubscribe();
		}
		if (mNeedXmSubscriber != null) {
			mNeedXmSubscriber.unsubscribe();
		}
		if (mOftenReceiverSubscriber != null) {
			mOftenReceiverSubscriber.unsubscribe();
		}
		if (mOftenSourceSubscriber != null) {
			mOftenSourceSubscriber.unsubscribe();
		}
	}

}
