package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.list.bean.Product;

import java.util.List;

/**
 * The list page: its presenter loads what the page's tabs need (the watch types), the page shows them.
 */
public interface SmartListMainContract {
    interface View {
        boolean canOperateView();

        void loadFragmentSuccess(boolean isLive, boolean isAudio);

        void loadFragmentFail(String msg);

        void setProducts(List<Product> sProduct);
    }

    interface Presenter {
        void getRbacLayout();
    }
}
