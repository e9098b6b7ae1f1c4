/*
 * Listener base for callers that only care about success: onDone stays abstract, while cancel and
 * fail do nothing.
 */
package com.nd.erp.todo.view.action;

public abstract class IgnoreCancelAndFailActionListener implements ActionListener {

	@Override
	public abstract void onDone(Object params);

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onFail() {
		
	}

}
