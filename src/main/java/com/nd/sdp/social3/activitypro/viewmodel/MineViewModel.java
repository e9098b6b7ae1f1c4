/*
 * Fetches the message count for a scope in the background and reads the ranking host from app
 * configuration. loadMsgCount posts the count to msgCountLD from the IO thread itself, so
 * observers get it through LiveData. The subscriber ignores the emitted value and only logs
 * errors.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineViewModel extends BasicViewModel {

    private final static String TAG = "MineViewModel";

    public MutableLiveData<ActMsgCount> msgCountLD = new MutableLiveData<>();

    /**
     * Public scope string for callers to set; no code in this class reads it.
     */
    public String scopes;

    public MineViewModel(Application application) {
        super(application);
    }

    public void loadMsgCount(String scope) {
        Observable.create((ObservableOnSubscribe<ActMsgCount>) emitter -> {
            ActMsgCount msgCount = RepositoryManager.getRepository()
                    .getActRemindBizRepository().getMsgCount(scope);
            msgCountLD.postValue(msgCount);
            emitter.onNext(msgCount);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityEntities -> { },
                        throwable -> Log.e(TAG, "loadMsgCount fail.", throwable));

    }

    /**
     * Returns null when the config manager or the activitypro service bean is missing. Returns the
     * empty string when the bean exists but has no pblrankinglist_host property.
     */
    public String getRankingURL() {
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager != null){
            IConfigBean serviceBean = iConfigManager.getServiceBean("com.nd.social.activitypro");
            if (serviceBean != null) {
                return serviceBean.getProperty("pblrankinglist_host", "");
            }
        }
        return null;
    }
}
