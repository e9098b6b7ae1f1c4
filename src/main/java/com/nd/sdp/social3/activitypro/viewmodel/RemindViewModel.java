/*
 * Reads and updates the reminder setting for a scope, keeping the latest copy in the one LiveData
 * returned by getRemindConfig. Both calls post from the IO thread; their subscribers do nothing on
 * success and only log errors. A failed load or update therefore leaves the previous value in
 * place.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.RemindConfigHelper;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RemindViewModel extends BasicViewModel {
    private static final String TAG = "RemindViewModel";

    /**
     * Holds the last config returned by the repository. updateRemindConfig compares new values
     * against it, and it is null until a load or update has posted.
     */
    private MutableLiveData<RemindConfig> mRemindConfig = new MutableLiveData<>();

    public RemindViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<RemindConfig> getRemindConfig() {
        return mRemindConfig;
    }

    public void loadRemindConfig(String scope) {
        Observable
                .create((ObservableOnSubscribe<RemindConfig>) emitter -> {
                    RemindConfig config = RepositoryManager.getRepository().getConfigureBizRepository()
                            .getRemindConfig(scope, false);

                    mRemindConfig.postValue(config);
                    emitter.onNext(config);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        remindConfig -> {},
                        throwable -> {
                            Log.e(TAG, "Get remind config fail.", throwable);
                        });
    }

    public void updateRemindConfig(final String scope, final boolean isRemind, final int remindBeforeTime) {
        // Skips the repository call when RemindConfigHelper reports that the flag and lead time
        // match the current value. How a null current value is treated depends on that helper.
        if (!RemindConfigHelper.hasChange(isRemind, remindBeforeTime, mRemindConfig.getValue())) {
            Log.d(TAG, "Remind config no changed.");
            return;
        }

        Observable
                .create((ObservableOnSubscribe<RemindConfig>) emitter -> {
                    RemindConfig config = new RemindConfig(isRemind, remindBeforeTime);
                    RemindConfig result = RepositoryManager.getRepository().getConfigureBizRepository()
                            .updateRemindConfig(scope, config);

                    // Stores the config the repository returned, not the one built from the
                    // arguments, so later change checks compare against the returned copy.
                    mRemindConfig.postValue(result);
                    emitter.onNext(result);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        remindConfig -> {},
                        throwable -> {
                            Log.e(TAG, "Get remind config fail.", throwable);
                        });
    }
}
