/*
 * Lets the host supply its own confirmation dialog, which is shown before a question is deleted.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.config;

import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

/**
 * 问题删除前，提供给SDP_QA的删除二次确认框，
 * 该对话框由业务方自行设计
 */
public interface GetDeleteConfirmDialog {

    CommonConfirmDlg getDialog();

}
