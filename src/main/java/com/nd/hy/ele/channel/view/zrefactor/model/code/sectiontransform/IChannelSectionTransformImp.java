/*
 * Turns a list of version-2 section configs into version-1 section objects with their remote data
 * attached. The work runs in order: convert the structure, build one request observable per
 * section, zip them so all results are gathered, map the raw string results into typed lists, and
 * then set each result onto its section. The JSON mapper is injected, or a default one is created
 * by the no-argument constructor.
 */
package com.nd.hy.ele.channel.view.zrefactor.model.code.sectiontransform;

import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.DataMapping;
import com.nd.hy.ele.channel.module.IDynamicData;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.SectionDataListsVo;
import com.nd.hy.ele.channel.module.StringDynamicDataVo;
import com.nd.hy.ele.channel.module.WindowData;
import com.nd.hy.ele.channel.module.WindowDatasVo;
import com.nd.hy.ele.channel.view.zrefactor.model.code.ChannelModelCodeUtils;
import com.nd.hy.ele.channel.view.zrefactor.model.dataMapping.IJavaBeanMapping;
import com.nd.hy.ele.channel.view.zrefactor.model.dataMapping.JavaBeanMappingImp;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class IChannelSectionTransformImp implements IChannelSectionTransform  {



    /**
     * Holds the mapper used to turn a string response into typed beans by JSONPath. The first
     * constructor stores it as given, including null.
     */
    public IJavaBeanMapping iJavaBeanMapping;

    public IChannelSectionTransformImp(IJavaBeanMapping iJavaBeanMapping){
        this.iJavaBeanMapping = iJavaBeanMapping;
    }

    public IChannelSectionTransformImp(){
        // The field is always null at this point, so the default constructor always creates a
        // JavaBeanMappingImp.
        if(iJavaBeanMapping==null){
            iJavaBeanMapping = new JavaBeanMappingImp();
        }
    }

    /**
     * 将版块配置的数据进行转换,对版块依赖的数据再次包装,统一数据结构,包装里面的数据依据type
     * @param channelSectionVoV2s 版块配置数据
     * @return 包装好的数据
     */
    @Override
    public List<ChannelSectionVo> transformSectionToV2(List<ChannelSectionVoV2> channelSectionVoV2s) {
        // A null input list returns this empty list, never null.
        List<ChannelSectionVo> channelSectionVoList =new ArrayList<>();
        if(channelSectionVoV2s!=null){
            //转换数据结构
             channelSectionVoList = ChannelModelCodeUtils.changeSectionVoV2ToV1(channelSectionVoList,channelSectionVoV2s);
            //获取静态数据的静态对象
            List<Observable<IDynamicData>> iDynamicDataList = ChannelModelCodeUtils.getListOb(channelSectionVoV2s);
            //获取静态数据和动态数据 嵌套获取的动态数据
            List<IDynamicData> iDynamicDataListResult = ChannelModelCodeUtils.getDynamicZipData(iDynamicDataList);
            //设置数据到版块
            channelSectionVoList = ChannelModelCodeUtils.setiDynamicDataListToSectionVos(channelSectionVoList, getiDynamicDataAndDataMapping(iDynamicDataListResult));
        }

        return channelSectionVoList;
    }

    /**
     * 找到嵌套请求截止结果,对此结果后续的数据映射处理( windowDatas 和 dataLists)
     * @param iDynamicDataListResult 嵌套请求截止结果
     */
    private List<IDynamicData> getiDynamicDataAndDataMapping(List<IDynamicData> iDynamicDataListResult) {
        // Rewrites raw string results into typed wrappers and passes every other result through
        // unchanged. Types 11 and 13 become a SectionDataListsVo of SectionDataList items, and
        // type 12 becomes a WindowDatasVo of WindowData items. Each wrapper copies the idKey so
        // the later step can match it to its section. A string result with no data mapping, or of
        // another type, is left out of the output.
        List<IDynamicData> finalDynamicData = new ArrayList();
        if(iDynamicDataListResult!=null&& iDynamicDataListResult.size()>0){
            for (IDynamicData iDynamicData:iDynamicDataListResult ){
                if(iDynamicData instanceof StringDynamicDataVo){//windowDatas/datalists 类型拼接block

                    StringDynamicDataVo stringDynamicDataVo = (StringDynamicDataVo)iDynamicData;
                    DataMapping dataMapping = stringDynamicDataVo.getDataMapping();
                    List response =null;
                    if(dataMapping!=null) {
                        if (stringDynamicDataVo.getType()== 11L|| stringDynamicDataVo.getType()==13L) {//版块列表
                            // The items path picks the list inside the response, and the item
                            // mapping converts each element into the target class.
                            response = iJavaBeanMapping.dataMappingByJSONPath(dataMapping.getItemsPath(), dataMapping.getItems(), stringDynamicDataVo.getValue(), SectionDataList.class);
                            SectionDataListsVo sectionDataListsVo = new SectionDataListsVo();
                            sectionDataListsVo.setIdKey(stringDynamicDataVo.idKey);
                            sectionDataListsVo.setItems(response);
                            finalDynamicData.add(sectionDataListsVo);
                        } else if (stringDynamicDataVo.getType()== 12L) {//版块子版块
                            response = iJavaBeanMapping.dataMappingByJSONPath(dataMapping.getItemsPath(),dataMapping.getItems(),stringDynamicDataVo.getValue(),WindowData.class);
                            WindowDatasVo windowDatasVo = new WindowDatasVo();
                            windowDatasVo.setIdKey(stringDynamicDataVo.idKey);
                            windowDatasVo.setItems(response);
                            finalDynamicData.add(windowDatasVo);
                        }
                    }
                }
                else{
                    // Results that are already typed, such as those from the section or window
                    // fetchers, are kept as they are.
                    finalDynamicData.add(iDynamicData);
                }
            }
        }
        // An empty list is returned for null or empty input.
        return finalDynamicData;
    }

}
