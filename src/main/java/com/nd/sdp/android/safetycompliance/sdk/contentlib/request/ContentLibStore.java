/*
 * Loads a content library's resource list and catalog tree from a CDN-style service, keeps them in
 * a local DbFlow database, and filters and pages the list for each request. getContentResources
 * builds the index URL from a host and service name, then compares the index timestamp with the
 * cached one. If they match, it serves the stored list. Otherwise it fetches every part file,
 * saves the merged list, records the timestamp, and then filters and pages the result. Stored
 * lists are keyed by libId + sort type + eKey, and catalog trees by libId + eKey. The catalog
 * filter walks the tree saved through save(String, TagVo).
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib.request;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.cache.CDNIndexesTimeStampCache;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.db.TagDbVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.db.TagDbVo_Table;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentLibRequest;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.CdnPartResult;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItem;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo_Table;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.TagVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.util.DbflowBriteUtil;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.util.ModelUtils;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.util.UrlUtils;
import com.nd.sdp.android.safetycompliance.sdk.util.JsonUtils;
import com.nd.sdp.android.safetycompliance.sdk.util.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentLibStore {
    /**
     * HTTP client that every network fetch in this class goes through; it is injected by the
     * constructor.
     */
    private IContentLibHttp mContentLibHttp;
    private final static String CDN_HOST_KEY = "cdn_echannel_new_host";
    private final static String CS_SERVICE_NAME_KEY = "cs_service_name";
    private static final String KEY_CS_HOST_PROVIDER = "cshost"; //内容库CS动态cdn地址对应的kv key
    public static String TAG = "ContentLibStore";
    private static final String XST_CS_HOST_PROVIDER = "com.nd.dynamicCSHostProvider";//动态cdn地址 命名空间
    public static String eKey = "citem";//数据库唯一标识 后缀

    private static final String CDN_PATH = "/";

    public ContentLibStore(IContentLibHttp contentLibHttp) {
        mContentLibHttp = contentLibHttp;
    }

    /**
     * Each call returns a new instance backed by IContentLibHttpImpl. Instances hold no state of
     * their own beyond the client, so state is shared only through the static timestamp cache and
     * the database.
     */
    public static ContentLibStore get(){
        return new ContentLibStore(new IContentLibHttpImpl());
    }

    /**
     * Records the index timestamp under a key of libId + sort type, which getContentResources uses
     * to skip refetching when nothing has changed.
     */
    private void saveLastTimeStamp(String key, String timeStamp) {
        CDNIndexesTimeStampCache.setCache(key, timeStamp);
    }
    private String getLastTimeStamp(String key) {
        return CDNIndexesTimeStampCache.getCacheTimeStamp(key);
    }
    /**
     * 拉取全量数据
     */
    public ChannelResItemListVo getContentResources(AbsExternalCapabilityInjection app, String libId, IContentLibRequest contentLibRequest) throws Throwable {
        // The host is resolved in order: the request's "cs_host" extra, then the dynamic KV
        // provider, then the component's service property. Each step runs only while the host is
        // still empty.
        String cshost = "";
        if(contentLibRequest.getExtraMap()!=null&&contentLibRequest.getExtraMap().containsKey("cs_host")){
            cshost = contentLibRequest.getExtraMap().get("cs_host");
        }
        if(TextUtils.isEmpty(cshost)) {
            IKvDataProvider kvProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(XST_CS_HOST_PROVIDER);//动态设置api地址
            if (kvProvider != null) {
                cshost = kvProvider.getString(KEY_CS_HOST_PROVIDER);
            }
        }
        if (TextUtils.isEmpty(cshost)) {
            cshost = app.getServiceProperty("com.nd.sdp.component.ele-channel", CDN_HOST_KEY, "");
        }

        String sdpOrgId="";
        String sdpBizType="";
        String cs_service_name="";
        if(contentLibRequest.getExtraMap()!=null){
            sdpOrgId = contentLibRequest.getExtraMap().get("sdp_org_id");
            sdpBizType = contentLibRequest.getExtraMap().get("sdp_biz_type");
            cs_service_name = contentLibRequest.getExtraMap().get("service_name");
        }
        // The service name falls back to the component property when the request extra is missing
        // or empty.
        if(TextUtils.isEmpty(cs_service_name))
            cs_service_name = app.getServiceProperty("com.nd.sdp.component.ele-channel", CS_SERVICE_NAME_KEY, "");
        String api ="";
        String service_name = cs_service_name;
        String requestParams = "";
        String path = "v1/libraries/"+libId+"/contents/actions/full/adapter";
        // "3" is the default sort type. The same default must be used in the timestamp key and in
        // both database key builders, or reads and writes stop matching.
        String sort_type = "3";
        if(contentLibRequest.getSortType()!=null)
            sort_type = String.valueOf(contentLibRequest.getSortType());
        String queryParams = "sort_type="+ UrlUtils.encode(sort_type);
        requestParams = new StringBuffer("/").append(path).append("?").append(queryParams).toString();
        // UrlUtils turns the org id, biz type and relative request path into the api portion of
        // the URL.
        api = UrlUtils.getCdnApiForGetParamsShouldEncodeHaveVersion(app, api, sdpOrgId, sdpBizType, requestParams, "elearning_library");
        StringBuilder sb = new StringBuilder();
        // The final URL is cshost + "/" + service_name + "/" + api.
        sb.append(cshost).append(CDN_PATH).append(service_name).append(CDN_PATH).append(api);
        HashMap<String,Object> map = new HashMap<>();
        // This fetch sits outside the try block, so a network failure here propagates to the
        // caller instead of returning null.
        String jsonAll = mContentLibHttp.get(sb.toString(), map);

        CdnPartResult cdnPartResult = null;
        try {
            cdnPartResult = JsonUtils.jsonToObject(jsonAll, CdnPartResult.class);
            if(cdnPartResult != null){

                // The timestamp key is libId plus the sort type, for example libId "L1" with no
                // sort type gives "L13". Each library and sort order therefore tracks its own
                // version.
                String cache_key = libId;
                if(contentLibRequest.getSortType()!=null)
                    cache_key+=String.valueOf(contentLibRequest.getSortType());
                else
                    cache_key+="3";
                String oldTimeStamp = getLastTimeStamp(cache_key);
                if(!TextUtils.isEmpty(oldTimeStamp) && cdnPartResult.getTimestamp().contentEquals(oldTimeStamp)){
                   // When the timestamp is unchanged, the stored list is read, filtered and paged
                   // instead of being downloaded again. This can be null if no list was stored
                   // under that key.
                   return getChannelResItemLisFromDb(libId, contentLibRequest);
                }
                // The new timestamp is stored only after all parts are fetched and the full list
                // is saved.
                ChannelResItemListVo channelItemListVo = getAllCdnPartResource(cshost, cdnPartResult);
                // Saving before recording the timestamp means a failed save leaves the old
                // timestamp in place, so the next call fetches again.
                save(channelItemListVo, contentLibRequest, libId);
                saveLastTimeStamp(cache_key,cdnPartResult.getTimestamp());
                // Filtering runs on the freshly saved object. Because sortContentResources
                // replaces its items, the database copy stays the full list only if the save
                // completed independently of this object.
                channelItemListVo = sortContentResources(contentLibRequest,channelItemListVo);
                channelItemListVo = getPagingData(contentLibRequest,channelItemListVo);
                return channelItemListVo;
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads each part file listed in the index in order and concatenates their items. The
     * total equals the merged item count. An index with no files yields an empty list with total
     * 0.
     */
    ChannelResItemListVo getAllCdnPartResource(String cshost, CdnPartResult cdnPartResult) {
        List<ChannelResItem> channelItems = new ArrayList<>();
        if(cdnPartResult.getFiles()!=null&&cdnPartResult.getFiles().size()>0){
            for(int k=0;k<cdnPartResult.getFiles().size();k++){
                String filePath = cdnPartResult.getFiles().get(k);
                List<ChannelResItem> items = null;
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    // Each part URL is cshost + filePath with the index timestamp as the v query
                    // value, so a new index version requests fresh part files.
                    String json = mContentLibHttp.get(cshost+filePath+"?v="+cdnPartResult.getTimestamp(), map);
                    items = JsonUtils.jsonToList(json, ChannelResItem.class);
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Rethrowing aborts the whole merge, so a list missing some parts is never
                    // returned or saved.
                    throw new RuntimeException(throwable);
                }
                if(items!=null&&items.size()>0) {
                    channelItems.addAll(items);
                }
            }
        }
        ChannelResItemListVo channelItemListVo = new ChannelResItemListVo();
        channelItemListVo.setItems(channelItems);
        channelItemListVo.setTotal(channelItems.size());
        return channelItemListVo;
    }

    /**
     * Reads the list stored by save(ChannelResItemListVo, IContentLibRequest, String) and applies
     * the same filtering and paging as a fresh fetch. It returns null when no row exists.
     */
    public ChannelResItemListVo getChannelResItemLisFromDb(String libId,
                                                           IContentLibRequest contentLibRequest) {
        String sort_type = "3";
        String key1 = "";
        if(contentLibRequest!=null){
            if(contentLibRequest.getSortType()!=null)
                  key1 = String.valueOf(contentLibRequest.getSortType());
            else
                key1 = sort_type;
        }
        // For example, libId "L1" with no sort type gives the key "L13citem". A null request
        // leaves the sort part empty, giving "L1citem".
        String imKey = libId + key1 + eKey;
        Log.d(TAG, "getChannelResItemLisFromDb:dbKey:"+imKey);
        ChannelResItemListVo channelItemListVo = new Select()
                .from(ChannelResItemListVo.class)
                .where(ChannelResItemListVo_Table.key.eq(imKey))
                .querySingle();
        if (channelItemListVo != null){
            Log.d(TAG, "getChannelResItemLisFromDb channelItemListVo!=null: sortBefore:total:"+channelItemListVo.getTotal()+""+
                    (channelItemListVo.getItems()!=null?channelItemListVo.getItems().size():0));
            channelItemListVo = sortContentResources(contentLibRequest,channelItemListVo);
            channelItemListVo = getPagingData(contentLibRequest,channelItemListVo);
            Log.d(TAG, "getChannelResItemLisFromDb channelItemListVo!=null: sortAfter: total:"+channelItemListVo.getTotal()+""+
                    (channelItemListVo.getItems()!=null?channelItemListVo.getItems().size():0));
        }
        return channelItemListVo;
    }
    /**
     * pageNo is zero-based. With 25 items, pageNo 2 and pageSize 10, start is 20 and end is
     * clamped from 30 to 25, returning items 20 to 24. pageNo 3 gives start 30, which is not below
     * 25, so the page is empty. The total keeps the full filtered count, not the page length.
     */
    private ChannelResItemListVo getPagingData(IContentLibRequest contentLibRequest,ChannelResItemListVo channelResItemListVoSrc){
        if(!contentLibRequest.isPagingReturn()) {
            return channelResItemListVoSrc;
        }
        int pageNo = contentLibRequest.getPageNo();
        int pageSize = contentLibRequest.getPageSize();

        ChannelResItemListVo channelResItemListVo = new ChannelResItemListVo();
        channelResItemListVo.setTotal(channelResItemListVoSrc.getTotal());
        if(channelResItemListVoSrc!=null){
            List<ChannelResItem> itemsSrc = channelResItemListVoSrc.getItems();
            List<ChannelResItem> items = new ArrayList<>();
            if(itemsSrc!=null&&itemsSrc.size()>pageNo*pageSize) {
                int start = pageNo * pageSize;
                int end = start + pageSize;
                if (start<= itemsSrc.size()-1) {
                    if(end>itemsSrc.size())
                        end=itemsSrc.size();
                    // subList returns a view backed by the source list rather than a copy.
                    items = itemsSrc.subList(start, end);
                }
            }
            channelResItemListVo.setItems(items);
        }
        return channelResItemListVo;
    }
    /**
     * Despite the name, this method only filters and does not reorder. It keeps items that pass
     * every active request filter, then overwrites the passed object's items and sets the total to
     * the number kept.
     */
    public ChannelResItemListVo sortContentResources(IContentLibRequest contentLibRequest, ChannelResItemListVo channelResItemListVo) {
        if(channelResItemListVo==null||channelResItemListVo.getItems()==null||channelResItemListVo.getItems().size()<=0)
            return channelResItemListVo;
        List<ChannelResItem> itemsSrc = channelResItemListVo.getItems();
        List<ChannelResItem> items = new ArrayList<>();
        // The catalog ids to match are parsed once, outside the loop, and reused for every item.
        List<String> list = ModelUtils.getCatalogAllIds(contentLibRequest.getCatalogString());

        for(int k=0;k<itemsSrc.size();k++){
            ChannelResItem channelResItem = itemsSrc.get(k);
            // A null time status in the request disables this filter.
            if(contentLibRequest.getTimeStatus()!=null && contentLibRequest.getTimeStatus().intValue()!=channelResItem.getTimeStatus())
                continue;
            // An item counts as free unless its extra map has is_free explicitly set to false. For
            // example, an item with no is_free entry is treated as free and is dropped when the
            // request asks for non-free items.
            if(contentLibRequest.getFree()!=null){
                Boolean is_free = null;
                if(channelResItem.getExtra()!=null&&channelResItem.getExtra().containsKey("is_free")){
                    is_free = (Boolean)channelResItem.getExtra().get("is_free");
                }
                boolean free = true;
                if(is_free!=null&&!is_free)
                    free = false;
                if(contentLibRequest.getFree().booleanValue() != free)
                    continue;
            }
            // A null or empty content-type list in the request accepts every type.
            if(contentLibRequest.getContentTypes()!=null&&contentLibRequest.getContentTypes().size()>0) {
                if (contentLibRequest.getContentTypes().indexOf(channelResItem.getType()) < 0)
                    continue;
            }
            // Items with an app_type other than "android" are always dropped, whatever the request
            // asks. Items without an app_type pass.
            if(channelResItem.getExtra()!=null&&channelResItem.getExtra().containsKey("app_type")&&!channelResItem.getExtra().get("app_type").toString().contentEquals("android"))
                continue;
            if(!TextUtils.isEmpty(contentLibRequest.getCatalogString())){
                if(!isIncludeFilterIds(contentLibRequest,channelResItem,list))
                    continue;
            }
            items.add(channelResItem);
        }
        channelResItemListVo.setItems(items);
        channelResItemListVo.setTotal(items.size());


        return channelResItemListVo;
    }

    /**
     * Every requested catalog id must match, and the first miss stops the loop. An id matches when
     * the item lists it directly, or when the subtree under that id in the stored catalog tree
     * contains any of the item's catalog ids. Items with no catalog ids, or an empty id list,
     * yield false.
     */
    private boolean isIncludeFilterIds(IContentLibRequest contentLibRequest, ChannelResItem channelResItem, List<String> list) {
        boolean isRightData = false;
        if(channelResItem.getCatalogIds()!=null&&channelResItem.getCatalogIds().size()>0) {
            isRightData = false;
            for (String itm:list){
                if(channelResItem.getCatalogIds().contains(itm)){
                   isRightData=true;
                }else{
                    // The catalog tree is read from the database again for each id that does not
                    // match directly. It depends on a tree previously stored for the request's
                    // library id, and a missing tree makes the id fail.
                    TagVo rootTagVo = recursionFindStartTags(getContentCatalogsFromDb(contentLibRequest.getLibraryId()),itm);
                    if(rootTagVo!=null&&recursionIsTagIncludeFilterIds( rootTagVo,channelResItem.getCatalogIds())){
                        isRightData=true;
                    }else{
                        isRightData=false;
                    }
                }
                if(!isRightData)
                    break;
            }

        }
        return isRightData;
    }
    //判断当前树中是否有节点包含在list中
    private boolean recursionIsTagIncludeFilterIds(TagVo tagVo,List<String> list){
        boolean isRightData = false;
        if(tagVo!=null) {
            if(list.contains(tagVo.getId())){
                isRightData = true;
                return isRightData;
            }
            if(tagVo.getChildren()!=null&&tagVo.getChildren().size()>0) {
                for (TagVo itm : tagVo.getChildren()) {
                    isRightData = recursionIsTagIncludeFilterIds(itm, list);
                    if (isRightData) {
                        return isRightData;
                    }
                }
            }
        }
        return isRightData;
    }
    //寻找对应的tag
    private TagVo recursionFindStartTags(TagVo tagVo, String id) {
        if(tagVo!=null) {
            if(tagVo.getId().contentEquals(id))
                return tagVo;
            if(tagVo.getChildren()!=null&&tagVo.getChildren().size()>0) {
                for (TagVo itm : tagVo.getChildren()) {
                    TagVo tagvo =  recursionFindStartTags(itm,id);
                    if(tagvo!=null)
                        return tagvo;
                }
            }
        }
        return null;
    }

    public void save(ChannelResItemListVo channelResItemListVo, IContentLibRequest contentLibRequest, String libId){
        // Nothing is saved unless both the list and the request are non-null.
        if(channelResItemListVo!=null&&contentLibRequest!=null) {
            String key1 = "";
            if(contentLibRequest!=null){
                if(contentLibRequest.getSortType()!=null)
                    key1 = String.valueOf(contentLibRequest.getSortType());
                else
                    key1 = "3";
            }
            // The key is built the same way as in getChannelResItemLisFromDb, so a later read
            // finds this row.
            String imKey = libId + key1 + eKey;
            channelResItemListVo.setKey(imKey);
            save(channelResItemListVo);
        }
    }
    /**
     * The object's key must already be set, because it is the column the read queries by.
     */
    public void save(ChannelResItemListVo channelResItemListVo){
        DbflowBriteUtil.save(channelResItemListVo);
    }

    /**
     * Unlike getContentResources, the host is never taken from the request extras, only from the
     * KV provider and then the service property. The result is not stored, so callers must pass it
     * to save(String, TagVo) themselves.
     */
    public TagVo getContentCatalogs(AbsExternalCapabilityInjection app, String libId, IContentLibRequest contentLibRequest) throws Throwable {
        String cshost = "";
        IKvDataProvider kvProvider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(XST_CS_HOST_PROVIDER);//动态设置api地址
        if (kvProvider != null) {
            cshost = kvProvider.getString(KEY_CS_HOST_PROVIDER);
        }
        if (TextUtils.isEmpty(cshost)) {
            cshost = app.getServiceProperty("com.nd.sdp.component.ele-channel", CDN_HOST_KEY, "");
        }

        String sdpOrgId="";
        String sdpBizType="";
        String cs_service_name="";
        if(contentLibRequest.getExtraMap()!=null){
            sdpOrgId = contentLibRequest.getExtraMap().get("sdp_org_id");
            sdpBizType = contentLibRequest.getExtraMap().get("sdp_biz_type");
            cs_service_name = contentLibRequest.getExtraMap().get("service_name");
        }
        if(TextUtils.isEmpty(cs_service_name))
            cs_service_name = app.getServiceProperty("com.nd.sdp.component.ele-channel", CS_SERVICE_NAME_KEY, "");
        String api ="";
        String service_name = cs_service_name;
        String requestParams = "";
        // The path already starts with "/" and carries its own all=true query. queryParams is
        // empty, so nothing more is appended.
        String path = "/v1/catalogs/libraries/"+libId+"?all=true";
        String queryParams = "";
        requestParams = new StringBuffer(path).append(TextUtils.isEmpty(queryParams)?"":"?").append(queryParams).toString();
        api = UrlUtils.getCdnApiForGetParamsShouldEncodeHaveVersion(app, api, sdpOrgId, sdpBizType, requestParams, "elearning_library");
        StringBuilder sb = new StringBuilder();
        sb.append(cshost).append(CDN_PATH).append(service_name).append(CDN_PATH).append(api);
        HashMap<String,Object> map = new HashMap<>();
        String json = mContentLibHttp.get(sb.toString(), map);
        TagVo tagVo = null;
        try {
            // A parse failure returns null, while an HTTP failure above propagates.
            tagVo = JsonUtils.jsonToObject(json, TagVo.class);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return tagVo;
    }
    public TagVo getContentCatalogsFromDb(String libId) {

        // A blank library id returns null without querying the database.
        if(StringUtil.isBlank(libId))
            return null;
        return getTagVoFromDb(libId);
    }

    public TagVo getTagVoFromDb(String libId) {

        // This reads the row written by save(String, TagVo) under libId + eKey.
        TagDbVo tagDbVo = new Select()
                .from(TagDbVo.class)
                .where(TagDbVo_Table.key.eq(libId + eKey))
                .querySingle();
        if(tagDbVo!=null)
            return tagDbVo.getTagVo();
        return null;
    }
    /**
     * A null tree is ignored and any stored tree is left unchanged.
     */
    public void save(String libId,TagVo tagVo){
        if(tagVo!=null) {
            TagDbVo tagDbVo = new TagDbVo();
            tagDbVo.setTagVo(tagVo);
            tagDbVo.setKey(libId + eKey);
            DbflowBriteUtil.save(tagDbVo);
        }
    }
}
