/*
 * Settings row that opens the group report flow through RouterManager when clicked. The group id
 * comes from the constructor. The subscription the router returns is kept so destroy can
 * unsubscribe it.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.router.RouterManager;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;

import rx.Subscription;

public class GroupSettingReportMsgItem extends GroupSettingSimpleItem {

    /**
     * Holds the latest click's subscription. It is null until the first click, which is why
     * destroy checks for null.
     */
    private Subscription mSubscription = null;
    private long groupId;

    public GroupSettingReportMsgItem(Activity activity, long groupId) {
        super(activity);
        this.groupId = groupId;
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_report_group);
    }

    @Override
    public void onClick(View v) {
        // Uses the clicked view's context and the groupId given to the constructor.
        mSubscription = RouterManager.Instance.getGroupReportSubscription(v.getContext(), groupId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if(mSubscription != null){
            mSubscription.unsubscribe();
        }
    }


    @Override
    protected String getAction() {
        return "REPORT";
    }

}
