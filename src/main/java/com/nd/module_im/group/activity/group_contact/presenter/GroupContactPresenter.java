/*
 * Loads the data behind the group contact screen and hands it to an IView. Each public method
 * wraps blocking SDK calls in an Observable that runs on the IM I/O scheduler and delivers on the
 * Android main thread, so view callbacks always run on the UI thread. getRoleList may first sync
 * members from the server, then fetches roles. The other methods read the local group, the group
 * code, or a template, and report the result. The subscriptions are not kept, so nothing here can
 * cancel a request already in flight.
 */
package com.nd.module_im.group.activity.group_contact.presenter;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GroupContactPresenter implements IGroupContactPresenter {

    /**
     * Group id used by every method except getGCodeTemplate, which takes its own string id.
     */
    private long gid;
    /**
     * Assigned only in the constructor; each callback checks it for null before use.
     */
    private IView mView;

    public GroupContactPresenter(IView view, long gid) {
        this.gid = gid;
        mView = view;
    }

    @Override
    public void getRoleList(final Context ctx) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Members are synced only when the network is up, and any failure is
                    // swallowed, so the role fetch below always runs.
                    if (NetWorkUtils.isNetworkAvaiable(ctx)) {
                        _IMManager.instance.getMyGroups().updateGroupMember(gid);
                    }
                } catch (Throwable ignored) {}
                // A single null item is what triggers the flatMap into the role request, whether
                // or not the sync ran.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Void, Observable<List<RoleInfo>>>() {
            @Override
            public Observable<List<RoleInfo>> call(Void aVoid) {
                // Roles are requested with the group id as a decimal string, e.g. 1024 becomes
                // "1024".
                return GroupRoleManager.INSTANCE.getGroupRolesObservable(ctx, String.valueOf(gid));
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RoleInfo>>() {
                    @Override
                    public void call(List<RoleInfo> roleInfos) {
                        if (mView != null) {
                            mView.onGetRoleSuccess(roleInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // Only role-fetch failures reach here, since sync failures were caught
                            // earlier.
                            mView.onGetRoleFail(throwable);
                        }
                    }
                });
    }

    @Override
    public void getGCodeTemplate(final Context context, final String gid) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    Map<String, Object> objectMap = MyGroups.getInstance().getGCodeTemplate(gid);
                    // Sends the "content" entry, cast to String; a missing key yields null, and a
                    // non-String value throws and goes to the error path.
                    subscriber.onNext((String) objectMap.get("content"));
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (mView != null) {
                            mView.onGCodeTemplateOpen(s);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // The toast uses the passed context but is shown only while a view is
                            // attached.
                            Toast.makeText(context, ExceptionUtils.getDisplayMessage(context, throwable), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void getGroupDetail(Context context) {
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // Reads the group from local storage only; a null result passes through and is
                    // filtered out in the success callback.
                    subscriber.onNext(MyGroups.getInstance().getLocalGroupByGid(gid));
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        if (mView != null && group != null) {
                            mView.onGroupInfoSuccess(group);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors here are dropped, and the view gets no callback.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getGroupCode(Context context) {
        Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    subscriber.onNext(MyGroups.getInstance().getGroupCode(String.valueOf(gid), true));
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                        // Success is reported only for a non-null map with a "content" key;
                        // otherwise neither the success nor the fail callback runs.
                        if (mView != null && stringObjectMap != null && stringObjectMap.containsKey("content")) {
                            String qrCodeUrl = (String) stringObjectMap.get("content");
                            mView.onGroupCodeSuccess(qrCodeUrl);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.onGroupCodeFail(throwable);
                        }
                    }
                });
    }
}
