package com.nd.erp.todo.presenter.inter;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.UserWrapper;

import java.util.Date;
import java.util.List;

public interface IAddTodoPresenter extends ITodoBasePresenter {
	void requestProject();
	void requestReceivers(List<UserWrapper> userWrappers);
	void requestSource(UserWrapper user);
	void requestCCs(List<UserWrapper> userWrappers);
	void requestAttachments(Fragment fragment);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void addReceivers2(List<UserWrapper> wrapper);
	void addSource(Intent data);
	void addCCs(Intent data);
	void addReceivers(Intent data);
	void loadOftenData();
	void quickPlaceOrder(Bundle bundle);
	
	/**
	 * Receivers and copy recipients are lists of UserWrapper, while the source is a single
	 * UserWrapper.
	 */
	void addTodo(String unid, List<UserWrapper> userWrappers2, UserWrapper user, 
			List<UserWrapper> userWrappers3, String source, String callBackId, 
			Date finishDate, String priority, String remark, boolean isDelivery, 
			List<EnUploadResult> fileids, List<EnTodoAffair> todoAffairItems);
}
