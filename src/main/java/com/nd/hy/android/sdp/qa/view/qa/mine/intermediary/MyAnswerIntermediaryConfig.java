/*
 * Holds the praised and not-praised icon drawables and a pick-up content line count for the
 * my-answer view; buildDefault fills both icons and leaves the count at -1.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine.intermediary;

import com.nd.hy.android.sdp.qa.R;

public class MyAnswerIntermediaryConfig {

    public int icon_has_praised;
    public int icon_no_praise;

    public int pickUpContentLineCount = -1;

    public static MyAnswerIntermediaryConfig buildDefault() {
        MyAnswerIntermediaryConfig config = new MyAnswerIntermediaryConfig();
        config.icon_has_praised = R.drawable.ele_qa_icon_praised;
        config.icon_no_praise = R.drawable.ele_qa_icon_praise;
        return config;
    }

}
