package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * Questions that the host app hands the component in place of the Q&A service's (EleQaConfig.setQaService): a
 * page of the questions of a target in a tab.
 */
public interface IQaService {
    QuestionList getQaList(String targetId, int tabType, int pageNo, int pageSize);
}
