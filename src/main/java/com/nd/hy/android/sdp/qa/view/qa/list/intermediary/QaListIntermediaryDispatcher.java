/*
 * Lets a component receive, and hand back, the QaListIntermediary that configures the whole
 * question list.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.intermediary;

import com.nd.hy.android.sdp.qa.view.qa.list.QaListIntermediary;

/**
 * 往下发
 */
public interface QaListIntermediaryDispatcher {

    /**
     * 设置整个QAList的配置类
     * @param intermediary
     */
     void setQaListIntermediary(QaListIntermediary intermediary);

    QaListIntermediary getQaListIntermediary();
}
