/*
 * Backs the microblog detail screen: each loader runs a blocking service call on the io scheduler,
 * returns to the main thread, and hands the result or error to the attached view, skipping
 * delivery when getView() is null. The subscriptions all go into the inherited subscriptions
 * collection. Paging state lives here: mCurPage for the praise list, and mCurOffset with
 * mObjectIds for comments sorted by praise, while mSequence and mCommentSortByType are chosen
 * through the setters before comments load. Counter lookups go out through mAsyncGetUserHandler
 * and come back through onGetInfoResult, which passes them on to the view.
 */
package com.nd.android.weiboui.activity.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.cache.CmtIrtInteractionsConfigCacheDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IMicroblogDetailPage;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IGetInfoResult so mAsyncGetUserHandler can report finished counter tasks back to this
 * presenter.
 */
public class MicroblogDetailActivityPresenter extends BasePresenter<IMicroblogDetailPage> implements ListAsyncGetInfoTask.IGetInfoResult {


	/**
	 * Page size used by the forward, praise and comment requests alike.
	 */
	protected int mPageSize = 20;
	/**
	 * Index into mObjectIds of the next comment id to load when sorting by praise; 0 means the id
	 * list is fetched again.
	 */
	private int mCurOffset = 0;
	/**
	 * Next praise page to request; reset only by a pull and advanced only when a page arrives.
	 */
	private int mCurPage =0;
	/**
	 * Only "desc" and "asc" lead to a request; any other value makes getCommentExtList return
	 * null, which surfaces as a data error.
	 */
	private String mSequence = "desc";
	/**
	 * Only 1 and 0 are handled; any other value likewise yields a null list.
	 */
	private int mCommentSortByType = 1;

	/**
	 * Ids of all comments in praise order, fetched once at offset 0 and then read one page-sized
	 * slice at a time.
	 */
	private List<String> mObjectIds;


	/**
	 * Sends the counter and favourite-count requests off the calling thread; its results arrive in
	 * onGetInfoResult.
	 */
	private AsyncGetHandler mAsyncGetUserHandler;

	private String mBizContextId;

	/**
	 * Values for AsyncRequestToken.requestFrom, so results that come back through onGetInfoResult
	 * can be told apart by origin.
	 */
	public static final int GET_COUNT = 3;
	public static final int GET_FAV_COUNT = 4;
	public static final int COMMENT_ASYNC_COUNT = 5;
	/**
	 * Set only when the config load completes, so a failed load leaves it false and the next call
	 * tries again.
	 */
	private boolean isLoadedCommentConfig = false;

	public MicroblogDetailActivityPresenter(String bizContextId) {
		super();
		mAsyncGetUserHandler = new AsyncGetHandler(this,bizContextId);
		mBizContextId = bizContextId;
	}

	/**
	 * Keeps no paging state: the caller supplies maxId, which is passed straight to the repost
	 * service, and isPull is only echoed back so the view can choose between replacing and
	 * appending.
	 */
	public void getMicroblogForward(Context context , final long maxId, final String weiboId,
                                    final boolean isPull) {

		Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogInfoExtList>() {

			@Override
			public void call(Subscriber<? super MicroblogInfoExtList> subscriber) {
				// Checks the network first, so an offline call fails at once with the localized
				// message instead of reaching the service.
				if(!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
					subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
				}
				else {
					try {
						long orgId = GlobalSetting.getVirtualOrgId();
						long vOrgId = GlobalSetting.getVirtualVOrgId();

						MicroblogInfoExtList infoList = MicroblogManager.INSTANCE.getMicroBlogService()
                                .getMicroblogRepostList(weiboId, maxId, mPageSize , orgId, vOrgId, mBizContextId);
						if(infoList != null){
							// Text conversion runs here on the io thread, so the view receives
							// items that are already prepared.
							ConvertTweetListUtils.convertTopicList(infoList.getItems(),true,TextSizeUtil.getMicroblogTextSize(context));
							subscriber.onNext(infoList);
							subscriber.onCompleted();
						}
						else {
							// A null list from the service is reported as the generic data error
							// rather than as an empty page.
							subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
						}
					} catch (DaoException e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogInfoExtList>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (getView() != null) {
					getView().onGetMicroblogForwardError(e , isPull);
				}
			}

			@Override
			public void onNext(MicroblogInfoExtList t) {
				if (getView() != null) {
					getView().onGetMicroblogForwardSuccess(t , isPull);
				}
			}

		});
		subscriptions.add(subscription);
	}

	public void getPraiseList(final String weiboId, final boolean isPull) {
		if(isPull){
			mCurPage = 0;
		}
		// Captured in a final local so the request and the later increment use the same page.
		// Example: after two loads mCurPage is 2; a pull sets it to 0, page 0 is requested, and
		// success sets it to 1.
		final int page = mCurPage;

		Subscription subscription = Observable.create(new Observable.OnSubscribe<CmtIrtInterActionList>() {

			@Override
			public void call(Subscriber<? super CmtIrtInterActionList> subscriber) {
				if(!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
					subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
				}
				else {
					try {
						// The page index was reset and captured on the calling thread, and mCurPage
						// is only written on the main thread.
						CmtIrtInterActionList baseList = MicroblogManager.INSTANCE.getMicroblogInteractionService()
								.getMicroblogPraiseUserList(weiboId,page, mPageSize, mBizContextId, "irt_num desc and op_time desc");
						if(baseList != null){

							subscriber.onNext(baseList);
							subscriber.onCompleted();
						}else{
							subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
						}
					} catch (DaoException e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CmtIrtInterActionList>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (getView() != null) {
					getView().onGetMicroblogPriaseError(e , isPull);
				}
			}

			@Override
			public void onNext(CmtIrtInterActionList t) {
				// Advancing only on success means a failed load requests the same page again; two
				// overlapping calls that captured the same page both set the same next value.
				mCurPage = page + 1;

				if (getView() != null) {
					getView().onGetMicroblogPriaseSuccess(t , isPull);
				}
			}

		});
		subscriptions.add(subscription);
	}

	/**
	 * The request uses the mCommentSortByType and mSequence fields; sortBy is only handed back to
	 * the view together with the result.
	 */
	public void getCmtIrtComment(final Context context , final String weiboId , final long sinceId, final int sortBy, final  boolean isPull,
			final ViewConfig viewConfig) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogCommentExtList>() {

			@Override
			public void call(Subscriber<? super MicroblogCommentExtList> subscriber) {
				if(!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
					subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
				}
				else {
					// Built fresh for each call; the service fills it with the ids of the loaded
					// comments, which are then used for the counter request below.
					ObjectExtOption option = ObjectExtOption.buildListInDetailOption();
					MicroblogCommentExtList list = null;
					try {
						list = getCommentExtList(weiboId , sinceId , mCommentSortByType, mSequence, mPageSize , option);

						if(list != null){
							ConvertTweetListUtils.convertReplyTopicList(list.getItems(), false, TextSizeUtil.getCommentTextSize(context),viewConfig);

							// The counter request is sent before the list is emitted and is tagged
							// COMMENT_ASYNC_COUNT with object type COMMENT; its results reach the
							// view later through onGetInfoResult.
							AsyncRequestToken requestToken = new AsyncRequestToken();
							requestToken.requestFrom = COMMENT_ASYNC_COUNT;
							requestToken.objectType = "COMMENT";
							mAsyncGetUserHandler.sendMessageToGetIrtCounterList(requestToken ,  option.getCommentIdList());
							subscriber.onNext(list);
							subscriber.onCompleted();
						}else{
							subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
						}
					} catch (DaoException e1) {
						subscriber.onError(e1);
					}
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogCommentExtList>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				if (getView() != null) {
					getView().onGetMicroblogCommentError(e , isPull);
				}
			}

			@Override
			public void onNext(MicroblogCommentExtList extList) {

				if (getView() != null) {
					getView().onGetMicroblogCommentSuccess( sortBy, extList, isPull);
				}
			}

		});
		subscriptions.add(subscription);
	}

	/**
	 * Blocking call made from the io thread in getCmtIrtComment. It returns null when sortBy is
	 * neither 1 nor 0, or when time sorting has a sequence other than "desc" or "asc".
	 */
	public MicroblogCommentExtList getCommentExtList(String weiboId , long sinceId, int sortBy
			, String sequence , int pageSize ,  ObjectExtOption option) throws DaoException{
		MicroblogCommentExtList list = null;
		// 1: sort by time, 0: sort by praise count
		if(sortBy == 1){
			// In descending order sinceId goes as the single cursor; in ascending order
			// Long.MAX_VALUE is passed ahead of sinceId.
			if("desc".equals(sequence)){
				list = MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentList(weiboId,
						sinceId, pageSize , sequence , option , mBizContextId , 5L, true);
			}
			else if ("asc".equals(sequence)){
				list = MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentList(weiboId,
						Long.MAX_VALUE, sinceId , pageSize , sequence , option , mBizContextId , 5L , true);
			}
		}
		else if(sortBy == 0){
			// The praise-ordered id list is fetched only at offset 0, so calling setCurOffset(0)
			// restarts praise paging from fresh data.
			if(mCurOffset == 0){
				CmtIrtPraiseCommentList execList = MicroblogManager.INSTANCE.getMicroblogCommentService()
						.getObjectCommentListByPraise(weiboId, "PRAISE" , mBizContextId);
				// A null or empty result leaves an empty id list, so the slice below is empty and
				// no stale ids from an earlier load remain.
				if(execList != null && execList.getItems() != null && execList.getItems().size() > 0 ){
					List<CmtIrtPraiseComment> comments = execList.getItems();

					List<String> ids = new ArrayList<String>();
					for (CmtIrtPraiseComment comment : comments) {
						ids.add(comment.getObjectId());
					}
					mObjectIds = ids;
				} else {
					mObjectIds = new ArrayList<String>();
				}
			}

			if(mObjectIds != null ){
				// Clamps the slice end to the list size. Example with 45 ids and a page size of
				// 20: slices 0 to 20, 20 to 40, then 40 to 45; the next call asks for the empty
				// slice 45 to 45.
				int end = (mCurOffset + pageSize) > mObjectIds.size()  ? mObjectIds.size(): (mCurOffset + pageSize) ;
				// mCurOffset must lie between 0 and the list size, or subList throws; offsets
				// advance only by this method or by setCurOffset.
				list = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentListByIds(mObjectIds.subList(mCurOffset, end),
						option ,  mBizContextId , 5L , true);

				// Leaving the offset unchanged on a null result means a retry requests the same
				// slice.
				if(list != null && list.getItems() != null ){
					// The offset advances by the number of ids requested, so a slice with deleted
					// comments is not requested again.
					mCurOffset = end;
				}
			}
		}

		return list;
	}

	/**
	 * After the detail loads, both counter requests are sent with the same option before the
	 * detail is emitted, so counts may reach the view after the detail itself.
	 */
	public void getMicroblogDetail(final String weiboId) {

		Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogInfoExt>() {

			@Override
			public void call(Subscriber<? super MicroblogInfoExt> subscriber) {
				if(!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
					subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
				}
				else {
					try {
						ObjectExtOption option = ObjectExtOption.buildMicroblogDetailOption();
						long orgId = GlobalSetting.getVirtualOrgId();
						long vOrgId = GlobalSetting.getVirtualVOrgId();
						MicroblogInfoExt info = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(weiboId,
								option, orgId, vOrgId , mBizContextId);
						if(info != null){

							// Adds this microblog's id so the counter and favourite-count lookups
							// below include it.
							option.getMicroblogIdList().add(info.getId());
							AsyncRequestToken requestToken = new AsyncRequestToken();
							requestToken.requestFrom = GET_COUNT;
							mAsyncGetUserHandler.sendMessageToGetIrtCounterList(requestToken ,  option );

							AsyncRequestToken requestToken2 = new AsyncRequestToken();
							requestToken2.requestFrom = GET_FAV_COUNT;
							mAsyncGetUserHandler.sendMessageToGetFavCounterList(requestToken2 ,  option );

							subscriber.onNext(info);
							subscriber.onCompleted();
						}
						else {
							subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
						}
					} catch (DaoException e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogInfoExt>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				if (getView() != null) {
					getView().onGetMicroblogDetailError(e);
				}
			}

			@Override
			public void onNext(MicroblogInfoExt info) {
				if (getView() != null) {
					getView().onGetMicroblogDetailSuccess(info);
				}
			}

		});
		subscriptions.add(subscription);
	}

	/**
	 * Called once for each finished handler task; the view tells the results apart by their
	 * request token, and results that arrive while no view is attached are dropped.
	 */
	@Override
	public void onGetInfoResult(ListAsyncGetInfoTask task) {
		if (getView() != null) {
			getView().onGetInfoResult(task);
		}
	}


	/**
	 * Makes no network check and ignores errors; a null counter is not passed on, so the view
	 * keeps its current counts.
	 */
	public void getCurrentMicroblogCounter(final String weibId , final boolean showAllCounter) {

		Subscription subscription = Single.create(new Single.OnSubscribe<CmtIrtObjectCounter>() {

			@Override
			public void call(SingleSubscriber<? super CmtIrtObjectCounter> singleSubscriber) {
				long orgId = GlobalSetting.getVirtualOrgId();
				long vOrgId = GlobalSetting.getVirtualVOrgId();
				try {
					// The counted object types come from
					// BottomMenuManager.getAllCountObjectType(), so the counts match what the
					// bottom menu shows.
					CmtIrtObjectCounter counter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter("MICROBLOG"
							, "OBJECT" , weibId, BottomMenuManager.getAllCountObjectType(), orgId , vOrgId , mBizContextId);

					singleSubscriber.onSuccess(counter);
				} catch (DaoException e) {
					e.printStackTrace();
					singleSubscriber.onError(e);
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<CmtIrtObjectCounter>() {
			@Override
			public void onSuccess(CmtIrtObjectCounter value) {
				if (getView() != null && value != null) {
					getView().refreshCounter(value, showAllCounter);
				}
			}

			@Override
			public void onError(Throwable error) {
			}
		});
		subscriptions.add(subscription);
	}

	/**
	 * Fire-and-forget: both success and failure are discarded, and the view is never told.
	 */
	public void addGlance(final String weibId){
		Subscription subscription = Single.create(new Single.OnSubscribe<Object>() {
			@Override
			public void call(SingleSubscriber<? super Object> singleSubscriber) {
				try {
					long orgId = GlobalSetting.getVirtualOrgId();
					long vOrgId = GlobalSetting.getVirtualVOrgId();
					MicroblogManager.INSTANCE.getMicroBlogService().addTopicGlance(weibId , orgId
							, vOrgId , mBizContextId);
					singleSubscriber.onSuccess(true);
				} catch (DaoException e) {
					e.printStackTrace();
					singleSubscriber.onError(e);
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Object>() {
			@Override
			public void onSuccess(Object value) {

			}

			@Override
			public void onError(Throwable error) {
			}
		});
		subscriptions.add(subscription);
	}

	/**
	 * Sends a report with a fixed type and description; the only feedback is a success or failure
	 * toast.
	 */
	public void reportComment(final String cid){
		Subscription subscription = Single.create(new Single.OnSubscribe<Object>() {
			@Override
			public void call(SingleSubscriber<? super Object> singleSubscriber) {
				try {
					CmtIrtPostReportComment comment = new CmtIrtPostReportComment();
					comment.setBizType("MICROBLOG");
					comment.setCommentId(cid);
					comment.setType(1);
					comment.setDesc("laji");
					MicroblogManager.INSTANCE.getMicroblogCommentService().reportComment(comment,mBizContextId);

					singleSubscriber.onSuccess(true);
				} catch (DaoException e) {
					e.printStackTrace();
					singleSubscriber.onError(e);
				}

			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Object>() {
			@Override
			public void onSuccess(Object value) {
				ToastUtils.display(R.string.weibo_report_success);
			}

			@Override
			public void onError(Throwable error) {
				ToastUtils.display(R.string.weibo_report_fail);
			}
		});
		subscriptions.add(subscription);
	}


	/**
	 * The view is not notified on success; on failure the error is turned into a message by
	 * ErrMsgHelper and shown as a toast.
	 */
	public void deleteComment(final String commentId) {
		Subscription subscription = Single.create(new Single.OnSubscribe<String>() {
			@Override
			public void call(SingleSubscriber<? super String> singleSubscriber) {
				try {
					MicroblogManager.INSTANCE.getMicroblogCommentService().deleteComment(commentId,mBizContextId);
					singleSubscriber.onSuccess("");
				} catch (DaoException e) {
					e.printStackTrace();
					singleSubscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<String>() {
			@Override
			public void onSuccess(String value) {
			}

			@Override
			public void onError(Throwable error) {
				String msg = ErrMsgHelper.getDaoExceptionErrMsg(AppFactory.instance().getApplicationContext(), (DaoException)error);
				ToastUtils.display(AppFactory.instance().getApplicationContext(), msg);
			}
		});
		subscriptions.add(subscription);
	}

	/**
	 * isSortQuiet selects between the two sort icons; the drawable is returned with its bounds
	 * already set to its minimum size.
	 */
	public Drawable getSortDrawable(Context context, boolean isSortQuiet) {

		Drawable drawable = null;
		if(isSortQuiet){
			drawable =context.getResources().getDrawable(R.drawable.social_commentlike_icon_sort_anti);
		}else{
			drawable =context.getResources().getDrawable(R.drawable.social_commentlike_icon_sort);
		}

		// 必须设置图片大小，否则不显示
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		return drawable;
	}

	public String getSequence() {
		return mSequence;
	}

	/**
	 * Takes effect on the next comment load; only "desc" and "asc" produce results.
	 */
	public void setSequence(String sequence) {
		this.mSequence = sequence;
	}

	public int getCommentSortByType() {
		return mCommentSortByType;
	}

	/**
	 * Takes effect on the next comment load; 1 sorts by time and 0 by praise, any other value
	 * yields no list.
	 */
	public void setCommentSortByType(int commentSortByType) {
		this.mCommentSortByType = commentSortByType;
	}

	/**
	 * Setting 0 makes the next praise-sorted load fetch the id list again and start from its first
	 * slice.
	 */
	public void setCurOffset(int curOffset) {
		this.mCurOffset = curOffset;
	}

	public int getPageSize() {
		return mPageSize;
	}

	/**
	 * The guard prevents repeat loads only after a load has completed; calls made while one is
	 * still running each start a new load.
	 */
	public void getCommentSwitchConfig() {
		if (isLoadedCommentConfig) {
			return;
		}
		Subscription subscription = Observable.create(new Observable.OnSubscribe<CmtIrtConfig>() {
			@Override
			public void call(Subscriber<? super CmtIrtConfig> subscriber) {
				try {

					// Reads the comment-switch setting for this business context from the
					// interactions config cache.
					CmtIrtInteractionsConfigCacheDao cacheDao = new CmtIrtInteractionsConfigCacheDao("MICROBLOG", "COMMENTSWITCH", mBizContextId);
					CmtIrtConfig cmtIrtConfig = cacheDao.getByBizContextId(mBizContextId);
					subscriber.onNext(cmtIrtConfig);
					subscriber.onCompleted();
				} catch (DaoException e) {
					Logger.e(MicroblogComposePresenter.class, e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CmtIrtConfig>() {
			@Override
			public void onCompleted() {
				isLoadedCommentConfig = true;
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(CmtIrtConfig cmtIrtConfig) {
				if (getView() == null) {
					return;
				}

				// Only a useFlag of 1 changes the view; a null config or any other flag leaves the
				// comment option hidden and does not tell the view to hide it.
				if (cmtIrtConfig != null && cmtIrtConfig.getUseFlag() == 1) {
					getView().showIsComment();
				}
			}
		});
		subscriptions.add(subscription);
	}

	/**
	 * On success shows the enable or disable toast and updates the view; on failure shows a
	 * save-failed toast and leaves the view unchanged.
	 */
	public void setCommentSwitch(final String weibId, final boolean isEnableComment) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().commentSwitch(weibId, "", "MICROBLOG", isEnableComment, mBizContextId);
					subscriber.onNext(true);
					subscriber.onCompleted();
				} catch (DaoException e) {
					Logger.e(MicroblogComposePresenter.class, e.getMessage());
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				ToastUtil.show(R.string.weibo_is_comment_save_fail);
			}

			@Override
			public void onNext(Boolean aBoolean) {
				// call() only ever emits true, so a successful call always reaches this branch.
				if (aBoolean) {
					ToastUtil.show(isEnableComment ? R.string.weibo_comment_enable_toast : R.string.weibo_comment_disable_toast);
					if (getView() != null) {
						getView().updateIsComment(isEnableComment);
					}
				}
			}
		});
		subscriptions.add(subscription);
	}

}
