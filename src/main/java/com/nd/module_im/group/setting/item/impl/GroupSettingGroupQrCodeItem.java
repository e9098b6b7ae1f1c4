/*
 * Settings row for the group QR code. A click first posts an analytics event built from the group
 * id and the "tag" entry of mDetail. It then takes an expiry timestamp seven days ahead, formats
 * it into a hint, and opens QrCodeActivity with a share URL built from the group id.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.QrCodeActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.group.setting.item.GroupSettingImageItem;

import java.text.SimpleDateFormat;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import org.json.JSONObject;

public class GroupSettingGroupQrCodeItem extends GroupSettingImageItem {

    public GroupSettingGroupQrCodeItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_qrcode);
        mIvImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.chat_list_icon_qrcode));
    }

    /**
     * The payload names the tag by its GroupTag enum constant. Any exception while building or
     * posting the payload is printed and swallowed, so the click still goes on to open the QR
     * screen.
     */
    private void postGroupQrCodeTrackingEvent(String gid, int tag) {
        JSONObject data = new JSONObject();
        try {
            data.put("action", "group_setting_qrcode");
            data.put("group_id", gid);
            data.put("group_tag", GroupTag.getTag(tag).name());
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1","群二维码");
        String strGroupId = String.valueOf(mGroupId);
        // mDetail must hold an Integer under "tag", because this cast runs outside the tracking
        // method's try block.
        postGroupQrCodeTrackingEvent(strGroupId, (Integer) mDetail.get("tag"));

        int remainTime = 7;
        long time = System.currentTimeMillis();
        // TimeUtils derives the expiry from the current time and a seven-day span. The same
        // timestamp goes to the QR screen and into the formatted hint, so the two agree.
        long expire = TimeUtils.getExpireTimeAfterDaysFromNow(time, remainTime);
        // The pattern "MM.dd" keeps only month and day, zero padded: March 9 becomes "03.09",
        // which fills the expire-time tip string.
        SimpleDateFormat simple = new SimpleDateFormat("MM.dd");
        String description = mContext.getString(R.string.im_chat_group_expire_time_tip, simple.format(expire));

        final String FRONT_URL = "http://im.example/s/group/";
        // The URL is the fixed prefix followed by the decimal group id. For example, id 12345
        // gives the prefix with "12345" appended.
        String url = String.format("%s%d", FRONT_URL, mGroupId);
        QrCodeActivity.gotoShowQR(
                mContext,
                mContext.getString(R.string.im_chat_group_qrcode),
                true,
                mGroupId + "",
                url,
                expire,
                description
        );
    }

    @Override
    protected boolean hasArrow() {
        return true;
    }

    @Override
    protected String getAction() {
        return "QRCODE";
    }
}
