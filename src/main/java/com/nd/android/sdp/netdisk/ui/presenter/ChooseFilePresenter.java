package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Intent;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.presenter.basic.BasicPresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;

import java.util.ArrayList;

public interface ChooseFilePresenter extends BasicPresenter {

    /**
     * The view holds the current selection; the presenter reads it through getCheckedDentry() and
     * hands the result back through onResultHandled().
     */
    public static interface View {

        /**
         * 获取已选择的文件
         * @return 已选择的文件
         */
        ArrayList<NetDiskDentry> getCheckedDentry();

        /**
         * 返回到调用页面，包含被选择的文件结果
         * @param result 回调结果
         */
        void onResultHandled(Intent result);

        /**
         * 提示信息
         * @param resId 提示语资源id
         */
        void toastMessage(int resId);

        /**
         * pending
         */
        void pending();

        /**
         * 清除pending
         */
        void clearPending();

    }

    /**
     * 处理已经选择的文件
     * @param parser 本地文件信息提取
     * @param checked 已选择/取消选择?
     */
    void handleSelect(LocalFileUtil parser, boolean checked);

}
