/*
 * HD "my Q&A" screen that hosts a single VodHDQaFragment. Both start overloads pack arguments into
 * a Bundle whose keys match the @Restore field names. onCreateFragment builds the fragment from
 * those fields once and caches it. Only the first overload sets is_cmp_page, which turns off the
 * fragment's self-obtained config. That overload passes no IDs, so the ID fields stay unset in
 * that path.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.my_study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.VodHDQaFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class VodHDMineQaActivity extends BaseSingleFragmentActivity<Fragment> {
    /**
     * Cached so that repeated onCreateFragment calls return the same instance and do not build a
     * new one.
     */
    private VodHDQaFragment mFragment;

    @Restore("custom_id")
    private String  customId;
    @Restore("target_id")
    private String  targetId;
    @Restore("target_name")
    private String  targetName;
    @Restore("custom_type")
    private String  customType;
    @Restore("context_id")
    private String  contextId;
    @Restore("biz_view")
    private String  bizView;
    @Restore("theme")
    private String mDisplayTheme;
    /**
     * start leaves the "from" key out when its argument is empty, so this default may be what the
     * fragment receives.
     */
    @Restore("from")
    private String  from                   = "unknown";
    @Restore("show_ask_entrance")
    private boolean showAskEntrance        = true;
    @Restore("isUserQaLimit")
    protected boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    protected boolean isDegradationPlanEnable;
    @Restore("is_cmp_page")
    private   boolean isCmpPage = false;

    /**
     * 启动Activity
     *
     * @param context 启动器上下文
     * @param theme   主题
     * @param from    启动来源。
     * @param isUserQaLimit 是否有问答限制
     * @param isDegradationPlanEnable 降级方案是否生效：true生效，false未生效
     */
    public static void start(Context context, String theme, String from, boolean isUserQaLimit,boolean isDegradationPlanEnable) {
        final Intent intent = new Intent(context, VodHDMineQaActivity.class);
        Bundle       bundle = new Bundle();
        // Empty theme or from strings are not written, leaving those keys absent rather than set
        // to "".
        if (!TextUtils.isEmpty(theme)) {
            bundle.putString("theme", theme);
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        bundle.putBoolean("isUserQaLimit",isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable",isDegradationPlanEnable);
        // Always true for this overload; onCreateFragment checks it to call
        // setSelfObtainConfig(false).
        bundle.putBoolean("is_cmp_page", true);
        intent.putExtras(bundle);
        // When the context is not inside an activity, Android requires FLAG_ACTIVITY_NEW_TASK to
        // start an activity from it.
        if (null == ContextUtil.getActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param context           启动器上下文
     * @param customId          自定义ID
     * @param targetId          目标ID
     * @param targetName        目标名称
     * @param customType        自定义类型
     * @param contextId         上下文ID
     * @param bizView           界面来源
     * @param theme             主题
     * @param from              启动来源。
     * @param showAskEntrance   是否显示问答入口
     */
    public static void start(Context context,
                             final String customId, final String targetId,
                             final String targetName, final String customType,
                             final String contextId, final String bizView,
                             String theme, String from, boolean showAskEntrance) {
        final Intent intent = new Intent(context, VodHDMineQaActivity.class);
        final Bundle bundle = new Bundle();
        // The IDs and names are written even when null, unlike theme and from below.
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("target_name", targetName);
        bundle.putString("custom_type", customType);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_view", bizView);
        if (!TextUtils.isEmpty(theme)) {
            bundle.putString("theme", theme);
        }
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }
        // Overrides the field's default of true with the caller's value.
        bundle.putBoolean("show_ask_entrance", showAskEntrance);
        intent.putExtras(bundle);
        if (null == ContextUtil.getActivity(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Left empty; the screen's content comes entirely from onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment onCreateFragment() {
        if (mFragment == null) {
            // The fields used here are filled from the launch Bundle, so with the first start
            // overload the IDs and names are null.
            mFragment = VodHDQaFragment.newInstance(customId, targetId,
                                                 targetName, customType, contextId, bizView,
                                                 from, showAskEntrance,null,false);
            // The header is forced on for this screen regardless of how it was launched.
            mFragment.setShowHeader(true);
            if(isCmpPage){
                mFragment.setSelfObtainConfig(false);
            }
        }
        return mFragment;
    }
}
