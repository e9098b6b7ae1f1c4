/*
 * Full-screen activity that shows a centered empty-state view and has a close button that finishes
 * it. The icon and layout depend on the from extra and on the display theme read from
 * GlobalParamsCache. The ele_qa_disable string is shown only when no custom VOD layout is chosen.
 */
package com.nd.hy.android.sdp.qa.view.qa.viable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;
import com.nd.sdp.android.ele.state.view.StateViewManager;

public class ViableQaActivity extends BaseActivity implements ISkinDelegate {

    @Restore("from")
    private String from;

    private ImageView mIvCancel;


    /**
     * 开始当前activity
     */
    public static void start(Context context, String from) {
        Intent starter = new Intent(context, ViableQaActivity.class);
        if (!TextUtils.isEmpty(from)) {
            starter.putExtra("from", from);
        }

        // When ContextUtil finds no activity behind the context, FLAG_ACTIVITY_NEW_TASK is added,
        // because Android requires a new task to start an activity from a context that is not an
        // activity.
        if (ContextUtil.getActivity(context) == null) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_viable;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        bindListener();
        initStateView();
    }

    private void initStateView() {
        int iconResId = R.drawable.ele_qa_icon_no_data;
        // A from value of exactly "school-qa" switches to the newer icon and skips the VOD layouts
        // entirely.
        boolean isSchoolQa = "school-qa".equals(from);
        String value;
        boolean isOpen = false;

        if (isSchoolQa) {
            iconResId = R.drawable.ele_qa_icon_no_data_new;
        }

        StateViewManager.Builder builder = StateViewManager.with(findViewById(R.id.rl_viable))
                .showModel(StateViewManager.SHOW_MODE_CENTER);
        value = GlobalParamsCache.INSTANCE().getDisplayTheme();

        //VOD主题使用自定义的空视图
        if (!isSchoolQa && DisplayTheme.isVOD(value)) {
            if (DisplayTheme.isVOD_HD(value)) {
                // Only the layout id is passed here, with no icon or text.
                builder.empty(R.layout.ele_qa_vod_hd_view_viable);
                isOpen = true;
            } else if (DisplayTheme.isVOD_Mobile(value)) {
                builder.empty(R.layout.ele_qa_vod_mobile_view_viable);
                isOpen = true;
            }
        }
        // isOpen records whether a VOD layout was chosen; otherwise the icon picked above is used
        // with the disable string, so a from of "school-qa" gives ele_qa_icon_no_data_new and any
        // other from gives ele_qa_icon_no_data.
        if (!isOpen) {
            builder.empty(getResources().getDrawable(iconResId), getString(R.string.ele_qa_disable), "");
        }
        builder.build().showEmpty();
    }

    private void findViews() {
        mIvCancel = (ImageView) findViewById(R.id.iv_cancel);
    }


    private void bindListener() {
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only finishes this activity and returns no result to the caller.
                finish();
            }
        });
    }
}
