/*
 * Lazily reads two boolean properties from the vote component's AppFactory configuration: whether
 * PK statistics are shown and whether statistics appear in the bottom menu. Either getter loads
 * both flags on first use into AtomicBooleans and returns the stored value after that.
 */
package com.nd.sdp.android.ndvote;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public enum VoteComConfig {
    instance;

    /** 投票内是否显示pk统计 */
    public static final String PROPERTY_VOTE_STATISTICS_PK_VISIBLE = "vote_statistics_pk_visible";

    /** 组件是否在底部菜单栏显示投票统计 */
    public static final String PROPERTY_VOTE_STATISTICS_IN_BOTTOM_MENU = "vote_statistics_in_bottom_menu";

    private AtomicBoolean sStatisticsVisible = null;
    private AtomicBoolean sStatisticsInBottom = null;

    /**
     * Both fields are filled in one pass, so after either getter has run, the other getter finds
     * its value already set.
     */
    private void initConfig() {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(VoteComponent.COMPONENT_ID);
        // If the property is missing from the component config, it reads as true.
        sStatisticsVisible = new AtomicBoolean(bean.getPropertyBool(PROPERTY_VOTE_STATISTICS_PK_VISIBLE, true));
        boolean propertyBool = bean.getPropertyBool(PROPERTY_VOTE_STATISTICS_IN_BOTTOM_MENU, true);
        Logger.e("VoteComConfig", "PROPERTY_VOTE_STATISTICS_IN_BOTTOM_MENU is :" + propertyBool);
        sStatisticsInBottom = new AtomicBoolean(propertyBool);
    }

    public boolean isStatisticsVisible() {
        if (sStatisticsVisible == null) {
            initConfig();
        }
        return sStatisticsVisible.get();
    }

    public boolean isStatisticsInBottom() {
        if (sStatisticsInBottom == null) {
            initConfig();
        }
        return sStatisticsInBottom.get();
    }
}
