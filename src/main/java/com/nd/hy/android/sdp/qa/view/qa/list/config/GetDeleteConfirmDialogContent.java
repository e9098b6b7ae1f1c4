/*
 * Supplies the delete confirmation dialog's title, message and button texts and colours for a
 * given question, as a string map.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.config;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

import java.util.Map;

/**
 * 问题删除的二次确认弹出框的标题、内容、取消按钮、确认按钮文字和字体颜色
 */
public interface GetDeleteConfirmDialogContent {

    Map<String,String> getConfig(QuestionList.QuestionItem item);
}
