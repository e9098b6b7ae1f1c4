/*
 * Declares a search presenter and the view it drives. The presenter runs a search by keyword and
 * type, fetches a given page for a type, and reports its current keyword and type. The view shows
 * results, pending and loading states, toasts and errors.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;

import java.util.List;

public interface SearchPresenter extends BasicPresenter {

    interface View {
        void error(Throwable e);

        void clearPending();
        void pending(int resId);
        void pending(String msg);

        void toast(final String msg);
        void toast(final int resId);

        /**
         * 设置搜索到的文件
         * @param data 搜素到的文件
         */
        void setNetDiskDentries(List<NetDiskDentry> data);

        /**
         * 添加 dentry
         * @param data 搜素到的文件
         */
        void addNetDiskDentries(List<NetDiskDentry> data);

        void loading(boolean visible);
    }

    void search(String keyword, int type);

    void searchWithType(int type, int page);

    int getType();

    String getKeyword();
}
