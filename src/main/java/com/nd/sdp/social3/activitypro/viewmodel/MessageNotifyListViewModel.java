/*
 * Loads one page of message notifications for a scope on an IO thread and fills in the applicant's
 * display name on type 1 notices. It then delivers the page to msgNotifyListLD on the main thread.
 * A failure instead goes to mListResponseLiveData as a Response built by the base class's
 * instance(...). recyclerDataListLD is not written here; it is left for callers that build adapter
 * rows.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MessageNotifyListViewModel extends BasicViewModel {
    private static final String TAG = "MsgNotifyListViewModel";

    /**
     * Page size sent with every query, so each load asks for at most 20 notifications starting at
     * the given offset.
     */
    public static final int LIMIT = 20;
    public MutableLiveData<List<ActMessageNotify>> msgNotifyListLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();

    public MessageNotifyListViewModel(Application application) {
        super(application);
    }

    public void loadMsgNotifyList(String scope, int offset) {
        Observable
                .create((ObservableOnSubscribe<List<ActMessageNotify>>) e -> {
                    List<ActMessageNotify> list = RepositoryManager.getRepository()
                            .getActRemindBizRepository().queryMessageNotifyList(scope, offset, LIMIT, false);

                    // A null result skips the name lookup and is emitted unchanged.
                    if (list != null) {
                        for (ActMessageNotify item : list) {
                            // Only notifications of type 1 get a lookup, resolving the item's user
                            // id with org id 0. When a user is found, the display name is written
                            // into the item's value field, replacing whatever it held. A missing
                            // user leaves the item as it was.
                            if (item.getNotifyType() == 1) {
                                //查询申请人信息
                                UserInfo userInfo = Org.getIOrgManager().getUserInfo(0L, item.getUserId());
                                if (userInfo != null) {
                                    item.setValue(userInfo.getDisplayName());
                                }
                            }
                        }
                    }
                    e.onNext(list);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            msgNotifyListLD.setValue(list);
                        },
                        throwable -> {
                            Log.e(TAG, "loadMsgNotifyList fail.", throwable);
                            mListResponseLiveData.setValue(instance(throwable));
                        });
    }

}
