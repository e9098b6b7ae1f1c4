/*
 * Presenter contract for editing an existing order through an ITodoEditView. loadOrderDetail
 * fetches it by id. Picked people arrive as Intents through onActivityResult and the add methods.
 * editTodo submits the changed fields together with the EnPeopleOrder being edited.
 */
package com.nd.erp.todo.presenter.inter;

import android.content.Context;
import android.content.Intent;

import com.nd.brametra.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoEditView;

import java.util.Date;
import java.util.List;

public interface ITodoEditPresenter extends Presenter<ITodoEditView> 
{
	void bindContext(Context context);
	
	void loadOrderDetail(String id);
	
	void requestReceivers(UserWrapper user);
	void requestSource(UserWrapper user);
	void requestCCs(List<UserWrapper> userWrappers);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void addReceivers2(UserWrapper userWrappers);
	void addSource(Intent data);
	void addCCs(Intent data);
	void addReceiver(Intent data);
	void loadOftenData();
	
	void editTodo(EnPeopleOrder order, String title, String unid, 
			UserWrapper user, UserWrapper user2, 
			List<UserWrapper> userWrappers3, Date finishDate, 
			String priority, List<EnUploadResult> fileids, 
			String remark, String callBackId, EnTodoAffair todoAffairItems);
}
