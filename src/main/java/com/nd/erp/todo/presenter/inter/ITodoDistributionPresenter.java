/*
 * Presenter contract for distributing an order to others, driving an ITodoDistributionView.
 * bindContext supplies a Context and loadData loads the initial data. Receivers and copy
 * recipients are chosen through the request methods, and the results come back via
 * onActivityResult, addReceivers and addCCs. distributionTodo then sends the title, people, end
 * time, priority, remark, attachments and affair items for the given EnPeopleOrder.
 */
package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.brametra.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoDistributionView;

import java.util.Date;
import java.util.List;

public interface ITodoDistributionPresenter extends Presenter<ITodoDistributionView>
{
	void bindContext(Context context);
	
	void loadData();
	
	void requestReceivers(List<UserWrapper> userWrappers);
	
	void requestCCs(List<UserWrapper> userWrappers);
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	void addReceivers(Intent data);
	
	void addCCs(Intent data);
	
	void requestAttachments(Activity activity, EnPeopleOrder order);
	
	void distributionTodo(final EnPeopleOrder order, final String title, final List<UserWrapper> receivers,
			final List<UserWrapper> ccs, final Date endTime,
			String priority, final String remark, final List<AttachmentManager.Attachment> attachments, 
			List<EnTodoAffair> affairitems);
}
