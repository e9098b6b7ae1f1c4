/*
 * Backs a screen of exhibits within a selection: it loads pages of all exhibits and of the user's
 * own entries, resolves the display names of their users, submits votes and deletes applications.
 * The current selection id in selectionIdLD is read inside every background repository call, so it
 * must be set before any load or action. Each action runs on the io scheduler and reports success
 * or failure through its own Response LiveData. Names are first filled with the user id and then
 * replaced as lookups finish, and each replacement is announced through groupNameLD or
 * myGroupNameLD. Subscriptions from loadExhibitsList and its name lookups are held in mDisposables
 * and cleared in onCleared.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ExhibitsUser;
import com.nd.sdp.social3.conference.entity.exhibits.VoteMatches;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ExhibitsListViewModel extends BasicViewModel {
    private static final String TAG = "ExhibitsListViewModel";

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public String mScopeId;
    public String mScopeType;

    /**
     * The selection id is read through getValue from io threads by every repository call in this
     * class.
     */
    public MutableLiveData<String> selectionIdLD = new MutableLiveData<>();
    public MutableLiveData<List<Exhibits>> exhibitsListLD = new MutableLiveData<>();
    public MutableLiveData<Exhibits> groupNameLD = new MutableLiveData<>();
    public MutableLiveData<String> voteExhibitsIdLD = new MutableLiveData<>();
    /**
     * Holds the vote counters; voteExhibits changes this same object in place and posts it again.
     */
    public MutableLiveData<VoteMatches> voteMatchesLD = new MutableLiveData<>();
    public MutableLiveData<Response> listResponseLD = new MutableLiveData<>();
    public MutableLiveData<Response> voteResponseLD = new MutableLiveData<>();
    /**
     * Mixes Exhibits and ApplyExhibits items, and each kind reports its resolved name through a
     * different LiveData.
     */
    public MutableLiveData<List<Object>> myExhibitsListLD = new MutableLiveData<>();
    public MutableLiveData<Object> myGroupNameLD = new MutableLiveData<>();
    public MutableLiveData<String> deleteApplyExhibitsId = new MutableLiveData<>();
    public MutableLiveData<Response> deleteResponseLD = new MutableLiveData<>();

    public ExhibitsListViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        // Clearing disposes the tracked list load and name lookups, so their callbacks stop once
        // the view model is gone.
        mDisposables.clear();
        super.onCleared();
    }

    /**
     * Loads one page of 20 exhibits for the current selection. A null result becomes an empty
     * list, so observers never receive null.
     */
    public void loadExhibitsList(String scopeType, int page) {
        mDisposables.add(Observable.create(emitter -> {
            List<Exhibits> exhibitsList = RepositoryManager.getRepository().getProductionBizRepository()
                    .getExhibitsList(scopeType, selectionIdLD.getValue(), page, 20);
            if (exhibitsList != null) {
                for (Exhibits exhibits : exhibitsList) {
                    ExhibitsUser user = exhibits.getUser();
                    if (user != null) {
                        // Sets the user id as a placeholder name, so a name is already shown
                        // before the lookup finishes.
                        user.setShowNickName(String.valueOf(user.getUserId()));
                    }
                }
            }

            emitter.onNext(exhibitsList != null ? exhibitsList : new ArrayList<Exhibits>());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((result) -> {
                    exhibitsListLD.setValue((List<Exhibits>) result);

                    // Name lookups start only after the list has been published, so every
                    // groupNameLD update refers to an item observers already have.
                    loadUserInfo((List<Exhibits>) result);

                    listResponseLD.setValue(new Response());
                }), (throwable -> {
                    Log.e(TAG, "loadProductionList fail.", throwable);

                    listResponseLD.setValue(instance(throwable));
                })));
    }

    /**
     * 加载userInfo
     *
     * @param exhibitsList
     */
    private void loadUserInfo(List<Exhibits> exhibitsList) throws Exception {
        if (exhibitsList == null || exhibitsList.isEmpty()) {
            return;
        }

        for (Exhibits exhibits : exhibitsList) {
            ExhibitsUser user = exhibits.getUser();
            if (user == null) {
                continue;
            }
            Observable<CharSequence> obs;
            if (ActInstance.instance().isGroupActCmp()) {
                obs = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(exhibits.getUser().getUserId()));
            } else {
                // In this mode the userId string must parse as a long, otherwise parseLong throws.
                obs = ActUserUtil.getUcNameObs(Long.parseLong(exhibits.getUser().getUserId()));
            }

            mDisposables.add(obs.subscribe(groupNick -> {
                exhibits.getUser().setShowNickName(groupNick);
                groupNameLD.setValue(exhibits);
            }, throwable -> {
                // On a failed lookup the id is set again as the name and the item is still
                // reported, so observers can stop waiting for it.
                exhibits.getUser().setShowNickName(String.valueOf(exhibits.getUser().getUserId()));
                groupNameLD.setValue(exhibits);
            }));
        }
    }

    /**
     * The vote counter is raised only after the repository vote returns without throwing; for
     * example, votedMatches 2 becomes 3. If no counters are loaded yet, only the voted id is
     * posted.
     */
    public void voteExhibits(String scopeType, String extId) {
        Observable.create(emitter -> {
            RepositoryManager.getRepository().getProductionBizRepository()
                    .voteExhibits(scopeType, selectionIdLD.getValue(), extId);
            VoteMatches voteMatches = voteMatchesLD.getValue();
            if (voteMatches != null) {
                voteMatches.setVotedMatches(voteMatches.getVotedMatches() + 1);
                // postValue is used because this code runs on an io thread; it republishes the
                // same object that was just changed.
                voteMatchesLD.postValue(voteMatches);
            }
            voteExhibitsIdLD.postValue(extId);

            emitter.onNext(extId);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((result) -> {
                    voteResponseLD.setValue(new Response());
                }), (throwable -> {
                    Log.e(TAG, "voteExhibits fail.", throwable);

                    voteResponseLD.setValue(instance(throwable));
                }));
    }

    /**
     * Loads the current user's vote counters for the selection; a failure sets null, so observers
     * must treat null as no data.
     */
    public void getVoteMatches(String scopeId) {
        Observable.create(emitter -> {
            emitter.onNext(RepositoryManager.getRepository().getProductionBizRepository()
                    .getVoteMatches(scopeId, selectionIdLD.getValue(), ActUserUtil.getUid()));

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    voteMatchesLD.setValue((VoteMatches) result);
                }, (throwable -> {
                    Log.e(TAG, "voteExhibits fail.", throwable);

                    voteMatchesLD.setValue(null);
                }));
    }

    /**
     * Loads one page of 20 of the user's own entries. Exhibits and ApplyExhibits items get the
     * user id as a placeholder name, and items of any other type are left unchanged. The list is
     * posted from the io thread before name lookups begin on the main thread.
     */
    public void loadMyExhibitsList(String scopeType, int page) {
        Observable.create(emitter -> {
            List<Object> myApplyExhibitsList = RepositoryManager.getRepository().getProductionBizRepository()
                    .getMyApplyExhibitsList(scopeType, selectionIdLD.getValue(), page, 20);

            if (myApplyExhibitsList != null) {
                for (Object obj : myApplyExhibitsList) {
                    if (obj instanceof Exhibits) {
                        Exhibits exhibits = (Exhibits) obj;
                        if (exhibits.getUser() != null) {
                            ExhibitsUser user = exhibits.getUser();
                            user.setShowNickName(String.valueOf(user.getUserId()));
                            exhibits.setUser(user);
                        }
                    } else if (obj instanceof ApplyExhibits) {
                        ApplyExhibits exhibits = (ApplyExhibits) obj;
                        exhibits.setShowNickName(String.valueOf(exhibits.getUid()));
                    }
                }
            }

            // A null result is replaced with an empty list before posting, so observers never
            // receive null.
            if (myApplyExhibitsList == null) {
                myApplyExhibitsList = new ArrayList<>();
            }
            myExhibitsListLD.postValue(myApplyExhibitsList);
            emitter.onNext(myApplyExhibitsList);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    loadMyUserInfo((List<Object>) result);

                    listResponseLD.setValue(new Response());
                }, (throwable) -> {
                    Log.e(TAG, "loadProductionList fail.", throwable);

                    listResponseLD.setValue(instance(throwable));
                });
    }

    /**
     * Resolves names by item type: Exhibits updates go to groupNameLD and ApplyExhibits updates go
     * to myGroupNameLD. Items of any other type are skipped.
     */
    private void loadMyUserInfo(List<Object> exhibitsList) throws Exception {
        if (exhibitsList == null || exhibitsList.isEmpty()) {
            return;
        }

        for (Object obj : exhibitsList) {
            if (obj instanceof Exhibits) {
                Exhibits exhibits = (Exhibits) obj;
                if (exhibits.getUser() == null) {
                    continue;
                }
                Observable<CharSequence> obs;
                if (ActInstance.instance().isGroupActCmp()) {
                    obs = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(exhibits.getUser().getUserId()));
                } else {
                    obs = ActUserUtil.getUcNameObs(Long.parseLong(exhibits.getUser().getUserId()));
                }

                obs.subscribe(groupNick -> {
                    exhibits.getUser().setShowNickName(groupNick);
                    groupNameLD.setValue(exhibits);
                }, throwable -> {
                    exhibits.getUser().setShowNickName(String.valueOf(exhibits.getUser().getUserId()));
                    groupNameLD.setValue(exhibits);
                });

            } else if (obj instanceof ApplyExhibits) {
                ApplyExhibits exhibits = (ApplyExhibits) obj;
                Observable<CharSequence> obs;
                if (ActInstance.instance().isGroupActCmp()) {
                    obs = ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(exhibits.getUid()));
                } else {
                    // The uid must parse as a long here, otherwise parseLong throws.
                    obs = ActUserUtil.getUcNameObs(Long.parseLong(exhibits.getUid()));
                }

                obs.subscribe(groupNick -> {
                    exhibits.setShowNickName(groupNick);
                    myGroupNameLD.setValue(exhibits);
                }, throwable -> {
                    exhibits.setShowNickName(String.valueOf(exhibits.getUid()));
                    myGroupNameLD.setValue(exhibits);
                });
            }
        }
    }

    /**
     * The deleted id is posted only after the repository call returns without throwing, so
     * observers remove only entries the repository accepted.
     */
    public void deleteApplyExhibits(String scopeType, String extId) {
        Observable.create(emitter -> {
            RepositoryManager.getRepository().getProductionBizRepository()
                    .deleteApplyExhibits(scopeType, selectionIdLD.getValue(), extId);

            deleteApplyExhibitsId.postValue(extId);
            emitter.onNext(extId);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    deleteResponseLD.setValue(new Response());
                }, (throwable) -> {
                    Log.e(TAG, "deleteApplyExhibits fail.", throwable);

                    deleteResponseLD.setValue(instance(throwable));
                });
    }

}
