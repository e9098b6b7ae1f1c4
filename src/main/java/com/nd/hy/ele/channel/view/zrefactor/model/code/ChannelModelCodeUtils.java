/*
 * Turns V2 section lists into the older ChannelSectionVo form and fills those sections with data
 * loaded per section. changeSectionVoV2ToV1 copies each V2 section into a V1 object and appends
 * it. getListOb builds one Observable per section whose type has a dynamic-data implementation,
 * and getDynamicZipData subscribes to them all and blocks until each has emitted.
 * setiDynamicDataListToSectionVos then attaches each result to the V1 sections whose id matches
 * its idKey, so the sections must already be in the list. Methods taking a ChannelSectionVo list
 * change it in place and return it; only addChannelSectionVo creates one, when given null.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code;

import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.IDynamicData;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.SectionDataListsVo;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.module.WindowDatasVo;
import com.nd.hy.ele.channel.view.zrefactor.model.code.dynamic.GetDynamicDataFactory;
import com.nd.hy.ele.channel.view.zrefactor.model.code.dynamic.IGetDynamicData;
import com.nd.sdp.channel.utils.PlateProviderUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.FuncN;

public class ChannelModelCodeUtils {
    /**
     * 将同时包含新老数据的数据结构统一成原有结构
     */
    public static List<ChannelSectionVo> changeSectionVoV2ToV1(List<ChannelSectionVo> dataListV1, List<ChannelSectionVoV2> dataListV2) {
        // dataListV2 must be non-null, but dataListV1 may be null: a list is created on the first
        // append, so a null dataListV1 with an empty dataListV2 comes back null. Converted
        // sections go after any already in dataListV1, in dataListV2 order.
        for (ChannelSectionVoV2 channelSectionVoV2 : dataListV2) {
            ChannelSectionVo channelSectionVo = new ChannelSectionVo();
            channelSectionVo.setChannelId(channelSectionVoV2.getChannelId());
            channelSectionVo.setId(channelSectionVoV2.getId());
            channelSectionVo.setType(channelSectionVoV2.getType());
            channelSectionVo.setSetting(channelSectionVoV2.getSetting());
            channelSectionVo.setMoreClickUrl(channelSectionVoV2.getMoreUrl());
            ChannelSectionVoV2.DataConfig dataConfig = channelSectionVoV2.getDataConfig();
            // Types accepted by checkPlateInjection keep the whole V2 object instead of its
            // section data list. The check reads the V2 type, so typeConversion below cannot
            // affect which branch is taken.
            if (PlateProviderUtil.checkPlateInjection((int) channelSectionVoV2.getType())) {
                channelSectionVo.setV2Vo(channelSectionVoV2);
            } else {
                // A null data config or a null section data list means setSectionDataList is never
                // called for this section.
                if (dataConfig != null) {
                    if (dataConfig.getSectionDataList() != null) {
                        channelSectionVo.setSectionDataList(dataConfig.getSectionDataList());
                    }
                }
            }
            // Runs after setType above, so any type it picks overrides the one copied from V2.
            typeConversion(channelSectionVoV2, channelSectionVo);
            dataListV1 = addChannelSectionVo(dataListV1, channelSectionVo);
        }
        return dataListV1;
    }

    /**
     * 添加单元数据
     */
    public static List<ChannelSectionVo> addChannelSectionVo(List<ChannelSectionVo> dataList, ChannelSectionVo channelSectionVo) {
        // A null list is replaced by a new ArrayList, so callers must keep the returned list
        // rather than their own reference.
        if (null == dataList) {
            dataList = new ArrayList<>();
        }
        dataList.add(channelSectionVo);
        return dataList;
    }

    /**
     * 添加windowList 数据
     */
    public static List<ChannelSectionVo> addChannelSectionWithWinList(List<ChannelSectionVo> dataList, String id, List<WindowData> windowDataList) {
        // Every section whose id equals id ignoring case gets the same windowDataList, so
        // duplicate ids all receive it. For example, id "AB" matches sections "ab" and "Ab". A
        // null id, or a null or empty dataList, changes nothing.
        if (null != dataList && dataList.size() != 0) {
            for (ChannelSectionVo dataItem : dataList) {
                if (null != dataItem.getId() && dataItem.getId().equalsIgnoreCase(id)) {
                    dataItem.setWindowDataList(windowDataList);
                }
            }
        }
        return dataList;
    }

    /**
     * 添加sectionDataList数据
     */
    public static List<ChannelSectionVo> addChannelSectionWithSectionList(List<ChannelSectionVo> dataList, String id, List<SectionDataList> sectionDataList) {
        // Uses the same id matching as addChannelSectionWithWinList, but replaces the section data
        // list.
        if (null != dataList && dataList.size() != 0) {
            for (ChannelSectionVo dataItem : dataList) {
                if (null != dataItem.getId() && dataItem.getId().equalsIgnoreCase(id)) {
                    dataItem.setSectionDataList(sectionDataList);
                }
            }
        }
        return dataList;
    }

    /**
     * 得到webObserverList
     */
    public static List<Observable<IDynamicData>> getListOb(List<ChannelSectionVoV2> sectionVoV2List) {

        List<Observable<IDynamicData>> dynamicDataList = new ArrayList<>();

        // sectionVoV2List must be non-null. The result keeps input order but can be shorter: for
        // types [plate-injected, X with no implementation, Y], only Y's observable is added.
        for (ChannelSectionVoV2 channelSectionVoV2 : sectionVoV2List) {

            if (PlateProviderUtil.checkPlateInjection((int) channelSectionVoV2.getType())) {
                //板块类
                continue;
            }
            // The factory is chosen by the original V2 type. A null implementation or a null
            // observable leaves that section without dynamic data.
            IGetDynamicData iGetDynamicData = GetDynamicDataFactory.getInstance().getDynamicDataImp(channelSectionVoV2.getType());

            if (null != iGetDynamicData) {
                Observable<IDynamicData> dynamicDataWeb = iGetDynamicData.getDynamicData(channelSectionVoV2);
                if (null != dynamicDataWeb) {
                    dynamicDataList.add(dynamicDataWeb);
                }
            }
        }
        return dynamicDataList;
    }

    /**
     * 得到zip结构
     */
    public static List<IDynamicData> getDynamicZipData(List<Observable<IDynamicData>> actionList) {

        // A null or empty action list returns null, not an empty list, so callers must null-check.
        if (actionList != null && actionList.size() != 0) {
            List<IDynamicData> dynamicDataList = Observable
                    .zip(actionList, new FuncN<List<IDynamicData>>() {
                        @Override
                        public List<IDynamicData> call(Object... args) {
                            ArrayList<IDynamicData> result = new ArrayList<>();
                            if (args != null) {
                                for (Object arg : args) {
                                    // Arguments that are not IDynamicData, including null, are
                                    // dropped, so result positions need not line up with
                                    // actionList.
                                    if (arg instanceof IDynamicData) {
                                        result.add((IDynamicData) arg);
                                    }
                                }
                            }
                            return result;
                        }
                    }).toBlocking().first();
            return dynamicDataList;
        }
        return null;
    }

    /**
     * 将数据存进sectionVo
     */
    public static List<ChannelSectionVo> setiDynamicDataListToSectionVos(List<ChannelSectionVo> dataList, List<IDynamicData> iDynamicDataList) {

        // A null or empty result list leaves dataList unchanged. Results are matched by idKey, not
        // by position, and a later result with the same idKey and type overwrites an earlier one.
        if (null != iDynamicDataList && iDynamicDataList.size() > 0) {
            for (IDynamicData iDynamicData : iDynamicDataList) {
                if (iDynamicData instanceof WindowDatasVo) {
                    WindowDatasVo windowDatasVo = (WindowDatasVo) iDynamicData;
                    dataList = addChannelSectionWithWinList(dataList, windowDatasVo.idKey, windowDatasVo.getItems());
                }
                if (iDynamicData instanceof SectionDataListsVo) {
                    SectionDataListsVo sectionDataListsVo = (SectionDataListsVo) iDynamicData;
                    dataList = addChannelSectionWithSectionList(dataList, sectionDataListsVo.idKey, sectionDataListsVo.getItems());
                }
            }
        }
        return dataList;
    }

    /**
     * Changes only the V1 copy's type, and only when the V2 type is above
     * Constant.TYPE_NEW_SEPARATION. In that case the embed view type forces 20; otherwise a
     * positive viewReuse becomes the type. For example, viewReuse 5 with a non-embed view gives
     * type 5, while zero or a negative value keeps the copied type.
     */
    public static void typeConversion(ChannelSectionVoV2 vo, ChannelSectionVo channelSectionVo) {
        if (vo.getType() <= Constant.TYPE_NEW_SEPARATION) {
            return;
        }
        if (Constant.VIEW_SHOW_TYPE_EMBED.equals(vo.getViewShowType())) {
            channelSectionVo.setType(20L);
        } else if (vo.getViewReuse() > 0) {
            channelSectionVo.setType(vo.getViewReuse());
        }
    }
}
