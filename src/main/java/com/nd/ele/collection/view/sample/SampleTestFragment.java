/*
 * Builds a screen of test buttons for the collection component: opening its list pages, adding
 * link, text, image and video collections through EleCollectionUitl or a save event, deleting by
 * ID, and batch-querying by source ID. Every button is made by createButton, which appends it to
 * the root LinearLayout, so the order of calls in setupViews is the order on screen. The add and
 * delete pipelines run their blocking calls on SchedulerFactory's IO scheduler and handle results
 * on the main thread; the two batch queries use RxUtil.applySchedulers instead. mCollectionId
 * links the calls: adds store the returned ID and delete sends it, so an add should come before a
 * delete.
 */
package com.nd.ele.collection.view.sample;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ImageCollection;
import com.nd.ele.collection.data.LinkCollection;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.ele.collection.data.TextCollection;
import com.nd.ele.collection.data.VideoCollection;
import com.nd.ele.collection.util.EleCollectionUitl;
import com.nd.ele.collection.util.RxUtil;
import com.nd.ele.collection.view.base.BaseFragment;
import com.nd.ele.collection.view.base.SchedulerFactory;
import com.nd.module_collections.sdk.bean.Capture;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * <p>
 *   用于集中测试
 * </p>
 */
public class SampleTestFragment extends BaseFragment {

    /**
     * Prefix for source IDs: the LinkCollection button appends TRAIN_ID, and the CMP save button
     * appends a different ID, so the two adds use distinct source IDs.
     */
    public static final String E_TRAIN_COLLECT = "eLearning-e-train-";
    public static final String TRAIN_ID = "6fff5245-70db-4732-a9ec-78879b78a3e7";
    private static final String LOG_TAG = SampleTestFragment.class.getSimpleName();
    /**
     * ID of the last collection reported by an add or delete reply. It starts at 0, so a delete
     * tapped before any add sends fav_id 0. It is written in the main-thread callbacks and read by
     * the delete pipeline on the IO scheduler.
     */
    public long mCollectionId;
    /**
     * Holds the buttons in creation order, each one full width and as tall as its content.
     */
    private LinearLayout mRootLayout;

    @Override
    protected int getLayoutId() {
        // The layout must contain a LinearLayout with id root_layout, because setupViews casts
        // that view to LinearLayout.
        return R.layout.ele_collect_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        setupViews();
    }

    private void setupViews() {
        final Context context = getContext();
        // Must be assigned before the first createButton call, since createButton adds each new
        // button to this layout at once.
        mRootLayout = (LinearLayout) findView(R.id.root_layout);
        Button btnCollectionList = createButton(context, "collection_list");
        btnCollectionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the collection list page through AppFactory page routing with a cmp URI;
                // the social list button below does the same for another page name.
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.e101-collection/collection_list");
            }
        });
        Button btnSocialCollectionList = createButton(context, "social_collection_list");
        btnSocialCollectionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.e101-collection/social_collection_list");
            }
        });

        Button btnLinkCollection = createButton(context, "添加收藏：LinkCollection");
        btnLinkCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder below runs inside the deferred Observable of addCollection, so the
                // EleCollectionUitl call happens on the IO scheduler rather than in this click
                // handler.
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObservable() {
                        LinkCollection linkCollection = new LinkCollection();
                        // Appending the current time in milliseconds gives each tap a distinct
                        // title: 跳转 followed by the millisecond count.
                        linkCollection.setTitle("跳转 " + System.currentTimeMillis());
                        linkCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        // The text embeds an HTML img tag whose src keeps a literal ${cs_host}
                        // placeholder; nothing in this code substitutes it.
                        linkCollection.setText("跳转收藏主页 <img src=\"http://${cs_host}/v0.1/download?path=/qa_content_sample_cs/train/1326/webconfirm.png\" /> 测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试跳转收藏主页测试");
                        // The concatenation leaves a literal %s as the tag value; no format call
                        // is applied to it here.
                        linkCollection.setLink("cmp://com.nd.social.collection/collection_main_page?tag=" + "%s");
                        linkCollection.setLinkWeb("http://webfront.test.sample.example/onetest/train/ee2aceea-4ad8-45b3-bdfe-1e2d818a6331");
                        linkCollection.setImgUrl("https://img.sample.example/s/p/84/802e34f7488042b18a16eaed7c1b24d1.jpg");
                        linkCollection.setSourceId(E_TRAIN_COLLECT + TRAIN_ID);
                        return EleCollectionUitl.addLinkCollection(getContext(), linkCollection);
                    }
                });
            }
        });


        //根据收藏Id,删除收藏
        Button btnDeleteCollection = createButton(context, "删除收藏");
        btnDeleteCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored mCollectionId as fav_id to the synchronous delete event. The
                // OnSubscribe emits one array and never calls onCompleted.
                Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable[]> subscriber) {
                        MapScriptable map = new MapScriptable();
                        // mCollectionId is read when the pipeline runs, not when the listener was
                        // created, so the most recent add's ID is the one sent.
                        map.put("fav_id", mCollectionId);
                        subscriber.onNext(AppFactory.instance().triggerEventSync(getContext(), "ele_collection_delete_event_sync", map));
                    }
                }).subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<MapScriptable[]>() {
                            @Override
                            public void call(MapScriptable[] result) {
                                // A null or empty reply shows nothing, and a false result also
                                // shows nothing; only a successful delete is reported.
                                if (result != null && result.length > 0) {
                                    boolean resultData = (boolean) result[0].get("result");
                                    // mCollectionId is overwritten with the returned fav_id before
                                    // the success check, so it changes even when the deletion did
                                    // not succeed.
                                    mCollectionId = (long) result[0].get("fav_id");
                                    if (resultData){
                                        showMessage("删除成功--" + mCollectionId);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failure of the event call is logged with its stack trace and
                                // also shown to the user as a message.
                                Log.e(LOG_TAG, "delete collection failed", throwable);
                                showMessage("删除失败--" + throwable.getMessage());
                            }
                        });

            }
        });

        Button btnTextCollection = createButton(context, "添加收藏：TextCollection");
        btnTextCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObservable() {
                        TextCollection textCollection = new TextCollection();
                        textCollection.setTitle("文本");
                        textCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        textCollection.setText("文本测试");
                        // Only title, icon and text are set, so unlike the link collection this
                        // add carries no source ID.
                        return EleCollectionUitl.addTextCollection(getContext(), textCollection);
                    }
                });
            }
        });

        Button btnImageCollection = createButton(context, "添加收藏：ImageCollection");
        btnImageCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObservable() {
                        ImageCollection imageCollection = new ImageCollection();
                        imageCollection.setTitle("图片");
                        imageCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        imageCollection.setFileName("sf");
                        imageCollection.setMime("jpg");
                        imageCollection.setImagePath("dentryid://c83ee0f8-5bc3-4943-9f24-a98b57efc125");
                        return EleCollectionUitl.addImageCollection(getContext(), imageCollection);
                    }
                });
            }
        });

        Button btnVideoCollection = createButton(context, "添加收藏：VideoCollection");
        btnVideoCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCollection(new IAddCollection() {
                    @Override
                    public ResultEntry getCollectionObservable() {
                        VideoCollection videoCollection = new VideoCollection();
                        videoCollection.setTitle("视频");
                        videoCollection.setIcon("http://pic2.cxtuku.com/00/14/60/b2517dacae51.jpg");
                        videoCollection.setMime("mp4");
                        // 1048576 bytes is 1024 × 1024; the capture below is given the same size.
                        videoCollection.setFileSize(1048576L);
                        videoCollection.setDura(60000);
                        videoCollection.setVideoPath("dentryid://7fa222fd-9808-48a0-9859-77a4cd8bd5ce");
                        Capture capture = new Capture();
                        capture.image = "cdea51e4-607b-4df5-a4d2-736ff7c19094";
                        capture.mime = "mp4";
                        capture.width = 240;
                        capture.height = 240;
                        capture.size = 1048576L;
                        capture.alt = "alt";
                        capture.md5 = "bcb31b38e4c016918181e3823de23d34";
                        videoCollection.setCapture(capture);
                        return EleCollectionUitl.addVideoCollection(getContext(), videoCollection);
                    }
                });
            }
        });

        Button btnCollect = createButton(context, "添加收藏：CMP方式，LINK");
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the no-argument overload, which saves through the AppFactory save event
                // instead of EleCollectionUitl.
                addCollection();
            }
        });

        Button btnBatchGetInfo = createButton(context, "根据source_id批量查询收藏状态");
        btnBatchGetInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for collection status for three fixed source IDs: the DebugParams
                // pre-production ID and two more.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        /* 批量传入的资源ID列表 */
                        List<String> sourceIds = new ArrayList<>();
                        sourceIds.add(DebugParams.PREPRODUCE.SOURCE_ID);
                        sourceIds.add("eLearning-e-course-9c6a49f8-b412-4b25-baa2-239018290381");
                        sourceIds.add("eLearning-e-course-9c6a49f8-b412-4b25-baa2-289038918309");
                        MapScriptable map = new MapScriptable();
                        map.put("source_ids", sourceIds);
                        // This event call blocks. Only the first reply map is forwarded, or null
                        // when the reply is null or empty, and onCompleted follows so the stream
                        // ends after one item.
                        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, "ele_collection_batch_get_event_sync", map);
                        subscriber.onNext(results != null && results.length > 0 ? results[0] : null);
                        subscriber.onCompleted();
                    }
                }).compose(RxUtil.<MapScriptable>applySchedulers()).subscribe(new Subscriber<MapScriptable>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "batch get collection status failed", e);
                    }

                    @Override
                    public void onNext(MapScriptable map) {
                        // The guard covers a null map, a missing items key and a value of another
                        // type, so the cast to JSONArray below cannot fail.
                        if (map == null || !map.containsKey("items") || !(map.get("items") instanceof JSONArray)) {
                            return;
                        }
                        JSONArray jsonArray = (JSONArray) map.get("items");
                        // Separator lines are logged only when at least one item came back. For
                        // example, an array of three entries logs a header, up to three item lines
                        // and a footer.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            Log.i(LOG_TAG, "++++++++++++++++++++++");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    // Each entry needs fav_id, source_id and count. getJSONObject,
                                    // getLong and getString throw on a missing or unconvertible
                                    // value, and the catch drops only that entry so the loop
                                    // continues.
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    if (object != null) {
                                        Log.i(LOG_TAG, "favId-->" + object.getLong("fav_id") + " , sourceId-->" + object.getString("source_id") + " , count-->" + object.getLong("count"));
                                    }
                                } catch (Exception e) {
                                    // entries that cannot be read are skipped
                                }
                            }
                            Log.i(LOG_TAG, "++++++++++++++++++++++");
                        }
                    }
                });
            }
        });


        Button btnBatchExists = createButton(context, "根据source_id批量查询是否收藏");
        btnBatchExists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same three source IDs to the has-collected event. The reply's result
                // map goes from source_id to fav_id.
                Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                    @Override
                    public void call(Subscriber<? super MapScriptable> subscriber) {
                        /* 批量传入的资源ID列表 */
                        List<String> sourceIds = new ArrayList<>();
                        sourceIds.add(DebugParams.PREPRODUCE.SOURCE_ID);
                        sourceIds.add("eLearning-e-course-9c6a49f8-b412-4b25-baa2-239018290381");
                        sourceIds.add("eLearning-e-course-9c6a49f8-b412-4b25-baa2-289038918309");
                        MapScriptable map = new MapScriptable();
                        map.put("source_ids", sourceIds);
                        MapScriptable[] results = AppFactory.instance().triggerEventSync(context, "ele_collection_has_collected_by_source_ids_sync", map);
                        subscriber.onNext(results != null && results.length > 0 ? results[0] : null);
                        subscriber.onCompleted();
                    }
                }).compose(RxUtil.<MapScriptable>applySchedulers()).subscribe(new Subscriber<MapScriptable>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(LOG_TAG, "batch has collected query failed", e);
                    }

                    @Override
                    public void onNext(MapScriptable map) {
                        // A null map, a missing result key or a value that is not a Map ends
                        // handling without any log.
                        if (map == null || !map.containsKey("result") || !(map.get("result") instanceof Map)) {
                            return;
                        }
                        // Unchecked cast of a raw Map, so the values are only checked when read
                        // below. For example, an entry from ID-A to 12 logs source_id-->ID-A ,
                        // fav_id-->12.
                        Map<String, Long> result = (Map) map.get("result");
                        if (result != null && !result.isEmpty()) {
                            Log.i(LOG_TAG, "++++++++++++++++++++++");
                            Iterator<String> iterator = result.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                Log.i(LOG_TAG, "source_id-->" + key + " , fav_id-->" + result.get(key).longValue());
                            }
                            Log.i(LOG_TAG, "++++++++++++++++++++++");
                        }

                    }
                });
            }
        });

    }

    /**
     * 添加收藏
     */
    private void addCollection(IAddCollection iAddCollection) {
        // A null builder is ignored, so no pipeline is started.
        if (iAddCollection == null) {
            return;
        }
        // defer postpones the builder call until subscription, so it runs on the IO scheduler.
        // Observable.just on its own would evaluate the builder at once on the calling main
        // thread.
        Observable.defer(new Func0<Observable<ResultEntry>>() {
            @Override
            public Observable<ResultEntry> call() {
                return Observable.just(iAddCollection.getCollectionObservable());
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultEntry>() {
                    @Override
                    public void call(ResultEntry resultEntry) {
                        // The builder must return a non-null ResultEntry, because it is
                        // dereferenced here. On success the new ID is kept for the delete button;
                        // otherwise the entry's own message is shown.
                        if (resultEntry.isSuccess()) {
                            mCollectionId = resultEntry.getCollectionId();
                            showMessage("收藏成功");
                        } else {
                            showMessage(resultEntry.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is shown to the user but, unlike in the other pipelines, not
                        // logged.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        // Builds the save request as a key-value map for the synchronous save event, with
        // content_type LINK and source put as an explicit null. The OnSubscribe emits one array
        // and never completes.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                MapScriptable map = new MapScriptable();
                map.put("title", "标题-标题 ");
                map.put("icon", "http://cs.sample.example/v0.1/static/preproduction_content_cscommon/avatar/991102/991102.jpg?size=80");
                map.put("image_url", "https://img.sample.example/s/p/84/802e34f7488042b18a16eaed7c1b24d1.jpg");
                map.put("source", null);
                map.put("source_id", E_TRAIN_COLLECT + "cdea51e4-607b-4df5-a4d2-736ff7c19094");
                map.put("text", "收藏主页测试跳转收藏主页测试跳转收藏主页测试");
                map.put("content_type", "LINK");
                map.put("link", "cmp://com.nd.sdp.component.e101-collection/collection_list");
                map.put("link_web", "http://webfront.test.sample.example/onetest/train/ee2aceea-4ad8-45b3-bdfe-1e2d818a6331");
                subscriber.onNext(AppFactory.instance().triggerEventSync(getContext(), "ele_collection_save_event_sync", map));
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] result) {
                        // Only the first reply map is read. mCollectionId takes its fav_id even
                        // when result is false, and a missing error value shows as 收藏失败--null
                        // through string concatenation.
                        if (result != null && result.length > 0) {
                            boolean resultData = (boolean) result[0].get("result");
                            mCollectionId = (long) result[0].get("fav_id");
                            String error = (String) result[0].get("error");
                            if (resultData){
                                showMessage("收藏成功--" + mCollectionId);
                            } else {
                                showMessage("收藏失败--" + error);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(LOG_TAG, "save collection failed", throwable);
                        showMessage("收藏失败--" + throwable.getMessage());
                    }
                });
    }

    /**
     * Creates the button, adds it to mRootLayout at once and returns it so the caller can attach a
     * listener. mRootLayout must therefore be set first, and the order of calls fixes the order on
     * screen.
     */
    private Button createButton(Context context, String name) {
        Button button = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(button, layoutParams);
        button.setText(name);
        // setAllCaps upper-cases Latin letters in labels such as collection_list; Chinese text is
        // unchanged.
        button.setAllCaps(true);
        return button;
    }

    /**
     * Supplies one collection add for addCollection(IAddCollection): it builds the collection,
     * calls an EleCollectionUitl add method and returns that method's ResultEntry. It is called on
     * the IO scheduler and must not return null.
     */
    public interface IAddCollection {
        /**
         * 创建收藏
         */
        ResultEntry getCollectionObservable();
    }
}
