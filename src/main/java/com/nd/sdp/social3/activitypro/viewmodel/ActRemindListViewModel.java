/*
 * Loads one page of activity reminders on an IO thread and publishes it on the main thread. A
 * successful list is set on actRemindListLD. Any failure is logged and turned by the base class's
 * instance helper into a Response on mListResponseLiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActRemindListViewModel extends BasicViewModel {
    private static final String TAG = "ActRemindListViewModel";
    /**
     * Page size sent with every reminder query. The caller supplies the offset, so for example the
     * second page is requested with offset 20.
     */
    public static final int LIMIT = 20;
    public MutableLiveData<List<ActMessageRemind>> actRemindListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();
    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();


    public ActRemindListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载提醒列表
     */
    public void loadRemindList(String token, int offset) {
        Observable.create((ObservableOnSubscribe<List<ActMessageRemind>>) emitter -> {
            // The repository call blocks, so subscribeOn moves it to the IO scheduler. An
            // exception it throws reaches the error consumer below, and RxJava 2 also routes a
            // null list there.
            emitter.onNext(RepositoryManager.getRepository().getActRemindBizRepository().queryActRemindList(token, offset, LIMIT, false));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actRemindListLD::setValue, throwable -> {
                    Log.e("ActRemindListViewModel", "loadSinUp fail.", throwable);
                    mListResponseLiveData.setValue(instance(throwable));
                });
    }
}
