/*
 * Builds QuestionListGeneralConfig objects that style video-course question lists for phone and HD
 * layouts. Every builder sets the same background and theme colours. The phone builder and the
 * two-argument HD builder also inflate an empty view whose notice text depends on the dispatcher's
 * fragment type. They attach the shared delete-message rule and a layout-specific confirm dialog,
 * and they turn on scrolling to the top after a sort change. The one-argument HD builder sets only
 * colours, footer and loading layout, and the two-argument HD builder starts from its result.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.config;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.customize.vod.widget.VodHDConfirmDialog;
import com.nd.hy.android.sdp.qa.view.customize.vod.widget.VodMobileConfirmDialog;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.list.QuestionInCourseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.config.GetDeleteConfirmDialog;
import com.nd.hy.android.sdp.qa.view.qa.list.config.GetDeleteConfirmDialogContent;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.mine.AllQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAttentionQuestionFragment;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

import java.util.HashMap;
import java.util.Map;

public class VodQuestionListGeneralConfigBuild {
    /**
     * Only static builders are used; no instances are created.
     */
    private VodQuestionListGeneralConfigBuild() {

    }



    /**
     * The phone variant sets no footer view, unlike the HD builders.
     */
    public  static QuestionListGeneralConfig buildToMobile(Context mContext,QuestionListDispatcher dispatcher){
        QuestionListGeneralConfig generalConfig = new QuestionListGeneralConfig();
        generalConfig.listBackgroundColor = R.color.color7;
        generalConfig.themeColor = R.color.ele_qa_vod_theme_blue;
        generalConfig.stateViewLayoutLoading = R.layout.ele_qa_vod_mobile_state_view_loading;
        generalConfig.emptyView =  View.inflate(mContext, R.layout.ele_qa_vod_mobile_view_empty_question, null);
        TextView tv_notice = (TextView) generalConfig.emptyView.findViewById(R.id.tv_notice);
        // The notice text is chosen by the dispatcher's concrete fragment class, and a dispatcher
        // of any other type keeps the layout's own text. All-questions and in-course lists share
        // one message.
        if (dispatcher instanceof MyQuestionFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_question_mine));
        } else if (dispatcher instanceof MyAnswerFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_answer));
        } else if (dispatcher instanceof MyAttentionQuestionFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_follow));
        } else if (dispatcher instanceof AllQuestionFragment || dispatcher instanceof QuestionInCourseFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_question));
        }
        generalConfig.getDeleteConfirmDialogContent = getVodDeleteDialogContent();
        generalConfig.getDeleteConfirmDialog = getVodMobileDeleteDialog();
        generalConfig.sortChangeAnScrollToTop = true;
        return generalConfig;
    }

    public static QuestionListGeneralConfig buildToHD(Context mContext) {
        QuestionListGeneralConfig generalConfig = new QuestionListGeneralConfig();
        generalConfig.listBackgroundColor = R.color.color7;
        generalConfig.themeColor = R.color.ele_qa_vod_theme_blue;
        // Each call inflates a new footer view without a parent.
        generalConfig.footerView = View.inflate(mContext, R.layout.ele_qa_vod_hd_include_footer_view, null);
        generalConfig.stateViewLayoutLoading = R.layout.ele_qa_vod_hd_state_view_loading;
        return generalConfig;
    }

    public static QuestionListGeneralConfig buildToHD(Context mContext,QuestionListDispatcher dispatcher) {
        // Starts from the one-argument HD config, so footer, colours and loading layout match it.
        // It then adds the empty view, the delete rules and scrolling after a sort change.
        QuestionListGeneralConfig generalConfig = buildToHD(mContext);
        generalConfig.emptyView =  View.inflate(mContext, R.layout.ele_qa_vod_hd_view_empty_question, null);

        TextView tv_notice = (TextView) generalConfig.emptyView.findViewById(R.id.tv_notice);
        if (dispatcher instanceof MyQuestionFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_question_mine));
        } else if (dispatcher instanceof MyAnswerFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_answer));
        } else if (dispatcher instanceof MyAttentionQuestionFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_follow));
        } else if (dispatcher instanceof AllQuestionFragment || dispatcher instanceof QuestionInCourseFragment) {
            tv_notice.setText(mContext.getResources().getString(R.string.ele_qa_vod_no_data_question));
        }
        generalConfig.getDeleteConfirmDialogContent = getVodDeleteDialogContent();
        generalConfig.getDeleteConfirmDialog = getVodHDDeleteDialog();
        generalConfig.sortChangeAnScrollToTop = true;
        return generalConfig;
    }

    /**
     * Returns a map with a "content" message only for a question with an answer count of zero or
     * below. A null item or a question that has answers yields an empty map.
     */
    private static GetDeleteConfirmDialogContent getVodDeleteDialogContent() {
        return new GetDeleteConfirmDialogContent() {
            @Override
            public Map<String, String> getConfig(QuestionList.QuestionItem questionItem) {
                Map<String, String> map = new HashMap<>();
                if (questionItem != null && questionItem.getAnswerCount() <= 0) {
                    map.put("content", CommonUtil.getAppContext().getResources().getString(R.string.ele_qa_dialog_question_delect_content_sort));
                }
                return map;
            }
        };
    }

    /**
     * Each getDialog call creates a new phone-styled confirm dialog.
     */
    private static GetDeleteConfirmDialog getVodMobileDeleteDialog() {
        return new GetDeleteConfirmDialog() {
            @Override
            public CommonConfirmDlg getDialog() {
                return new VodMobileConfirmDialog();
            }
        };
    }

    /**
     * Each getDialog call creates a new HD-styled confirm dialog.
     */
    private static GetDeleteConfirmDialog getVodHDDeleteDialog() {
        return new GetDeleteConfirmDialog() {
            @Override
            public CommonConfirmDlg getDialog() {
                return new VodHDConfirmDialog();
            }
        };
    }



}
