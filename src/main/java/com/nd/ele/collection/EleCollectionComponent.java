/*
 * Hooks the collection feature into the app factory component lifecycle and forwards page and
 * lifecycle calls to CollectionPlatformHelper. onInit stores the instance in a static field and
 * registers a lazy ready observable. The helper's own initialization in init runs at most once,
 * either when that observable is subscribed or on the first receiveEvent. receiveEvent maps four
 * synchronous event names to EleCollectionUitl calls and packs their results into a MapScriptable.
 */
package com.nd.ele.collection;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.ele.collection.common.helper.CollectionPlatformHelper;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleCollectionComponent extends ComponentBase {

    private static final String TAG = "EleCollectionComponent";

    /**
     * Set by onInit; init needs it and returns early without marking success while it is null.
     */
    private static EleCollectionComponent sCollectionComponent;

    /**
     * Becomes true only after the helper's onInit has run, so a call made before onInit can be
     * retried later.
     */
    private static boolean sHasInit = false;

    @Override
    public void afterInit() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().afterInit(this);
        Ln.d("end");
    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        sCollectionComponent = this;
        // The observable is deferred, so init runs only when the lazy-init manager subscribes, on
        // an io thread, with the result delivered on the main thread.
        LazyInitManager.putReadyObservable("com.nd.sdp.component.e101-collection", ready());
        Logger.i(TAG, "onInit....");
    }

    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Synchronized so an io-thread subscription and a concurrent receiveEvent cannot both run the
     * helper's onInit.
     */
    public synchronized static void init() {
        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        }
        Ln.d("start");
        if (sCollectionComponent == null) {
            Ln.e("fail, mCollectionComponent is null.");
            return;
        }
        CollectionPlatformHelper.getInstance().onInit(sCollectionComponent);
        sHasInit = true;
        Ln.d("end");
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CollectionPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CollectionPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String event, MapScriptable params) {
        Context ctx = context.getContext();
        // Called first because events may arrive before anyone has subscribed to the ready
        // observable.
        init();
        MapScriptable map = null;
        // The map stays null when the utility returns null; otherwise it carries result, fav_id
        // and error.
        if ("ele_collection_save_event_sync".equals(event)) {
            ResultEntry entry = EleCollectionUitl.addCollection(ctx, params);
            if (entry != null) {
                map = new MapScriptable();
                map.put("result", entry.isSuccess());
                map.put("fav_id", entry.getCollectionId());
                map.put("error", entry.getMessage());
            }
        } else if ("ele_collection_delete_event_sync".equals(event)) {
            if (params != null) {
                // A missing or unparseable fav_id is logged and leaves favId at 0, which is still
                // passed to deleteCollection.
                long favId = 0;
                try {
                    favId = Long.parseLong(params.get("fav_id").toString());
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
                ResultEntry entry = EleCollectionUitl.deleteCollection(ctx, favId);
                if (entry != null) {
                    map = new MapScriptable();
                    map.put("result", entry.isSuccess());
                    map.put("fav_id", entry.getCollectionId());
                    map.put("error", entry.getMessage());
                }
            }
        } else if ("ele_collection_batch_get_event_sync".equals(event)) {
            // A missing or non-list source_ids yields null, an empty list yields an empty map, and
            // a non-empty list is replaced by the utility's map.
            if (params != null && params.containsKey("source_ids") && params.get("source_ids") instanceof List) {
                map = new MapScriptable();
                List list = (List) params.get("source_ids");
                if (!list.isEmpty()) {
                    map = EleCollectionUitl.batchGetCollection(ctx, list);
                }
            }
        } else if ("ele_collection_has_collected_by_source_ids_sync".equals(event)) {
            // Same shape as the batch case, except that a non-empty list puts its answer under the
            // result key.
            if (params != null && params.containsKey("source_ids") && params.get("source_ids") instanceof List) {
                map = new MapScriptable();
                List list = (List) params.get("source_ids");
                if (!list.isEmpty()) {
                    map.put("result", EleCollectionUitl.hasCollectedBySourceIds(ctx, list));
                }
            }
        }
        Logger.i(TAG, "receiveEvent..." + event);
        // Unknown event names fall through every branch and return null.
        return map;
    }

}
