package com.nd.hy.ele.channel.view.main;

import com.nd.hy.ele.channel.module.DataSessionBase;
import com.nd.hy.ele.channel.module.SectionDataList;

import java.util.List;

/**
 * An icon plate's adapter: its icons, whether they scroll in a row, how each shows, and the kind of page it is on.
 */
public interface IconViewInterface {

    void setData(List<SectionDataList> sectionDataLists);

    void setIsHorizontal(boolean isHorizontal);

    void setDisplayType(int displayType);

    void seIconViewType(DataSessionBase.pageType pageType);
}
