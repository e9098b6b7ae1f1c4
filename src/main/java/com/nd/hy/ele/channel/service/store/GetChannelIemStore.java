/*
 * Fetches channel resource lists and catalog tags from the network or the content library's CDN,
 * and caches them per user in DBFlow rows keyed by concatenated strings. Some network getters
 * return the client API observable unchanged. getContentResources and getContentCatalogs instead
 * run a blocking request inside Observable.create and rerun themselves in CDN mode when that
 * request throws. Cache keys are built from a header or id, then the current user id, then (for
 * lists) postVo.toString(), then eKey. The DB readers rebuild the same string, so a saved row is
 * found only with identical inputs and the same signed-in user. sortContentResources filters an
 * already fetched list in memory.
 */
package com.nd.hy.ele.channel.service.store;

import com.nd.hy.ele.channel.module.CdnPartResult;
import com.nd.hy.ele.channel.module.ChannelPostVo;
import com.nd.hy.ele.channel.module.ChannelResItem;
import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.ChannelResItemListVo_Table;
import com.nd.hy.ele.channel.module.ChannelSectionVo;
import com.nd.hy.ele.channel.module.TagDbVo;
import com.nd.hy.ele.channel.module.TagDbVo_Table;
import com.nd.hy.ele.channel.module.TagVo;
import com.nd.hy.ele.channel.service.EleChannelServiceManager;
import com.nd.hy.ele.channel.util.DbflowBriteUtil;
import com.nd.hy.ele.channel.util.JacksonUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.util.UCManagerUtil;
import com.nd.hy.ele.channel.view.zrefactor.model.ChannelModelUtils;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.ContentLibSdkFacade;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Holds no instance state, so every instance returned by get() behaves the same; the static eKey
 * is the only value shared between calls.
 */
public class GetChannelIemStore {
    /**
     * Suffix appended to every cache key built in this class, for both resource lists and tag
     * rows; changing it leaves rows saved under the old suffix unreachable.
     */
    public static String eKey = "citem";

    public static GetChannelIemStore get() {
        return new GetChannelIemStore();
    }

    /**
     * 获取教材课时列表内容，不带缓存
     *
     * @param courseId
     * @param postVo
     * @return
     */
    public Observable<ChannelResItemListVo> getResourcesById(String courseId, ChannelPostVo postVo) {
        // Passes the request straight to the channel client API; nothing is read from or written
        // to the cache here.
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getResourcesById(courseId, postVo);
    }

    /**
     * Description 保存资源列表
     *
     * @param channelResItemListVo  资源列表
     * @param postVo                请求过来的参数
     * @param header                标识参数
     */
    public void save(ChannelResItemListVo channelResItemListVo, ChannelPostVo postVo, String header) {
        // Only the first page (pageNo 0) is cached, so later pages always come from the network; a
        // null list or null post is ignored without error.
        if (channelResItemListVo != null && postVo != null && postVo.getPageNo() == 0) {
            String enc = postVo != null ? postVo.toString() : "";
            // Key example: header "lib1", user id "42" and postVo.toString() "P" give
            // "lib142Pcitem"; getChannelResItemLisFromDb must be called with the same header and a
            // post with equal toString text to read it back.
            channelResItemListVo.setKey(header + UCManagerUtil.getCurrentUserId() + enc + eKey);
            save(channelResItemListVo);
        }
    }

    public void save(ChannelResItemListVo channelResItemListVo) {
        DbflowBriteUtil.save(channelResItemListVo);
    }

    public ChannelResItemListVo getChannelResItemLisFromDb(String header, ChannelPostVo postVo) {
        // A null postVo contributes an empty string, so header "lib1" and user "42" look up
        // "lib142citem".
        String enc = postVo != null ? postVo.toString() : "";
        // querySingle yields null when no row has this key, and that null is returned as is.
        ChannelResItemListVo vo = new Select().from(ChannelResItemListVo.class)
                .where(ChannelResItemListVo_Table.key.eq(header + UCManagerUtil.getCurrentUserId() + enc + eKey))
                .querySingle();
        return vo;
    }

    /**
     * 获取教材列表内容标签，无缓存
     *
     * @param courseId
     * @return
     */
    public Observable<TagVo> getResourcesTagsById(String courseId) {
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getResourcesTagsById(courseId);
    }

    public void save(TagDbVo tagVo) {
        DbflowBriteUtil.save(tagVo);
    }

    /**
     * Description 通过id取数据
     *
     * @param id TagList的主键
     * @return
     */
    public TagVo getTagVoFromDb(String id) {
        TagDbVo tagDbVo = new Select().from(TagDbVo.class)
                .where(TagDbVo_Table.key.eq(id + UCManagerUtil.getCurrentUserId() + eKey))
                .querySingle();
        if (tagDbVo != null) {
            // Unwraps the tag stored inside the row; a missing row gives null.
            return tagDbVo.getTagVo();
        }
        return null;
    }

    /**
     * Description 获取教材标签，无缓存
     *
     * @return
     */
    public Observable<TagVo> getResourcesTags() {
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getResourcesTags();
    }

    public void save(String courseId, TagVo tagVo) {
        if (tagVo != null) {
            // A null tag writes nothing; otherwise the tag is wrapped in a new row keyed as
            // courseId + user id + eKey.
            TagDbVo tagDbVo = new TagDbVo();
            tagDbVo.setTagVo(tagVo);
            tagDbVo.setKey(courseId + UCManagerUtil.getCurrentUserId() + eKey);
            save(tagDbVo);
        }
    }

    /**
     * 获取课时列表
     *
     * @param channelId
     * @param libraryId
     * @return
     */
    public Observable<ChannelResItemListVo> getContentResourcesFromDb(final ChannelSectionVo channelId, final String libraryId, final ChannelPostVo channelPostVo) {
        // Deferred so the library id is resolved, and the DB read runs, only on subscription. A
        // non-blank libraryId argument wins; otherwise the id is derived from the section through
        // ChannelModelUtils.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                if (!StringUtil.isBlank(libraryId)) {
                    return Observable.just(libraryId);
                } else {
                    return Observable.just(ChannelModelUtils.getLibraryId(channelId));
                }
            }
        }).flatMap(new Func1<String, Observable<ChannelResItemListVo>>() {
            @Override
            public Observable<ChannelResItemListVo> call(String libraryId) {

                // A blank id from either source emits a single null instead of querying, so
                // subscribers must accept a null item.
                if (StringUtil.isBlank(libraryId)) {
                    return Observable.just(null);
                } else {
                    // The library id serves as the cache key header, so this finds only lists
                    // saved with that header for the same user and post text.
                    return Observable.just(get().getChannelResItemLisFromDb(libraryId, channelPostVo));
                }
            }
        });
    }

    /**
     * 联网 获取课时列表数据
     */
    public Observable<ChannelResItemListVo> getResources(final ChannelPostVo channelPostVo) {
        // Each response is saved with an empty header before it reaches the subscriber; save()
        // keeps only pageNo 0 responses.
        return EleChannelServiceManager.INSTANCE.getChannelClientApi().getResources(channelPostVo)
                .doOnNext(new Action1<ChannelResItemListVo>() {
                    @Override
                    public void call(ChannelResItemListVo channelResItemListVo) {
                        get().save(channelResItemListVo, channelPostVo, "");
                    }
                });
    }

    /**
     * 根据libraryId 获取资源列表
     */
    public Observable<ChannelResItemListVo> getContentResources(final String library_id, final ChannelPostVo channelPostVo, final boolean isRequestUseCdn) {
        // Deferred so the post's fields are read, and any request starts, separately on each
        // subscription.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(library_id);
            }
        }).flatMap(new Func1<String, Observable<ChannelResItemListVo>>() {
            @Override
            public Observable<ChannelResItemListVo> call(String libraryId) {
                // A blank id short-circuits to a list with no items rather than null, unlike the
                // catalog methods.
                if (StringUtil.isBlank(libraryId)) {
                    ChannelResItemListVo resVo = new ChannelResItemListVo();
                    resVo.setItems(new ArrayList<ChannelResItem>());
                    return Observable.just(resVo);
                } else {

                    String timeStatus = null;
                    // Optional filters are sent as strings, or as null when the post leaves them
                    // unset.
                    if (channelPostVo.getTimeStatus() != null) {
                        timeStatus = channelPostVo.getTimeStatus() + "";
                    }
                    String free = null;
                    if (channelPostVo.getFree() != null) {
                        free = channelPostVo.getFree() + "";
                    }

                    String catalog = null;
                    try {
                        // catalog is sent as JSON only when it has at least one item; a
                        // serialization failure is logged and the request goes on with catalog
                        // null.
                        if (channelPostVo.getCatalog() != null &&
                                channelPostVo.getCatalog().getItems() != null &&
                                channelPostVo.getCatalog().getItems().size() > 0) {
                            catalog = JacksonUtil.obj2json(channelPostVo.getCatalog());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String[] contentTypes = null;
                    // Copied into an array in list order; a null or empty list leaves contentTypes
                    // null.
                    if (channelPostVo.getContentTypes() != null && channelPostVo.getContentTypes().size() > 0) {
                        contentTypes = new String[channelPostVo.getContentTypes().size()];
                        for (int i = 0; i < contentTypes.length; i++) {
                            contentTypes[i] = channelPostVo.getContentTypes().get(i);
                        }
                    }
                    String sortType = null;
                    // A sort type of zero or below is treated as unset.
                    if (channelPostVo.getSortType() > 0) {
                        sortType = "" + channelPostVo.getSortType();
                    }

                    if (isRequestUseCdn) {
                        ChannelResItemListVo cdnVoLocal = null;
                        // Kept so the finally block can restore it even when the CDN load throws.
                        int originalSortType = channelPostVo.getSortType();
                        try {

                            // This changes the caller's channelPostVo: libraryId is set and
                            // sortType is forced to 3. libraryId remains after the call; sortType
                            // is restored afterwards. The local sortType above was read before
                            // this, so it is unaffected.
                            channelPostVo.setLibraryId(libraryId);
                            channelPostVo.setSortType(3);

                            // The SDK returns its own ChannelResItemListVo type, so the items are
                            // converted by serializing them to JSON and parsing them back as this
                            // module's ChannelResItem.
                            com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo cdnVo = ContentLibSdkFacade.loadCDNAdapterDataRemote(channelPostVo);
                            cdnVoLocal = new ChannelResItemListVo();
                            // A null SDK result yields an empty object with no items set; an
                            // exception from the SDK call leaves cdnVoLocal null, so null is
                            // emitted.
                            if (cdnVo != null) {
                                cdnVoLocal.setTotal(cdnVo.getTotal());
                                cdnVoLocal.setKey(cdnVo.getKey());
                                List<ChannelResItem> items = JacksonUtil.json2list(JacksonUtil.obj2json(cdnVo.getItems()), ChannelResItem.class);
                                cdnVoLocal.setItems(items);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            channelPostVo.setSortType(originalSortType);
                        }
                        // This branch runs synchronously inside flatMap and catches every
                        // Throwable, so it emits exactly one value and no error; failures show up
                        // only as a null or empty result.
                        return Observable.just(cdnVoLocal);
                    }

                    // Copied into final locals so the anonymous OnSubscribe below can capture
                    // them.
                    final String sortTypeFinal = sortType;
                    final String timeStatusFinal = timeStatus;
                    final String freeFinal = free;
                    final String catalogFinal = catalog;
                    final String[] contentTypesFinal = contentTypes;

                    // The request uses toBlocking() inside create, so it runs on, and blocks,
                    // whichever thread subscribes.
                    return Observable.create(new Observable.OnSubscribe<ChannelResItemListVo>() {
                        @Override
                        public void call(Subscriber<? super ChannelResItemListVo> subscriber) {
                            ChannelResItemListVo res = null;
                            try {
                                // Page number and size are sent as decimal strings; for example
                                // pageNo 0 and pageSize 20 become "0" and "20".
                                res = EleChannelServiceManager.INSTANCE.getcontentClientApi()
                                        .getContentResourcesByGet(libraryId, channelPostVo.getPageNo() + "", channelPostVo.getPageSize() + "",
                                                sortTypeFinal, timeStatusFinal, freeFinal, catalogFinal, "system_android", contentTypesFinal)
                                        .toBlocking()
                                        .first();
                            } catch (Throwable e) {
                                // Any failure, including an empty response that makes first()
                                // throw, reruns this method with isRequestUseCdn true; that path
                                // emits exactly one value, possibly null, so the nested first()
                                // returns it rather than throwing.
                                e.printStackTrace();
                                // 接口失败时改用CDN数据
                                res = get().getContentResources(libraryId, channelPostVo, true)
                                        .toBlocking()
                                        .first();
                            }

                            // Emits the network or CDN result, possibly null, then completes.
                            subscriber.onNext(res);
                            subscriber.onCompleted();

                        }
                    });

                }
            }
        });
    }

    /**
     * Does all part requests eagerly when called, not on subscription, blocking the calling thread
     * for each part in turn.
     */
    Observable<ChannelResItemListVo> getAllCdnPartResource(CdnPartResult cdnPartResult) {

        List<ChannelResItem> items = new ArrayList<>();

        if (cdnPartResult.getFiles() != null && cdnPartResult.getFiles().size() > 0) {
            for (int i = 0; i < cdnPartResult.getFiles().size(); i++) {
                String s = cdnPartResult.getFiles().get(i);
                // Strips one leading slash, so "/a/p1.json" becomes "a/p1.json" before it is
                // passed to getCdnResourceListPart.
                if (s.startsWith("/")) {
                    s = s.replaceFirst("/", "");
                }

                List<ChannelResItem> currentPartItems = null;
                try {
                    currentPartItems = EleChannelServiceManager.INSTANCE.getContentCdnClientApi()
                            .getCdnResourceListPart(s)
                            .toBlocking()
                            .first();
                } catch (Exception e) {
                    // A failed part is logged and skipped, so the merged result can hold fewer
                    // items than all parts together.
                    e.printStackTrace();
                }

                if (currentPartItems != null && currentPartItems.size() > 0) {
                    items.addAll(currentPartItems);
                }
            }
        }

        // Items keep the order of getFiles() and total is the merged count, e.g. parts of 3 and 0
        // items give total 3; a null or empty file list yields an empty result with total 0.
        ChannelResItemListVo cdnVoLocal = new ChannelResItemListVo();
        cdnVoLocal.setItems(items);
        cdnVoLocal.setTotal(items.size());
        return Observable.just(cdnVoLocal);
    }


    /**
     * 获取 资源库 目录
     *
     * @param library_id
     * @return
     */
    public Observable<TagVo> getContentCatalogsFromDb(final String library_id) {
        // Deferred DB read: a blank id emits null; otherwise it emits the tag saved under this id
        // for the current user, or null when there is none.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(library_id);
            }
        }).flatMap(new Func1<String, Observable<TagVo>>() {
            @Override
            public Observable<TagVo> call(String libraryId) {
                if (StringUtil.isBlank(libraryId)) {
                    return Observable.just(null);
                } else {
                    return Observable.just(get().getTagVoFromDb(libraryId));
                }
            }
        });
    }

    /**
     * 获取目录   三级课时，章节的title
     */
    public Observable<TagVo> getContentCatalogs(final String library_id, ChannelPostVo channelPostVo, final boolean isRequestUseCdn) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(library_id);
            }
        }).flatMap(new Func1<String, Observable<TagVo>>() {
            @Override
            public Observable<TagVo> call(String libraryId) {
                // A blank id emits null here, not an empty TagVo.
                if (StringUtil.isBlank(libraryId)) {
                    return Observable.just(null);
                } else {

                    // The CDN path sets libraryId on the caller's post, and it stays set after
                    // return; the SDK result is converted to TagVo through a JSON round trip, and
                    // any failure yields null.
                    if (isRequestUseCdn) {
                        TagVo tag = null;
                        try {
                            channelPostVo.setLibraryId(libraryId);
                            Object object = ContentLibSdkFacade.loadCDNCatalogsDataRemote(channelPostVo);
                            String cdnTagJson = JacksonUtil.obj2json(object);
                            tag = JacksonUtil.json2pojo(cdnTagJson, TagVo.class);

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        return Observable.just(tag);

                    }

                    // Blocking request inside create, run on the subscribing thread; on any
                    // failure it reruns through the CDN path above, which emits exactly one value.
                    return Observable.create(new Observable.OnSubscribe<TagVo>() {
                        @Override
                        public void call(Subscriber<? super TagVo> subscriber) {

                            TagVo localTag = null;
                            try {
                                localTag = EleChannelServiceManager.INSTANCE.getcontentClientApi()
                                        .getContentCatalogs(libraryId)
                                        .toBlocking()
                                        .first();
                            } catch (Throwable e) {
                                e.printStackTrace();
                                localTag = get().getContentCatalogs(libraryId, channelPostVo, true)
                                        .toBlocking()
                                        .first();
                            }

                            subscriber.onNext(localTag);
                            subscriber.onCompleted();

                        }
                    });

                }
            }
        });
    }

    /**
     * 排序资源列表
     *
     * @param postVo
     * @param channelResItemListVo
     * @return
     */
    public ChannelResItemListVo sortContentResources(ChannelPostVo postVo, ChannelResItemListVo channelResItemListVo) {
        // Filters in place: the same object is returned with its items replaced and total reset to
        // the kept count; a null object or an empty list is returned unchanged.
        if (channelResItemListVo != null && channelResItemListVo.getItems() != null && channelResItemListVo
                .getItems().size() > 0) {
            // 对象列表
            List<ChannelResItem> resItemList = channelResItemListVo.getItems();
            List<ChannelResItem> result = new ArrayList<>();
            for (int i = 0; i < resItemList.size(); i++) {
                ChannelResItem item = resItemList.get(i);
                // A null timeStatus in the post matches every item; otherwise the item's
                // timeStatus must equal it.
                if (postVo.getTimeStatus() == null || postVo.getTimeStatus().intValue() == item.getTimeStatus()) {

                    // 假设 免费的时候，交互时 是否免费属性为空，则认为是可访问的

                    if (postVo.getFree() != null) {
                        Boolean isFree = null;
                        if (item.getExtra() != null && item.getExtra().containsKey("is_free")) {
                            isFree = (Boolean) item.getExtra().get("is_free");
                        }
                        // An item without is_free counts as free. With post free true, an item
                        // lacking is_free is kept and one with is_free false is dropped; with post
                        // free false the reverse holds.
                        if (isFree == null || isFree) {
                            isFree = true;
                        } else {
                            isFree = false;
                        }

                        if (postVo.getFree().booleanValue() != isFree) {
                            continue;
                        }
                    }

                    // step  contentTypes  过滤
                    if (postVo.getContentTypes() == null ||
                            postVo.getContentTypes().size() <= 0 ||
                            postVo.getContentTypes().indexOf(item.getType()) >= 0) {

                        // app_type 的控制
                        if (item.getExtra() == null || !item.getExtra().containsKey("app_type") || item.getExtra().get("app_type").toString().contentEquals("android")) {

                        } else {
                            // Dropped when extra has an app_type other than "android"; an item
                            // with no extra or no app_type is kept.
                            continue;
                        }

                    } else {
                        // Dropped when the post lists content types and the item's type is not
                        // among them.
                        continue;
                    }

                    // Every id from getAllIds() must appear in the item's catalogIds: required [a,
                    // b] keeps an item with [a, b, c] and drops one with [a] or with no ids.
                    if (postVo.getCatalog() != null &&
                            postVo.getCatalog().getItems() != null &&
                            postVo.getCatalog().getItems().size() > 0) {

                        // 结果中应该包含 所有这些id的 三级分类
                        List<String> uniqueIds = postVo.getCatalog().getAllIds();
                        boolean include = false;
                        if (item.getCatalogIds() != null &&
                                item.getCatalogIds().size() > 0 &&
                                item.getCatalogIds().containsAll(uniqueIds)) {
                            include = true;
                        }
                        if (!include) {
                            continue;
                        }

                    }

                    // Kept items preserve their original relative order.
                    result.add(item);
                }
            }

            channelResItemListVo.setItems(result);
            channelResItemListVo.setTotal(result.size());

        }

        return channelResItemListVo;
    }

}
