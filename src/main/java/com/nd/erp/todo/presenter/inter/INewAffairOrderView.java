/*
 * Callbacks a presenter uses to drive an affair order screen: bind AffairItem results with the
 * query and total count, toggle refreshing, and report timeout, success, messages or attachment
 * downloads.
 */
package com.nd.erp.todo.presenter.inter;

import com.nd.brametra.library.mvp.BaseMvpView;
import com.nd.erp.projectpool.sdk.dao.resp.AffairItem;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;

import java.util.List;

public interface INewAffairOrderView extends BaseMvpView {
	void bindAffairData(List<AffairItem> items, String query, int totalCount);

	void timeOut();

	void onRefreshAndToast(String s);

	void taskSuccess();

	void showAttachDownloadDialog(AttachmentDTO item);

	void setRefreshing(boolean isRefreshing);
}
