package com.nd.erp.todo.presenter.inter;

import android.content.Intent;
import android.view.View;

import com.nd.erp.todo.entity.EnPeopleOrder;

/**
 * Presenter for to-do task lists. Each per-order action receives the order and the view that
 * triggered it.
 */
public interface IAbsTodoTasksPresenter extends ITodoBasePresenter
{
	void queryOrders(String title, int pageNo, int pageSize, String sortField, String sortType, String query_type);
	
	void preQueryOrders(String title, int pageNo, int pageSize, String sortField, String sortType, String query_type);

	void queryCompletedOrders(String title, final int pageNo, final int pageSize, int preLength);
	
	/**
	 * Pages by offset and a per-page maximum, where queryCompletedOrders pages by page number and
	 * size.
	 */
	void queryCompletedMoreOrders(String keyword, int max_per_page, int offset, int preLength);
	
	void searchOrders(final String title, final int page, final String sortField, final String sortType, final int preLength);
	
	/**
	 * 接受任务
	 * @param order
	 * @param view
	 */
	void selfAccept(EnPeopleOrder order, View view); 
	
	/**
	 * 重启
	 * @param order
	 * @param view
	 */
	void rework(EnPeopleOrder order, View view);
	
	/**
	 * 验收通过
	 * @param order
	 * @param view
	 */
	void acceptRework(EnPeopleOrder order, View view);
	
	/**
	 * 反馈
	 * @param order
	 * @param view
	 */
	void feedback(EnPeopleOrder order, View view);
	// 完成
	void complete(EnPeopleOrder order, View view);
	void modify(EnPeopleOrder order, View view);
	void refuse(EnPeopleOrder order, View view);
	
	/**
	 * 催办
	 * @param order
	 * @param view
	 */
	void urge(EnPeopleOrder order, View view);
	
	/**
	 * 验收通过
	 * @param order
	 * @param view
	 */
	void finish(EnPeopleOrder order, View view);
	
	/**
	 * 接受延期
	 * @param order
	 * @param view
	 */
	void acceptDelay(EnPeopleOrder order, View view);
	
	/**
	 * 申请延期
	 * @param order
	 * @param view
	 */
	void applyDelay(EnPeopleOrder order, View view);
	
	/**
	 * 拒绝延期
	 * @param order
	 * @param view
	 */
	void refuseDelay(EnPeopleOrder order, View view);
	
	/**
	 * 终止任务
	 * @param order
	 * @param view
	 */
	void stop(EnPeopleOrder order, View view);
	
	/**
	 * Hosts forward activity results here, and requestCode tells which request a result answers.
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
