package com.nd.hy.android.sdp.qa.view.qa.list.config;

import android.view.View;

/**
 * 问答列表框架级别的配置类
 */
public class QuestionListGeneralConfig {

    // 删除进行删除前的确认操作
    public GetDeleteConfirmDialog getDeleteConfirmDialog;
    // 删除进行删除前的确认框内容
    public GetDeleteConfirmDialogContent getDeleteConfirmDialogContent;

    // 框架内控件的主题色
    public int themeColor = -1;

    // 空View
    public View emptyView;
    // footerView
    public View footerView;
    // 列表的背景色
    public int listBackgroundColor= -1;

    // 列表状态View的加载图片
    public int stateViewLayoutLoading = -1;

    // 是否在排序发生变化时，RecyclerView滚动至顶部
    public boolean sortChangeAnScrollToTop = false;

}
