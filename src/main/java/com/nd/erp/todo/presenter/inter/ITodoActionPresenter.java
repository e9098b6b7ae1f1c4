package com.nd.erp.todo.presenter.inter;

import android.content.Context;

import com.nd.brametra.library.mvp.Presenter;
import com.nd.erp.todo.view.inter.ITodoActionView;

/**
 * Every action takes both an order id and a shareId. A Context is passed to each action even
 * though bindContext also supplies one.
 */
public interface ITodoActionPresenter extends Presenter<ITodoActionView>
{
	void bindContext(Context context);
	
	void loadUrgeQuickMemo(String id);
	
	void loadOperateReason(String operate);
	
	void loadFeedback(String operate);
	
	void acceptDelay(Context context, String id, String shareId, String remark);
	
	void refuse(Context context, String id, String shareId, String remark);
	
	void refuseDelay(Context context, String id, String shareId);
	
	void urge(Context context, String id, String shareId);
	
	void stop(Context context, String id, String shareId, String remark);
	
	/**
	 * time is a String, so its format is fixed by caller and implementation, not by this type.
	 */
	void applyDelay(Context context, String id, String shareId, String time, String remark);
	
	void rework(Context context, String id, String shareId, String time, String remark);
}
