/*
 * Shows a user's avatar from a company id and a person id. getUidByPersonId looks up the account
 * uid through PeopleDao on the io scheduler and delivers it on the main thread.
 * displayAvatarByPersonId subscribes to that lookup and hands the uid to the avatar loader for the
 * ImageView.
 */
package com.nd.erp.todo.view.utils;

import android.widget.ImageView;

import com.nd.cloud.org.dao.PeopleDao;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonIdAvatarUtil {

    public static void displayAvatarByPersonId(final long comId, final long pId, final ImageView imageView, final NDAvatarDisplay.OnAvatarClickListener onAvatarClickListener)
    {
        getUidByPersonId(comId, pId).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            // Lookup errors are swallowed, so the ImageView is left as it was.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long o) {
                Long uid = o;
                AvatarLoaderUtil.displayAvatar(uid.longValue(), imageView ,onAvatarClickListener);
            }
        });
    }

    public static Observable getUidByPersonId(final long comId, final long pId) {
        // The observable is cold: each subscription runs the database query again, emits one uid,
        // then completes.
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscriber.onNext(PeopleDao.getUcIdByPId(comId, pId));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
