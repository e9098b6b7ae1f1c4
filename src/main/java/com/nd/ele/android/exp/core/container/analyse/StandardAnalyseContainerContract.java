package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * The analyse container's contract: the
 * presenter starts the paper player with the container's configuration and shows the title bar.
 */
interface StandardAnalyseContainerContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showTitleBarFragment();

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
    }
}
