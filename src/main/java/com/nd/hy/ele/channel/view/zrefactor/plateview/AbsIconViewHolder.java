/*
 * Binds an icon section. It unwraps page data into a ChannelSectionVo and hides the whole item
 * when the section has no entries. It then sets the title bar from the display settings, chooses a
 * RecyclerView layout manager, and trims the entry list to what that layout shows. The xstudy UI
 * type differs in several places: it keeps the title icon without a title, adds a more view, never
 * moves an item to the title bar, and on tablets always uses a horizontal list. Subclasses own the
 * views and receive the final list, the horizontal flag and the display type.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.R;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.Display;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.Setting;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.zrefactor.page.ChanelPageData;
import com.nd.hy.ele.stickly.recyclerview.loader.sticky.ChannelStickyViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsIconViewHolder extends ChannelStickyViewHolder {
    private String uiType;


    public AbsIconViewHolder(View itemView, String uiType) {
        super(itemView);
        this.uiType = uiType;
    }

    @Override
    public void bindViewHolder(int i, Object pageData) {


        // Data of the wrong type returns without touching visibility.
        if (pageData == null || !(pageData instanceof ChanelPageData)) {
            return;
        }
        ChanelPageData chanelPageData = (ChanelPageData) pageData;
        if (!(chanelPageData.getData() instanceof ChannelSectionVo)) {
            return;
        }
        ChannelSectionVo channelSectionVo = (ChannelSectionVo) chanelPageData.getData();
        List<SectionDataList> listSectionDataList = channelSectionVo.getSectionDataList();
        // A section with no entries hides every part of the item.
        if (listSectionDataList == null || listSectionDataList.size() == 0) {
            setAllVisibility(View.GONE);
            return;
        }
        setAllVisibility(View.VISIBLE);
        Setting setting = channelSectionVo.getSetting();
        // With entries present but no display settings, the views are made visible and nothing
        // else is bound.
        if (setting == null || setting.getDisplay() == null) {
            return;
        }
        Display display = setting.getDisplay();
        //  设置标题相关
        //  判断是否显示标题栏
        boolean isLeftMoreLayout = false; //是否横向排列
        // The title comes from the display settings, falling back to the data settings title. When
        // both are blank, the title bar is hidden.
        if (setting.getDisplay().getIsTitleShow()) {
            String titleStr = "";
            if (StringUtil.isNotBlank(setting.getDisplay().getTitle())) {
                titleStr = setting.getDisplay().getTitle();
            }
            if (StringUtil.isBlank(titleStr)) {
                Setting.Data data = setting.getData();
                if (data != null && StringUtil.isNotBlank(data.getTitle())) {
                    titleStr = data.getTitle();
                }
            }
            if (StringUtil.isNotBlank(titleStr)) {
                setTitle(true, titleStr, display.getIconUrl());
                // Outside xstudy, the item whose mobile URL carries isTopRightItem=true goes to
                // the title bar and is left out of a copy of the section's list, so the grid does
                // not draw it as well and a later bind still finds it.
                if(!"xstudy".equals(uiType)) {
                    //获取标题栏右侧视图数据，不为空则从列表删除该数据，
                    SectionDataList dataList = getTitleRightSectionData(listSectionDataList);
                    setTitleRightView(dataList);
                    if (dataList != null) {
                        listSectionDataList = new ArrayList<>(listSectionDataList);
                        listSectionDataList.remove(dataList);
                    }
                }

            } else {
                // Without a title only xstudy keeps the icon; other UI types pass null.
                setTitle(false, null, "xstudy".equals(uiType) ? display.getIconUrl() : null);

            }

        } else {
            setTitle(false, null,  "xstudy".equals(uiType) ? display.getIconUrl() : null);
        }
        if("xstudy".equals(uiType)) {
            setMoreView(channelSectionVo);
        }
        //  设置RecyclerView相关配置
        int displayType = (int)display.getDisplayType();
        LinearLayoutManager linearLayoutManager = null;
        // For xstudy on a tablet the list scrolls horizontally whatever the show type, and no
        // trimming is applied.
        if("xstudy".equals(uiType)&&itemView.getResources().getBoolean(R.bool.el_channel_pad_flag)){
            linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            isLeftMoreLayout=true;
        } else if (display.getShowType() == 1) {
            //列数不超过4时用网格展示，列数取数据数量与设置列数中较小者
            if (display.getColumnNum() <= 4) {
                // Example: columnNum 4 with 3 entries gives a 3-column grid; with 6 entries the
                // grid has 4 columns and the list is cut to 4 below.
                if (listSectionDataList.size() <= display.getColumnNum()) {
                    // Math.max keeps at least one column when removing the top-right item left the
                    // list empty.
                    linearLayoutManager = new GridLayoutManager(itemView.getContext(), Math.max(1, listSectionDataList.size()));
                } else {
                    linearLayoutManager = new GridLayoutManager(itemView.getContext(), Math.max(1, (int) display.getColumnNum()));
                }
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                isLeftMoreLayout=false;
            } else {
                //列数超过4时，数据多于4条则横向滑动展示
                if (listSectionDataList.size() > 4) {
                    linearLayoutManager = new LinearLayoutManager(itemView.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    isLeftMoreLayout=true;
                } else {
                    linearLayoutManager = new GridLayoutManager(itemView.getContext(), Math.max(1, listSectionDataList.size()));
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    isLeftMoreLayout=false;
                }
            }
            //如果设置了最大显示列数，则需要对数据进行过滤
            if (display.getColumnNum() > 0 && listSectionDataList.size() > display.getColumnNum()) {
                listSectionDataList = listSectionDataList.subList(0, (int) display.getColumnNum());
            }
        } else {
            //如果显示条数大于 行数*列数，则需过滤数据
            int tempSize = (int) (display.getColumnNum() * display.getRowNum());
            if (listSectionDataList.size() > tempSize) {
                listSectionDataList = listSectionDataList.subList(0, tempSize);
            }
            linearLayoutManager = new GridLayoutManager(itemView.getContext(), (int) display.getColumnNum());
        }
        // isLeftMoreLayout is true only in the horizontal cases above and goes to the adapter
        // together with the trimmed list.
        setRvAdapter(listSectionDataList,isLeftMoreLayout,displayType);
        setRvLayoutManager(linearLayoutManager);

    }

    /**
     * Returns the first entry whose mobile URL has the query parameter isTopRightItem equal to
     * exactly "true". A value of "TRUE", a missing parameter, a null entry or a blank URL does not
     * match, and null is returned when nothing matches.
     */
    private SectionDataList getTitleRightSectionData(List<SectionDataList> listSectionDataList) {
        for (SectionDataList list : listSectionDataList) {
            if (list != null && !TextUtils.isEmpty(list.getMobileUrl())) {
                Uri uri = Uri.parse(list.getMobileUrl());
                if (uri != null) {
                    String isTipRightItem = uri.getQueryParameter("isTopRightItem");
                    if (!TextUtils.isEmpty(isTipRightItem) && isTipRightItem.contentEquals("true")) {
                        return list;
                    }
                }
            }
        }
        return null;
    }

    public abstract void setAllVisibility(int visible);

    public abstract void setTitle(boolean isShowTopTitle, CharSequence topTitleStr,String iconUrl);

    public abstract void setTitleRightView(SectionDataList sectionDataList);

    public abstract void setRvAdapter(List<SectionDataList> listSectionDataList, boolean isLeftMoreLayout,int displayType);

    public abstract void setRvLayoutManager(RecyclerView.LayoutManager layoutManager);

    //设置more视图
    public abstract void setMoreView(ChannelSectionVo channelSectionData);


}
