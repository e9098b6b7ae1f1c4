/*
 * Fetches a channel's list of ChannelItemVo items over two remote paths and caches lists locally
 * through DBFlow. getChannelsFromCdn builds an encoded query path and picks the area or regular
 * service by whether orgType is set. getChannels calls the client API and strips items whose
 * isMobileEnabled is false before emitting them. Both methods first fill a blank language from the
 * device. save filters the same way, wraps the list under keyPre + eKey and persists it.
 * getChannelItemListFromDb reads back under that key, so callers must pass the same prefix to
 * both.
 */
package com.nd.hy.ele.channel.service.store;

import android.text.TextUtils;

import com.nd.hy.android.refactor.elearning.carlibrary.util.UrlEncodeUtil;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.module.ChannelItemListVo;
import com.nd.hy.ele.channel.module.ChannelItemListVo_Table;
import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.service.EleChannelServiceManager;
import com.nd.hy.ele.channel.util.CommUtil;
import com.nd.hy.ele.channel.util.DbflowBriteUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.util.UrlUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class GetChannelsStore {

    /**
     * Suffix added to every caller prefix to form the stored row key, e.g. prefix "u1_" gives
     * "u1_citem".
     */
    public static String eKey="citem";

    /**
     * Holds no state, so each call returns a fresh, interchangeable instance.
     */
    public static GetChannelsStore get() {
        return new GetChannelsStore();
    }

    public Observable<List<ChannelItemVo>> getChannelsFromCdn(String tagId, String language,String orgType){
       language=dealWithLanguage(language);
        // A non-blank orgType selects the area service name here and the area CDN client in the
        // return statement.
        String cstoken= StringUtil.isNotBlank(orgType)? SdpConfigUtil.getAreaCsServiceName():SdpConfigUtil.getCsServiceName();
        String csapi ="/v1/app/channels";
        // Example: language "zh-CN" and tagId "t1" give
        // /v1/app/channels?language=zh-CN&role_tag=t1, with each value URL-encoded. The separator
        // check below puts "?" before role_tag only when no language was added.
        if (StringUtil.isNotBlank(language)){
            csapi="/v1/app/channels?language="+ UrlEncodeUtil.encode(language);
        }
        if (StringUtil.isNotBlank(tagId)) {
            if(StringUtil.isNotBlank(language)){
                csapi+="&";
            }else{
                csapi+="?";
            }
            csapi+="role_tag="+ UrlEncodeUtil.encode(tagId);
        }
        csapi= UrlUtils.getCdnApiForGetParamsShouldEncodeHaveVersion("",csapi, Constant.CHANNEL,orgType);
      return EleChannelServiceManager.INSTANCE.getChannelCdnClientApi(!TextUtils.isEmpty(orgType)).getChannelsFromCdN(cstoken,csapi);
    }

    /**
     * Only a blank argument is replaced: the device language is used, and a bare "en" (any case)
     * becomes "en-US". A caller-supplied "en" is passed through unchanged.
     */
    private String dealWithLanguage(String language) {
        if (StringUtil.isBlank(language)){
            language= CommUtil.getLanguage();
            if ("en".equalsIgnoreCase(language)){
                language="en-US";
            }
        }
        return language;
    }

    public Observable<List<ChannelItemVo>> getChannels(String tagId,String language,String orgType){
        language=dealWithLanguage(language);
       // Filtering runs in doOnNext, which changes the emitted list in place before subscribers
       // receive it.
       return EleChannelServiceManager.INSTANCE.getChannelClientApi()
               .getChannels(orgType, tagId, language)
               .doOnNext(new Action1<List<ChannelItemVo>>() {
                   @Override
                   public void call(List<ChannelItemVo> channelItemVos) {
                          removeNoMoblieChannel(channelItemVos);
                   }
               });
    }

    public ChannelItemListVo save(List<ChannelItemVo> channelItemVoList, String keyPre){
        // The caller's list is filtered in place, so it also loses non-mobile items, and that
        // filtered list is what gets wrapped and saved.
        removeNoMoblieChannel(channelItemVoList);
        ChannelItemListVo channelItemListVo=new ChannelItemListVo();
        channelItemListVo.setKey(keyPre+eKey);
        channelItemListVo.setItems(channelItemVoList);
        save(channelItemListVo);
        return channelItemListVo;
    }

    private void removeNoMoblieChannel(List<ChannelItemVo> channelItemVoList) {
        // Null or empty lists are left as they are. Iterator.remove lets items be dropped while
        // walking the list without a ConcurrentModificationException.
        if (channelItemVoList!=null&&channelItemVoList.size()>0){
            Iterator<ChannelItemVo> iterator = channelItemVoList.iterator();
            while (iterator.hasNext()){
                ChannelItemVo channelItemVo=iterator.next();
                if (!channelItemVo.isMobileEnabled()){
                    iterator.remove();
                }
            }
        }
    }

    public void save(ChannelItemListVo channelItemListVo){
        DbflowBriteUtil.save(channelItemListVo);
    }

    /**
     * 从本地获取ChannelItems
     */
    public List<ChannelItemVo> getChannelItemListFromDb(String keyPre){
        ChannelItemListVo vo = new Select()
                .from(ChannelItemListVo.class)
                .where(ChannelItemListVo_Table.key.eq(keyPre+eKey))
                .querySingle();
        // No row for this key yields null rather than an empty list, so callers must check for
        // null.
        if (vo==null)return  null;
        return vo.getItems();
    }
}
