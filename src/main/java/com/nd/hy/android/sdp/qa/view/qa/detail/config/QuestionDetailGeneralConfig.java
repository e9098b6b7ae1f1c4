/*
 * Holds the default settings for the question detail screen: follow icons, theme colour,
 * empty-view and detail layouts, delete and edit switches, the theme name and a nested image
 * gallery setup. Every field is public and mutable, so callers adjust a screen by overwriting
 * fields on an instance. initReply is an empty hook that receives the fragment, so a subclass can
 * customise reply setup without touching the rest.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail.config;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.config.GetDeleteConfirmDialog;
import com.nd.hy.android.sdp.qa.view.qa.list.config.GetDeleteConfirmDialogContent;

/**
 * 问题详情通用配置
 */
public class QuestionDetailGeneralConfig {

    /**
     * Both delete-dialog hooks start null; nothing in this class assigns them, so a caller must
     * set them for them to take effect.
     */
    public GetDeleteConfirmDialog getDeleteConfirmDialog;
    public GetDeleteConfirmDialogContent getDeleteDialogConfig;

    /**
     * 关注时候的图标
     */
    public int iconHasFollow = R.drawable.ele_qa_icon_has_follow;
    /**
     * 未关注时候的图标
     */
    public int iconNotFollow = R.drawable.ele_qa_icon_not_follow;
    /**
     * 背景颜色主题
     */
    public int themeColorRes = R.color.ele_qa_pull_to_refresh;

    /**
     * Built eagerly, so the field is non-null unless a caller replaces it; as a non-static inner
     * class, each gallery setup belongs to one outer config instance.
     */
    public ImageGalleryConfig imageGalleryConfig = new ImageGalleryConfig();

    /**
    * 是否开启删除按钮
    */
    public boolean enableButtonDelete = true;

    /**
    * 是否开启编辑按钮
    */
    public boolean enableButtonEdit = true;

    /**
     * 回复自定义初始化
     */
    public void initReply(BaseFragment fragment) {

    }

    /**
     * 是否使用居中删除弹窗
     */
    public boolean isShowCenterDelDlg = false;

    /**
     * 空列表占位内容
     */
    public int emptyLayoutId = 0;

    /**
    * 空列表占位内容背景色
    */
    public int emptyViewBgColor = R.color.color7;

    /**
     * 问题详情布局配置
     */
    public int detailLayoutId = R.layout.ele_qa_fragment_question_detail;

    /**
     * 是否需要"没有更多数据"的底部提示
     */
    public boolean isNeedNoMoreDataFooterTip = true;

    /**
     * 主题，默认学习主题 xuexi_101
     */
    public String displayTheme = "xuexi_101";

    /**
     * 图片展示相关默认配置
     */
    public class ImageGalleryConfig {
        /**
         * Defaults are three columns with automatic column calculation off, and zero for the item
         * width, gap and corner radius.
         */
        public int column = 3;
        public boolean columnAutoCalc = false;
        public int itemWidth = 0;
        public int itemGap = 0;
        public int itemRoundRadius = 0;
    }
}
