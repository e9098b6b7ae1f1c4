/*
 * Fetches the nation list and single nodes of the area tree from the area repository on an IO
 * thread. Successful results are posted straight from the worker thread into the LiveData, which
 * is why both success callbacks are empty; the main-thread callbacks only handle errors. A failed
 * nation load sets the nation LiveData to null. A failed tree load sends the Response built by
 * instance to mLoadAreaTreeResponseLiveData. The nation id and area code LiveData are only exposed
 * through getters, for callers to write and observe.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.model.AreaCodeEntity;
import com.nd.sdp.social3.conference.entity.AreaTreeNode;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 地区选择ViewModel
 */
public class AreaViewModel extends BasicViewModel {

    private static final String TAG = "AreaViewModel";
    /**
     * Latest nation list; set to null when a load fails.
     */
    private MutableLiveData<List<AreaTreeNode>> mNationsLiveData = new MutableLiveData<>();
    /**
     * Latest tree node; failures leave it unchanged and are reported through
     * mLoadAreaTreeResponseLiveData instead.
     */
    private MutableLiveData<AreaTreeNode> mAreaTreeNodeLiveData = new MutableLiveData<>();
    /**
     * Never written here; callers set and observe it through getNationAreaIdLiveData.
     */
    private MutableLiveData<Integer> mNationAreaIdLiveData = new MutableLiveData<>();

    private MutableLiveData<AreaCodeEntity> mAreaCodeLiveData = new MutableLiveData<>();

    private MutableLiveData<Response> mLoadAreaTreeResponseLiveData = new MutableLiveData<>();

    public AreaViewModel(Application application) {
        super(application);
    }

    /**
     * 获取国家列表
     *
     * @param platform 国家所在的区域码
     */
    public void loadNationList(final String platform) {
        // platform is passed unchanged to getNations.
        Observable.create(
                (ObservableOnSubscribe<List<AreaTreeNode>>) emitter -> {
                    List<AreaTreeNode> nationList = RepositoryManager.getRepository()
                            .getAreaBizRepository()
                            .getNations(platform);
                    emitter.onNext(nationList);
                    // postValue is needed because this lambda runs on the IO thread, where
                    // setValue is not allowed.
                    mNationsLiveData.postValue(nationList);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        nationList -> {
                        },
                        throwable -> {
                            Log.e(TAG, "Get nationList fail.", throwable);
                            // Nation failures produce no Response; observers see only the null
                            // list.
                            mNationsLiveData.setValue(null);
                        });
    }

    /**
     * 获取区域树的一个节点
     *
     * @param platform     区域码
     * @param areaId       区域ID
     * @param selectIdList 已选择的区域树ID列表
     */
    public void loadAreaTreeNode(final String platform, final long areaId,
                                 final List<Long> selectIdList) {
        Observable.create(
                (ObservableOnSubscribe<AreaTreeNode>) emitter -> {
                    // selectIdList is passed to the repository unchanged, together with platform
                    // and areaId.
                    AreaTreeNode areaTreeNode = RepositoryManager.getRepository()
                            .getAreaBizRepository()
                            .getAreaTreeNode(platform, areaId, selectIdList);
                    emitter.onNext(areaTreeNode);
                    // Posted from the IO thread for the same reason as the nation list.
                    mAreaTreeNodeLiveData.postValue(areaTreeNode);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        areaTreeNode -> {
                        },
                        throwable -> {
                            Log.e(TAG, "Get AreaTreeNode fail.", throwable);
                            mLoadAreaTreeResponseLiveData.setValue(instance(throwable));
                        });
    }

    /**
     * The getters hand out the mutable instances, so callers can both observe and set them.
     */
    public MutableLiveData<List<AreaTreeNode>> getNationsLiveData() {
        return mNationsLiveData;
    }

    public MutableLiveData<AreaTreeNode> getAreaTreeNodeLiveData() {
        return mAreaTreeNodeLiveData;
    }

    public MutableLiveData<Integer> getNationAreaIdLiveData() {
        return mNationAreaIdLiveData;
    }

    public MutableLiveData<AreaCodeEntity> getAreaCodeLiveData() {
        return mAreaCodeLiveData;
    }

    public MutableLiveData<Response> getLoadAreaTreeResponseLiveData() {
        return mLoadAreaTreeResponseLiveData;
    }

}
