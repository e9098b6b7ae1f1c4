/*
 * Loads the user's saved (collection) records for a scope one page at a time and turns each page
 * into activity entities. It can also delete one saved record by activity id. loadActList uses the
 * size of allCollectionList as the offset of the next page, so that list has to keep every page
 * loaded so far, in order. Both methods do their work on the io scheduler. They post data to
 * LiveData with postValue and report success or failure on the main thread. deleteCollection can
 * only find records that an earlier loadActList call has already cached.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.CollectionEntity;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: Collection Model.
 */
public class CollectionActViewModel extends BasicViewModel {

    private static final String TAG = "CollectionActViewModel";
    /**
     * Page size passed to the collection query. After two full pages have loaded,
     * allCollectionList holds 40 records and the next query starts at offset 40.
     */
    public static final int LIMIT = 20;
    /**
     * The livedata for activity entity list.
     */
    public MutableLiveData<List<ActivityEntity>> actListLD = new MutableLiveData<>();
    /**
     * The livedata for activity list load complete.
     */
    public MutableLiveData<Response> actListResponseLD = new MutableLiveData<>();

    /**
     * Every collection record loaded so far, in load order. Its size is the paging offset, and
     * deleteCollection searches it to find the favorite id for an activity.
     */
    public List<CollectionEntity> allCollectionList = new ArrayList<>();
    /**
     * Last load collection entity list.
     */
    public List<CollectionEntity> perCollectionList = new ArrayList<>();

    /**
     * The livedata for recyclerview data list.
     */
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();
    /**
     * The livedata for activity cancel collection delete complete.
     */
    public MutableLiveData<Response> deleteResponseLD = new MutableLiveData<>();
    /**
     * The livedata for cancel collection act id.
     */
    public MutableLiveData<String> deleteActIdLD = new MutableLiveData<>();

    /**
     * 构造方法
     *
     * @param application 上下文
     */
    public CollectionActViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取活动列表数据
     *
     * @param scopeId 圈子id
     */
    public void loadActList(String scopeId) {
        // The block runs on an io thread. On the first call the offset is 0. If that returns a
        // full page of 20 records, the cache grows to 20 and the next call asks for offset 20.
        Observable.create((ObservableOnSubscribe<List<ActivityEntity>>) emitter -> {
            // 获取已经加载的活动个数
            int offset = allCollectionList.size();
            // 加载本次活动列表
            List<CollectionEntity> actList = CollectionHelper.queryMyCollectionList(getContext(), scopeId, offset, LIMIT);
            // Replaced on every call, even when the query returns null or an empty page, so it
            // always holds the most recent page.
            perCollectionList = actList;
            List<ActivityEntity> result = new ArrayList<>();
            // 请求服务,加载真正的活动实体
            if (actList != null && !actList.isEmpty()) {
                // Activity ids are taken from each record's source id. Records whose extracted id
                // is empty are skipped, so the result can be shorter than the page.
                List<String> actIdList = new ArrayList<>(actList.size());
                for (CollectionEntity entity : actList) {
                    String actId = CollectionHelper.getActId(entity.getSourceId());
                    if (!StringUtil.isEmpty(actId)) {
                        actIdList.add(actId);
                    }
                }
                // The page is added to the cache only after this query returns. If the query
                // throws, the offset does not move forward and a retry asks for the same page
                // again.
                result = RepositoryManager.getRepository().getActivityBizRepository()
                        .queryActListByIdList(scopeId, actIdList);
                // 缓存全部活动列表
                allCollectionList.addAll(actList);
            }
            // postValue is used because this runs off the main thread. A null or empty page posts
            // an empty list.
            actListLD.postValue(result);
            // The subscriber ignores the emitted list; callers receive the data only through
            // actListLD.
            emitter.onNext(result);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignore -> {
                }, throwable -> {
                    Log.e(TAG, "loadActList fail.", throwable);
                    // On failure actListLD is left unchanged and only the wrapped error is posted.
                    actListResponseLD.setValue(instance(throwable));
                });
    }

    /**
     * 删除收藏
     *
     * @param scopeId 圈子id
     * @param actId   活动id
     */
    public void deleteCollection(String scopeId, String actId) {
        // The activity id is mapped back to a source id, and the first cached record with that
        // source id supplies the favorite id to delete.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            String sourceId = CollectionHelper.getSourceId(actId);
            for (CollectionEntity entity : allCollectionList) {
                if (entity.getSourceId().equals(sourceId)) {
                    // If no cached record matches, nothing is deleted and deleteActIdLD is not
                    // posted, but the success Response below is still sent.
                    CollectionHelper.deleteCollection(getContext(), scopeId, entity.getFavId());
                    deleteActIdLD.postValue(actId);
                    break;
                }
            }
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Any run without an exception counts as success, including the case where
                    // nothing matched.
                    deleteResponseLD.setValue(new Response());
                }, throwable -> {
                    Log.e(TAG, "deleteCollection fail.", throwable);
                    deleteResponseLD.setValue(new Response(-1,
                            getResources().getString(R.string.act_collection_delete_fail)));
                });
    }
}
