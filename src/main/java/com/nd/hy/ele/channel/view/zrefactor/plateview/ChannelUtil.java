package com.nd.hy.ele.channel.view.zrefactor.plateview;

import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.util.StringUtil;

import java.util.List;

/**
 * What a window card shows below its title: a price (free, or the commodity's amount) and the time (a lecturer's
 * course count) with the number of people. A card that shows both takes the full row height.
 */
public class ChannelUtil {

    /** Whether any card of the window shows both a price and the time with the number of people. */
    public static boolean isShowWidth(List<WindowData> windowDataList) {
        if (windowDataList != null) {
            for (WindowData wd : windowDataList) {
                if (isShowPrice(wd) && isShowTimeAndnum(wd)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isShowPrice(WindowData wd) {
        if (wd == null || wd.getCommodity() == null) {
            return false;
        }
        WindowData.Commodity commodity = wd.getCommodity();
        return commodity.isFree() || !StringUtil.isBlank(commodity.getDisplayAmount());
    }

    public static boolean isShowTimeAndnum(WindowData wd) {
        if (wd == null || wd.getUserCount() == null || wd.getExtra() == null) {
            return false;
        }
        String time;
        if ("lecturer".equalsIgnoreCase(wd.getType()) || "lecturer_new".equalsIgnoreCase(wd.getType())) {
            time = wd.getExtra().getUnitCount();
        } else {
            time = StringUtil.isBlank(wd.getExtra().getPeriod()) ? wd.getExtra().getTotalPeriod() : wd.getExtra().getPeriod();
        }
        return !StringUtil.isBlank(StringUtil.subZeroAndDot(time));
    }

    /** Whether the page has the X style (ui type "xstudy"). */
    public static boolean isXui(String uiType) {
        return "xstudy".equals(uiType);
    }
}
