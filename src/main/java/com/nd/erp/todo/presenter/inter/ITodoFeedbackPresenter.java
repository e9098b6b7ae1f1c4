/*
 * Presenter contract for feedback on an order via an ITodoFeedbackView: attachments are requested
 * for an Activity, and feedback sends id, shareId, an int type, uploaded files and an affair item.
 */
package com.nd.erp.todo.presenter.inter;

import android.app.Activity;
import android.content.Context;

import com.nd.brametra.library.mvp.Presenter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.view.inter.ITodoFeedbackView;

import java.util.List;

public interface ITodoFeedbackPresenter extends Presenter<ITodoFeedbackView>
{
	void bindContext(Context context);
	
	void requestAttachments(Activity activity, EnPeopleOrder order);
	
	void feedback(EnPeopleOrder order, String id, String shareId, int type,
			List<EnUploadResult> enUploadResultList, EnTodoAffair item);
}
