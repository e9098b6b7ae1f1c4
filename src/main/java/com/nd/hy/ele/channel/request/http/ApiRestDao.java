/*
 * Sends GET or POST requests to one URL fixed at construction. Each blocking method builds a fresh
 * `ClientResource`, copies the non-null caller headers as strings and adds the business-type
 * header. For POST it also attaches a body, then reads the response as `WindowDatasVo`,
 * `SectionDataListsVo` or a raw String. Each `*Ob` variant defers the blocking call until
 * subscription and stamps the result with an id key. On any failure it logs the error and emits
 * null (or a partly filled object) instead of signalling an error.
 */
package com.nd.hy.ele.channel.request.http;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;
import com.nd.hy.ele.channel.module.DataMapping;
import com.nd.hy.ele.channel.module.IDynamicData;
import com.nd.hy.ele.channel.module.SectionDataList;
import com.nd.hy.ele.channel.module.SectionDataListsVo;
import com.nd.hy.ele.channel.module.StringDynamicDataVo;
import com.nd.hy.ele.channel.module.WindowDatasVo;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.Map;

import rx.Observable;
import rx.functions.Func0;

public class ApiRestDao extends RestDao<String> {

    private static final String TAG = "ApiRestDao";

    /**
     * The URL serves both as this DAO's resource URI and as the target of every request it builds.
     */
    private final String mUrl;

    public ApiRestDao(String url){
        mUrl=url;
    }


    @Override
    protected String getResourceUri() {
        return mUrl;
    }


    public WindowDatasVo postWindowData(Object obj, Map<String, Object> header) throws Throwable {
        // A new resource per call keeps headers and bodies from one request out of the next.
        ClientResource res = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
        if (header != null) {
            for (String key : header.keySet()) {
                // Null header values are skipped; others are sent via `toString`, so an `Integer`
                // 5 goes out as "5".
                if (header.get(key) != null) {
                    res.addHeader(key, header.get(key).toString());
                }
            }
        }
        BizTypeUtil.AddHeaderEleSdpBizType(res);

        res.setOptions(null);
        // The caller's object becomes the request body; a null object is passed through as is.
        res.addField(obj);
        return res.post(WindowDatasVo.class);
    }

    public Observable<IDynamicData> postWindowDataOb(final String id, final Object obj, final Map<String, Object> header) {
        // `defer` means nothing is sent until subscription, and each new subscription sends the
        // request again.
        return Observable.defer(new Func0<Observable<IDynamicData>>() {
            @Override
            public Observable<IDynamicData> call() {
                WindowDatasVo vo = null;
                try {
                    vo = postWindowData(obj, header);
                    // If the response is null, this line throws `NullPointerException`, which the
                    // catch below turns into a null emission.
                    vo.setIdKey(id);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Ln.d(TAG, throwable.getMessage());
                }
                // Emits exactly one item, the parsed object or null, so request failures never
                // reach `onError`.
                return Observable.just((IDynamicData) vo);
            }
        });
    }


    public WindowDatasVo getWindowData(Map<String, Object> header) throws Throwable {
        ClientResource res = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
        if (header != null) {
            for (String key : header.keySet()) {
                if (header.get(key) != null) {
                    res.addHeader(key, header.get(key).toString());
                }
            }
        }
        BizTypeUtil.AddHeaderEleSdpBizType(res);

        res.setOptions(null);
        return res.get(WindowDatasVo.class);
    }

    /**
     * GET counterpart of `postWindowDataOb`, with the same single-item, null-on-failure emission.
     */
    public Observable<IDynamicData> getWindowDataOb(final String id, final Map<String, Object> header) {
        return Observable.defer(new Func0<Observable<IDynamicData>>() {
            @Override
            public Observable<IDynamicData> call() {
                WindowDatasVo vo = null;
                try {
                    vo = getWindowData(header);
                    vo.setIdKey(id);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Ln.d(TAG, throwable.getMessage());
                }
                return Observable.just((IDynamicData) vo);
            }
        });
    }


    public SectionDataListsVo postSectionDataList(Object obj, Map<String, Object> header) throws Throwable {
        ClientResource res = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
        if (header != null) {
            for (String key : header.keySet()) {
                if (header.get(key) != null) {
                    res.addHeader(key, header.get(key).toString());
                }
            }
        }
        BizTypeUtil.AddHeaderEleSdpBizType(res);

        res.setOptions(null);
        res.addField(obj);
        return res.post(SectionDataListsVo.class);
    }

    /**
     * Body and headers both come from `dynamicData`. If it is null, the `NullPointerException` is
     * thrown inside the try and a null is emitted.
     */
    public Observable<IDynamicData> postSectionDataListOb(final String id, final ChannelSectionVoV2.DynamicData dynamicData) {
        return Observable.defer(new Func0<Observable<IDynamicData>>() {
            @Override
            public Observable<IDynamicData> call() {
                SectionDataListsVo vo = null;
                try {
                    vo = postSectionDataList(dynamicData.getBody(), dynamicData.getHeader());
                    vo.setIdKey(id);
                    // Runs only after a successful parse and id stamp, so items get a data type
                    // only when the request succeeded.
                    setDataType(vo, dynamicData);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Ln.d(TAG, throwable.getMessage());
                }
                return Observable.just((IDynamicData) vo);
            }
        });
    }

    public SectionDataListsVo getSectionDataList(Map<String, Object> header) throws Throwable {
        ClientResource res = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
        if (header != null) {
            for (String key : header.keySet()) {
                if (header.get(key) != null) {
                    res.addHeader(key, header.get(key).toString());
                }
            }
        }
        BizTypeUtil.AddHeaderEleSdpBizType(res);

        res.setOptions(null);
        return res.get(SectionDataListsVo.class);
    }

    /**
     * Only the headers of `dynamicData` are used here; any body it carries is ignored for GET.
     */
    public Observable<IDynamicData> getSectionDataListOb(final String id, final ChannelSectionVoV2.DynamicData dynamicData) {
        return Observable.defer(new Func0<Observable<IDynamicData>>() {
            @Override
            public Observable<IDynamicData> call() {
                SectionDataListsVo vo = null;
                try {
                    vo = getSectionDataList(dynamicData.getHeader());
                    vo.setIdKey(id);
                    setDataType(vo, dynamicData);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Ln.d(TAG, throwable.getMessage());
                }
                return Observable.just((IDynamicData) vo);
            }
        });
    }


    /**
     * Fills in the section's configured data type on items that lack a positive one. Example:
     * configured type 2 with item types 0 and 3 yields 2 and 3. A null or empty item list, or a
     * configured type of 0 or less, changes nothing.
     */
    private void setDataType(SectionDataListsVo vo, ChannelSectionVoV2.DynamicData dynamicData) {
        if (vo == null || vo.getItems() == null || vo.getItems().size() <= 0) {
            return;
        }
        if (dynamicData.getDataType() > 0) {
            for (SectionDataList sectionDataList : vo.getItems()) {
                if (sectionDataList.getDataType() <= 0) {
                    sectionDataList.setDataType(dynamicData.getDataType());
                }
            }
        }
    }

    /**
     * Returns the response body untouched as a String, with no parsing into a model.
     */
    public String getStringData(Map<String, Object> header) throws Throwable {
        ClientResource res = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
        if (header != null) {
            for (String key : header.keySet()) {
                if (header.get(key) != null) {
                    res.addHeader(key, header.get(key).toString());
                }
            }
        }
        BizTypeUtil.AddHeaderEleSdpBizType(res);

        res.setOptions(null);
        return res.get(String.class);
    }

    /**
     * Wraps the raw string in a `StringDynamicDataVo`, taking its data mapping and type from the
     * section's configuration.
     */
    public Observable<IDynamicData> getStringDataOb(final String id, final Map<String, Object> header, final ChannelSectionVoV2 sectionVoV2) {
        return Observable.defer(new Func0<Observable<IDynamicData>>() {
            @Override
            public Observable<IDynamicData> call() {
                DataMapping mapping = null;
                StringDynamicDataVo vo = null;
                try {
                    String data = getStringData(header);
                    vo = new StringDynamicDataVo();
                    vo.setValue(data);
                    vo.setIdKey(id);
                    // The mapping is null when the section has no data config or no dynamic data.
                    // If `sectionVoV2` itself is null, the exception comes after value and id are
                    // set, so a partly filled object is emitted.
                    vo.setDataMapping(sectionVoV2.getDataConfig() != null && sectionVoV2.getDataConfig().getDynamicData() != null ? sectionVoV2.getDataConfig().getDynamicData().getDataMapping() : mapping);
                    // The type copies the section's view-reuse value.
                    vo.setType(sectionVoV2.getViewReuse());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Ln.d(TAG, throwable.getMessage());
                }
                return Observable.just((IDynamicData) vo);
            }
        });
    }

    /**
     * POST counterpart of `getStringData`; the object is sent as the body and the response is
     * returned as raw text.
     */
    public String postStringData(Object object, Map<String, Object> header) throws Throwable {
        ClientResource res = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
        if (header != null) {
            for (String key : header.keySet()) {
                if (header.get(key) != null) {
                    res.addHeader(key, header.get(key).toString());
                }
            }
        }
        BizTypeUtil.AddHeaderEleSdpBizType(res);

        res.setOptions(null);
        res.addField(object);
        return res.post(String.class);
    }

    /**
     * Same wrapping as `getStringDataOb`, but the string comes from a POST with `object` as the
     * body.
     */
    public Observable<IDynamicData> postStringDataOb(final String id, final Object object, final Map<String, Object> header, final ChannelSectionVoV2 sectionVoV2) {
        return Observable.defer(new Func0<Observable<IDynamicData>>() {
            @Override
            public Observable<IDynamicData> call() {
                DataMapping mapping = null;
                StringDynamicDataVo vo = null;
                try {
                    String data = postStringData(object, header);
                    vo = new StringDynamicDataVo();
                    vo.setValue(data);
                    vo.setIdKey(id);
                    // Same fallback as the GET variant: a null mapping when config is absent, and
                    // a partly filled object if `sectionVoV2` is null.
                    vo.setDataMapping(sectionVoV2.getDataConfig() != null && sectionVoV2.getDataConfig().getDynamicData() != null ? sectionVoV2.getDataConfig().getDynamicData().getDataMapping() : mapping);
                    vo.setType(sectionVoV2.getViewReuse());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Ln.d(TAG, throwable.getMessage());
                }
                return Observable.just((IDynamicData) vo);
            }
        });
    }

}
